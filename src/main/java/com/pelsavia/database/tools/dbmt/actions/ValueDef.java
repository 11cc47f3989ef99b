/*
 * Describes one wizard field by location, prefix, id, type and optional default. It builds
 * resource keys by joining the first three parts with dots and a suffix. The remap methods return
 * new instances with one part replaced and leave the receiver unchanged. A null default marks the
 * field as required.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class ValueDef
{

    private TypeDef m_typeDef;


    private final String m_fieldLocation;
    private final String m_fieldPrefix;
    private final String m_fieldId;

    private final String m_defaultValue;


    public ValueDef(String fieldLocation, String fieldPrefix, String fieldId, TypeDef typeDef)
    {
        this(fieldLocation, fieldPrefix, fieldId, typeDef, null);
    }


    public ValueDef(String fieldLocation, String fieldPrefix, String fieldId, TypeDef typeDef,
            String defaultValue)
    {
        m_typeDef = typeDef;
        m_fieldLocation = fieldLocation;
        m_fieldPrefix = fieldPrefix;
        m_fieldId = fieldId;
        m_defaultValue = defaultValue;
    }


    /**
     * The id and the default are both replaced; location, prefix and type carry over.
     */
    public ValueDef remapToId(String id, String defaultValue)
    {
        return new ValueDef(m_fieldLocation, m_fieldPrefix, id, m_typeDef, defaultValue);
    }


    /**
     * Keeps the current default, so a required field stays required.
     */
    public ValueDef remapToId(String id)
    {
        return remapToId(id, m_defaultValue);
    }


    /**
     * Only the location part changes, so every key built afterwards starts with propRoot.
     */
    public ValueDef remapToProperty(String propRoot)
    {
        return new ValueDef(propRoot, m_fieldPrefix, m_fieldId, m_typeDef, m_defaultValue);
    }


    public final boolean required()
    {
        // Only null counts as "no default", so an empty-string default makes the field optional.
        return m_defaultValue == null;
    }


    public final String getDescKey()
    {
        // Example: location "wiz", prefix "p1" and id "user" give "wiz.p1.user.desc". A null part
        // appears as the text "null".
        return m_fieldLocation + '.' + m_fieldPrefix + '.' + m_fieldId + ".desc";
    }


    public final String getNameKey()
    {
        return m_fieldLocation + '.' + m_fieldPrefix + '.' + m_fieldId + ".name";
    }


    public final TypeDef getTypeDef()
    {
        return m_typeDef;
    }


    public final String getDefaultValue()
    {
        return m_defaultValue;
    }


    public final String getMnemonicKey()
    {
        return m_fieldLocation + '.' + m_fieldPrefix + '.' + m_fieldId + ".mnemonic";
    }

}
