package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.ContextLogic;
import com.pelsavia.database.tools.dbmt.DataAccessFailureFailed;
import com.pelsavia.database.tools.dbmt.DialogActionLogic;

/**
 * A action operation that prompts the user through a dialog
 */
public abstract class DialogActionOperation<T extends ContextLogic>
implements ActionOperation, DialogActionLogic
{
    /**
     * Set by the factory after construction; perform expects these values to be present.
     */
    private InteractorDataDef m_dataDef;
    private String m_path;
    private String m_nameKey;
    private String m_descKey;
    private T m_contextLogic;
    
    public DialogActionOperation(T contextLogic)
    {
        m_contextLogic = contextLogic;
    }
    
    @Override
    public T contextLogic()
    {
        return m_contextLogic;
    }

    /**
     * Perform the action, prompting the user in a dialog.
     * @throws ActionFailed whenever perform cannot complete for whatever reason
     */
    @Override
    public final void perform()
    throws ActionFailed
    {
        // A new data object is built from the definition on every run, so nothing carries over
        // between runs.
        InteractorData data = new InteractorData(m_dataDef);
        try
        {
            // Prefill runs before the runner is created, so the dialog opens with these values.
            prepareData(data);
            DialogRunner runner 
                = RunnerFactoryManager.inst()
                    .getDialogRunnerFactory()
                    .createDialogRunner(data, m_path);
            // The action runs only when the dialog is accepted; a cancel does nothing.
            if (runner.runDialog(this))
            {
                performDialogAction(data);
            }
        } 
        catch (InteractorDataError e)
        {
            // Data errors are wrapped so callers only have to handle ActionFailed.
            throw new DataAccessFailureFailed(this, e);
        }
    }
    
    /**
     * Method to implement the underlying action operation
     * @param data the data contained.  Safe to down cast to actual type.
     */
    public abstract void performDialogAction(InteractorData data)
    throws ActionFailed, InteractorDataError;
    
    /**
     * Determines if the data is acceptable or why not
     * @param data The data to test
     * @return The error message if it's not acceptable, null otherwise
     */
    @Override
    public String canAccept(InteractorData data)
    throws InteractorDataError
    {
        // Default accepts any data; subclasses override this to return an error message.
        return null;
    }
    
    /**
     * Gives a chance to prefill the dialog
     * @param data the data to prefill
     * @throws InteractorDataError if an error occurs
     */
    @Override
    public void prepareData(InteractorData data)
    throws InteractorDataError
    {
    }

    /**
     * Returns the data definition.
     * @return the data definition
     */
    public final InteractorDataDef getDataDef()
    {
        return m_dataDef;
    }
    
    /**
     * Sets the data definition.
     * @param dataDef the data definition
     */
    public final void setDataDef(InteractorDataDef dataDef)
    {
        m_dataDef = dataDef;
    }

    /**
     * Returns the action path
     */
    @Override
    public final String getActionPath()
    {
        return m_path;
    }

    /**
     * Sets the action path (used for context sensitive help)
     * @param path The action path
     */
    public final void setActionPath(String path)
    {
        m_path = path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescKey()
    {
        return m_descKey;
    }

    /**
     * Sets the description key
     * @param descKey The desc key
     */
    public final void setDescKey(String descKey)
    {
        m_descKey = descKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getNameKey()
    {
        return m_nameKey;
    }

    /**
     * Sets the name key of the action
     * @param nameKey The name key
     */
    public final void setNameKey(String nameKey)
    {
        m_nameKey = nameKey;
    }
}
