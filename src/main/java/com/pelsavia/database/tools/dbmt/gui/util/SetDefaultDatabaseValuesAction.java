package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Sets default values for the port number and admin username fields if these fields
 * are not modified by the user. Changes the port number and admin username default values
 * if the user changes the database type.
 */
public class SetDefaultDatabaseValuesAction implements ValueChangedListener {

    /**
     * The form context and the three field names are fixed at construction; every change event
     * reads and writes through them.
     */
    private final LayoutContext m_context;
    private final String m_enumFieldName;
    private final String m_userFieldName;
    private final String m_portFieldName;

    /**
     * Creates a new instance of this class for the given update fields within a form.
     * @param context form's layout context
     * @param dbTypeEnumName name of the database type enum field
     * @param userField name of the admin user field
     * @param portField name of the port field
     */
    public SetDefaultDatabaseValuesAction(LayoutContext context, String dbTypeEnumName, String userField, String portField) {
        m_context = context;
        m_enumFieldName = dbTypeEnumName;
        m_userFieldName = userField;
        m_portFieldName = portField;
    }

    /**
     * Returns null when neither radio button is selected, so callers must leave the fields alone
     * in that case.
     */
    private ServerType getSelectedServerType(LayoutContext context, String dbTypeEnumFeidlName) {
        JComponent[] components = context.getBinding(dbTypeEnumFeidlName).getComponents();
        ServerType type = null;

        // Oracle is the first component in the list, SQL Server the second.
        if (((JRadioButton) components[0]).isSelected())
            type = ServerType.ORACLE;

        // Checked after Oracle, so if both buttons reported selected the result would be SQL
        // Server.
        if (((JRadioButton) components[1]).isSelected())
            type = ServerType.SQLSERVER;

        return type;
    }

    // Depending on the selected database, set admin username and port number if the fields are empty
    // or replace value if it is the default value for another server type.
    public void onValueChanged(String fieldId) {
        try {
            // A null field value is treated as empty, which triggers the default.
            Object portNumber = m_context.getValue(m_portFieldName);
            final String port = portNumber == null ? "" : portNumber.toString();

            Object userObject = m_context.getValue(m_userFieldName);
            // The username is trimmed, so a value of only spaces counts as empty and is replaced;
            // the port is not trimmed.
            final String user = userObject == null ? "" : userObject.toString().trim();

            ServerType type = getSelectedServerType(m_context, m_enumFieldName);

            // No server type selected: nothing to default against, so both fields keep whatever
            // they hold.
            if (type == null) {
                return;
            }
            // These flags stop the loop below from rewriting a field that was just filled from
            // empty.
            boolean portSet = false;
            if ("".equals(port)) {
                // No port number set; use default port for selected server type.
                m_context.getBinding(m_portFieldName).setComponentData(Integer.toString(type.getDefaultPortNumber()));
                portSet = true;
            }
            boolean userSet = false;
            if ("".equals(user)) {
                // No admin username set; use default username for selected server type.
                m_context.getBinding(m_userFieldName).setComponentData(type.getAdministratorName());
                userSet = true;
            }

            // A value equal to any server type's default, including the selected one's, is treated
            // as untouched by the user and is swapped for the selected type's default; any other
            // value is kept.
            for (ServerType possibleType : ServerType.values()) {
                if (!portSet && Integer.toString(possibleType.getDefaultPortNumber()).equals(port)) {
                    // Existing port number matches the default port of a server type.
                    // Replace value with port for selected server type.
                    m_context.getBinding(m_portFieldName).setComponentData(Integer.toString(type.getDefaultPortNumber()));
                }
                if (!userSet && possibleType.getAdministratorName().equals(user)) {
                    // Existing admin username matches the default value of a server type.
                    // Replace value with the admin username for the selected server type.
                    m_context.getBinding(m_userFieldName).setComponentData(type.getAdministratorName());
                }
            }
        }
        catch (InteractorDataError error) {
            // Data errors are only logged, so a failed lookup never interrupts the change event
            // that triggered it.
            DBMTLogger.error(Channel.USER, error.getLocalizedMessage());
        }
    }
}
