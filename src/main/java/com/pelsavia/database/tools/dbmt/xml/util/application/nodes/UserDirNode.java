package com.pelsavia.database.tools.dbmt.xml.util.application.nodes;

import com.pelsavia.database.tools.dbmt.gui.util.FileDialogUtil;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import java.io.File;

import org.xml.sax.Attributes;

public class UserDirNode extends SubNode<UserDirectoriesNode> {

    /*****************************************************
     * Restores the most recent file dialog directory for
     * the given key if that directory still exists.
     *****************************************************/
    public UserDirNode(final UserDirectoriesNode parent, final Attributes attr) {
        super(parent, "userdir", attr);
        // A missing "location" attribute makes the File constructor throw NullPointerException.
        final File directory = new File(attr.getValue("location"));
        // Directories that no longer exist are skipped, so the old entry for that key stays
        // unchanged.
        if (directory.exists()) FileDialogUtil.setMostRecentDirectory(attr.getValue("key"), directory);
    }
}
