package com.pelsavia.database.tools.dbmt.actions;

/**
 * Provides information for each enumeration entry
 *
 */
public class EnumDataEntry
{
    /**
     * The id is what EnumTypeDef compares, ignoring case; the other fields are localization keys.
     */
    private final String m_id;
    private final String m_nameKey;
    private final String m_descKey;
    private final String m_mnemonicKey;

    /**
     * Creates the data entry
     * @param id  the id of the item
     * @param name the name of the item
     * @param desc the optional descriptor for the item
     * @param mnemonicKey the mnemonic key
     */
    public EnumDataEntry(String id, String name, String desc, String mnemonicKey)
    {
        m_id = id;
        m_nameKey = name;
        m_descKey = desc;
        m_mnemonicKey = mnemonicKey;
    }

    /**
     * Returns the description
     * @return the description
     */
    public final String getDescKey()
    {
        return m_descKey;
    }

    /**
     * Returns the id of this item
     * @return the id
     */
    public final String getId()
    {
        return m_id;
    }

    /**
     * Returns the name of this item
     * @return the name
     */
    public final String getNameKey()
    {
        return m_nameKey;
    }

    /**
     * Returns the mnemonic key for this item
     * @return the mnemonic key
     */
    public final String getMnemonicKey()
    {
        return m_mnemonicKey;
    }
}
