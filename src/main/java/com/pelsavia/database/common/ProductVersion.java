package com.pelsavia.database.common;

/**
 * A product version major.minor.release; ordered, and usable as a map key.
 */
public class ProductVersion implements Comparable<ProductVersion>
{
    private final int m_maj;
    private final int m_min;
    private final int m_rel;

    public ProductVersion(int maj, int min, int rel)
    {
        m_maj = maj;
        m_min = min;
        m_rel = rel;
    }

    /**
     * Parses "maj.min.rel"; missing parts are 0, e.g. "8.1" gives 8.1.0.
     * @throws NumberFormatException if a part is not a number.
     */
    public static ProductVersion fromString(String version)
    {
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < parts.length && i < 3; i++)
        {
            numbers[i] = Integer.parseInt(parts[i].trim());
        }
        return new ProductVersion(numbers[0], numbers[1], numbers[2]);
    }

    /** A version part as used in resource paths and jar names: plain decimal. */
    public static String format(int part)
    {
        // Changing this changes the jar names built by SchemaInfoImpl.getFileName.
        return Integer.toString(part);
    }

    int getMaj()
    {
        return m_maj;
    }

    int getMin()
    {
        return m_min;
    }

    int getRel()
    {
        return m_rel;
    }

    public int compareTo(ProductVersion other)
    {
        if (m_maj != other.m_maj)
        {
            return Integer.compare(m_maj, other.m_maj);
        }
        if (m_min != other.m_min)
        {
            return Integer.compare(m_min, other.m_min);
        }
        return Integer.compare(m_rel, other.m_rel);
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality follows compareTo, so sorting and equality agree.
        return o instanceof ProductVersion && compareTo((ProductVersion) o) == 0;
    }

    @Override
    public int hashCode()
    {
        // For example, 8.1.0 gives (8*31+1)*31+0 = 7719. Equal versions always hash alike.
        return (m_maj * 31 + m_min) * 31 + m_rel;
    }

    @Override
    public String toString()
    {
        return m_maj + "." + m_min + "." + m_rel;
    }
}
