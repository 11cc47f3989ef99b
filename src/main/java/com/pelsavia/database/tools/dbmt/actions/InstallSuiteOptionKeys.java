/*
 * Supplies the fixed set of option keys shared by the install suite steps, each an anonymous
 * Object subclass created once when the interface is initialized. Only toString is overridden, so
 * equals and hashCode stay those of Object and a lookup succeeds only with the very same constant.
 * The string from toString is a readable label for logs and debugging and plays no part in
 * matching.
 */
package com.pelsavia.database.tools.dbmt.actions;

/**
 * This class holds all the key objects that are stored in the options for
 * key/value data passing for the install suite.
 * 
 * Each key is a distinct object instance, so keys are compared by identity and
 * two keys never collide even if their string forms were the same.
 */
public interface InstallSuiteOptionKeys
{

  /**
   * Each anonymous class here overrides toString alone, so anything that prints an options map
   * shows these labels instead of the default class name and hash text.
   */
  public static final Object SAMPLE_DATA_SOURCE = new Object()
  {
    @Override
    public String toString()
    {
      return "SAMPLE.DATA.SOURCE";
    }
  };
  
  
  public static final Object SCHEMA_INFO_LIST_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "SCHEMA.INFO.LIST.KEY";
    }
  };
  public static final Object PM_PRODUCT_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "PM.PRODUCT.KEY";
    }
  };


  public static final Object EXP_SCHEMA_NAME_STRING_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "EXP.SCHEMA.NAME.STRING.KEY";
    }
  };

  /**
   * The label drops the S of the field name; because matching is by identity, labels need not
   * mirror field names, and changing one alters only printed output.
   */
  public static final Object PM_OPTIONS_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "PM.OPTION.KEY";
    }
  };

  public static final Object EXPEDITION_SCHEMA_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "EXPEDITION.SCHEMA.KEY";
    }
  };
  public static final Object EXP_OPTION_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "EXP.OPTION.KEY";
    }
  };
  public static final Object SERVER_TYPE_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "SERVER.TYPE.KEY";
    }
  };
  public static final Object PRODUCT_SUITE_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "PRODUCT.SUITE.KEY";
    }
  }; 
  
  public static final Object PRODUCT_UPGRADE_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "PRODUCT.UPGRADE.KEY";
    }
  };
  
  public static final Object DATA_TABLESPACE = new Object()
  {
    @Override
    public String toString()
    {
      return "DATA.TABLESPACE";
    }
  };
  
  public static final Object LICNESE_KEY_TYPE = new Object()
  {
    @Override
    public String toString()
    {
      return "LICNESE.KEY.TYPE";
    }
  };
  
  public static final Object PRODUCT_INSTALLED_VERSION_KEY = new Object()
  {
    @Override
    public String toString()
    {
      return "PRODUCT.INSTALLED.VERSION.KEY";
    }
  };
  
  public static final Object PM_CREATED_BGJOBUSER = new Object()
  {
    @Override
    public String toString()
    {
      return "PM.BGJOBUSER.EXISTS";
    }
  };
  
  /**
   * Unlike the dotted upper-case labels above, this label is a single lower-case word; it is still
   * only a display string.
   */
  public static final Object WEB_USER_OPTIONS = new Object()
  {
    @Override
    public String toString()
    {
      return "webuseroptions";
    }
  };

}
