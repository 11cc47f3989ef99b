/*
 * Identifiable sub-node limited to parents that are PropertyRoot handlers. It adds no behaviour of
 * its own.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;

public abstract class TranslatedDecoratedSubNode<T extends PropertyRoot>
    extends IdentifiableSubNode<T>
{
    public TranslatedDecoratedSubNode(T parent, String elemName, Attributes attr) {
        super(parent, elemName, attr);
    }
}
