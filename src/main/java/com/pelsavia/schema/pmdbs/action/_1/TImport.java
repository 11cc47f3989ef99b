/*
 * Binds one import element to a Java object: its text body plus the required location attribute,
 * both held as strings.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_Import",
    propOrder = {
        "content"
    }
)
public class TImport {

    // Receives the whole text body of the element; it is null when the element is empty.
    @XmlValue
    protected String content;
    @XmlAttribute(name = "location", required = true)
    protected String location;


    public String getContent() {
        return content;
    }


    public void setContent(String value) {
        this.content = value;
    }


    public String getLocation() {
        return location;
    }


    public void setLocation(String value) {
        this.location = value;
    }

}
