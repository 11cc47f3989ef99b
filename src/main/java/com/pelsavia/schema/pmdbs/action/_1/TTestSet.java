package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds T_TestSet, used by both the enable and the or elements. Its children are test
 * elements, mixed with text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_TestSet",
    propOrder = {
        "content"
    }
)
public class TTestSet {

    // Test children are optional and may repeat, kept as JAXBElement entries in document order.
    @XmlElementRef(
        name = "test",
        namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
        type = JAXBElement.class,
        required = false
    )
    @XmlMixed
    protected List<Serializable> content;


    // Lazily creates the list and returns the live list for callers to edit directly.
    public List<Serializable> getContent() {
        // Never returns null: a set with no tests gives an empty list. Entries are String text or
        // JAXBElement tests, so check each entry's type before casting.
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }

}
