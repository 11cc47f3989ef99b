package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Holds three separate stores: persistent job properties shared by all jobs, non-persistent script
 * properties, and connection strings keyed by connection class.
 */
public class JobProperties
{
  /**
   * The default set is built fresh on each call, so no two instances ever share one Properties
   * object.
   */
  private static Properties getDefaultJobProperties()
  {
    Properties props = new Properties();

    // Add unicode=<empty string> to default properties.
    // Value can also be passed in to override value.
    props.put("unicode", "");

    return props;
  }

  /**
   * Create JobProperties instance, initializing its persisted job properties
   * with default values.
   */
  public JobProperties()
  {
    // Defaults go in first, so a later setJobProperty or setJobProperties with the same key
    // replaces them.
    m_jobProperties.putAll(getDefaultJobProperties());
  }

  /**
   * Get a persistent job property. Persistent properties can be shared
   * amongst all jobs.
   */
  public final Object getJobProperty(Object propKey)
      throws JobPropertyNotFound
  {
    // Properties rejects null values, so a null here only ever means the key is absent; an empty
    // string value, such as the default for "unicode", is returned as is.
    Object propValue = m_jobProperties.get(propKey);

    if (propValue == null)
      throw new JobPropertyNotFound(propKey);

    return propValue;
  }

  /**
   * Set a persistent job property.
   */
  public final void setJobProperty(Object propKey, Object propValue)
  {
    m_jobProperties.put(propKey, propValue);
  }

  /**
   * Set persistent job properties as a whole.
   */
  public final void setJobProperties(Properties props)
  {
    // Keys in props overwrite existing entries of the same key; keys not in props are kept.
    m_jobProperties.putAll(props);
  }

  /**
   * Remove a persistent job property.
   */
  public final void clearJobProperty(Object key)
  {
    m_jobProperties.remove(key);
  }

  /**
   * Get the non-persistent script properties.
   */
  public final Properties getScriptProperties()
  {
    // Returns the live object, so changes made by the caller are seen by every later caller.
    return m_scriptProperties;
  }

  /**
   * Register an actual connection string for a particular connection
   * identifier.
   *
   * @see ConnectionClass
   */
  public final void setConnection(
    ConnectionClass connectionType,
    String connectString)
  {
    m_connections.put(connectionType, connectString);
  }

  /**
   * Obtain a connection string for a particular connection identifier.
   *
   * @param connectionType the connection identifier
   * @return connection string
   * @throws ConnectionNotFoundException if connection identifier was
   *         not registered before
   *
   * @see ConnectionClass
   */
  public final String getConnection(ConnectionClass connectionType)
      throws ConnectionNotFoundException
  {
    // A null lookup means the class was never registered or was cleared; that case is turned into
    // an exception.
    String connectString = m_connections.get(connectionType);

    if (connectString == null)
      throw new ConnectionNotFoundException(connectionType);

    return connectString;
  }

  /**
   * Remove a registered connection string.
   *
   * @param connectionId the connection identifier
   */
  public void clearConnection(ConnectionClass connectionId)
  {
    m_connections.remove(connectionId);
  }

  public Collection<Map.Entry<Object, Object>> getJobPropertyEntries()
  {
    // This is a live view of the backing table, so removing entries through it removes job
    // properties.
    return m_jobProperties.entrySet();
  }

  public Properties cloneJobProperties()
  {
    Properties props = new Properties();
    // Copies the entries into a new table; later changes to either table do not reach the other.
    props.putAll(m_jobProperties);
    return props;
  }

  private final Properties m_scriptProperties = new Properties()
  {
    private static final long serialVersionUID = 6572971056176929434L;

    @Override public Object put(Object k, Object v)
    {
      return super.put(k, v);
    }

    @Override public synchronized void putAll(Map<?, ?> map)
    {
      super.putAll(map);
    }
  };

  private final Properties m_jobProperties = new Properties()
  {
    private static final long serialVersionUID = 6572971056176929434L;

    @Override public Object put(Object k, Object v)
    {
      return super.put(k, v);
    }

    @Override public synchronized void putAll(Map<?, ?> map)
    {
      super.putAll(map);
    }
  };

  private final Map<ConnectionClass, String> m_connections =
      new HashMap<ConnectionClass, String>();
}
