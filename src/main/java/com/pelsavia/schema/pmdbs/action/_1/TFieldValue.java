/*
 * Maps the five allowed attribute strings id, title, desc, default and mnemonic to enum constants,
 * both for JAXB and through fromValue.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "T_FieldValue")
@XmlEnum
public enum TFieldValue {

    @XmlEnumValue("id")
    ID("id"),
    @XmlEnumValue("title")
    TITLE("title"),
    @XmlEnumValue("desc")
    DESC("desc"),
    @XmlEnumValue("default")
    DEFAULT("default"),
    @XmlEnumValue("mnemonic")
    MNEMONIC("mnemonic");
    private final String value;


    TFieldValue(String v) {
        value = v;
    }


    public String value() {
        return value;
    }


    /**
     * Scans the constants in declaration order and compares case-sensitively. "title" gives TITLE,
     * while "Title" or null match nothing and throw IllegalArgumentException whose message is the
     * input.
     */
    public static TFieldValue fromValue(String v) {
        for (TFieldValue c: TFieldValue.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
