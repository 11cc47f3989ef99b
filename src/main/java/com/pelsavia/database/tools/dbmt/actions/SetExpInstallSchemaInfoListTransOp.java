package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set the list of {@link SchemaInfo schemas} to install to the single 
 * Expedition schema selected in the job properties, taken from the most 
 * recent Expedition product version.
 */
public class SetExpInstallSchemaInfoListTransOp
    implements TransitionMap.TransitionOperation
{
    private final ApplicationContextLogic m_context;

    /**
     * Create a SetExpInstallSchemaInfoListTransOp object.
     *
     * @param context the ApplicationContextLogic object.
     */
    public SetExpInstallSchemaInfoListTransOp(ApplicationContextLogic context)
    {
        m_context = context;
    }

    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        try
        {
            // The schema type is the value SetExpSchemaTypeTransOp stored; the cast fails if
            // another type sits under that key.
            List<SchemaInfo> schemaTypes = getSchemaTypes(data, jobProps, 
                (SchemaType)jobProps.getJobProperty(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY));
            jobProps.setJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY, schemaTypes);            
        }
        catch ( InvalidSelection e )
        {
            // An invalid selection comes back as the page error text, in the form "ClassName:
            // localized message".
            return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Create the schema list containing the schema of the given type.
     *
     * @param data the wizard data.
     * @param jobProps the current job settings.
     * @param schema the type of schema that is to be installed.
     * @return the list of schemas to add to the {@link InstallSuiteOptionKeys#SCHEMA_INFO_LIST_KEY job}
     * properties.
     * @throws InteractorDataError if the wizard data cannot be read.
     * @throws InvalidSelection if the selection is not valid.
     */
    protected List<SchemaInfo> getSchemaTypes(WizardInteractorData data, JobProperties jobProps, SchemaType schema)
        throws InteractorDataError, InvalidSelection
    {
        List<SchemaInfo> schemas = new ArrayList<SchemaInfo>();

        // Only the newest Expedition product is searched, so a schema found only in older versions
        // is not matched.
        ProductInfo productInfo = getProductInfo();
        
        // Keyed by schema type, so when two schemas share a type the later one in the list wins.
        Map<SchemaType, SchemaInfo> schemaMap = new HashMap<SchemaType, SchemaInfo>();
        for ( SchemaInfo info : productInfo.getAllSchemas() )
        {
            schemaMap.put(info.getSchemaType(), info);
        }
        // When the type is absent the map yields null and a null entry is added; no
        // InvalidSelection is raised here.
        schemas.add(schemaMap.get(schema));
        return schemas;
    }

    /**
     * Return the most recent product info for the Expedition product.
     *
     * @return the most recent product info for the Expedition product.
     */
    protected ProductInfo getProductInfo()
    {
        // Keeps the entry with the highest version. An empty list returns null, and getSchemaTypes
        // then fails on it.
        List<ProductInfo> productInfoList = m_context.getApp().getSuiteInfo(ProductSuiteType.EXP);

        ProductInfo productInfo = null;
        for ( ProductInfo info : productInfoList )
        {
            // Strict comparison: on equal versions the first one seen is kept.
            if ( productInfo == null || productInfo.getVersion().compareTo(info.getVersion()) < 0 )
                productInfo = info;
        }
        return productInfo;
    }    

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY); 
        // Clears the product key too, although process never sets it.
        properties.clearJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY); 
    }
    
    /**
     * Return the application context logic object.
     *
     * @return the application context logic object.
     */
    public ApplicationContextLogic getContextLogic()
    {
        return m_context;
    }
    
    /**
     * Base invalid selection implementation.
     */
    protected abstract class InvalidSelection extends Exception
    {
        /**
         * The mapped value that was attempted but does not point to a valid 
         * installable schema.
         */
        protected final String m_mappedValue; 

        /**
         * The raw value the mapped value was derived from.
         */
        protected final String m_rawValue;

        /**
         * Create an InvalidSelection object.
         *
         * @param mappedValue the mapped value that was attempted but does not
         * point to a valid installable schema.
         * @param rawValue the raw value the mapped value was derived from. 
         */
        protected InvalidSelection(String mappedValue, String rawValue)
        {
            m_mappedValue = mappedValue;
            m_rawValue = rawValue;
        }
        
        /**
         * Return the string localization key.
         *
         * @return the string localization key.
         */
        protected abstract String getLocalizationKey();
        
        /* (non-Javadoc)
         * @see java.lang.Throwable#getLocalizedMessage()
         */
        @Override
        public String getLocalizedMessage()
        {
            // The mapped value fills the first placeholder of the localized text and the raw value
            // the second.
            return StringLocalizer.get(getLocalizationKey(), 
                new String[] { m_mappedValue, m_rawValue });
        }
    }
    
    /**
     * The selected product was not found.
     */
    protected class InvalidProductSelection extends InvalidSelection
    {
        /**
         * The standard majik number. 
         */
        private static final long serialVersionUID = 7446209903046859471L;

        /**
         * Create an InvalidProductSelection object.
         *
         * @param mappedValue the mapped product value.
         * @param rawValue the raw product value.
         */
        protected InvalidProductSelection(String mappedValue, String rawValue)
        {
            super(mappedValue, rawValue);
        }

        /* (non-Javadoc)
         * @see com.pelsavia.database.tools.dbmt.actions.SetExpInstallSchemaInfoListTransOp.InvalidSelection#getLocalizationKey()
         */
        @Override
        protected String getLocalizationKey()
        {
            return "dbmt.action.error.setschemainfotrans.product.notfound";
        }
    }
    
    /**
     * The selected product option was not found.
     */
    protected class InvalidProductOptionSelection extends InvalidSelection
    {
        /**
         * The standard majik number. 
         */
        private static final long serialVersionUID = -6807835450841341496L;

        /**
         * Create an InvalidProductOptionSelection object.
         *
         * @param mappedValue the mapped product option value.
         * @param rawValue the raw product option value.
         */
        protected InvalidProductOptionSelection(String mappedValue, String rawValue)
        {
            super(mappedValue, rawValue);
        }

        /* (non-Javadoc)
         * @see com.pelsavia.database.tools.dbmt.actions.SetExpInstallSchemaInfoListTransOp.InvalidSelection#getLocalizationKey()
         */
        @Override
        protected String getLocalizationKey()
        {
            return "dbmt.action.error.setschemainfotrans.productoption.notfound";
        }
    }
}
