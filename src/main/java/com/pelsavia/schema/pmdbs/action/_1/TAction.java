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
 * Binds T_Action, one action of an action set. Its dialog and wizard children arrive in one
 * mixed list in document order; the attributes name the action class and its context class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_Action",
    propOrder = {
        "content"
    }
)
public class TAction {

    // Both children are optional and may repeat; the loader uses the one wizard element.
    @XmlElementRefs({
        // Each child becomes a JAXBElement entry. Because of @XmlMixed, text between children,
        // even whitespace, arrives as String entries, so callers must skip them.
        @XmlElementRef(
            name = "dialog",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "wizard",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        )
    })
    @XmlMixed
    protected List<Serializable> content;
    // Without a schema set on the unmarshaller, a missing required attribute is not rejected; the
    // field is then null.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // The XML attribute "class" is bound to clazz because class is a reserved word in Java.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;
    @XmlAttribute(name = "context", required = true)
    protected String context;
    // Optional; only the older SAX loader reads it.
    @XmlAttribute(name = "filter")
    protected String filter;


    // Lazily creates the list and returns the live list for callers to edit directly.
    public List<Serializable> getContent() {
        // There is no setter. The getter never returns null, and callers add or remove entries
        // through the returned list.
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }


    // Null if the attribute was absent and no schema check ran.
    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }


    public String getClazz() {
        return clazz;
    }


    public void setClazz(String value) {
        this.clazz = value;
    }


    public String getContext() {
        return context;
    }


    public void setContext(String value) {
        this.context = value;
    }


    public String getFilter() {
        return filter;
    }


    public void setFilter(String value) {
        this.filter = value;
    }

}
