/*
 * Test support with two jobs. start runs the program's startup steps in order: property sets and
 * environment into the shared application properties, then saved state, the development localizer,
 * the Core extension XML and the schema jars. It is guarded by a static flag read and written
 * under the class lock. exitStatus wraps a piece of code with a SecurityManager that turns
 * System.exit into an exception, and with redirected output streams, restoring all three
 * afterwards.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.PropSet;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.util.DevelopmentStringLocalizer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

/**
 * Starts the program as Main.main does, up to the point where the runner takes over: settings,
 * saved state, Core.xml and the schema packages. Once per test JVM.
 */
public final class ProgramFixture
{
    private static boolean s_started;

    private ProgramFixture()
    {
    }

    public static synchronized Application start() throws Exception
    {
        if (!s_started) {
            // One PropSet per enum constant, in declaration order.
            final PropSet[] propSets = new PropSet[DBMTPropertySets.values().length];
            for (int i = 0; i < propSets.length; ++i)
                propSets[i] = DBMTPropertySets.values()[i].getProps();
            final ApplicationInitParams params = new ApplicationInitParams();
            params.processEnvironment();
            params.processProperties(propSets);
            params.writeToProperties(ApplicationProperties.getProps());

            ApplicationHelper.readApplicationState();
            StringLocalizer.setInstance(new DevelopmentStringLocalizer());
            ExtentionManager.inst().loadExtention("com/pelsavia/database/tools/dbmt/Core.xml");
            Main.findAndAddSchemaJarsToClassPath(ApplicationHelper.app());
            // Set only after every step returned; if one throws, the next call runs the whole
            // startup again.
            s_started = true;
        }
        return ApplicationHelper.app();
    }

    /** Runs the code with System.exit trapped and stdout/stderr caught; the first exit status, or -1. */
    @SuppressWarnings("removal")
    public static int exitStatus(StringBuilder output, Executable code) throws Throwable
    {
        // An array so the anonymous class can write to it; -1 stays when no exit is attempted.
        final int[] exit = {-1};
        final SecurityManager previous = System.getSecurityManager();
        final PrintStream out = System.out, err = System.err;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final PrintStream caught = new PrintStream(buf, true);
        System.setOut(caught);
        System.setErr(caught);
        System.setSecurityManager(new SecurityManager()
        {
            // Grants every other permission, so only exit calls behave differently.
            @Override
            public void checkPermission(java.security.Permission p)
            {
            }

            @Override
            public void checkExit(int status)
            {
                // Keeps the first status, since code that catches the exception may call exit
                // again.
                if (exit[0] < 0)
                    exit[0] = status;
                // Throwing keeps System.exit from ending the JVM; it unwinds to the catch below
                // unless the code under test catches it first.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.execute();
        } catch (SecurityException e) {
            // the runner ended the program
        } finally {
            // Runs even when the code throws something else; that error still propagates after the
            // output has been appended.
            System.setSecurityManager(previous);
            System.setOut(out);
            System.setErr(err);
            output.append(buf.toString());
        }
        return exit[0];
    }
}
