/*
 * Type definition for file-valued fields. It parses strings as File objects, normalizes paths and
 * records whether a file, a directory or either may be chosen.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.InvalidValueString;
import com.pelsavia.database.tools.dbmt.actions.TypedTypeDef;

import java.io.File;
import java.io.IOException;

public class FileTypeDef extends TypedTypeDef<File>
{
	public enum SelectableObject
	{
		FILE, 
		DIRECTORY,
		ANY
	}
	
	private final SelectableObject m_selectable;
	
	public FileTypeDef(SelectableObject selectable)
	{
		super(File.class);
		m_selectable = selectable;
	}

	@Override
	protected File readValue(String o) throws InvalidValueString
	{
		return new File(o);
	}

	@Override
	public String getNomalizedString(String s)
	{
		if (s == null)
			return null;
		
		try
		{
			// The canonical path resolves . and .. segments and, where the file system allows,
			// links.
			return new File(s).getCanonicalPath();
		}
		catch (IOException e)
		{
			// If canonical resolution throws IOException, the absolute path is used so
			// normalization still returns a value.
			return new File(s).getAbsolutePath();
		}
	}

	/**
	 * @return the selectable
	 */
	public final SelectableObject getSelectable()
	{
		return m_selectable;
	}

}
