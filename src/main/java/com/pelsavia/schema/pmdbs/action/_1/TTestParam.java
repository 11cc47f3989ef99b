package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Binds T_TestParam, a param element inside a test; its value attribute is passed to the test.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_TestParam")
public class TTestParam {

    /**
     * The only attribute of a param element and marked required; the element carries no content
     * besides it.
     */
    @XmlAttribute(name = "value", required = true)
    protected String value;


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }

}
