/*
 * Binds one actionset element of the action schema to a Java object: a required id attribute plus
 * an ordered mix of import, action and nested actionset children with the text between them. JAXB
 * reads and writes the fields directly because access is FIELD, so the getters and setters are not
 * called while unmarshalling.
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
    name = "T_ActionSet",
    propOrder = {
        "content"
    }
)
public class TActionSet {

    // Children stay in document order. Each child arrives as a JAXBElement whose element name
    // tells import, action and actionset apart. Because the list is mixed, text between elements,
    // whitespace included, is stored as String entries.
    @XmlElementRefs({
        @XmlElementRef(
            name = "import",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "action",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "actionset",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        )
    })
    @XmlMixed
    protected List<Serializable> content;
    @XmlAttribute(name = "id", required = true)
    protected String id;


    // Returns the live list and creates it empty on first use if nothing was unmarshalled into it.
    // There is no setter, so callers change the content by adding to or removing from this list.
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

}
