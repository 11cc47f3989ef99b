/*
 * Binds one dialog element to a Java object: id, title and desc attributes and an ordered mix of
 * field-like children (reference, string, password, bool, int, enum, select, file, text) plus test
 * elements and interleaved text. JAXB sets the fields directly. The content list is the only way
 * to read or change the children, and its order is the order they appear in the document.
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
    name = "T_Dialog",
    propOrder = {
        "content"
    }
)
public class TDialog {

    // All ten child kinds share this single list, so their relative order is kept rather than
    // being split into one list per kind. Each child is a JAXBElement, and its getName() local
    // part ("string", "password", "test" and so on) is how a consumer decides what the entry is.
    // Plain text between elements is stored as String items. For example, a dialog holding a
    // string and then a bool element, written on separate lines, unmarshals to whitespace, the
    // string JAXBElement, whitespace, the bool JAXBElement and trailing whitespace.
    @XmlElementRefs({
        @XmlElementRef(
            name = "reference",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "string",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "password",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "bool",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "int",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "enum",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "select",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "file",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "text",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "test",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        )
    })
    @XmlMixed
    protected List<Serializable> content;
    // The required flag shapes the schema but does not enforce a value here, so id may still be
    // null after unmarshalling input without it.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;


    // Creates the list on first access, so an empty dialog reports an empty list instead of null.
    // The returned list is the backing field itself.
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


    public String getDesc() {
        return desc;
    }


    public void setDesc(String value) {
        this.desc = value;
    }

}
