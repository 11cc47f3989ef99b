package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Interactor Data definitions. All definitions must be created here. For now we are just using code
 * to create the objects. So if you want to create a new page add it to the definitions and use the
 * helper classes if needed.
 * 
 */
public class InteractorDataDef implements InteractorPageDef
{
  /**
   * Keyed by value id; adding a definition under an existing id replaces the earlier one.
   */
  private Map<String, ValueDef>                 m_valueDefs      = new HashMap<String, ValueDef>();
  private final Map<String, Collection<FieldTester>> m_validatorMap   = new HashMap<String, Collection<FieldTester>>();
  private final Map<String, Collection<String>> m_dependencyMap  = new HashMap<String, Collection<String>>();
  /**
   * Starts as a list, so the same validator added twice is held twice; the HashSet branch below is
   * taken only if this is null.
   */
  private Collection<FieldTester>               m_finishValidators = new ArrayList<FieldTester>();
  private final Set<String>                     m_finishDependencies = new HashSet<String>();
  private final String                          m_dataPath;
  private boolean                               m_cancel         = true;
  private final Map<String, TextDefinition>     m_textFields     = new HashMap<String, TextDefinition>();

  /**
   * Create the definitions using the path.
   * 
   * @param dataPath the path data page.
   */
  public InteractorDataDef(String dataPath)
  {
    m_dataPath = dataPath;
  }

  /**
   * Add a value definition.
   * 
   * @param valueId the id for the new field.
   * @param valueDef the definition.
   */
  public void addValueDef(String valueId, ValueDef valueDef)
  {
    m_valueDefs.put(valueId, valueDef);
  }

  @Override
  public final ValueDef get(String valueId)
  {
    return m_valueDefs.get(valueId);
  }
  
  final public ValueDef put(String valueId,  ValueDef def)
  {
    return m_valueDefs.put(valueId, def);
  }

  /**
   * Get the name of the the message bundle key.
   * 
   */
  @Override
  public final String getDescKey()
  {
    // Message keys derive from the data path, for example "pm_status" gives "pm_status.desc".
    return m_dataPath + ".desc";
  }

  /**
   * Get the string for the name tag.
   * 
   */
  @Override
  public final String getNameKey()
  {
    return m_dataPath + ".name";
  }

  /**
   * Get the data path of the page.
   * 
   */
  @Override
  public final String getDataPath()
  {
    return m_dataPath;
  }

  public Iterable<Map.Entry<String, ValueDef>> getEntries()
  {
    return m_valueDefs.entrySet();
  }

  @Override
  public Iterable<String> getKeys()
  {
    return m_valueDefs.keySet();
  }

  @Override
  public int getSize()
  {
    return m_valueDefs.size();
  }

  @Override
  public final Map<String, Collection<FieldTester>> getValidatorMap()
  {
    return m_validatorMap;
  }

  @Override
  public final TypeDef getTypeDef(String fieldId)
  {
    ValueDef def = m_valueDefs.get(fieldId);
    if (def == null)
    {
      return null;
    }
    return def.getTypeDef();
  }

  @Override
  public Map<String, Collection<String>> getDependencyMap()
  {
    return m_dependencyMap;
  }

  /**
   * Add a validation test for the 'Finish' button to determine if it is active or not.
   * 
   * @param val the validator to add.
   */
  public void addFinishValidator(FieldTester val)
  {
    // A single validator is wrapped so that both entry points share one path, including the null
    // handling.
    Collection<FieldTester> tests = new ArrayList<FieldTester>();
    tests.add(val);
    addFinishValidators(tests);
  }

  /**
   * Add a validation tests for the 'Finish' button to determine if it is active or not.
   * 
   * @param testers the validators to add.
   */
  public void addFinishValidators(Collection<FieldTester> testers)
  {
    if (testers == null)
    {
      return;
    }
    if (m_finishValidators == null)
    {
      m_finishValidators = new HashSet<FieldTester>();
    }
    m_finishValidators.addAll(testers);
  }

  /**
   * Get the list of finish validators. These cannot have any inter-dependencies since there is no
   * order to them.
   * 
   */
  @Override
  public Collection<FieldTester> getFinishValidators()
  {
    return m_finishValidators;
  }

  /**
   * Add a field id as a dependency of the finish.
   * 
   * @param fieldId the field id to be added to the dependencies.
   */
  public void addFinishDependency(String fieldId)
  {
    m_finishDependencies.add(fieldId);
  }

  /**
   * Get the dependencies of the finish button.
   */
  @Override
  public Set<String> getFinishDependencies()
  {
    return m_finishDependencies;
  }

  @Override
  public boolean doesFieldExit(String fieldId)
  {
    // True only when a definition is stored for the id; a null definition counts as absent.
    return m_valueDefs.get(fieldId) != null;
  }

  /**
   * Set whether the 'Cancel' button is available on this page. It is normally hidden when either
   * the page is part of background process that cannot be canceled or that there is a possible
   * problem if it is cancelled.
   * 
   * @param b true if the cancel button is to be displayed.
   */
  public void setCancel(boolean b)
  {
    m_cancel = b;
  }

  @Override
  public final boolean isCancel()
  {
    return m_cancel;
  }

  public void addText(String id, TextDefinition definition)
  {
    m_textFields.put(id, definition);
  }

  @Override
  public final String getText(String id, JobProperties props)
  {
    TextDefinition text = m_textFields.get(id);
    if (text == null)
    {
      // A missing text is logged and returned as an empty string, so the page shows a blank rather
      // than failing.
      DBMTLogger.error(Channel.DEV, "No text found for id " + id);
      return "";
    }
    return text.getInterpolatedString(props);
  }

  @Override
  public String toString()
  {
    return "InteractorDataDef[dataPath=" + m_dataPath + "]";
  }
}
