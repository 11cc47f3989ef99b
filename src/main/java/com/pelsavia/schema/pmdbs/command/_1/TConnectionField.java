package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for T_ConnectionField.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="T_ConnectionField">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="host"/>
 *     &lt;enumeration value="port"/>
 *     &lt;enumeration value="instance"/>
 *     &lt;enumeration value="username"/>
 *     &lt;enumeration value="password"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "T_ConnectionField")
@XmlEnum
public enum TConnectionField {

    @XmlEnumValue("host")
    HOST("host"),
    @XmlEnumValue("port")
    PORT("port"),
    @XmlEnumValue("instance")
    INSTANCE("instance"),
    @XmlEnumValue("username")
    USERNAME("username"),
    @XmlEnumValue("password")
    PASSWORD("password");
    private final String value;

    TConnectionField(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "Host" is rejected. Unknown input or null leads to
     * IllegalArgumentException; for null, the message is "null".
     */
    public static TConnectionField fromValue(String v) {
        for (TConnectionField c: TConnectionField.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
