package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.ProductInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base wizard transition that stores the PM product and its schema list in the job properties.
 * Subclasses decide how the product is found and which schemas belong to it.
 */
public abstract class SetPMPPMSchemaInfoListTransOp
  implements TransitionMap.TransitionOperation
{
  private final ApplicationContextLogic m_contextLogic;
  private final Map<String, String> m_valueMap =
    new HashMap<String, String>();

  public SetPMPPMSchemaInfoListTransOp(
      ApplicationContextLogic contextLogic, Map<String, String> valueMap)
  {
    m_contextLogic = contextLogic;
    // The entries are copied, so later changes to the caller's map do not affect the lookups done
    // by getMappedValue.
    m_valueMap.putAll(valueMap);
  }

  public SetPMPPMSchemaInfoListTransOp(
      ApplicationContextLogic contextLogic)
  {
    // With an empty value map, getMappedValue hands every raw value back unchanged.
    this(contextLogic, new HashMap<String, String>());
  }

  /**
   * Causes the transition to be carried out and the "next" page to be displayed.
   *
   * During the transition, an arbitrary piece of action code is executed. The
   * supplied WizardRunner, WizardInteractorData,
   * String, JobProperties fields can be used by the action code.
   *
   * Users of this method should note that a non-null return
   * value indicates that the action code did not execute correctly, and that
   * the page of the interactor should remain unchanged. The non-null return value
   * can contain an error message. If a null return value is
   * returned, the interactor's page will change according to the "next" href for
   * this transition.
   *
   * This method must be able to be called multiple times without
   * producing a negative effect. That is - if stepForward is called, then
   * stepBackward, then stepForward, the actions must be performed exactly the
   * same as if stepForward were called a single time.
   *
   * @param runner a WizardRunner containing the interactor and other
   * objects
   * @param data a WizardInteractorData containing the data from which
   * to retrieve the user's selections
   * @param page the page that the interactor is on
   * @param jobProps the JobProperties containing properties of the
   * job
   * @return null if the transition is successful, a String
   * containing a message describing the error if not
   * @throws ValueNotFound if a needed property was not found in the
   * specified WizardInteractorData
   * @throws ConnectionNotFoundException if supplied JobProperties
   * does not contain a DatabaseConnection for the specified connection
   * @throws InteractorDataError if the WizardInteractor data being operated on
   * is not present or not complete
   */
  public String process(WizardRunner runner,
                        WizardInteractorData data,
                        String page,
                        JobProperties jobProps)
    throws InteractorDataError,
           ValueNotFound,
           ConnectionNotFoundException,
           DBMTException
  {
    String exMsg = null;
    
    try {
      // The suite is read before the product so that the PPM suite can widen a plain PM answer.
      ProductSuiteType suite = (ProductSuiteType) jobProps.getJobProperty(
        InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);

      // valueOf throws IllegalArgumentException when the name is not a SchemaType constant. The
      // catch below turns that into the returned error text.
      SchemaType pm = SchemaType.valueOf(getPmProduct(data, jobProps));
      
      // Under the PPM suite a detected PM schema is stored as PPM. Every other pairing is stored
      // exactly as detected.
      if (suite == ProductSuiteType.PPM &&
          pm == SchemaType.PM)
      {
        pm = SchemaType.PPM;
      }
      
      jobProps.setJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY, pm);
    }
    catch (Exception e) {
      // The message carries the exception class name along with both the plain and the localized
      // text, because any exception type can reach this point.
      exMsg = e.getClass().getSimpleName() + ": " + e.getMessage() + " (" +
        e.getLocalizedMessage() + ")";
    }

    // Returning here means a failed lookup never leaves a schema list behind for the next page.
    if (exMsg != null) {
      return exMsg;
    }

    try {
      // The product is read back from the job property and not from the local variable, so
      // getSchemaTypes sees the same value that later pages will see.
      List<SchemaInfo> ret =
        getSchemaTypes(data,
                       jobProps,
                       jobProps.getJobProperty(
          InstallSuiteOptionKeys.PM_PRODUCT_KEY).toString());
      jobProps.setJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY, ret);
    }
    catch (InvalidSelection ex) {
      // Only InvalidSelection is converted to a message here. Other exceptions,
      // JobPropertyNotFound among them, propagate to the caller.
      exMsg = ex.getClass().getSimpleName() + ": " + ex.getLocalizedMessage();
      return exMsg;
    }

    return null;
  }

  protected abstract String getPmProduct(WizardInteractorData data,
                                         JobProperties jobProps)
    throws InteractorDataError,
           Exception;
  
  protected abstract List<SchemaInfo> getSchemaTypes(WizardInteractorData data,
                                                     JobProperties jobProps,
                                                     String pm)
    throws InteractorDataError,
           InvalidSelection,
           JobPropertyNotFound;

  /**
   * Picks the ProductInfo with the highest version for the subclass's suite. It returns null when
   * the suite has no entries.
   */
  protected ProductInfo getProductInfo()
  {
    List<ProductInfo> infos =
      m_contextLogic.getApp().getSuiteInfo(getProductSuiteType());
    
    ProductInfo ret = null;
    
    for (ProductInfo info : infos) {
      // Strictly greater versions replace the current choice, so when two entries have equal
      // versions the first one listed is kept.
      if ((ret == null) ||
          (ret.getVersion().compareTo(info.getVersion()) < 0))
      {
        ret = info;
      }
    }

    return ret;
  }

  protected abstract ProductSuiteType getProductSuiteType();

  /**
   * Translates a raw selection through the value map. When there is no mapping, the raw value
   * itself is returned.
   */
  protected String getMappedValue(String raw)
  {
    String mapped = m_valueMap.get(raw);
    
    return ((mapped == null) ? raw : mapped);
  }
  
  /**
   * Base for selection errors. The localized message fills its arguments with the mapped value
   * first and the raw value second.
   */
  protected abstract class InvalidSelection extends Exception
  {
    protected InvalidSelection(String mappedValue,
                               String rawValue)
    {
      m_mappedValue = mappedValue;
      m_rawValue = rawValue;
    }
    
    protected abstract String getLocalizationKey();
    
    public String getLocalizedMessage()
    {
      return StringLocalizer.get(getLocalizationKey(), new String [] {m_mappedValue, m_rawValue});
    }

    protected final String m_mappedValue;
    protected final String m_rawValue;
  }

  protected class InvalidProductSelection extends InvalidSelection
  {
    private static final long serialVersionUID = 7446209903046859471L;
    
    protected InvalidProductSelection(String mappedValue,
                                      String rawValue)
    {
      super(mappedValue, rawValue);
    }
    
    @Override
    protected String getLocalizationKey()
    {
      return "dbmt.action.error.setschemainfotrans.product.notfound";
    }
  }
  
  protected class InvalidProductOptionSelection extends InvalidSelection
  {
    private static final long serialVersionUID = -6807835450841341496L;
    
    protected InvalidProductOptionSelection(String mappedValue,
                                            String rawValue)
    {
      super(mappedValue, rawValue);
    }
    
    @Override
    protected String getLocalizationKey()
    {
      return "dbmt.action.error.setschemainfotrans.productoption.notfound";
    }
  }
  
  /**
   * Undoes the transition that was performed by a prior existing call to
   * process, undoing any effects that process had to the
   * WizardInteractorData or JobProperties.
   *
   * If the transition has not yet been performed or if it has been
   * undone, the unposition function should have no effect.
   *
   * @param runner a WizardRunner containing the interactor and other
   * objects
   * @param jobProps the jobProperties to modify
   * @throws InteractorDataError if the WizardInteractor data being
   * operated on is not present or not complete
   */
  public void unProcess(WizardRunner runner,
                        JobProperties jobProps)
    throws InteractorDataError
  {
    // Both keys that process may have set are cleared. Clearing a key that is absent is expected
    // to have no effect.
    jobProps.clearJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
    jobProps.clearJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY);
  }

  public ApplicationContextLogic getContextLogic()
  {
    return m_contextLogic;
  }
}
