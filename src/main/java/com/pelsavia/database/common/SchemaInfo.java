package com.pelsavia.database.common;

/**
 * A schema type at a version, as packaged in a schema jar. Equal when type and version are equal;
 * ordered by version.
 */
public interface SchemaInfo extends Comparable<SchemaInfo>
{
    SchemaType getSchemaType();

    /**
     * SchemaInfoImpl.compareTo reads the three version getters from the other object, so every
     * implementation must supply them.
     */
    int getMajVersion();

    int getMinVersion();

    int getRelVersion();

    /** The name of the schema jar, DBS_TYPE_maj_min_rel.jar. */
    String getFileName();

    /** The SQL that reads the installed version (column VERSION), or null if none is known. */
    String getVersionQuery(ServerType serverType);
}
