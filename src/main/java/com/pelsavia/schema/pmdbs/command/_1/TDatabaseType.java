package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for T_DatabaseType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="T_DatabaseType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="oracle"/>
 *     &lt;enumeration value="mssql"/>
 *     &lt;enumeration value="oracleatp"/>
 *     &lt;enumeration value="sybase"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "T_DatabaseType")
@XmlEnum
public enum TDatabaseType {

    /**
     * The constants map one to one to the schema's lowercase spellings. oracleatp is a value of
     * its own and is not matched by oracle.
     */
    @XmlEnumValue("oracle")
    ORACLE("oracle"),
    @XmlEnumValue("mssql")
    MSSQL("mssql"),
    @XmlEnumValue("oracleatp")
    ORACLEATP("oracleatp"),
    @XmlEnumValue("sybase")
    SYBASE("sybase");
    private final String value;

    TDatabaseType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is an exact, case-sensitive comparison. Unmatched input, including null, throws
     * IllegalArgumentException.
     */
    public static TDatabaseType fromValue(String v) {
        for (TDatabaseType c: TDatabaseType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
