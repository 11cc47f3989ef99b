package com.pelsavia.database.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a value from the Windows registry with "reg query".
 */
public final class RegQuery
{
    private RegQuery()
    {
    }

    /**
     * @return the data of valueName under regKey, or null if it is absent, the query fails or this
     *         is not Windows.
     */
    public static String getKeyValue(String regKey, String valueName)
    {
        if (!System.getProperty("os.name", "").startsWith("Windows"))
        {
            return null;
        }
        try
        {
            // stderr is merged so the process cannot block on an unread pipe. Error lines have no
            // REG_ type and are ignored.
            Process process = new ProcessBuilder("reg", "query", regKey, "/v", valueName).redirectErrorStream(true).start();
            String result = null;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream())))
            {
                // a value line reads: <name> <REG_type> <data>
                String line;
                while ((line = in.readLine()) != null)
                {
                    // The limit of 3 keeps spaces inside the data, e.g. "Path REG_SZ C:\Program
                    // Files" gives "C:\Program Files".
                    String[] parts = line.trim().split("\\s+", 3);
                    if (parts.length == 3 && parts[0].equalsIgnoreCase(valueName) && parts[1].startsWith("REG_"))
                    {
                        // The last matching line wins.
                        result = parts[2].trim();
                    }
                }
            }
            // Output is read fully before waiting, so a full pipe cannot hang the wait. A nonzero
            // exit gives null even if a line matched.
            return process.waitFor() == 0 ? result : null;
        }
        catch (IOException e)
        {
            return null;
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
