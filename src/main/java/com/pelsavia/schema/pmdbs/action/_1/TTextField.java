package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds T_TextField, a text shown on a page. Its children are subst elements, mixed with the
 * text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_TextField",
    propOrder = {
        "content"
    }
)
public class TTextField {

    // Each subst arrives wrapped in a JAXBElement, between the String entries of the text.
    @XmlElementRef(
        name = "subst",
        namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
        type = JAXBElement.class,
        required = false
    )
    @XmlMixed
    protected List<Serializable> content;
    // The only attribute and marked required; the text itself is held in content, not in an
    // attribute.
    @XmlAttribute(name = "id", required = true)
    protected String id;


    // Lazily creates the list and returns the live list for callers to edit directly.
    public List<Serializable> getContent() {
        // Never returns null. Entries are in document order, so walk them front to back to read
        // the text with each subst in its place.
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

}
