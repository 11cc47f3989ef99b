/*
 * Dialog validator that rejects a name already used by a known server. The server list is copied
 * once at construction, and each isValid call compares the text field's current trimmed text
 * against every stored name.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.gui.dialogs.DialogInteractor;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTextField;

public class ServerNameUniqueValidator implements DialogInteractor.Validator {

    /**
     * Holds the servers iterated in the constructor, so servers added to the source afterwards are
     * not checked.
     */
    Collection<ServerInfo> m_serverIterator = new ArrayList<ServerInfo>();
    JTextField m_name;

    public ServerNameUniqueValidator(final JTextField name,
                                     final Iterable<ServerInfo> servers) {
        m_name = name;
        for (final ServerInfo serverInfo : servers) {
            m_serverIterator.add(serverInfo);
        }
    }

    @Override
    public boolean isValid() {
        for (ServerInfo info : m_serverIterator) {
            // Only the typed text is trimmed, and equals is case-sensitive, so "db1" and "DB1"
            // count as different names.
            if (info.getName().equals(m_name.getText().trim())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String reason() {
        return StringLocalizer.get("dbmt.interactor.addserver.serveralreadyadded");
    }
}
