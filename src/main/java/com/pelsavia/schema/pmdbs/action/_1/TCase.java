/*
 * Binds one case element to a Java object: a required value attribute and an ordered mix of static
 * and switch children with the surrounding text, filled field by field by JAXB.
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
    name = "T_Case",
    propOrder = {
        "content"
    }
)
public class TCase {

    // Each static or switch child is a JAXBElement, told apart by its element name. Text and
    // whitespace between children appear as String entries, in document order.
    @XmlElementRefs({
        @XmlElementRef(
            name = "static",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "switch",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        )
    })
    @XmlMixed
    protected List<Serializable> content;
    // Null until it is set or unmarshalled; the required flag does not by itself stop JAXB from
    // leaving it null.
    @XmlAttribute(name = "value", required = true)
    protected String value;


    // Lazily creates the list, so a case with no children yields an empty list, never null.
    // Changes to the returned list change this object.
    public List<Serializable> getContent() {
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }

}
