/*
 * Keeps field templates keyed by id. Each template is a string, password or select template
 * holding a title, description, mnemonic and default value, and string templates also carry a
 * mask. Every add method rejects an id already in the map, so ids are unique across all three
 * kinds. Callers read the entries back through fields(), and fieldType() names each entry's kind.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * Use to track the values for a template set. 
 */
@Deprecated
public class FieldTemplate
{
	/**
	 * A HashMap, so fields() returns entries in no fixed order.
	 */
	private final Map<String, FieldTemplateObject> map = new HashMap<String, FieldTemplateObject>();
	
	public void addString(String id, String title, String desc, String mnemonic, String defValue, String mask) throws Exception
	{
		// A duplicate id throws and leaves the existing entry unchanged. For example,
		// addString("a", ...) followed by addPassword("a", ...) fails on the second call.
		if (map.containsKey(id))
			throw new Exception("Key " + id + " already in template map");
		
		map.put(id, new StringFieldTemplate(title, desc, mnemonic, defValue, mask));
	}
	
	public void addPassword(String id, String title, String desc, String mnemonic, String defValue) throws Exception
	{
		if (map.containsKey(id))
			throw new Exception("Key " + id + " already in template map");
		
		map.put(id, new PasswordFieldTemplate(title, desc, mnemonic, defValue));
	}
	
	public void addSelect(String id, String title, String desc, String mnemonic, String defValue) throws Exception
	{
		if (map.containsKey(id))
			throw new Exception("Key " + id + " already in template map");
		
		map.put(id, new SelectFieldTemplate(title, desc, mnemonic, defValue));
	}
	
	/**
	 * Returns the map's live entry set, which reflects later additions.
	 */
	public Iterable<Map.Entry<String, FieldTemplateObject>> fields()
	{
		return map.entrySet();
	}
	
	/**
	 * These are the values that each subclass returns from fieldType().
	 */
	private static final String FIELD_TYPE_STRING = "string";
	private static final String FIELD_TYPE_PASSWORD = "password";
	private static final String FIELD_TYPE_SELECT = "select";
	
	/**
	 * Value holder shared by all template kinds, with public final fields set once in the
	 * constructor.
	 */
	public static abstract class FieldTemplateObject
	{
		public final String title;
		public final String desc;
		public final String mnemonic;
		public final String value;
		
		public FieldTemplateObject(String title, String desc, String mnemonic, String value)
		{
			this.title = title;
			this.desc = desc;
			this.mnemonic = mnemonic;
			this.value = value;
		}
		
		public abstract String fieldType();
	}
	
	public final static class StringFieldTemplate extends FieldTemplateObject
	{
		public final String mask;

		public StringFieldTemplate(String title, String desc, String mnemonic, String value, String mask)
		{
			super(title, desc, mnemonic, value);
			this.mask = mask;
		}
		
		@Override
		public String fieldType()
		{
			return FIELD_TYPE_STRING;
		}
	}
	
	public final static class PasswordFieldTemplate extends FieldTemplateObject
	{

		public PasswordFieldTemplate(String title, String desc, String mnemonic, String value)
		{
			super(title, desc, mnemonic, value);
		}

		@Override
		public String fieldType()
		{
			return FIELD_TYPE_PASSWORD;
		}
		
	}
	public final static class SelectFieldTemplate extends FieldTemplateObject
	{

		public SelectFieldTemplate(String title, String desc, String mnemonic, String value)
		{
			super(title, desc, mnemonic, value);
		}

		@Override
		public String fieldType()
		{
			return FIELD_TYPE_SELECT;
		}
		
	}
}
