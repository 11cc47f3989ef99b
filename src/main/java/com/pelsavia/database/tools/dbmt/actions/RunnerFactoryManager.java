/*
 * A process-wide holder, created eagerly, for one wizard runner factory and one dialog runner
 * factory. Both start as null, and each getter returns whatever its setter last stored; none of
 * the accessors synchronize.
 */
package com.pelsavia.database.tools.dbmt.actions;

/**
 * RunnerFactoryManager allows global access to the runner factories.
 */
public class RunnerFactoryManager
{
    private static RunnerFactoryManager s_instance = new RunnerFactoryManager();

    private WizardRunnerFactory m_wizardRunnerFactory;
    private DialogRunnerFactory m_dialogRunnerFactory;

    private RunnerFactoryManager() {}
    
    public static RunnerFactoryManager inst()
    {
        return s_instance;
    }

    public final void setDialogRunnerFactory(DialogRunnerFactory dialogRunnerFactory)
    {
        m_dialogRunnerFactory = dialogRunnerFactory;
    }
    
    public final void setWizardRunnerFactory(WizardRunnerFactory wizardRunnerFactory)
    {
        m_wizardRunnerFactory = wizardRunnerFactory;
    }

    public final DialogRunnerFactory getDialogRunnerFactory()
    {
        return m_dialogRunnerFactory;
    }

    public final WizardRunnerFactory getWizardRunnerFactory()
    {
        return m_wizardRunnerFactory;
    }
}
