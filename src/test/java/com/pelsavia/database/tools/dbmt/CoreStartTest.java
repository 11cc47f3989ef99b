package com.pelsavia.database.tools.dbmt;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.SchemaJarUtil;

import java.io.InputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The program's start up to the runner: settings, strings, actions of Core.xml, schema packages. */
class CoreStartTest
{
    @BeforeAll
    static void start() throws Exception
    {
        ProgramFixture.start();
    }

    @Test
    void everyActionOfTheXmlIsFoundByItsPath()
    {
        final String[] ids = {"addserver", "addserverwizard", "connect", "refresh", "disconnect", "deleteserver",
            "addextension", "installcostmanager", "installsuite", "installppmsuite", "migrate", "migrateppm",
            "schemavalidation", "ppmschemavalidation", "charconversion"};
        for (String id : ids) {
            assertNotNull(ActionLogicManagerImpl.inst().findAction("/application/" + id), id);
        }
        // The legacy command runner names its action without the leading slash.
        assertNotNull(ActionLogicManagerImpl.inst().findAction("application/installsuite"));
        // An action set inside another loads too.
        assertNotNull(ActionLoader.loadFromResource("nested_actions.xml").findAction("/nested/inner/charconversion"));
    }

    @Test
    void schemaPackageScriptIsFound() throws Exception
    {
        final SchemaInfo pm = SchemaInfoImpl.create("PM", "8.0.0");
        try (InputStream in = ClassLoader.getSystemResourceAsStream(SchemaJarUtil.getResource(pm, "install", "or_tables.sql"))) {
            assertNotNull(in);
        }
    }
}
