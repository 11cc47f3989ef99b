package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.PropSet;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.util.DevelopmentStringLocalizer;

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
            s_started = true;
        }
        return ApplicationHelper.app();
    }
}
