/*
 * Binds one context element to a Java object: a required type attribute and an ordered mix of
 * import, action and actionset children with the text between them. It has the same content shape
 * as TActionSet and differs only in carrying type instead of id.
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
    name = "T_Context",
    propOrder = {
        "content"
    }
)
public class TContext {

    // Entries keep document order. Element children are JAXBElements named import, action or
    // actionset, and text runs, including indentation whitespace, are Strings, so code that walks
    // the list must check each entry's type.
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
    // Read straight from the attribute into the field. It stays null if the attribute is absent
    // and no schema validation is applied.
    @XmlAttribute(name = "type", required = true)
    protected String type;


    // Returns the same mutable list on every call, creating it once when empty. Callers who
    // marshal after adding entries get those entries written in list order.
    public List<Serializable> getContent() {
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }


    public String getType() {
        return type;
    }


    public void setType(String value) {
        this.type = value;
    }

}
