/*
 * Singleton type definition for strings whose values pass through unchanged: readValue and
 * getNomalizedString both return their input as is.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class FormattedStringTypeDef extends TypedTypeDef< String >
{
    /**
     * Empty private class whose only role is to serve as the class token passed to the
     * TypedTypeDef constructor.
     */
    private class FormattedStringClass
    {

    }

    private static final FormattedStringTypeDef s_instance = new FormattedStringTypeDef( FormattedStringClass.class );

    private FormattedStringTypeDef( Class<?> cls )
    {
        super( cls );
    }


    public static FormattedStringTypeDef inst(){ return s_instance; }


    @Override
    protected String readValue( String o )
    throws InvalidValueString
    {
        return o;
    }


    @Override
    public String getNomalizedString( String s )
    {
        return s;
    }
}
