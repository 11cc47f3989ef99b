/*
 * Base class for actions that run a wizard and then act on what the user entered. The factory sets
 * the data definition, path and keys through setters after construction. perform() builds fresh
 * page data from the definition and lets the subclass prefill it. It then starts a runner for the
 * path and calls performWizardAction only when the wizard run returns true. The page and finish
 * hooks default to doing nothing or returning null, so subclasses override only what they need.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.ContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.DataAccessFailureFailed;
import com.pelsavia.database.tools.dbmt.WizardActionLogic;

public abstract class WizardActionOperation<T extends ContextLogic>
    implements ActionOperation, WizardActionLogic
{

    /**
     * Must be set before perform() runs, because perform() builds the page data from it.
     */
    private WizardInteractorDataDef m_dataDef;
    private String m_path;
    private String m_nameKey;
    private String m_descKey;

    private T m_contextLogic;


    /**
     * Only the context is fixed here; the setters supply the rest.
     */
    public WizardActionOperation(T context)
    {
        m_contextLogic = context;
    }


    @Override
    public final String getDescKey()
    {
        return m_descKey;
    }


    public final void setDescKey(String descKey)
    {
        m_descKey = descKey;
    }


    @Override
    public final String getNameKey()
    {
        return m_nameKey;
    }


    public final void setNameKey(String nameKey)
    {
        m_nameKey = nameKey;
    }


    public final WizardInteractorDataDef getDataDef()
    {
        return m_dataDef;
    }


    public final void setDataDef(WizardInteractorDataDef dataDef)
    {
        m_dataDef = dataDef;
    }


    @Override
    public final String getActionPath()
    {
        return m_path;
    }


    public final void setActionPath(String path)
    {
        m_path = path;
    }


    @Override
    public T contextLogic()
    {
        return m_contextLogic;
    }


    /**
     * Method performs the action by starting up the wizard and handling the
     * output
     */
    @Override
    public final void perform()
        throws ActionFailed
    {
        // Initiate Action Data
        WizardInteractorData data = new WizardInteractorData(m_dataDef);
        // Runs before the runner is created, so prefilled values are already in the data the
        // wizard shows.
        prepareData(data);

        // Initiate Wizard
        WizardRunner runner = RunnerFactoryManager.inst().getWizardRunnerFactory()
                .createWizardRunner(data, m_path);

        // When runWizard returns false, no action runs and perform() returns normally.
        if (runner.runWizard(this))
        {
            try
            {
                performWizardAction(data);
            }
            catch (InteractorDataError e)
            {
                // Wrapped together with this action, so callers see an action failure rather than
                // a data error.
                throw new DataAccessFailureFailed(this, e);
            }
        }
    }


    /**
     * Receives the same data instance the wizard filled in.
     */
    public abstract void performWizardAction(WizardInteractorData data)
        throws ActionFailed, InteractorDataError;


    /**
     * Default leaves the data as built from the definition.
     */
    @Override
    public void prepareData(WizardInteractorData data)
    {
    }


    @Override
    public void preparePage(WizardRunner runner, WizardInteractorData data, JobProperties p,
            String dest)
        throws InteractorDataError
    {
    }


    @Override
    public void undoPage(WizardRunner runner, WizardInteractorData data, JobProperties p, String src,
            String dest)
        throws InteractorDataError
    {
    }


    @Override
    public String tryToLeavePage(WizardRunner runner, WizardInteractorData data, JobProperties p,
            String src, String dest)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // The default returns null, the same no-message result this package's validators use for a
        // passing check.
        return null;
    }


    @Override
    public String tryToFinish(WizardRunner runner, WizardInteractorData data, JobProperties p,
            String lastPage)
    {
        return null;
    }


    /**
     * Not an interface override; it returns null unless a subclass overrides it.
     */
    public String postProcess(WizardRunner runner, WizardInteractorData data, JobProperties p,
            String lastPage)
    {
        return null;
    }
}
