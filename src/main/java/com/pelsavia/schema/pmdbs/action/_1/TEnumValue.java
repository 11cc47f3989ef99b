/*
 * Binds one enumeration value element to a Java object: its text body plus id, title and desc
 * attributes and an optional mnemonic. All five are plain strings copied to and from the XML by
 * JAXB.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_EnumValue",
    propOrder = {
        "content"
    }
)
public class TEnumValue {

    // Holds the element's character content. With no child elements allowed, the whole text body,
    // whitespace included, lands here.
    @XmlValue
    protected String content;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Optional attribute, so it stays null when absent and is left out when marshalled while null.
    @XmlAttribute(name = "mnemonic")
    protected String mnemonic;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;


    public String getContent() {
        return content;
    }


    public void setContent(String value) {
        this.content = value;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }


    public String getMnemonic() {
        return mnemonic;
    }


    public void setMnemonic(String value) {
        this.mnemonic = value;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String value) {
        this.title = value;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String value) {
        this.desc = value;
    }

}
