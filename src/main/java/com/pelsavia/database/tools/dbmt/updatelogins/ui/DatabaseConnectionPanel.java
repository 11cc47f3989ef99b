/*
 * Wizard page that collects connection details for one of three database kinds (Oracle, Oracle
 * ATP, SQL Server) and, when the page is left, opens a DatabaseConnection that it stores in the
 * shared model. initialize builds a row of three kind radio buttons above a CardLayout that holds
 * one form per kind. Clicking a radio shows that form and writes the kind into model.dbType. A
 * listener watches the inputs and enables Next only when every required text field and the
 * password of the selected form are non-empty; it also copies the SSL check boxes into a system
 * property. onExit reads the form matching model.dbType and connects, wrapping any failure in
 * UnableToCreateConnectionFromConnectString, and onUndo closes and forgets that connection.
 */
package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;
import com.pelsavia.database.tools.dbmt.updatelogins.UpdatePrivateDabaseLoginsModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@PanelIdentifier(value = "page.connections")
public class DatabaseConnectionPanel extends ComponentPanel {
    /**
     * Minimum label column width in pixels. Each form widens the column to its widest measured
     * label when that is larger: labels of 80, 95 and 120 pixels give 120, and labels all under
     * 100 give 100.
     */
    private static final int LABEL_COLUMN_WIDTH = 100;
    /**
     * Column count passed to JTextField.setColumns, so field widths follow the font's character
     * width instead of fixed pixels.
     */
    private static final int TEXT_COLUMN_NUMBER = 20;
    /**
     * Fixed pixel gap added between form rows, on top of the gaps GroupLayout creates
     * automatically.
     */
    private static final int SPACING_VERTICAL = 20;
    /**
     * Narrower column count used only for the two port fields.
     */
    private static final int NUMERIC_COLUMN_NUMBER = 6;
    /**
     * CardLayout names for the three forms. Each name is used once when its card is added and
     * again in resetPanels to show it, so both uses must stay on the same constant.
     */
    private static final String PANEL_NAME_CONNECTION_SQLSERVER = "connection.sqlserver";
    private static final String PANEL_NAME_CONNECTION_ORACLE = "connection.oracle";
    private static final String PANEL_NAME_CONNECTION_ORACLE_ATP = "connection.oracleatp";

    /**
     * Resource keys resolved through StringLocalizer. Every label key has a mnemonic key, and the
     * first character of that mnemonic becomes the label's keyboard mnemonic.
     */
    private static final String CONNECTION_LABEL_SS_NAME = "dbmt.update.private.database.connection.ss.name.title";
    private static final String CONNECTION_MNEMONIC_SS_NAME = "dbmt.update.private.database.connection.ss.name.mnemonic";
    private static final String CONNECTION_LABEL_SS_PASS = "dbmt.update.private.database.connection.ss.pass.title";
    private static final String CONNECTION_MNEMONIC_SS_PASS = "dbmt.update.private.database.connection.ss.pass.mnemonic";
    private static final String CONNECTION_LABEL_SS_PORT = "dbmt.update.private.database.connection.ss.port.title";
    private static final String CONNECTION_MNEMONIC_SS_PORT = "dbmt.update.private.database.connection.ss.port.mnemonic";
    private static final String CONNECTION_LABEL_SS_DATABASE = "dbmt.update.private.database.connection.ss.database.title";
    private static final String CONNECTION_MNEMONIC_SS_DATABASE = "dbmt.update.private.database.connection.ss.database.mnemonic";
    private static final String CONNECTION_LABEL_SS_HOST = "dbmt.update.private.database.connection.ss.host.title";
    private static final String CONNECTION_MNEMONIC_SS_HOST = "dbmt.update.private.database.connection.ss.host.mnemonic";

    /**
     * Oracle keys. The Oracle ATP form reuses the name, password and instance keys and has only
     * its own host pair.
     */
    private static final String CONNECTION_LABEL_OR_NAME = "dbmt.update.private.database.connection.or.name.title";
    private static final String CONNECTION_MNEMONIC_OR_NAME = "dbmt.update.private.database.connection.or.name.mnemonic";
    private static final String CONNECTION_LABEL_OR_PASS = "dbmt.update.private.database.connection.or.pass.title";
    private static final String CONNECTION_MNEMONIC_OR_PASS = "dbmt.update.private.database.connection.or.pass.mnemonic";
    private static final String CONNECTION_LABEL_OR_PORT = "dbmt.update.private.database.connection.or.port.title";
    private static final String CONNECTION_MNEMONIC_OR_PORT = "dbmt.update.private.database.connection.or.port.mnemonic";
    private static final String CONNECTION_LABEL_OR_INSTANCE = "dbmt.update.private.database.connection.or.instance.title";
    private static final String CONNECTION_MNEMONIC_OR_INSTANCE = "dbmt.update.private.database.connection.or.instance.mnemonic";
    private static final String CONNECTION_LABEL_OR_HOST = "dbmt.update.private.database.connection.or.host.title";
    private static final String CONNECTION_MNEMONIC_OR_HOST = "dbmt.update.private.database.connection.or.host.mnemonic";
    private static final String CONNECTION_LABEL_OR_ATP_HOST = "dbmt.update.private.database.connection.oratp.host.title";
    private static final String CONNECTION_MNEMONIC_OR_ATP_HOST = "dbmt.update.private.database.connection.oratp.host.mnemonic";

    /**
     * Keys for the three kind radio buttons, plus the SSL row label shared by the Oracle and SQL
     * Server forms.
     */
    private static final String DBTYPE_LABEL_OR = "dbmt.update.private.database.dbtype.or.title";
    private static final String DBTYPE_LABEL_SS = "dbmt.update.private.database.dbtype.ss.title";
    private static final String DBTYPE_LABEL_OR_ATP = "dbmt.update.private.database.dbtype.oratp.title";
    private static final String CONNECTION_LABEL_SSL = "dbmt.update.private.database.connection.ssl.title";

    /**
     * All three kind radios share this group, so at most one is selected and at most one branch in
     * resetPanels and setNextButtonEnabledStatus applies.
     */
    private final ButtonGroup m_btnGroupDbType = new ButtonGroup();
    private final JRadioButton m_radioDbType_Oracle = new JRadioButton(StringLocalizer.get(DBTYPE_LABEL_OR));
    private final JRadioButton m_radioDbType_SqlServer = new JRadioButton(StringLocalizer.get(DBTYPE_LABEL_SS));
    private final JRadioButton m_radioDbType_OracleATP = new JRadioButton(StringLocalizer.get(DBTYPE_LABEL_OR_ATP));
    /**
     * SID and Service are grouped, so exactly one is selected once initializeOracleConnectionPanel
     * selects SID; onExit turns that choice into the Service flag.
     */
    private final ButtonGroup m_btnGroupInstanceType = new ButtonGroup();
    private final JRadioButton m_radioInstanceType_SID = new JRadioButton("SID");
    private final JRadioButton m_radioInstanceType_Service = new JRadioButton("Service");

    /**
     * Switches m_dbConnectionRootPanel between the three forms. Until show is called, it displays
     * the first card added, which is the Oracle form.
     */
    private final CardLayout m_cardLayoutManager = new CardLayout();
    private final JPanel m_dbTypePanel = new JPanel();
    private final JPanel m_dbConnectionRootPanel = new JPanel();
    private final JPanel m_oracleConnectionPanel = new JPanel();
    private final JPanel m_sqlserverConnectionPanel = new JPanel();
    private final JPanel m_oracleatpConnectionPanel = new JPanel();
    /**
     * Must stay declared above the host fields that use it as default text. Instance field
     * initializers run in declaration order, and a forward reference by simple name here would not
     * compile.
     */
    private final String m_hostName = getHostname();
    /**
     * Username fields default to privuser and the ports to 1433 and 1521. TextSelectFocusListener
     * selects these defaults on focus, so typing replaces them.
     */
    private final JTextField m_txtSSusername = new JTextField("privuser");
    private final JPasswordField m_txtSSpassword = new JPasswordField();
    private final JTextField m_txtSShost = new JTextField(m_hostName);
    private final JTextField m_txtSSport = new JTextField("1433");
    private final JTextField m_txtSSdatabase = new JTextField();
    private final JTextField m_txtORusername = new JTextField("privuser");
    private final JPasswordField m_txtORpassword = new JPasswordField();
    private final JTextField m_txtORATPusername = new JTextField("privuser");
    private final JPasswordField m_txtORATPpassword = new JPasswordField();
    private final JTextField m_txtORhost = new JTextField(m_hostName);
    private final JTextField m_txtORATPwallet = new JTextField();
    private final JTextField m_txtORport = new JTextField("1521");
    private final JTextField m_txtORinstance = new JTextField();
    private final JTextField m_txtORATPinstance = new JTextField();
    /**
     * Required non-password fields per form. setNextButtonEnabledStatus checks them for non-empty
     * text, and setupNextEnabler gives each a caret listener. Passwords are kept out of these
     * arrays and tested through getPassword instead; the ATP array includes the wallet field,
     * which that form shows as its host.
     */
    private final JTextField[] m_ssFields = {m_txtSSdatabase, m_txtSShost, m_txtSSport, m_txtSSusername};
    private final JTextField[] m_orFields = {m_txtORinstance, m_txtORhost, m_txtORport, m_txtORusername};
    private final JTextField[] m_oratpFields = {m_txtORATPinstance, m_txtORATPwallet, m_txtORATPusername};
    /**
     * Per-form SSL check boxes. Only their combined state is used, copied into a system property
     * by setNextButtonEnabledStatus.
     */
    private final JCheckBox m_orCheckSSL = new JCheckBox();
    private final JCheckBox m_ssCheckSSL = new JCheckBox();

    /**
     * Resolves the local machine name once, as default host text: the host name if lookup works,
     * otherwise the address, otherwise an empty string. An empty string leaves both host fields
     * blank, so Next stays disabled until the user types a host.
     */
    private static String getHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            try {
                return InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e1) {
                return "";
            }
        }
    }


    /**
     * Passes model and UI to the superclass; no components are laid out until initialize runs.
     */
    public DatabaseConnectionPanel(UpdatePrivateDabaseLoginsModel model, UpdatePrivateDatabaseLoginsUI ui) {
        super(model, ui);
    }

    /**
     * Only the Next and Cancel buttons are shown on this page; the button for every other
     * operation is hidden.
     */
    @Override
    public boolean showButton(NavigationOperation op) {
        return op == NavigationOperation.NEXT ||
                op == NavigationOperation.CANCEL;
    }

    @Override
    public void initialize() {
        m_btnGroupDbType.add(m_radioDbType_Oracle);
        m_btnGroupDbType.add(m_radioDbType_SqlServer);
        m_btnGroupDbType.add(m_radioDbType_OracleATP);

        // Preselects the radio matching the model's current kind; if dbType is none of the three,
        // all stay unselected. This runs before any listener is attached, so it triggers neither
        // resetPanels nor a readiness check.
        m_radioDbType_Oracle.setSelected(model.dbType == ServerType.ORACLE);
        m_radioDbType_SqlServer.setSelected(model.dbType == ServerType.SQLSERVER);
        m_radioDbType_OracleATP.setSelected(model.dbType == ServerType.ORACLEATP);

        // One listener serves all three radios through actionPerformed. It fires on a user click
        // or doClick, not on the setSelected calls above.
        final DBTypeRadioButtonChangeListener listener = new DBTypeRadioButtonChangeListener();
        m_radioDbType_Oracle.addActionListener(listener);
        m_radioDbType_SqlServer.addActionListener(listener);
        m_radioDbType_OracleATP.addActionListener(listener);


        m_dbTypePanel.setLayout(new FlowLayout());
        m_dbTypePanel.add(m_radioDbType_Oracle);
        m_dbTypePanel.add(m_radioDbType_SqlServer);
        m_dbTypePanel.add(m_radioDbType_OracleATP);

        // Each form panel is added as a card first and gets its own GroupLayout afterwards, in the
        // three initialize calls below.
        m_dbConnectionRootPanel.setLayout(m_cardLayoutManager);
        m_dbConnectionRootPanel.add(m_oracleConnectionPanel, PANEL_NAME_CONNECTION_ORACLE);
        m_dbConnectionRootPanel.add(m_sqlserverConnectionPanel, PANEL_NAME_CONNECTION_SQLSERVER);
        m_dbConnectionRootPanel.add(m_oracleatpConnectionPanel, PANEL_NAME_CONNECTION_ORACLE_ATP);

        initializeOracleConnectionPanel(m_oracleConnectionPanel);
        initializeSqlServerConnectionPanel(m_sqlserverConnectionPanel);
        initializeOracleATPConnectionPanel(m_oracleatpConnectionPanel);

        // root is the page container inherited from the superclass: the kind selector runs across
        // the top and the card area fills the rest.
        root.setLayout(new BorderLayout());
        root.add(m_dbTypePanel, BorderLayout.NORTH);
        root.add(m_dbConnectionRootPanel, BorderLayout.CENTER);

        // Called last, so every field exists and is laid out before listeners are attached and the
        // first Next state is computed.
        setupNextEnabler();
    }

    /**
     * Attaches one NextButtonEnableListener to every input that can change readiness. Change
     * listeners on radios and check boxes fire on any button model change, such as selection,
     * press or rollover. Caret listeners fire on each caret move, which every text edit causes, so
     * Next is re-evaluated on each keystroke.
     */
    private void setupNextEnabler() {
        final NextButtonEnableListener listener = new NextButtonEnableListener();

        m_radioDbType_Oracle.addChangeListener(listener);
        m_radioDbType_SqlServer.addChangeListener(listener);
        m_radioDbType_OracleATP.addChangeListener(listener);
        m_orCheckSSL.addChangeListener(listener);
        m_ssCheckSSL.addChangeListener(listener);

        m_txtORpassword.addCaretListener(listener);
        for (JTextField f : m_orFields) {
            f.addCaretListener(listener);
        }

        m_txtSSpassword.addCaretListener(listener);
        for (JTextField f : m_ssFields) {
            f.addCaretListener(listener);
        }

        m_txtORATPpassword.addCaretListener(listener);
        for (JTextField f : m_oratpFields) {
            f.addCaretListener(listener);
        }

        // No event has fired yet, so the initial Next state and SSL property are set explicitly
        // here.
        listener.setNextButtonEnabledStatus();
    }

    /**
     * Builds the SQL Server form as a two-column GroupLayout: a fixed-width label column and a
     * column of fixed-width inputs. Each field gets one baseline-aligned row, with
     * SPACING_VERTICAL between rows.
     */
    private void initializeSqlServerConnectionPanel(JPanel sqlserverConnectionPanel) {
        final GroupLayout layout = new GroupLayout(sqlserverConnectionPanel);

        sqlserverConnectionPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        final JLabel lblusername = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SS_NAME));
        // bindLabelToControl is called before sizing, which only adds listeners and label links
        // and does not affect preferred widths.
        bindLabelToControl(lblusername, m_txtSSusername, StringLocalizer.get(CONNECTION_MNEMONIC_SS_NAME));

        final JLabel lblpassword = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SS_PASS));
        bindLabelToControl(lblpassword, m_txtSSpassword, StringLocalizer.get(CONNECTION_MNEMONIC_SS_PASS));

        final JLabel lblhost = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SS_HOST));
        bindLabelToControl(lblhost, m_txtSShost, StringLocalizer.get(CONNECTION_MNEMONIC_SS_HOST));

        final JLabel lblport = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SS_PORT));
        bindLabelToControl(lblport, m_txtSSport, StringLocalizer.get(CONNECTION_MNEMONIC_SS_PORT));

        final JLabel lbldatabase = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SS_DATABASE));
        bindLabelToControl(lbldatabase, m_txtSSdatabase, StringLocalizer.get(CONNECTION_MNEMONIC_SS_DATABASE));

        final JLabel lblSSL = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SSL));

        // The label column width is the widest of the five bound labels and LABEL_COLUMN_WIDTH.
        // The SSL label is not measured, but it is still forced to that width.
        int labelGroupWidth = lblusername.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth, LABEL_COLUMN_WIDTH);
        labelGroupWidth = Math.max(labelGroupWidth, lblpassword.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblhost.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblport.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lbldatabase.getPreferredSize().width);

        final GroupLayout.Group hGrp1 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

        // Passing the same value as minimum, preferred and maximum fixes each label's width, so
        // the column neither stretches nor shrinks when the window is resized.
        hGrp1.addComponent(lblusername, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblpassword, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblhost, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblport, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lbldatabase, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblSSL, labelGroupWidth, labelGroupWidth, labelGroupWidth);

        final GroupLayout.Group hGrp2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        // setColumns must come before getPreferredSize. With a column count set, the preferred
        // width is derived from it; read earlier, it would follow the field's current text, such
        // as the default username.
        m_txtSSusername.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtSSusername, m_txtSSusername.getPreferredSize().width,
                m_txtSSusername.getPreferredSize().width, m_txtSSusername.getPreferredSize().width);
        m_txtSSpassword.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtSSpassword, m_txtSSpassword.getPreferredSize().width,
                m_txtSSpassword.getPreferredSize().width, m_txtSSpassword.getPreferredSize().width);
        m_txtSShost.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtSShost, m_txtSShost.getPreferredSize().width,
                m_txtSShost.getPreferredSize().width, m_txtSShost.getPreferredSize().width);
        // The port uses NUMERIC_COLUMN_NUMBER, so it is drawn about six characters wide instead of
        // twenty.
        m_txtSSport.setColumns(NUMERIC_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtSSport, m_txtSSport.getPreferredSize().width,
                m_txtSSport.getPreferredSize().width, m_txtSSport.getPreferredSize().width);
        m_txtSSdatabase.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtSSdatabase, m_txtSSdatabase.getPreferredSize().width,
                m_txtSSdatabase.getPreferredSize().width, m_txtSSdatabase.getPreferredSize().width);
        // The check box is pinned to its own preferred width like the text fields, keeping the
        // input column left-aligned.
        hGrp2.addComponent(m_ssCheckSSL, m_ssCheckSSL.getPreferredSize().width,
                m_ssCheckSSL.getPreferredSize().width, m_ssCheckSSL.getPreferredSize().width);

        // Horizontally the label column sits before the input column; the vertical group below
        // pairs each label with its input row by row.
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2));

        final GroupLayout.SequentialGroup vSeqGrp = layout.createSequentialGroup();

        // BASELINE alignment lines up the label text with the text inside the field on each row.
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblusername).
                addComponent(m_txtSSusername));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblpassword).
                addComponent(m_txtSSpassword));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblhost).
                addComponent(m_txtSShost));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblport).
                addComponent(m_txtSSport));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbldatabase).
                addComponent(m_txtSSdatabase));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblSSL).
                addComponent(m_ssCheckSSL));

        layout.setVerticalGroup(vSeqGrp);
    }

    /**
     * Links the label to its field so the mnemonic key moves focus there, and adds select-all on
     * focus. The mnemonic is the first character of the localized string, so an empty mnemonic
     * string would make charAt(0) throw StringIndexOutOfBoundsException. Password fields are
     * accepted because JPasswordField extends JTextField.
     */
    private void bindLabelToControl(final JLabel label, final JTextField component, String mnemonic) {
        label.setLabelFor(component);
        label.setDisplayedMnemonic(mnemonic.charAt(0));

        component.addFocusListener(new TextSelectFocusListener(component));
    }

    /**
     * Builds the Oracle form the same way as the SQL Server form, plus the SID and Service radios
     * placed as two extra columns on the instance row.
     */
    private void initializeOracleConnectionPanel(JPanel oracleConnectionPanel) {
        final GroupLayout layout = new GroupLayout(oracleConnectionPanel);

        oracleConnectionPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        final JLabel lblusername = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_NAME));
        bindLabelToControl(lblusername, m_txtORusername, StringLocalizer.get(CONNECTION_MNEMONIC_OR_NAME));

        final JLabel lblpassword = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_PASS));
        bindLabelToControl(lblpassword, m_txtORpassword, StringLocalizer.get(CONNECTION_MNEMONIC_OR_PASS));

        final JLabel lblhost = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_HOST));
        bindLabelToControl(lblhost, m_txtORhost, StringLocalizer.get(CONNECTION_MNEMONIC_OR_HOST));

        final JLabel lblport = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_PORT));
        m_txtORport.setColumns(NUMERIC_COLUMN_NUMBER);
        bindLabelToControl(lblport, m_txtORport, StringLocalizer.get(CONNECTION_MNEMONIC_OR_PORT));

        final JLabel lblinstance = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_INSTANCE));
        bindLabelToControl(lblinstance, m_txtORinstance, StringLocalizer.get(CONNECTION_MNEMONIC_OR_INSTANCE));

        final JLabel lblSSL = new JLabel(StringLocalizer.get(CONNECTION_LABEL_SSL));

        // SID is the initial instance type, and the group keeps SID and Service mutually
        // exclusive.
        m_btnGroupInstanceType.add(m_radioInstanceType_SID);
        m_btnGroupInstanceType.add(m_radioInstanceType_Service);
        m_radioInstanceType_SID.setSelected(true);

        // Same width rule as the SQL Server form: the largest of the five measured labels and
        // LABEL_COLUMN_WIDTH.
        int labelGroupWidth = lblusername.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth, LABEL_COLUMN_WIDTH);
        labelGroupWidth = Math.max(labelGroupWidth, lblpassword.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblhost.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblport.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblinstance.getPreferredSize().width);

        final GroupLayout.Group hGrp1 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

        hGrp1.addComponent(lblusername, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblpassword, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblhost, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblport, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblinstance, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblSSL, labelGroupWidth, labelGroupWidth, labelGroupWidth);

        final GroupLayout.Group hGrp2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        m_txtORusername.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORusername, m_txtORusername.getPreferredSize().width,
                m_txtORusername.getPreferredSize().width, m_txtORusername.getPreferredSize().width);
        m_txtORpassword.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORpassword, m_txtORpassword.getPreferredSize().width,
                m_txtORpassword.getPreferredSize().width, m_txtORpassword.getPreferredSize().width);
        m_txtORhost.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORhost, m_txtORhost.getPreferredSize().width,
                m_txtORhost.getPreferredSize().width, m_txtORhost.getPreferredSize().width);
        m_txtORport.setColumns(NUMERIC_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORport, m_txtORport.getPreferredSize().width,
                m_txtORport.getPreferredSize().width, m_txtORport.getPreferredSize().width);
        m_txtORinstance.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORinstance, m_txtORinstance.getPreferredSize().width,
                m_txtORinstance.getPreferredSize().width, m_txtORinstance.getPreferredSize().width);
        hGrp2.addComponent(m_orCheckSSL, m_orCheckSSL.getPreferredSize().width,
                m_orCheckSSL.getPreferredSize().width, m_orCheckSSL.getPreferredSize().width);

        // Each instance-type radio gets its own column after the inputs. Only the instance row
        // places components in these two columns, so every other row leaves them empty.
        final GroupLayout.Group hGrp3 = layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(m_radioInstanceType_SID, m_radioInstanceType_SID.getPreferredSize().width,
                        m_radioInstanceType_SID.getPreferredSize().width, m_radioInstanceType_SID.getPreferredSize().width);

        final GroupLayout.Group hGrp4 = layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(m_radioInstanceType_Service, m_radioInstanceType_Service.getPreferredSize().width,
                        m_radioInstanceType_Service.getPreferredSize().width, m_radioInstanceType_Service.getPreferredSize().width);

        // The sequential order here sets the left-to-right order: labels, inputs, SID, then
        // Service.
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2).
                addGroup(hGrp3).addGroup(hGrp4));

        final GroupLayout.SequentialGroup vSeqGrp = layout.createSequentialGroup();

        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblusername).
                addComponent(m_txtORusername));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblpassword).
                addComponent(m_txtORpassword));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblhost).
                addComponent(m_txtORhost));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblport).
                addComponent(m_txtORport));
        vSeqGrp.addGap(SPACING_VERTICAL);
        // The instance row is the only one with four components; label, field and both radios
        // share one baseline.
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblinstance).
                addComponent(m_txtORinstance).addComponent(m_radioInstanceType_SID).
                addComponent(m_radioInstanceType_Service));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblSSL).
                addComponent(m_orCheckSSL));

        layout.setVerticalGroup(vSeqGrp);
    }

    /**
     * Builds the Oracle ATP form with four rows and no port or SSL row. The host label is bound to
     * m_txtORATPwallet, so that field holds what this form labels as host.
     */
    private void initializeOracleATPConnectionPanel(JPanel oracleatpConnectionPanel) {
        final GroupLayout layout = new GroupLayout(oracleatpConnectionPanel);

        oracleatpConnectionPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        final JLabel lblusername = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_NAME));
        bindLabelToControl(lblusername, m_txtORATPusername, StringLocalizer.get(CONNECTION_MNEMONIC_OR_NAME));

        final JLabel lblpassword = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_PASS));
        bindLabelToControl(lblpassword, m_txtORATPpassword, StringLocalizer.get(CONNECTION_MNEMONIC_OR_PASS));

        final JLabel lblhost = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_ATP_HOST));
        bindLabelToControl(lblhost, m_txtORATPwallet, StringLocalizer.get(CONNECTION_MNEMONIC_OR_ATP_HOST));

        final JLabel lblinstance = new JLabel(StringLocalizer.get(CONNECTION_LABEL_OR_INSTANCE));
        bindLabelToControl(lblinstance, m_txtORATPinstance, StringLocalizer.get(CONNECTION_MNEMONIC_OR_INSTANCE));

        // Same width rule as the other forms, applied to the four labels here.
        int labelGroupWidth = lblusername.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth, LABEL_COLUMN_WIDTH);
        labelGroupWidth = Math.max(labelGroupWidth, lblpassword.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblhost.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblinstance.getPreferredSize().width);

        final GroupLayout.Group hGrp1 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

        hGrp1.addComponent(lblusername, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblpassword, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblhost, labelGroupWidth, labelGroupWidth, labelGroupWidth);
        hGrp1.addComponent(lblinstance, labelGroupWidth, labelGroupWidth, labelGroupWidth);

        final GroupLayout.Group hGrp2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

        m_txtORATPusername.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORATPusername, m_txtORATPusername.getPreferredSize().width,
                m_txtORATPusername.getPreferredSize().width, m_txtORATPusername.getPreferredSize().width);
        m_txtORATPpassword.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORATPpassword, m_txtORATPpassword.getPreferredSize().width,
                m_txtORATPpassword.getPreferredSize().width, m_txtORATPpassword.getPreferredSize().width);
        m_txtORATPwallet.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORATPwallet, m_txtORATPwallet.getPreferredSize().width,
                m_txtORATPwallet.getPreferredSize().width, m_txtORATPwallet.getPreferredSize().width);
        m_txtORATPinstance.setColumns(TEXT_COLUMN_NUMBER);
        hGrp2.addComponent(m_txtORATPinstance, m_txtORATPinstance.getPreferredSize().width,
                m_txtORATPinstance.getPreferredSize().width, m_txtORATPinstance.getPreferredSize().width);

        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2));

        final GroupLayout.SequentialGroup vSeqGrp = layout.createSequentialGroup();

        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblusername).
                addComponent(m_txtORATPusername));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblpassword).
                addComponent(m_txtORATPpassword));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblhost).
                addComponent(m_txtORATPwallet));
        vSeqGrp.addGap(SPACING_VERTICAL);
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblinstance).
                addComponent(m_txtORATPinstance));

        layout.setVerticalGroup(vSeqGrp);
    }

    /**
     * Reads only the form matching model.dbType and stores a new DatabaseConnection in
     * model.m_connection. The branches are separate if-statements on the same value, so at most
     * one runs; if dbType matches none, nothing is connected and nothing is thrown. Every failure
     * is rethrown with a connect string built from asterisks instead of the password, so the
     * exception text does not carry the typed password.
     */
    @Override
    public void onExit(final UpdatePrivateDabaseLoginsModel model) throws DBMTException {
        if (model.dbType == ServerType.ORACLE) {
            String host = m_txtORhost.getText();
            String port = m_txtORport.getText();
            String username = m_txtORusername.getText();
            // getPassword returns a char array, turned into a String here because
            // createConnectString takes the password as a String.
            String password = new String(m_txtORpassword.getPassword());
            String instance = m_txtORinstance.getText();

            final BaseServerInfo info = new OracleServerInfo(username, host, instance);
            // Integer.parseInt throws NumberFormatException on a non-numeric port such as "15a1".
            // That is reported below as a connection DBMTException. The Next enabler only checks
            // that the field is non-empty, not that it is numeric.
            try {
                info.setPort(Integer.parseInt(port));
            } catch (NumberFormatException e) {
                // Wrapping the parse error in SQLException lets a bad port reach the caller like a
                // failed connection. For example, " 1521" with a leading space also fails here,
                // because parseInt does not trim.
                throw new UnableToCreateConnectionFromConnectString(info.createConnectString("*********"), new SQLException(e));
            }
            info.setDatabase(instance);
            info.setUsername(username);
            // The two checks cover both radios; since they are grouped and SID starts selected,
            // exactly one of them sets the Service flag.
            if (m_radioInstanceType_Service.isSelected()) {
                info.setService(true);
            }
            if (m_radioInstanceType_SID.isSelected()) {
                info.setService(false);
            }

            // The connect string that carries the real password is used only to open the
            // connection and is never placed in an exception.
            String connectString = info.createConnectString(password);
            try {
                // The new connection replaces whatever model.m_connection held; onUndo is the path
                // that closes a stored connection.
                model.m_connection = new DatabaseConnection(connectString);
            } catch (SQLException e) {
                throw new UnableToCreateConnectionFromConnectString(info.createConnectString("*********"), e);
            }
        }

        // Oracle ATP reads no port field and builds its string through createATPConnectString,
        // while the masked string in its failure message comes from createConnectString.
        if (model.dbType == ServerType.ORACLEATP) {
            String host = m_txtORATPwallet.getText();
            String username = m_txtORATPusername.getText();
            String password = new String(m_txtORATPpassword.getPassword());
            String instance = m_txtORATPinstance.getText();

            // The host argument comes from the wallet field, matching how the ATP form binds its
            // host label.
            final BaseServerInfo info = new OracleServerInfo(username, host, instance);
            info.setDatabase(instance);
            info.setUsername(username);
            String connectString = info.createATPConnectString(password);
            try {
                model.m_connection = new DatabaseConnection(connectString);
            } catch (SQLException e) {
                throw new UnableToCreateConnectionFromConnectString(info.createConnectString("*********"), e);
            }
        }

        if (model.dbType == ServerType.SQLSERVER) {
            String host = m_txtSShost.getText();
            String port = m_txtSSport.getText();
            String username = m_txtSSusername.getText();
            String password = new String(m_txtSSpassword.getPassword());
            String database = m_txtSSdatabase.getText();

            // MSSqlServerInfo takes database and host; the username is set afterwards, and the
            // password goes only into createConnectString.
            final BaseServerInfo info = new MSSqlServerInfo(database, host);
            try {
                // Port text such as 1433 parses to 1433; non-numeric text fails here and is
                // reported like the Oracle branch.
                info.setPort(Integer.parseInt(port));
            } catch (NumberFormatException e) {
                throw new UnableToCreateConnectionFromConnectString(info.createConnectString("*********"), new SQLException(e));
            }
            info.setDatabase(database);
            info.setUsername(username);

            final String connectString = info.createConnectString(password);
            try {
                model.m_connection = new DatabaseConnection(connectString);
            } catch (SQLException e) {
                throw new UnableToCreateConnectionFromConnectString(info.createConnectString("*********"), e);
            }
        }
    }


    /**
     * Reverses onExit by closing the stored connection. The model field is cleared before close,
     * so even when close throws the model no longer holds the connection, and a repeated call
     * returns at the null check. A failed close is only logged as a user warning and is never
     * rethrown.
     */
    @Override
    public void onUndo(final UpdatePrivateDabaseLoginsModel model) {
        final DatabaseConnection conn = model.m_connection;
        if (conn == null) {
            return;
        }

        model.m_connection = null;
        try {
            conn.close();
        } catch (SQLException e) {
            DBMTLogger.warn(Channel.USER, StringLocalizer.get("dbmt.warn.connection.not.closed"));
        }
    }

    /**
     * Keeps the visible card and model.dbType in step with the selected kind radio. initialize
     * registers it only as an action listener, so it runs on user clicks.
     */
    private final class DBTypeRadioButtonChangeListener implements ChangeListener, ActionListener {
        /**
         * Checks each radio separately. The shared ButtonGroup allows at most one match, so the
         * card shown and the dbType written always agree; with none selected, neither changes.
         */
        private void resetPanels() {
            if (m_radioDbType_Oracle.isSelected()) {
                m_cardLayoutManager.show(m_dbConnectionRootPanel, PANEL_NAME_CONNECTION_ORACLE);
                model.dbType = ServerType.ORACLE;
            }
            if (m_radioDbType_SqlServer.isSelected()) {
                m_cardLayoutManager.show(m_dbConnectionRootPanel, PANEL_NAME_CONNECTION_SQLSERVER);
                model.dbType = ServerType.SQLSERVER;
            }
            if (m_radioDbType_OracleATP.isSelected()) {
                m_cardLayoutManager.show(m_dbConnectionRootPanel, PANEL_NAME_CONNECTION_ORACLE_ATP);
                model.dbType = ServerType.ORACLEATP;
            }
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            resetPanels();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            resetPanels();
        }
    }

    /**
     * Recomputes readiness on every state change or caret move of the inputs attached in
     * setupNextEnabler.
     */
    private final class NextButtonEnableListener implements ChangeListener, CaretListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            setNextButtonEnabledStatus();
        }

        @Override
        public void caretUpdate(CaretEvent e) {
            setNextButtonEnabledStatus();
        }

        /**
         * ready starts true and is ANDed with each check, so one empty required field or an empty
         * password keeps Next disabled. For example, Oracle with instance orcl, host db1, port
         * 1521 and user privuser but an empty password gives false. Only the selected kind's
         * fields are checked.
         */
        private void setNextButtonEnabledStatus() {
            boolean ready = true;

            if (m_radioDbType_Oracle.isSelected()) {
                for (JTextField f : m_orFields) {
                    // Once ready is false, the && short-circuits and the remaining fields are not
                    // read.
                    ready = ready && !f.getText().isEmpty();
                }
                // The length of the char array is the number of characters typed, so the emptiness
                // test builds no String from the password.
                ready = ready && m_txtORpassword.getPassword().length > 0;
            }

            if (m_radioDbType_OracleATP.isSelected()) {
                for (JTextField f : m_oratpFields) {
                    ready = ready && !f.getText().isEmpty();
                }
                ready = ready && m_txtORATPpassword.getPassword().length > 0;
            }


            if (m_radioDbType_SqlServer.isSelected()) {
                for (JTextField f : m_ssFields) {
                    ready = ready && !f.getText().isEmpty();
                }
                ready = ready && m_txtSSpassword.getPassword().length > 0;
            }

            // The SSL choice is published through a system property
            if (m_orCheckSSL.isSelected() || m_ssCheckSSL.isSelected()) {
                // Either check box counts, whichever form is showing, so a box ticked on one form
                // still yields true after switching to another kind. The property is rewritten on
                // every readiness check, not only when a box changes.
                System.setProperty("PRM_SSL_CONNECTION", "true");
            } else {
                System.setProperty("PRM_SSL_CONNECTION", "false");
            }

            // The page's Next button follows ready; no other button is touched here.
            ui.setNavButtonEnabled(NavigationOperation.NEXT, ready);
        }
    }

    /**
     * Selects the whole field text whenever the field gains focus, so a default such as privuser
     * or 1433 is replaced by the first keystroke instead of extended by it.
     */
    private final class TextSelectFocusListener extends FocusAdapter {
        /**
         * The field this listener selects; bindLabelToControl creates one instance per field.
         */
        private final JTextField m_component;

        private TextSelectFocusListener(final JTextField component) {
            m_component = component;
        }

        @Override
        public void focusGained(final FocusEvent e) {
            m_component.selectAll();
        }
    }
}
