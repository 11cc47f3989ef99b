/*
 * Lists the four allowed values next, install, upgrade and create. TPage uses it to pick what
 * follows a page, defaulting to NEXT when the attribute is absent.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "T_NextAction")
@XmlEnum
public enum TNextAction {

    @XmlEnumValue("next")
    NEXT("next"),
    @XmlEnumValue("install")
    INSTALL("install"),
    @XmlEnumValue("upgrade")
    UPGRADE("upgrade"),
    @XmlEnumValue("create")
    CREATE("create");
    private final String value;


    TNextAction(String v) {
        value = v;
    }


    public String value() {
        return value;
    }


    /**
     * Case-sensitive scan of the constants in declaration order. "upgrade" returns UPGRADE, while
     * "Upgrade" or null throws IllegalArgumentException whose message is the input.
     */
    public static TNextAction fromValue(String v) {
        for (TNextAction c: TNextAction.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
