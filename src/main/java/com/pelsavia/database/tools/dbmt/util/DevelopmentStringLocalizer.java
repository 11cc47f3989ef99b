/*
 * Supplies localized strings from one Java properties table. The constructor loads the en-US
 * Strings.properties from the classpath. importProperties merges further resource files over that
 * table, setString sets single entries, and lookup reads them back, throwing when a key is absent.
 * For the same key, later loads and sets replace earlier values.
 */
package com.pelsavia.database.tools.dbmt.util;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DevelopmentStringLocalizer
extends StringLocalizer 
{
  /**
   * The one table behind every lookup; the constructor, importProperties and setString all write
   * into it.
   */
  private Properties m_stringProperties = new Properties();
  
  public DevelopmentStringLocalizer ()
  {
    final String baseStringLocation = "com/pelsavia/database/tools/dbmt/locale";
    
    // getLocal is fixed, so the path is always
    // com/pelsavia/database/tools/dbmt/locale/en-US/Strings.properties.
    final String locale = this.getLocal();
    final String stringFileName = "Strings.properties";
    final String resourcePath = baseStringLocation + "/" + locale + "/" + stringFileName;
    
    try
    {
      InputStream resStream = ClassLoader.getSystemClassLoader().getResourceAsStream(resourcePath);
      
      try
      {
        // When the resource is not on the classpath the stream is null and load fails; the
        // Throwable catch logs it, and the object is built with an empty table rather than failing
        // construction.
        m_stringProperties.load(resStream);
      }
      catch (Throwable e)
      {
        DBMTLogger.error(Channel.DEV, "Unable to process string properties from " + resourcePath);
      }
    }
    catch (Throwable e)
    {
      DBMTLogger.error(Channel.DEV, "Unable to find string properties at " + resourcePath);
    }
  }
  
  private String getLocal ()
  {
    // Logged at error level on every call, so each construction leaves this line in the DEV
    // channel.
    DBMTLogger.error(Channel.DEV, "Bypassing getLocal, returning en-US");

    return "en-US";
  }
  
  public void importProperties (String propertiesFile)
  {
    Properties newProps = new Properties();
    
    InputStream resStream = ClassLoader.getSystemClassLoader().getResourceAsStream(propertiesFile);
    if (resStream != null)
    {
      try
      {
        newProps.load(resStream);
      }
      catch (IOException e)
      {
        DBMTLogger.error(Channel.DEV, "Unable to find string properties at " + propertiesFile);
        e.printStackTrace();
      }        
    }
    else
    {
      DBMTLogger.error(Channel.DEV, "Unable to find string properties at " + propertiesFile);
    }
    
    // Runs even when loading failed; with nothing read it adds nothing, otherwise keys from the
    // file overwrite existing ones.
    m_stringProperties.putAll(newProps);
  }
  
  public void setString (String aKey, String aValue)
  {
    this.m_stringProperties.setProperty(aKey, aValue);
  }

  public String lookup (String aKey) throws LocalizedStringNotFound
  {
	  
    String string = this.m_stringProperties.getProperty(aKey);
    
    // if localized string not found, report it to the caller.
    if (string == null)
      throw new LocalizedStringNotFound(this, aKey);
    else
      return string;
  }
}
