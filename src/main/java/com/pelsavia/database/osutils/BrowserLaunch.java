package com.pelsavia.database.osutils;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * Opens a file or URL in the default browser.
 */
public final class BrowserLaunch
{
    private BrowserLaunch()
    {
    }

    /**
     * Opens fileOrUrl (a URL with a scheme such as http:, or a file path) in the browser. Without a
     * desktop browser it only prints where the file is.
     */
    public static void launch(String fileOrUrl) throws IOException
    {
        URI uri = fileOrUrl.matches("[A-Za-z][A-Za-z0-9+.-]+:/.*") ? URI.create(fileOrUrl)
            : new File(fileOrUrl).getAbsoluteFile().toURI();
        // The headless check comes first because Desktop.getDesktop throws in a headless
        // environment.
        if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            Desktop.getDesktop().browse(uri);
        }
        else
        {
            System.out.println("No browser available; open " + uri + " to see the report.");
        }
    }
}
