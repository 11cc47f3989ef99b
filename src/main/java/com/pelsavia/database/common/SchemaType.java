package com.pelsavia.database.common;

/**
 * The database schema types; the names are used in schema jar names and database values.
 */
public enum SchemaType
{
    /**
     * The names appear in jar resource paths and stored values, so renaming a constant breaks
     * both.
     */
    PM,
    PPM,
    EXP,
    EXPADM,
    JR,
    MM
}
