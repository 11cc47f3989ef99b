package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Binds T_TestField, a field element inside a test; it names a field the test reads.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_TestField")
public class TTestField {

    /**
     * The only attribute of a test field and marked required; it is the id of the field the test
     * reads.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }

}
