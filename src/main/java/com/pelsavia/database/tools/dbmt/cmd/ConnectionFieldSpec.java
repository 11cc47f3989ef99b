/*
 * Parts of a database connection, each with its default field name used when mapping connection
 * values to fields.
 */
package com.pelsavia.database.tools.dbmt.cmd;

enum ConnectionFieldSpec {
    USER("username"),
    PASS("password"),
    HOST("host"),
    PORT("port"),
    NAME("instance"),
    CTYPE("ctype"),
    DBWALLET("dbwallet"),
    SERVICE("service");

    public final String m_defaultFieldName;

    ConnectionFieldSpec(String defaultFieldName) {
        m_defaultFieldName = defaultFieldName;
    }
}
