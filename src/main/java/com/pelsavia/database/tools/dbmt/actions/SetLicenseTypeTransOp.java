package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.LicenseType;

/**
 * Used to store the custom license key transitional operation setting.
 */
public class SetLicenseTypeTransOp implements TransitionMap.TransitionOperation
{
    /**
     * Job property name for the license type value. 
     */
    public static final String LICTYPE = "lictype";
    private final String m_pageId;
    private final String m_fieldId;

    /**
     * Create a SetLicenseTypeTransOp object.
     *  
     * @param pageId the page identification containing the key.
     * @param fieldId the field identification containing the key.
     */
    public SetLicenseTypeTransOp(String pageId, String fieldId)
    {
        m_pageId = pageId;
        m_fieldId = fieldId;
    }
    
    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
    {
        LicenseType licenseType = getLicenseKeyType(data);
        jobProps.setJobProperty(InstallSuiteOptionKeys.LICNESE_KEY_TYPE, licenseType);
        // Example: a key type whose asId() is "AB" gives "_ab", a suffix used in property names.
        jobProps.setJobProperty(LICTYPE, "_" + licenseType.asId().toLowerCase());
        return null;        
    }

    /**
     * Return the licence key type, taken from the first two characters of the key.
     *
     * @param data the wizard data.
     * @return the license key type.
     * @throws InteractorDataError if an error occurs reading the wizard data.
     */
    private LicenseType getLicenseKeyType(WizardInteractorData data)
        throws InteractorDataError
    {
        String productKey = data.getValue(m_pageId, m_fieldId);
        // The type is the first two characters after trimming, upper-cased. A key shorter than two
        // characters throws StringIndexOutOfBoundsException, and an unknown prefix throws
        // IllegalArgumentException.
        return LicenseType.valueOf(productKey.trim().substring(0,2).toUpperCase());
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties) throws InteractorDataError
    {
        properties.clearJobProperty(InstallSuiteOptionKeys.LICNESE_KEY_TYPE); 
        properties.clearJobProperty(LICTYPE); 
    }
}
