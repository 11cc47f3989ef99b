package com.pelsavia.database.tools.dbmt.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ProgramFixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The character-set conversion wizard on an Oracle stand-in (host charconvtest), its pages left as the runners leave
 * them: an empty target character set is refused on its page; with both sets the run reaches the database's char_conv
 * call, which the stand-in refuses (it keeps procedures but runs none).
 */
class CharConversionJobTest
{
    @Test
    void emptyTargetRefusedThenTheRunReachesCharConv() throws Exception
    {
        Application app = ProgramFixture.start();
        WizardActionOperation<?> action = (WizardActionOperation<?>) ActionLogicManagerImpl.inst().findAction("/application/charconversion");
        // Fresh context, so state left in the action's logic by earlier tests does not carry over.
        action.contextLogic().resetFromContext(new ActionContext(app));
        WizardInteractorData data = new WizardInteractorData(action.getDataDef());
        // performWizardAction and commitAsync return false and messages are dropped; the test
        // moves through the pages itself by calling leave.
        BaseWizardRunner runner = new BaseWizardRunner(data, action.getActionPath())
        {
            @Override
            protected boolean performWizardAction()
            {
                return false;
            }

            @Override
            public boolean commitAsync()
            {
                return false;
            }

            @Override
            public void displayMessage(String message)
            {
            }
        };
        JobProperties props = new JobProperties();
        // The walk starts on the source server type page; a null result is expected from each page
        // left here.
        assertEquals("select_server_type_source", data.getStart());
        assertNull(leave(action, runner, data, props, "select_server_type_source"));
        InteractorData page = data.getPageData("connect_or");
        page.setValue("username", "SYSTEM");
        page.setValue("password", "manager");
        page.setValue("host", "charconvtest");
        assertNull(leave(action, runner, data, props, "connect_or"));

        page = data.getPageData("select_character_set");
        page.setValue("sourcechar", "WE8ISO8859P1");
        // Only the source set is filled, so the forward test names the empty target field.
        assertEquals(List.of("Fill in all of these fields: (Target character set)"), refusals(data, "select_character_set"));
        page.setValue("destchar", "AL32UTF8");
        // With both sets filled, no forward test fails.
        assertEquals(List.of(), refusals(data, "select_character_set"));
        assertNull(leave(action, runner, data, props, "select_character_set"));

        page = data.getPageData("run_conversion_jobs");
        assertEquals("FAILED", page.getValue("commit-status"));
        assertTrue(page.getValue("status-msg").contains("{call char_conv(?,?,?,?)}"), page.getValue("status-msg"));
    }

    /** Moves on to the page the forward logic names, keeping the page stack as the runners do. */
    private static String leave(WizardActionOperation<?> action, BaseWizardRunner runner, WizardInteractorData data,
                                JobProperties props, String page) throws Exception
    {
        // The page goes on the stack before tryToLeavePage, the same order the runners use.
        runner.stack().add(page);
        return action.tryToLeavePage(runner, data, props, page, data.getNextPage(page));
    }

    /** The reasons of the page's forward tests that fail, as the runners show them. */
    private static List<String> refusals(WizardInteractorData data, String page) throws Exception
    {
        List<String> reasons = new ArrayList<String>();
        // Each failing tester adds its reason, in the order getNextValidators gives them; an empty
        // list means no forward test fails.
        for (FieldTester tester : data.getNextValidators(page))
        {
            if (!tester.doTest(data.getPageData(page)))
                reasons.add(tester.getReason(data.getPageData(page)));
        }
        return reasons;
    }
}
