/*
 * Handles a file field by reading the select attribute into the selection type that the field's
 * FileTypeDef carries.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;

import org.xml.sax.Attributes;

public class FileNode extends FieldNodeHandler
{
	public final FileTypeDef.SelectableObject m_selectionType;

	public FileNode(AbstractFieldHolderNode<? extends ActionNodeContext> parent, Attributes attr)
	{
		super(parent, "file", attr);
		
		String selectionType = attr.getValue("select");
		
		// ANY is used when the attribute is missing or invalid.
		FileTypeDef.SelectableObject tempSelectableObject = FileTypeDef.SelectableObject.ANY;
		
		if (selectionType != null)
		{
			try
			{
				// Upper-casing makes the match case-insensitive, so directory becomes DIRECTORY.
				// An unknown name throws, and the error is logged instead of stopping the parse.
				tempSelectableObject = FileTypeDef.SelectableObject.valueOf(selectionType.toUpperCase());
			}
			catch (Throwable e)
			{
				DBMTLogger.warn(Channel.DEV, "The value (" + selectionType + ") is invalid for a file selection type");
			}
		}

		m_selectionType = tempSelectableObject;
	}
	
	@Override
	public TypeDef getTypeDef()
	{
		// Each call builds a new FileTypeDef.
		return new FileTypeDef(m_selectionType);
	}
	
}
