package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.StrUtil;

import java.io.File;
import java.io.IOException;

/**
 * Determine the default key store path for the key store folder path field.
 *
 */
public class SetKeyStoreFolderToDefault implements TransitionMap.PageInitializer
{
    private final String m_keyStoreFolderFieldId;

    /**
     * Create an SetKeyStoreFolderToDefault object.
     *
     * @param keyStoreFolderFieldId the key store folder field Id.
     */
    public SetKeyStoreFolderToDefault(String keyStoreFolderFieldId)
    {
        m_keyStoreFolderFieldId = keyStoreFolderFieldId;
    }
    
    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.TransitionMap.PageInitializer#initializePage(com.pelsavia.database.tools.dbmt.actions.JobProperties, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, java.lang.String)
     */
    @Override
    public String initializePage(
        JobProperties jobProps, 
        WizardInteractorData data, 
        String page)
        throws Exception
    {
        // Fills in the field only when it is blank or whitespace, so a user entry is kept.
        if ( StrUtil.isEmpty(StrUtil.trim(
                data.getPageData(page).getValue(m_keyStoreFolderFieldId))) )
        {
            // Can set null when p6keystore.jks is missing from the working directory.
            data.getPageData(page).setValue(m_keyStoreFolderFieldId, getDefaultKeyStorePath());
        }
        return null;   
    }

    /**
     * Return the default key store path, or <code>null</code> if one is not 
     * found.
     *
     * @return the default key store path, or <code>null</code> if one is not 
     * found.
     */
    private String getDefaultKeyStorePath()
    {
        String path = null;

        File defaultFolder = new File(System.getProperty("user.dir"));
        File ks = new File(defaultFolder, "p6keystore.jks");
        // The folder is the default only if the keystore file is present in it.
        if ( ks.exists() )
            try
            {
                path = defaultFolder.getCanonicalPath();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        
        return path;
    }
}
