package com.pelsavia.database.common;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * The product suites a schema package can install.
 */
public enum ProductSuiteType
{
    PM,
    PPM,
    EXP;

    /** The suite name shown to the user (string key dbmt.productsuite.NAME.name). */
    public String getLocalizedName()
    {
        // The constant name is part of the key, e.g. dbmt.productsuite.PPM.name, so renaming a
        // constant changes the key.
        return StringLocalizer.get("dbmt.productsuite." + name() + ".name");
    }
}
