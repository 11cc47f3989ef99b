/*
 * Binds one file field element to a Java object: id, title and desc attributes, an optional
 * mnemonic, an optional select mode taken from TFileSelectValue, and an ordered mix of pattern and
 * enable children with text. JAXB turns the select attribute string into an enum constant while
 * unmarshalling.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_FileField",
    propOrder = {
        "content"
    }
)
public class TFileField {

    // Each pattern or enable child is a JAXBElement named after its element. Text between them is
    // a String entry, and all entries keep document order.
    @XmlElementRefs({
        @XmlElementRef(
            name = "pattern",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "enable",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        )
    })
    @XmlMixed
    protected List<Serializable> content;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    // Optional, so null when the attribute is missing.
    @XmlAttribute(name = "mnemonic")
    protected String mnemonic;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;
    // Unlike TPage's defaulted attributes, getSelect applies no default: an absent attribute reads
    // back as null, and a null field is not written when marshalled.
    @XmlAttribute(name = "select")
    protected TFileSelectValue select;


    // Returns the backing list and creates it empty on first call, so it is never null.
    public List<Serializable> getContent() {
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String value) {
        this.title = value;
    }


    public String getMnemonic() {
        return mnemonic;
    }


    public void setMnemonic(String value) {
        this.mnemonic = value;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String value) {
        this.desc = value;
    }


    // Returns the raw field, possibly null, so callers must handle the unset case themselves.
    public TFileSelectValue getSelect() {
        return select;
    }


    public void setSelect(TFileSelectValue value) {
        this.select = value;
    }

}
