/*
 * Lays out a wizard page on one SpringLayout. The page lets the user choose an existing pxrpt user
 * or enter a new one, and, when the isSqlServer checkbox is clear, it also adds a tablespace
 * section. layoutPanel reads the state checkboxes from the context bindings and builds two
 * overlapping panels for each toggle. A listener from createToggleListener shows one of the two
 * panels and hides the other, and it is called once by hand to set the starting visibility. When
 * upgrading and the pxrpt user already exists, tweakForUpgrade climbs to the JFrame and uses
 * findLabel to swap the title text. It then forces the toggle on and hides it. A caret listener
 * keeps the tablespace location field in step with the file name field through OracleLogic.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Keeps layout state in instance fields: layoutPanel sets the two flags, and tweakForUpgrade and
 * findLabel share m_titlelbl, so the upgrade path must run after layoutPanel has read the flags.
 */
public class CreatePXUserTableSpaceLayout extends PageLayoutLogic
{
    /**
     * Maximum Field Width
     */
    private final static int MAXIMUM_FIELD_WIDTH = 120;
    /**
     * Vertical Spacing
     */
    private final static int SPACING_VERTICAL = 10;
    /**
     * Horizontal Spacing
     */
    private final static int SPACING_HORIZONTAL = 10;
    /**
     * Table Size Column Count
     */
    private final static int TABLE_SIZE_COLUMN_COUNT = 6;
    /* Class Variables */
    private JLabel m_titlelbl = null;
    /**
     * Snapshot of the isupgrade checkbox taken when layoutPanel runs; later clicks on that
     * checkbox do not update it.
     */
    private boolean m_isUpgrade = false;
    /**
     * Snapshot of the pxrptuser_exists checkbox. With m_isUpgrade it decides whether the toggle
     * and tablespace section are added, and whether tweakForUpgrade runs (only when both are
     * true).
     */
    private boolean m_pxrptUserExists = false;

    /**
     * Default Constructor
     */
    public CreatePXUserTableSpaceLayout()
    {
        super();
    }

    /**
     * Layout all child components of the specified page.
     *
     * @param context the page to get the components from and to layout on
     * @throws NullPointerException if context is null
     */
    @Override
    public void layoutPanel(LayoutContext context)
    {
        // Every component added below, including those added by createPXTableSpacePanel, must take
        // its constraints from this same SpringLayout instance, which is why it is passed on.
        JPanel contentPane = context.getContentPane();
        SpringLayout layout = new SpringLayout();
        contentPane.setLayout(layout);
        // Each binding's first component is cast straight to JCheckBox, so a binding whose first
        // component is another type throws ClassCastException here.
        JCheckBox isSqlServer = (JCheckBox)context.getBinding
                ("isSqlServer").getComponents()[0];
        JCheckBox isUpgrade = (JCheckBox)context.getBinding("isupgrade")
            .getComponents()[0];
        m_isUpgrade = isUpgrade.isSelected();
        JCheckBox pxrptUserExists = (JCheckBox)context.getBinding
            ("pxrptuser_exists").getComponents()[0];
        m_pxrptUserExists = pxrptUserExists.isSelected();

        /* Panel 1 : Toggle for using an existing pxrpt user */
        JLabel lblTogglePub =
                new JLabel(context.getName
                               ("useexistingpxrptuser"));

        // The state of this checkbox picks which of the two user panels built below is visible.
        JCheckBox togglePub =
                (JCheckBox)context.getBinding
                        ("useexistingpxrptuser").getComponents()[0];
        // The label, its control and the mnemonic from the context all go to the inherited
        // bindLabelToControl; the four calls further down do the same for the password and user
        // fields.
        bindLabelToControl
                (lblTogglePub,
                 togglePub,
                 context.getMnemonic
                         ("useexistingpxrptuser"));

        // Panel shown while togglePub is selected: it holds the existing-user list and the
        // password list field.
        JPanel pnlTogglePubSelected = new JPanel();
        GroupLayout layoutTogglePubSelected =
                new GroupLayout(pnlTogglePubSelected);
        pnlTogglePubSelected.setLayout(layoutTogglePubSelected);
        layoutTogglePubSelected.setAutoCreateGaps(true);
        layoutTogglePubSelected.setAutoCreateContainerGaps(true);

        // Panel shown while togglePub is clear: it holds the new user name, password and confirm
        // fields.
        JPanel pnlTogglePubDeselected = new JPanel();
        GroupLayout layoutTogglePubDeselected =
                new GroupLayout(pnlTogglePubDeselected);
        pnlTogglePubDeselected.setLayout(layoutTogglePubDeselected);
        layoutTogglePubDeselected.setAutoCreateGaps(true);
        layoutTogglePubDeselected.setAutoCreateContainerGaps(true);

        JLabel lblFourthTextField =
                new JLabel(context.getName("pxrptuser"));
        JLabel lblFifthTextField =
                new JLabel(context.getName("pxrptpass"));
        JLabel lblExistingPxrptPass =
                new JLabel(context.getName("pxrptpasslist"));
        JLabel lblSixthTextField =
                new JLabel(context.getName
                               ("pxrptpassconfirm"));
        JLabel lblSecondListField =
                new JLabel(context.getName
                               ("existingPxrpt"));

        bindLabelToControl(lblFourthTextField,
                           context.getBinding("pxrptuser").getComponents()[0],
                           context.getMnemonic("pxrptuser"));

        bindLabelToControl(lblFifthTextField,
                           context.getBinding("pxrptpass").getComponents()[0],
                           context.getMnemonic("pxrptpass"));

        bindLabelToControl(lblExistingPxrptPass,
                           context.getBinding("pxrptpasslist").getComponents()[0],
                           context.getMnemonic(
                               "pxrptpasslist"));

        bindLabelToControl(lblSixthTextField,
                           context.getBinding("pxrptpassconfirm").getComponents()[0],
                           context.getMnemonic
                                   ("pxrptpassconfirm"));

        // Widest preferred width of the three new-user labels, e.g. widths 80, 95 and 110 give
        // 110. The label column of both user panels is fixed to it, and it is passed on for the
        // tablespace labels.
        int labelGroupWidth = 0;
        labelGroupWidth = Math.max(labelGroupWidth,
                                   lblFourthTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                                   lblFifthTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                                   lblSixthTextField.getPreferredSize().width);

        JComponent secondListField = context.getBinding("existingPxrpt").getComponents()[0];
        JComponent fourthTextField = context.getBinding("pxrptuser").getComponents()[0];

        JComponent fifthTextField = context.getBinding("pxrptpass").getComponents()[0];

        JComponent existingPxrptPassTextField = context.getBinding("pxrptpasslist").getComponents()[0];

        JComponent sixthTextField = context
            .getBinding("pxrptpassconfirm").getComponents()[0];

        // Tallest preferred height among the three new-user labels and fields, e.g. fields at 20
        // and labels at 16 give 20. Each new-user row is then fixed to this height, so all three
        // rows match.
        int componentHeight = fourthTextField.getPreferredSize().height;

        componentHeight = Math.max(componentHeight,
                                   lblFourthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                                   lblFifthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                                   lblSixthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                                   fourthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                                   fifthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                                   sixthTextField.getPreferredSize().height);

        // The list rows use the list's own preferred height rather than componentHeight.
        int componentHeightList = secondListField.getPreferredSize().height;

        // The toggle label sits 5 pixels east of the checkbox with bottoms aligned; togglePub
        // itself gets no position constraint here.
        layout.putConstraint(SpringLayout.WEST, lblTogglePub, 5,
                             SpringLayout.EAST, togglePub);
        /* Align the bottom of the label with the bottom of the checkbox. */
        layout.putConstraint(SpringLayout.SOUTH, lblTogglePub, 0,
                             SpringLayout.SOUTH, togglePub);

        // Both user panels are anchored at the same spot, 5 below and 5 right of the toggle's west
        // edge. They overlap on purpose, and the toggle listener keeps only one visible.
        layout.putConstraint(SpringLayout.NORTH, pnlTogglePubSelected, 5,
                             SpringLayout.SOUTH, togglePub);
        layout.putConstraint(SpringLayout.WEST, pnlTogglePubSelected, 5,
                             SpringLayout.WEST, togglePub);

        layout.putConstraint(SpringLayout.NORTH, pnlTogglePubDeselected, 5,
                             SpringLayout.SOUTH, togglePub);
        layout.putConstraint(SpringLayout.WEST, pnlTogglePubDeselected, 5,
                             SpringLayout.WEST, togglePub);

        /*
         * Show the toggle only for SQL Server.
         * If upgrading and the pxrpt user exists don't show the toggle either
         */
        if (isSqlServer.isSelected() &&
            (! m_isUpgrade || ! m_pxrptUserExists) )
        {
            // The toggle and its label are added only when isSqlServer is selected and it is not
            // the upgrade-with-existing-user case.
            contentPane.add(lblTogglePub);
            lblTogglePub.setBackground(Color.yellow);
            contentPane.add(togglePub);
        }

        // Both panels are added in every case, even when the toggle is not, so what the user sees
        // depends only on the listener.
        contentPane.add(pnlTogglePubSelected);
        contentPane.add(pnlTogglePubDeselected);

        /* Create Table Space Panel if Not SQL Server */
        if (isSqlServer.isSelected() == false &&
            (! m_isUpgrade || ! m_pxrptUserExists) )
        {
            // The tablespace section is added only when isSqlServer is clear and it is not the
            // upgrade-with-existing-user case. For example, isUpgrade true with pxrptuser_exists
            // false still adds it.
            createPXTableSpacePanel(contentPane, context, layout, labelGroupWidth);
        }

        // Horizontally, min, preferred and max are all equal, so the label column is fixed at
        // labelGroupWidth and the field column at MAXIMUM_FIELD_WIDTH (120). Resizing the window
        // does not stretch either column.
        layoutTogglePubSelected.setHorizontalGroup
            (layoutTogglePubSelected.createSequentialGroup()
             .addGroup(layoutTogglePubSelected.createParallelGroup
                       (GroupLayout.Alignment.LEADING)
                       .addComponent
                       (lblSecondListField,
                        labelGroupWidth,
                        labelGroupWidth, labelGroupWidth)
                       .addComponent
                       (lblExistingPxrptPass, labelGroupWidth,
                        labelGroupWidth, labelGroupWidth))
             .addGroup(layoutTogglePubSelected.createParallelGroup
                       (GroupLayout.Alignment.LEADING)
                       .addComponent
                       (secondListField, MAXIMUM_FIELD_WIDTH,
                        MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH)
                       .addComponent
                       (existingPxrptPassTextField, MAXIMUM_FIELD_WIDTH,
                        MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH))
        );

        // Two baseline-aligned rows fixed at componentHeightList, followed by a 10-pixel gap below
        // the last row.
        layoutTogglePubSelected.setVerticalGroup
            (layoutTogglePubSelected.createSequentialGroup()
             .addGroup(layoutTogglePubSelected.createParallelGroup
                       (GroupLayout.Alignment.BASELINE)
                       .addComponent(lblSecondListField, componentHeightList,
                                     componentHeightList, componentHeightList)
                       .addComponent(secondListField, componentHeightList,
                                     componentHeightList, componentHeightList))
             .addGroup(layoutTogglePubSelected.createParallelGroup
                       (GroupLayout.Alignment.BASELINE)
                       .addComponent(lblExistingPxrptPass, componentHeightList,
                                     componentHeightList, componentHeightList)
                       .addComponent(existingPxrptPassTextField, componentHeightList,
                                     componentHeightList, componentHeightList))
             .addGap(SPACING_VERTICAL)

        );

        // Auto gaps set on at the top are turned off for this panel, so only the explicit gaps
        // separate its columns and rows; container gaps stay on.
        layoutTogglePubDeselected.setAutoCreateGaps(false);
        // SPACING_VERTICAL is also used as the horizontal gap between the label and field columns;
        // both constants are 10.
        layoutTogglePubDeselected.setHorizontalGroup
            (layoutTogglePubDeselected.createSequentialGroup()
             .addGroup(layoutTogglePubDeselected.createParallelGroup
                       (GroupLayout.Alignment.LEADING)
                       .addComponent(lblFourthTextField, labelGroupWidth,
                                     labelGroupWidth, labelGroupWidth)
                       .addComponent(lblFifthTextField, labelGroupWidth,
                                     labelGroupWidth, labelGroupWidth)
                       .addComponent(lblSixthTextField, labelGroupWidth,
                                     labelGroupWidth, labelGroupWidth))
             .addGap(SPACING_VERTICAL)
             .addGroup(layoutTogglePubDeselected.createParallelGroup
                       (GroupLayout.Alignment.LEADING)
                       .addComponent(fourthTextField, MAXIMUM_FIELD_WIDTH,
                                     MAXIMUM_FIELD_WIDTH,
                                     MAXIMUM_FIELD_WIDTH)
                       .addComponent(fifthTextField, MAXIMUM_FIELD_WIDTH,
                                     MAXIMUM_FIELD_WIDTH,
                                     MAXIMUM_FIELD_WIDTH)
                       .addComponent(sixthTextField, MAXIMUM_FIELD_WIDTH,
                                     MAXIMUM_FIELD_WIDTH,
                                     MAXIMUM_FIELD_WIDTH))
        );

        // Three fixed-height rows of componentHeight each, with SPACING_VERTICAL between rows,
        // e.g. rows of 20 give a content height of 80 plus container gaps.
        layoutTogglePubDeselected.setVerticalGroup
            (layoutTogglePubDeselected.createSequentialGroup()
             .addGroup(layoutTogglePubDeselected.createParallelGroup
                       (GroupLayout.Alignment.BASELINE)
                       .addComponent(lblFourthTextField, componentHeight,
                                     componentHeight, componentHeight)
                       .addComponent(fourthTextField, componentHeight,
                                     componentHeight, componentHeight))
             .addGap(SPACING_VERTICAL)
             .addGroup(layoutTogglePubDeselected.createParallelGroup
                       (GroupLayout.Alignment.BASELINE)
                       .addComponent(lblFifthTextField, componentHeight,
                                     componentHeight, componentHeight)
                       .addComponent(fifthTextField, componentHeight,
                                     componentHeight, componentHeight))
             .addGap(SPACING_VERTICAL)
             .addGroup(layoutTogglePubDeselected.createParallelGroup
                       (GroupLayout.Alignment.BASELINE)
                       .addComponent(lblSixthTextField, componentHeight,
                                     componentHeight, componentHeight)
                       .addComponent(sixthTextField, componentHeight,
                                     componentHeight, componentHeight))
        );

        // The listener ignores its event argument, so the direct call with null is allowed; it
        // sets the starting visibility before any click.
        ItemListener toggleListenerPub = createToggleListener
            (togglePub, pnlTogglePubSelected, pnlTogglePubDeselected);
        togglePub.addItemListener(toggleListenerPub);
        toggleListenerPub.itemStateChanged(null);

        /*
         * Tweak the layout when upgrading and the pxrpt user exists
         */
        if (m_isUpgrade && m_pxrptUserExists)
        {
            // This runs after the listener is attached, so the setSelected(true) inside
            // tweakForUpgrade fires an item event when the state changes, and the selected panel
            // is shown.
            tweakForUpgrade(context, fourthTextField);
        }

    } // layoutPanel()
    
    /**
     * Tweak the layout if we are upgrading
     * and the pxrpt user exists
     * Do this by:
     *      1) changing the title label to the upgrade title
     *      2) make the existing pxrpt user checkbox selected
     *      3) hiding the checkbox
     * @param context
     * @param txtfld
     */
    private void tweakForUpgrade(LayoutContext context, JComponent txtfld)
    {
        // Climbs from the field through its parents until it reaches a JFrame or null. Each
        // ancestor below the frame is cast to JComponent, so any other container type on the way
        // throws ClassCastException.
        JComponent current = txtfld;
        Container parent;
        for (parent = current.getParent(); 
             parent != null && ! JFrame.class.isInstance(parent); 
             parent = current.getParent())
        {
            current = (JComponent)parent;
        }
        // Searches the whole frame for the label whose text equals the originalTitle name. With no
        // JFrame ancestor, parent is null, nothing is found and m_titlelbl stays null.
        findLabel(parent, context.getName("originalTitle"));
        
        // This JLabel only carries the upgrade title text, which is copied onto the found title
        // label.
        JLabel newTitle = new JLabel(context.getName("upgradeTitle"));
        m_titlelbl.setText(newTitle.getText());
        
        /*
         * Default to the existing pxrpt user, and disable selection
         */
        JCheckBox togglePub = (JCheckBox)context.getBinding
            ("useexistingpxrptuser").getComponents()[0];
        // The checkbox is selected before it is hidden, so the listener switches to the
        // existing-user panel and the user cannot change it back.
        togglePub.setSelected(true);
        togglePub.setVisible(false);            
    }
    
    /**
     * Recursively searches for a label with the given text
     * and stores it in m_titlelbl.
     * @param container
     * @param txt
     */
    protected void findLabel(Component container, String txt)
    {
        // Depth-first search. A JLabel is tested but its children are never searched, because the
        // else-if only recurses into non-label containers. A null txt throws when the first label
        // is reached.
        if (JLabel.class.isInstance(container))
        {
            JLabel lbl = (JLabel)container;
            if (txt.equals(lbl.getText()))
            {
                m_titlelbl = lbl;
                return;
            }
        }
        else if (container instanceof Container )
        {
            for (Component c : ((Container)container).getComponents())
            {
                // Once a match is stored, the remaining siblings are skipped. m_titlelbl is never
                // cleared here, so a label found by an earlier call stops later calls from
                // descending at all.
                if (m_titlelbl == null)
                {
                    findLabel(c, txt);
                }
            }
        }
    }

    /**
     * Builds the tablespace toggle with its two overlapping panels and places them absolutely, 150
     * pixels below the top of the content pane. This keeps them clear of the user section above.
     */
    private void createPXTableSpacePanel(JPanel contentPane,
                                         LayoutContext context,
                                         SpringLayout layout,
                                         int labelGroupWidth) 
    {
        JLabel lblToggle = new JLabel(context.getName("useexistingtablespace"));
        JCheckBox toggle = (JCheckBox)context.getBinding("useexistingtablespace").getComponents()[0];
        // Unlike the user fields, this label is tied to its checkbox without a mnemonic.
        lblToggle.setLabelFor(toggle);
        
        JLabel lblPxfile = new JLabel(context.getName("pxfile"));
        JLabel lblPxTbspList = new JLabel(context.getName("existingPxTbsp"));
        JLabel lblPxSize = new JLabel(context.getName("pxsize"));
        JLabel lblPxLoc = new JLabel(context.getName("pxloc"));
        JComponent pxfileTextField = context.getBinding("pxfile").getComponents()[0];
        JComponent pxTbspList = context.getBinding("existingPxTbsp").getComponents()[0];
        JComponent pxSize = context.getBinding("pxsize").getComponents()[0];
        JComponent pxLoc = context.getBinding("pxloc").getComponents()[0];
        // The file name field is fixed at 120 pixels wide as its min, preferred and max size, so
        // the X_AXIS BoxLayout row cannot stretch or shrink it.
        Dimension pxfileTextFieldDim =
        		new Dimension(MAXIMUM_FIELD_WIDTH, pxfileTextField.getPreferredSize().height);
		pxfileTextField.setPreferredSize(pxfileTextFieldDim);
		pxfileTextField.setMaximumSize(pxfileTextFieldDim);
		pxfileTextField.setMinimumSize(pxfileTextFieldDim);
        Dimension prefSize =
                new Dimension(MAXIMUM_FIELD_WIDTH, pxTbspList.getPreferredSize().height);
        // The tablespace list keeps its own preferred height but is widened to 180 pixels.
        Dimension listPrefSize = new Dimension(180,
                                               pxTbspList.getPreferredSize().height);
        pxTbspList.setPreferredSize(listPrefSize);
        ((JTextField)pxSize).setColumns(TABLE_SIZE_COLUMN_COUNT);
        ((JTextField)pxLoc).setColumns(30);

        // Set preferred sizes of all left hand column
        // labels the same.
        prefSize = new Dimension(labelGroupWidth, lblPxLoc.getPreferredSize().height);
        // The file and location labels share labelGroupWidth, so their fields start at the same x
        // and line up with the user fields above.
        lblPxfile.setPreferredSize(prefSize);
        lblPxLoc.setPreferredSize(prefSize);
        lblPxfile.setOpaque(true);

        // BorderLayout stacks the file row at NORTH and the location row at SOUTH; this panel is
        // shown while the existing-tablespace toggle is clear.
        JPanel pnlToggleDeselected = new JPanel();
        pnlToggleDeselected.setLayout(new BorderLayout());
        JPanel pnlFileRow = new JPanel();
        JPanel pnlLocRow = new JPanel();
        // Each row is a horizontal BoxLayout, so struts give fixed gaps: 10 after the label, 20
        // before the size field and 5 before the size label.
        pnlFileRow.setLayout(new BoxLayout(pnlFileRow, BoxLayout.X_AXIS));
        pnlLocRow.setLayout(new BoxLayout(pnlLocRow, BoxLayout.X_AXIS));
        pnlFileRow.add(lblPxfile);
        pnlFileRow.add(Box.createHorizontalStrut(SPACING_HORIZONTAL));
        pnlFileRow.add(pxfileTextField);
        pnlFileRow.add(Box.createHorizontalStrut(20));
        pnlFileRow.add(pxSize);
        pnlFileRow.add(Box.createHorizontalStrut(5));
        pnlFileRow.add(lblPxSize);
        // An empty 100-pixel right border on the size label pads the end of the file row.
        lblPxSize.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 100));
        pnlLocRow.add(lblPxLoc);
        pnlLocRow.add(Box.createHorizontalStrut(SPACING_HORIZONTAL));
        pnlLocRow.add(pxLoc);
        pnlToggleDeselected.add(pnlFileRow, BorderLayout.NORTH);
        pnlToggleDeselected.add(pnlLocRow, BorderLayout.SOUTH);

        // Panel shown while the existing-tablespace toggle is selected: a label, a 50-pixel strut,
        // then the tablespace list.
        JPanel pnlToggleSelected = new JPanel();
        pnlToggleSelected.setLayout(new BoxLayout(pnlToggleSelected, BoxLayout.X_AXIS));
        pnlToggleSelected.add(lblPxTbspList);
        pnlToggleSelected.add(Box.createHorizontalStrut(50));
        pnlToggleSelected.add(pxTbspList);

        // Place the toggle below the top of the content pane
        // and the panels below the toggle, to the east of it.
        layout.putConstraint(SpringLayout.NORTH, toggle, 150,
                             SpringLayout.NORTH, contentPane);
        // The label sits east of the toggle with bottoms aligned. Both panels start at the
        // toggle's east edge, not the label's, 5 pixels below the toggle.
        layout.putConstraint(SpringLayout.WEST, lblToggle, 5,
                             SpringLayout.EAST, toggle);
        layout.putConstraint(SpringLayout.SOUTH, lblToggle, 0,
                             SpringLayout.SOUTH, toggle);

        layout.putConstraint(SpringLayout.WEST, pnlToggleDeselected, 0,
                             SpringLayout.EAST, toggle);
        layout.putConstraint(SpringLayout.WEST, pnlToggleSelected, 0,
                             SpringLayout.EAST, toggle);
        layout.putConstraint(SpringLayout.NORTH, pnlToggleDeselected, 5,
                             SpringLayout.SOUTH, toggle);
        layout.putConstraint(SpringLayout.NORTH, pnlToggleSelected, 5,
                             SpringLayout.SOUTH, toggle);

        // The toggle and both panels are added to the same content pane whose SpringLayout holds
        // their constraints.
        contentPane.add(lblToggle);
        contentPane.add(toggle);
        contentPane.add(pnlToggleSelected);
        contentPane.add(pnlToggleDeselected);

        ItemListener toggleListener = createToggleListener(toggle,
                                                           pnlToggleSelected,
                                                           pnlToggleDeselected);
        toggle.addItemListener(toggleListener);
        // As with the user toggle, a null call sets the starting panel visibility.
        toggleListener.itemStateChanged(null);

        ((JTextField) pxfileTextField)
            .addCaretListener(getCaretListener((JTextField) pxfileTextField,
                                               (JTextField) pxLoc));
    }

    /**
     * On every caret change in the name field (typing or just moving the caret), the location
     * field is replaced with OracleLogic.setTbspFileLocation(name, current location). The result
     * can therefore depend on what the location field already holds.
     */
    private CaretListener getCaretListener(final JTextField tbspNameField,
                                           final JTextField tbspLocField)
    {
        return new CaretListener()
        {
            @Override
            public void caretUpdate(CaretEvent caretEvent)
            {
                // Writing the location field does not re-enter this listener, because it is
                // registered only on the name field.
                tbspLocField.setText(
                        OracleLogic.setTbspFileLocation(tbspNameField.getText(),
                                                                                   tbspLocField.getText()));
            }
        };
    }

    /**
     * After each call, exactly one of the two panels is visible, as decided by the checkbox's
     * current state.
     */
    private ItemListener createToggleListener(final JCheckBox checkbox,
                                              final JPanel pnlToggleSelected,
                                              final JPanel pnlToggleDeselected)
    {
        return new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent itemEvent)
            {
                // The state is read from the checkbox, not from the event, which is why null
                // events work.
                boolean isSelected = checkbox.isSelected();
                pnlToggleSelected.setVisible(isSelected);
                pnlToggleDeselected.setVisible(! isSelected);
            }
        };
    }


} // CreatePXUserTableSpaceLayout
