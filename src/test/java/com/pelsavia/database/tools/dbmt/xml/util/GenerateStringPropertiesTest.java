package com.pelsavia.database.tools.dbmt.xml.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.ProgramFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The development program as its README command runs it: the keys it prints for the server actions and the main
 * menu are those the program's strings hold; a file it cannot find is reported.
 */
class GenerateStringPropertiesTest
{
    private static final String RES = "src/main/resources/com/pelsavia/database/tools/dbmt/";

    @Test
    void printsTheKeysTheStringsHoldAndReportsAFileItCannotFind() throws Exception
    {
        ProgramFixture.start();
        File out = new File("target/test-home/generated.properties");
        File err = new File("target/test-home/generated.err");
        // A separate JVM on the same class path is started so its exit status and error output can
        // be read.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), GenerateStringProperties.class.getName(), RES + "actions/Servers.xml",
            RES + "gui/MainMenu.xml", "no-such-file.xml", out.getPath()).redirectError(err).start();
        // Status 1 comes from the missing file, while the two files found are still written out.
        assertEquals(1, p.waitFor());

        String errors = Files.readString(err.toPath());
        assertTrue(errors.contains("no-such-file.xml could not be found"), errors);
        List<String> lines = Files.readAllLines(out.toPath());
        assertTrue(lines.contains("menu.file.name=File"), lines.toString());
        assertTrue(lines.contains("action.ApplicationContextLogic.application.addserver.dlg.name=Add Server"));
        for (String line : lines) {
            // Every output line must hold '=', or substring throws.
            String key = line.substring(0, line.indexOf('='));
            // Mnemonics are optional strings (looked up without complaint); every other key must be held.
            if (!key.endsWith(".mnemonic"))
                assertNotEquals(key, StringLocalizer.get(key), key);
        }
    }
}
