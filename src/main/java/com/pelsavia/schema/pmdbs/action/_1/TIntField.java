/*
 * Holds one integer field as JAXB reads it: the unmarshaller fills the annotated fields, and the
 * accessors read or replace them. The default is handed out as read, with no range check.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds T_IntField, an integer field. Its children are test elements, mixed with text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_IntField",
    propOrder = {
        "content"
    }
)
public class TIntField {

    // Test children are optional and may repeat, kept as JAXBElement entries in document order.
    @XmlElementRef(
        name = "test",
        namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
        type = JAXBElement.class,
        required = false
    )
    @XmlMixed
    protected List<Serializable> content;
    // As in the other field types, required only marks the attribute in the schema; id, title and
    // desc read as null if never set.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    @XmlAttribute(name = "mnemonic")
    protected String mnemonic;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;
    // xs:integer has no upper bound, so the default is a BigInteger. It is null when absent.
    @XmlAttribute(name = "default")
    protected BigInteger _default;


    // Created on first call, so this never returns null; test elements arrive as JAXBElement
    // entries with String text between them, all in this one live list.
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


    // A caller needing an int must handle null and large values: intValue keeps only the low 32
    // bits, so 2^32 + 5 gives 5, while intValueExact throws instead.
    public BigInteger getDefault() {
        return _default;
    }


    public void setDefault(BigInteger value) {
        this._default = value;
    }

}
