/*
 * Lists the three allowed select modes file, directory and any, and converts between each constant
 * and its attribute string.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "T_FileSelectValue")
@XmlEnum
public enum TFileSelectValue {

    @XmlEnumValue("file")
    FILE("file"),
    @XmlEnumValue("directory")
    DIRECTORY("directory"),
    @XmlEnumValue("any")
    ANY("any");
    private final String value;


    TFileSelectValue(String v) {
        value = v;
    }


    public String value() {
        return value;
    }


    /**
     * Linear, case-sensitive match on the stored string. "directory" yields DIRECTORY, while "dir"
     * or null throws IllegalArgumentException carrying the input as its message.
     */
    public static TFileSelectValue fromValue(String v) {
        for (TFileSelectValue c: TFileSelectValue.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
