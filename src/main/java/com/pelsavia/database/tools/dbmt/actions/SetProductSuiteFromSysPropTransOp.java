package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.job.ValueNotFound;

/**
 * Chooses the product suite from a system property when the object is constructed, not when the
 * transition runs.
 */
public class SetProductSuiteFromSysPropTransOp
    implements TransitionMap.TransitionOperation
{
    private final ProductSuiteType m_suite;

    public SetProductSuiteFromSysPropTransOp(String prop)
    {
        // The parameter names the system property. Its value is read only once, in this
        // constructor.
        prop = System.getProperty(prop);

        // The match is case-insensitive against "ppm" and "exp". A missing property or any other
        // value falls back to the PM suite.
        if (prop != null &&
            prop.equalsIgnoreCase("ppm"))
        {
            m_suite = ProductSuiteType.PPM;
        }
        else if (prop != null && prop.equalsIgnoreCase("exp"))
        {
            m_suite = ProductSuiteType.EXP;
        }
        else
        {
            m_suite = ProductSuiteType.PM;
        }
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
               ConnectionNotFoundException
    {
        // The suite is fixed at construction, so repeating this transition always stores the same
        // value.
        jobProps.setJobProperty(
            InstallSuiteOptionKeys.PRODUCT_SUITE_KEY,
            m_suite);

        return null;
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
     * @param properties the jobProperties to modify
     * @throws InteractorDataError if the WizardInteractor data being
     * operated on is not present or not complete
     */
    public void unProcess(WizardRunner runner,
                          JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty(
            InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
    }
}
