/*
 * Type definition holding a mutable list of top-level TreeNode entries of one element type. reset
 * empties the list, and readValue and getNomalizedString always return null.
 */
package com.pelsavia.database.tools.dbmt.actions;

import java.util.ArrayList;
import java.util.List;

public class HomogeneousTreeTypeDef< T > extends TypedTypeDef< T >
{
    /**
     * Package-visible and returned directly by getTopLevel, so callers build the tree by adding
     * nodes to this same list.
     */
    List< TreeNode< T > > m_topLevel = new ArrayList< TreeNode< T > >();

    public HomogeneousTreeTypeDef(Class<?> cls)
    {
        super(cls);
    }

    public void reset()
    {
        m_topLevel.clear();
    }


    @Override
    protected T readValue( String o )
    throws InvalidValueString
    {
        return null;
    }


    @Override
    public String getNomalizedString( String s )
    {
        return null;
    }

    public List< TreeNode< T > > getTopLevel() { return m_topLevel; }
}
