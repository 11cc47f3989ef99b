/*
 * License kinds whose ids are their lowercased names, e.g. MT gives mt.
 */
package com.pelsavia.database.tools.dbmt;

public enum LicenseType {
    PD, MT, IT, EC, MK;

    public String asId() {
        return toString().toLowerCase();
    }
}
