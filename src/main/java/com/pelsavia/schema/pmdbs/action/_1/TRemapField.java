/*
 * Binds one remap field element to a Java object: a required id attribute and a list of
 * TRemapValue child elements, one entry per value element, in document order.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_RemapField",
    propOrder = {
        "value"
    }
)
public class TRemapField {

    // Repeated child elements named value. Unlike the mixed lists elsewhere, this list holds only
    // TRemapValue objects, with no text entries.
    @XmlElement(required = true)
    protected List<TRemapValue> value;
    @XmlAttribute(name = "id", required = true)
    protected String id;


    // Created empty on first access, so it is never null. Callers add entries to the returned
    // list.
    public List<TRemapValue> getValue() {
        if (value == null) {
            value = new ArrayList<TRemapValue>();
        }
        return this.value;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }

}
