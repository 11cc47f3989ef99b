package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds data for interactors.
 * 
 */
public class InteractorData
{
  /**
   * Guarded by locking on the map itself, not on this object; keep every access inside
   * synchronized(m_values).
   */
  private Map<String, String>          m_values  = new HashMap<String, String>();
  private final InteractorPageDef      m_def;
  /**
   * Guarded by this object's monitor; a HashSet, so the same listener added twice is held once.
   */
  private final Set<DataChangedListener> m_listeners = new HashSet<DataChangedListener>();
  /**
   * Not synchronized, unlike m_values; only the text ids passed to setText appear here.
   */
  private final Map<String,  String>   m_textValues = new HashMap<String, String>();

  public InteractorData(InteractorPageDef def)
  {
    m_def = def;
  }

  public String getDataPath()
  {
    return m_def.getDataPath();
  }

  /**
   * Get the string for the given field. This may return null. It will handled the normalizing.
   * 
   * @param fieldId the value id to read
   */
  final public String getString(String fieldId) throws InvalidDialogField
  {
    // A field unknown to the definition yields null here, whereas getValue throws
    // InvalidDialogField for the same id.
    TypeDef def = m_def.getTypeDef(fieldId);
    if (def == null)
    { 
      return null;
    }
    String obj = getValue(fieldId);
    if (obj == null)
    {
      return null;
    }
    return def.getNomalizedString(obj);
  }

  /**
   * Get the interactor page definition.
   * 
   */
  final public InteractorPageDef getDef()
  {
    return m_def;
  }

  /**
   * Get the title for the page.
   * 
   */
  public String getTitle()
  {
    return StringLocalizer.get(m_def.getNameKey());
  }

  /**
   * Get the description for the page.
   * 
   */
  public String getDesc()
  {
    return StringLocalizer.get(m_def.getDescKey());
  }

  /**
   * Get the number of field in the page.
   * 
   */
  public int getFieldCount()
  {
    return m_def.getSize();
  }

  /**
   * Add an event when data changes.
   * 
   * @param listener the listener to add
   */
  public synchronized void addDataChangedListener(DataChangedListener listener)
  {
    m_listeners.add(listener);
  }

  /**
   * Remove data listener.
   * 
   * @param listener the event handler to remove.
   */
  public synchronized void removeDataChangedListener(
                                           DataChangedListener listener)
  {
    m_listeners.remove(listener);
  }

  /**
   * Fire a data changed event.
   * 
   * @param changedField the value that was changed.
   */
  private void fireDataChanged(String changedField)
  {
    // The changedField has been set, need to tell the listeners that.
    Set<DataChangedListener> listenerSetCopy = new HashSet<DataChangedListener>();
    // Copy under the lock so listeners added or removed by another thread
    // do not disturb the iteration.
    synchronized (this)
    {
    	// Listeners are called outside the lock, so a listener may add or remove listeners without
    	// deadlocking or corrupting the set.
    	listenerSetCopy.addAll(m_listeners);
    }
    for (DataChangedListener listener : listenerSetCopy)
    {
      listener.onDataChanged(this, changedField);
    }
  }

  /**
   * Set the string value for the given key.
   * 
   * @param valueId the value id
   * @param value the value for the field.
   */
  public void setValue(String valueId, String value)
  {    
    // Unknown ids are logged and ignored, not thrown, so a typo in a caller fails quietly.
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      DBMTLogger.error(Channel.USER, StringLocalizer.get(
                                       "dbmt.interactor.error.unknownvalueid",
                                         new String[] { valueId }));
      return;
    }
    // The value is normalized before storing, so getValue normalizes it a second time; the type's
    // normalization must give the same result when repeated.
    String normalizedValue = def.getTypeDef().getNomalizedString(value);
    synchronized (m_values)
    {
      m_values.put(valueId, normalizedValue);
    }
    
    // Fired after the lock is released and even when the value is unchanged, so listeners see
    // every set.
    fireDataChanged(valueId);
  }

  /**
   * Get the string value for the key. The type is checked.
   * 
   * @param valueId the value id to lookup
   * @return the value set for the key
   */
  public String getValue(String valueId) throws InvalidDialogField
  {
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      throw new InvalidDialogField(valueId);
    }
    String value = null;
    synchronized (m_values)
    {
      value = m_values.get(valueId);
    }

    if (value == null)
    {
      // Unset fields fall back to the definition's default, still normalized, so callers never see
      // the raw default.
      return def.getTypeDef().getNomalizedString(def.getDefaultValue());
    }
    else
    {
      return def.getTypeDef().getNomalizedString(value);
    }
  }
  
  public Object defaultValue(String valueId)
  {
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      return null;
    }
   return def.getDefaultValue();
  }
  
  public Object defaultTypeDef(String valueId)
  {
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      return null;
    }
   return def.getTypeDef();
  }

  /**
   * Get the title for the given field.
   * 
   * @param valueId the key to use in the def
   * @return the title for the field.
   */
  public String getTitle(String valueId)
  {
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      return null;
    }
    return StringLocalizer.get(def.getNameKey());
  }

  /**
   * Get the description for the given field.
   * 
   * @param valueId the key to use in the def.
   * @return the description of field.
   */
  public String getDesc(String valueId)
  {
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      return null;
    }
    return StringLocalizer.get(def.getDescKey());
  }

  /**
   * Get the mnemonic for the given key.
   * 
   * @param valueId the key to use.
   * @return the mnemonic for the field.
   */
  public char getMnemonic(String valueId)
  {
    ValueDef def = m_def.get(valueId);
    if (def == null)
    {
      return '\0';
    }
    // An absent or empty mnemonic gives '\0', the same as an unknown field.
    String mnemonic = StringLocalizer.get(def.getMnemonicKey(), false);
    if (mnemonic == null || mnemonic.length() == 0)
    {
      return '\0';
    }
    return mnemonic.charAt(0);
  }

  public Iterable<String> getFieldIds()
  {
    return m_def.getKeys();
  }

  /**
   * Get the validators for the 'Finish' button for the page. Note: they are not in any ordering
   * so these should be able to stand alone.
   * 
   */
  public Iterable<FieldTester> getFinishValidators()
  {
    return m_def.getFinishValidators();
  }

  /**
   * Get the fields that the finish validation depends on.
   * 
   */
  public Iterable<String> getFinishDependencies()
  {
    return m_def.getFinishDependencies();
  }

  public boolean isCancel()
  {
    return m_def.isCancel();
  }

  /**
   * Set text values for the ids.
   * 
   * @param ids the ids to set.
   */
  public void setText(Iterable<String> ids)
  {
    setText(ids, new JobProperties());
  }

  /**
   * Set the text for the given ids using the given properties.
   * 
   * @param ids the property ids to update.
   * @param props the properties of the job to use.
   */
  public void setText(Iterable<String> ids, JobProperties props)
  {
    for (String id : ids)
    {
      // Texts are computed once, when setText runs; later changes to props are not seen until
      // setText is called again.
      m_textValues.put(id, m_def.getText(id, props));
    }
  }

  /**
   * Get the text associated with the id.
   * 
   * @param id the id to lookup
   * @return the text for the id, note null is a possible return, but only if the id is invalid or
   * 'setText' has not been called for the id provided.
   */
  public String getText(String id)
  {
    return m_textValues.get(id);
  }

  public Iterable<String> getTextIds()
  {
    return m_textValues.keySet();
  }
  
  @Override
  public String toString()
  {
    return "InteractorData[def=" + m_def + " values=" + m_values + "]";
  }


}
