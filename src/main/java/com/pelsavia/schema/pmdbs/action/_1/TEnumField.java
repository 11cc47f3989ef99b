/*
 * Holds one enum or select field as JAXB reads it: the unmarshaller fills the annotated fields,
 * and the accessors read or replace them. Nothing is converted, so the default stays the text
 * written in the XML.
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

/**
 * Binds T_EnumField, used by both the enum and the select elements; only the element name
 * tells them apart. Its children are value and enable elements, mixed with text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_EnumField",
    propOrder = {
        "content"
    }
)
public class TEnumField {

    // Value and enable children are both optional and may repeat; each becomes a JAXBElement
    // entry, and text between them becomes String entries, so a reader must check each entry's
    // type and element name.
    @XmlElementRefs({
        @XmlElementRef(
            name = "value",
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
    // Required only in the schema sense; the object does not check it, so id, title and desc read
    // as null if never set.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    @XmlAttribute(name = "mnemonic")
    protected String mnemonic;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;
    // Kept as the raw attribute text, or null when the attribute is absent.
    @XmlAttribute(name = "default")
    protected String _default;


    // Created on first call, so this never returns null; the live list is returned and changed in
    // place.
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


    public String getDefault() {
        return _default;
    }


    public void setDefault(String value) {
        this._default = value;
    }

}
