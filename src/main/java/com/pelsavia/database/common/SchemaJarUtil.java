package com.pelsavia.database.common;

/**
 * Resource paths inside a schema jar: DIR/TYPE_maj_min_rel/NAME, for use with
 * ClassLoader.getSystemResource*.
 */
public final class SchemaJarUtil
{
    private SchemaJarUtil()
    {
    }

    /**
     * Builds DIR/TYPE_maj_min_rel/NAME. Each version part goes through ProductVersion.format, and
     * the type is the enum constant name.
     */
    public static String getResource(SchemaInfo schema, String dir, String fileName)
    {
        return dir + "/" + schema.getSchemaType() + "_" + ProductVersion.format(schema.getMajVersion()) + "_"
            + ProductVersion.format(schema.getMinVersion()) + "_" + ProductVersion.format(schema.getRelVersion())
            + "/" + fileName;
    }

    /** Migration resources use the same layout; the last argument is not used. */
    public static String getResourceForMigration(SchemaInfo schema, String dir, String fileName, String unused)
    {
        return getResource(schema, dir, fileName);
    }

    /** The schema spec file name, e.g. pmSchema.xml. */
    public static String getSchemaSpecFilename(SchemaInfo schema)
    {
        // Uses the enum constant name, so EXPADM gives expadmSchema.xml.
        return schema.getSchemaType().name().toLowerCase() + "Schema.xml";
    }
}
