/*
 * Runs the install command and then the upgrade command for the PPM and MM products, through the
 * walk, behindKey and rows helpers of InstallSuiteJobTest. After each command it reads the version
 * row from the PREFER table of the product's own database. All installs finish before any upgrade
 * starts.
 */
package com.pelsavia.database.tools.dbmt.actions;

import static com.pelsavia.database.tools.dbmt.actions.InstallSuiteJobTest.behindKey;
import static com.pelsavia.database.tools.dbmt.actions.InstallSuiteJobTest.rows;
import static com.pelsavia.database.tools.dbmt.actions.InstallSuiteJobTest.walk;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.ActionType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PPM install wizard (/application/installppmsuite) walked by the command runner's wizard runner behind the
 * product key: a PPM and an MM database installed on the SQL Server stand-in (host ppmtest), then both upgraded.
 */
class InstallPPMSuiteJobTest
{
    /**
     * Connect prefix for every database here; the database name is appended per product.
     */
    private static final String SS = "sa/manager@sqlserver:ppmtest:1433:";

    @BeforeAll
    static void start() throws Exception
    {
        // Hands this class's own tag to the shared setup of InstallSuiteJobTest.
        InstallSuiteJobTest.program("_ppmtest_");
    }

    @Test
    void ppmAndMmAreInstalledThenUpgradedToThePackagesNextVersion() throws Exception
    {
        for (String product : new String[] {"PPM", "MM"})
        {
            // The database name is the product plus DB: PPM gives PPMDB and the expected row
            // [PPMDB,8.0.0].
            String db = product + "DB";
            walk("installppm", "connect_install_ss", behindKey(ProductSuiteType.PPM, ServerType.SQLSERVER, ActionType.INSTALL,
                product, "8.0.0"), "SS", "-connection", SS + db, "-privuser", product + "priv/Priv1pass",
                "-pubuser", product + "pub/Pub1pass", "-adminuser", "admin/Admin1234");
            assertEquals("[" + db + ",8.0.0]", rows(SS + db, "SELECT DATABASE_VERSION FROM PREFER").toString());
        }
        // Runs only after both installs, so each upgrade starts from an 8.0.0 database made above.
        for (String product : new String[] {"PPM", "MM"})
        {
            String db = product + "DB";
            // The upgrade passes null product and version to behindKey and gives only the
            // connection.
            walk("upgradeppm", "connect_upgrade_ss", behindKey(ProductSuiteType.PPM, ServerType.SQLSERVER,
                ActionType.UPGRADE, null, null), "SS", "-connection", SS + db);
            // After the upgrade the same row must read 8.1.0.
            assertEquals("[" + db + ",8.1.0]", rows(SS + db, "SELECT DATABASE_VERSION FROM PREFER").toString());
        }
    }
}
