package com.pelsavia.database.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SchemaInfo made from a schema jar name (DBS_TYPE_maj_min_rel.jar) or from a type name and a
 * version string. Version queries are kept in a static registry, so every equal instance sees them.
 */
public class SchemaInfoImpl implements SchemaInfo
{
    /**
     * The whole name must match; the type may be any case. For example, "DBS_pm_8_1_0.jar" gives
     * PM 8.1.0.
     */
    private static final Pattern JAR_NAME = Pattern.compile("DBS_([A-Za-z]+)_(\\d+)_(\\d+)_(\\d+)\\.jar");

    /**
     * Keyed by equality, so a new instance for the same type and version finds earlier queries.
     * Entries are never removed.
     */
    private static final Map<SchemaInfoImpl, Map<ServerType, String>> s_versionQueries =
        new HashMap<SchemaInfoImpl, Map<ServerType, String>>();

    private final SchemaType m_type;
    private final ProductVersion m_version;

    private SchemaInfoImpl(SchemaType type, ProductVersion version)
    {
        m_type = type;
        m_version = version;
    }

    /**
     * @param typeName schema type name in any case, e.g. "pm".
     * @param version "maj.min.rel".
     */
    public static SchemaInfoImpl create(String typeName, String version)
    {
        if (typeName == null || version == null)
        {
            throw new IllegalArgumentException("Schema name and version are required: " + typeName + " " + version);
        }
        // An unknown type name throws IllegalArgumentException; a bad version throws
        // NumberFormatException.
        return new SchemaInfoImpl(SchemaType.valueOf(typeName.trim().toUpperCase()), ProductVersion.fromString(version));
    }

    /** The SchemaInfo named by the file's name, or null if it is not a schema jar name. */
    public static SchemaInfo createFromFile(File file)
    {
        return createFromFileName(file.getName());
    }

    /** The SchemaInfo named by DBS_TYPE_maj_min_rel.jar, or null if fileName does not match. */
    public static SchemaInfo createFromFileName(String fileName)
    {
        Matcher m = JAR_NAME.matcher(fileName);
        if (!m.matches())
        {
            return null;
        }
        try
        {
            // An unknown type or a number beyond int range (NumberFormatException is an
            // IllegalArgumentException) gives null.
            SchemaType type = SchemaType.valueOf(m.group(1).toUpperCase());
            return new SchemaInfoImpl(type, new ProductVersion(Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))));
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /** The migration target's jar name has the same form, so this is createFromFileName. */
    public static SchemaInfo createFromFileNameForMigration(String fileName)
    {
        return createFromFileName(fileName);
    }

    /**
     * The version query registered for the server type by the highest version of the schema type,
     * or null.
     */
    public static String getVersionQuery(ServerType serverType, SchemaType schemaType)
    {
        synchronized (s_versionQueries)
        {
            // Only versions with a query for this server type count. For example, if 8.1.0 has
            // none and 8.0.2 has one, 8.0.2's query is used.
            SchemaInfoImpl best = null;
            for (Map.Entry<SchemaInfoImpl, Map<ServerType, String>> entry : s_versionQueries.entrySet())
            {
                SchemaInfoImpl info = entry.getKey();
                if (info.m_type == schemaType && entry.getValue().get(serverType) != null
                    && (best == null || info.compareTo(best) > 0))
                {
                    best = info;
                }
            }
            return best == null ? null : s_versionQueries.get(best).get(serverType);
        }
    }

    public void setVersionQuery(String query, ServerType serverType)
    {
        synchronized (s_versionQueries)
        {
            Map<ServerType, String> queries = s_versionQueries.get(this);
            if (queries == null)
            {
                queries = new HashMap<ServerType, String>();
                s_versionQueries.put(this, queries);
            }
            queries.put(serverType, query);
        }
    }

    public String getVersionQuery(ServerType serverType)
    {
        synchronized (s_versionQueries)
        {
            Map<ServerType, String> queries = s_versionQueries.get(this);
            return queries == null ? null : queries.get(serverType);
        }
    }

    public SchemaType getSchemaType()
    {
        return m_type;
    }

    public int getMajVersion()
    {
        return m_version.getMaj();
    }

    public int getMinVersion()
    {
        return m_version.getMin();
    }

    public int getRelVersion()
    {
        return m_version.getRel();
    }

    public String getFileName()
    {
        // Uses the enum name, so "DBS_pm_8_1_0.jar" yields "DBS_PM_8_1_0.jar".
        return "DBS_" + m_type + "_" + ProductVersion.format(getMajVersion()) + "_"
            + ProductVersion.format(getMinVersion()) + "_" + ProductVersion.format(getRelVersion()) + ".jar";
    }

    /** By version, then by type. */
    public int compareTo(SchemaInfo other)
    {
        int result = m_version.compareTo(new ProductVersion(other.getMajVersion(), other.getMinVersion(),
            other.getRelVersion()));
        // Type breaks ties, so different types at one version are never equal.
        return result != 0 ? result : m_type.compareTo(other.getSchemaType());
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof SchemaInfo && compareTo((SchemaInfo) o) == 0;
    }

    @Override
    public int hashCode()
    {
        // Built from the same type and version that decide equality.
        return m_type.hashCode() * 31 + m_version.hashCode();
    }

    @Override
    public String toString()
    {
        return m_type + " " + m_version;
    }
}
