/*
 * Builds a page with two checkboxes side by side on its top row. Beneath each checkbox sit two
 * alternative GroupLayout panels anchored to the same spot: the one shown while the box is checked
 * holds the existing-user and password-list controls, and the other holds the user, password and
 * confirmation controls. Every control is fetched from the context by id and paired with a label
 * through bindLabelToControl. Widths and heights measured across all panels are shared, so label
 * and field columns line up. An item listener on each checkbox shows one panel of its pair, and
 * layoutPanel runs it once at the end so the starting state matches the checkbox.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Defines the layout for the page that creates the privileged and public users.
 */
public class SSCreatePrivPubUsersLayout
    extends PageLayoutLogic
{
  /**
   * {@inheritDoc}
   */
  @Override
  public void layoutPanel(LayoutContext context)
  {
    // The content pane comes from the context; its layout is replaced with a SpringLayout, so each
    // child is placed by edge constraints relative to the pane or to a sibling.
    JPanel contentPane = context.getContentPane();
    SpringLayout layout =
      new SpringLayout();
    contentPane.setLayout(layout);

    // Checkbox and label for the privileged user, left side of the first row
    JLabel lblTogglePriv =
      new JLabel(context.getName("useexistingpriv"));
    // The first component of the useexistingpriv binding must be a JCheckBox or this cast throws
    // ClassCastException; this checkbox later decides which privileged panel is visible.
    JCheckBox togglePriv =
      (JCheckBox)context.getBinding("useexistingpriv").getComponents()[0];
    bindLabelToControl(
      lblTogglePriv, 
      togglePriv,
      context.getMnemonic("useexistingpriv"));

    // Checkbox and label for the public user, right side of the first row
    JLabel lblTogglePub =
      new JLabel(context.getName("useexistingpub"));
    // Same precondition as the privileged checkbox: the binding's first component must be a
    // JCheckBox, and it drives the visibility of the public panels.
    JCheckBox togglePub =
      (JCheckBox)context.getBinding("useexistingpub").getComponents()[0];
    bindLabelToControl(
      lblTogglePub, 
      togglePub,
      context.getMnemonic("useexistingpub"));

    // Create the panels
    // The use existing priv option was selected
    JPanel pnlTogglePrivSelected =
      new JPanel();
    // Each panel gets its own GroupLayout; auto gaps insert default spacing between the label and
    // field columns and around the panel's edges, so no explicit horizontal gaps are set later.
    GroupLayout layoutTogglePrivSelected =
      new GroupLayout(pnlTogglePrivSelected);
    pnlTogglePrivSelected.setLayout(layoutTogglePrivSelected);
    layoutTogglePrivSelected.setAutoCreateGaps(true);
    layoutTogglePrivSelected.setAutoCreateContainerGaps(true);

    // The use existing pub option was selected
    JPanel pnlTogglePubSelected =
      new JPanel();
    GroupLayout layoutTogglePubSelected =
      new GroupLayout(pnlTogglePubSelected);
    pnlTogglePubSelected.setLayout(layoutTogglePubSelected);
    layoutTogglePubSelected.setAutoCreateGaps(true);
    layoutTogglePubSelected.setAutoCreateContainerGaps(true);

    // The use existing priv option was deselected
    JPanel pnlTogglePrivDeselected =
      new JPanel();
    // Same setup as the selected panels; this privileged panel carries the user name, password and
    // confirmation rows.
    GroupLayout layoutTogglePrivDeselected =
      new GroupLayout(pnlTogglePrivDeselected);
    pnlTogglePrivDeselected.setLayout(layoutTogglePrivDeselected);
    layoutTogglePrivDeselected.setAutoCreateGaps(true);
    layoutTogglePrivDeselected.setAutoCreateContainerGaps(true);
    
    // The use existing pub option was deselected
    JPanel pnlTogglePubDeselected =
      new JPanel();
    GroupLayout layoutTogglePubDeselected =
      new GroupLayout(pnlTogglePubDeselected);
    pnlTogglePubDeselected.setLayout(layoutTogglePubDeselected);
    layoutTogglePubDeselected.setAutoCreateGaps(true);
    layoutTogglePubDeselected.setAutoCreateContainerGaps(true);

    // Create the labels for the panels
    JLabel lblFirstTextField =
      new JLabel(context.getName("privuser"));
    JLabel lblSecondTextField =
      new JLabel(context.getName("privpass"));
    JLabel lblSecondTextFieldList =
        new JLabel(context.getName("privpasslist"));
    JLabel lblThirdTextField =
      new JLabel(context.getName("privpassconfirm"));
    JLabel lblFourthTextField =
      new JLabel(context.getName("pubuser"));
    JLabel lblFifthTextField =
      new JLabel(context.getName("pubpass"));
    JLabel lblFifthTextFieldList =
        new JLabel(context.getName("pubpasslist"));
    JLabel lblSixthTextField =
      new JLabel(context.getName("pubpassconfirm"));
    JLabel lblFirstListField =
        new JLabel(context.getName("existingPriv"));
    JLabel lblSecondListField =
        new JLabel(context.getName("existingPub"));
    

    // Each label is paired with the first component of the binding that has the same id, using
    // that id's mnemonic. These string ids are repeated in the measuring and group code below, so
    // renaming one means changing it everywhere it appears.
    bindLabelToControl(
      lblFirstTextField,
      context.getBinding("privuser").getComponents()[0],
      context.getMnemonic("privuser"));
    bindLabelToControl(
      lblSecondTextField, 
      context.getBinding("privpass").getComponents()[0],
      context.getMnemonic("privpass"));
    bindLabelToControl(
        lblSecondTextFieldList, 
        context.getBinding("privpasslist").getComponents()[0],
        context.getMnemonic("privpasslist"));
    bindLabelToControl(
      lblThirdTextField, 
      context.getBinding("privpassconfirm").getComponents()[0],
      context.getMnemonic("privpassconfirm"));
    bindLabelToControl(
      lblFourthTextField, 
      context.getBinding("pubuser").getComponents()[0],
      context.getMnemonic("pubuser"));
    bindLabelToControl(
      lblFifthTextField,
      context.getBinding("pubpass").getComponents()[0],
      context.getMnemonic("pubpass"));
    bindLabelToControl(
        lblFifthTextFieldList,
        context.getBinding("pubpasslist").getComponents()[0],
        context.getMnemonic("pubpasslist"));
    bindLabelToControl(
      lblSixthTextField, 
      context.getBinding("pubpassconfirm").getComponents()[0],
      context.getMnemonic("pubpassconfirm"));
    bindLabelToControl(
        lblFirstListField,
        context.getBinding("existingPriv").getComponents()[0],
        context.getMnemonic("existingPriv"));
    bindLabelToControl(
        lblSecondListField, 
        context.getBinding("existingPub").getComponents()[0],
        context.getMnemonic("existingPub"));


    /*
     * The following code enables all the panels to have pre-baked
     * alignment that requires no further adjustment by the caller.
     */
     
    int labelGroupWidth = 0;

    // The label column width is the largest preferred width among the measured labels, starting
    // from 0; for example widths of 80, 95 and 120 give 120. Every label column in all four panels
    // is then fixed at this width, so the field column begins at the same x in each panel.
    labelGroupWidth =
        Math.max(labelGroupWidth, lblFirstTextField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblSecondTextField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblThirdTextField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblFourthTextField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblFifthTextField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblSixthTextField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblFirstListField.getPreferredSize().width);
    labelGroupWidth =
        Math.max(labelGroupWidth, lblSecondListField.getPreferredSize().width);

    // The field controls are fetched from the same bindings the labels were paired with, now to be
    // measured and placed in the field columns.
    JComponent firstTextField =
      context.getBinding("privuser").getComponents()[0];
    JComponent secondTextField =
      context.getBinding("privpass").getComponents()[0];
    JComponent secondTextFieldList =
        context.getBinding("privpasslist").getComponents()[0];
    JComponent thirdTextField =
      context.getBinding("privpassconfirm").getComponents()[0];
    JComponent fourthTextField =
      context.getBinding("pubuser").getComponents()[0];
    JComponent fifthTextField =
      context.getBinding("pubpass").getComponents()[0];
    JComponent fifthTextFieldList =
            context.getBinding("pubpasslist").getComponents()[0];
    JComponent sixthTextField =
      context.getBinding("pubpassconfirm").getComponents()[0];
    JComponent firstListField =
        context.getBinding("existingPriv").getComponents()[0];
    JComponent secondListField =
        context.getBinding("existingPub").getComponents()[0];

    // One row height is shared by the label/field rows: the maximum preferred height of the
    // measured labels and the six text fields. For instance, labels at 16 and fields at 20 give
    // 20, and every such row is then fixed at 20 pixels.
    int componentHeight = lblFirstTextField.getPreferredSize().height;
    componentHeight =
      Math.max(componentHeight, lblSecondTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, lblThirdTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, lblFourthTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, lblFifthTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, lblSixthTextField.getPreferredSize().height);
    componentHeight =
        Math.max(componentHeight, lblFirstListField.getPreferredSize().height);
    componentHeight =
        Math.max(componentHeight, lblSecondListField.getPreferredSize().height);
    
    componentHeight =
      Math.max(componentHeight, firstTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, secondTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, thirdTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, fourthTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, fifthTextField.getPreferredSize().height);
    componentHeight =
      Math.max(componentHeight, sixthTextField.getPreferredSize().height);
    
    // The existing-user rows get their own height, taken from the existingPriv and existingPub
    // controls only, so a taller control there does not stretch the other rows.
    int componentHeightList = firstListField.getPreferredSize().height;
    componentHeightList =
        Math.max(componentHeightList,secondListField.getPreferredSize().height);

    /* 
     * ------------
     * Set up SpringLayout constraints for the primary panel.
     * ------------
     */
    layout.putConstraint(
      SpringLayout.WEST, lblTogglePriv, 
      5, 
      SpringLayout.EAST, togglePriv);
    // Offset 0 from SOUTH to SOUTH keeps the label's bottom edge level with the checkbox's bottom
    // edge; the constraint before it places the label 5 pixels right of the checkbox.
    layout.putConstraint(
      SpringLayout.SOUTH, lblTogglePriv, 
      0, 
      SpringLayout.SOUTH, togglePriv);
    // The public label follows the same rule: 5 pixels right of its checkbox, with bottom edges
    // level.
    layout.putConstraint(
      SpringLayout.WEST, lblTogglePub, 
      5, 
      SpringLayout.EAST, togglePub);
    layout.putConstraint(
      SpringLayout.SOUTH, lblTogglePub, 
      0, 
      SpringLayout.SOUTH, togglePub);
    // Both checkboxes sit 5 pixels below the top of the pane, so they share the first row; the
    // privileged one is also 5 pixels from the left edge.
    layout.putConstraint(
      SpringLayout.NORTH, togglePriv, 
      5, 
      SpringLayout.NORTH, contentPane);
    layout.putConstraint(
      SpringLayout.WEST, togglePriv, 
      5, 
      SpringLayout.WEST, contentPane);
    layout.putConstraint(
      SpringLayout.NORTH, togglePub, 
      5, 
      SpringLayout.NORTH, contentPane);
    // The public checkbox starts 340 pixels from the left edge, which fixes the x of the
    // right-hand column, because the public panels are anchored to this checkbox.
    layout.putConstraint(
      SpringLayout.WEST, togglePub,
      340, 
      SpringLayout.WEST, contentPane);
    // Both privileged panels get identical north and west constraints: 5 pixels below the checkbox
    // and 5 from the left edge. They therefore occupy the same spot and would overlap if both were
    // visible.
    layout.putConstraint(
      SpringLayout.NORTH, pnlTogglePrivSelected, 
      5, 
      SpringLayout.SOUTH, togglePriv);
    layout.putConstraint(
      SpringLayout.WEST, pnlTogglePrivSelected, 
      5, 
      SpringLayout.WEST, contentPane);
    layout.putConstraint(
      SpringLayout.NORTH, pnlTogglePrivDeselected, 
      5, 
      SpringLayout.SOUTH, togglePriv);
    layout.putConstraint(
      SpringLayout.WEST, pnlTogglePrivDeselected, 
      5, 
      SpringLayout.WEST, contentPane);
    // The public panels likewise share one origin, 5 pixels below the public checkbox and 5 pixels
    // right of its west edge. With the checkbox at 340 that puts them at x = 345, while the
    // privileged panels start at x = 5.
    layout.putConstraint(
      SpringLayout.NORTH, pnlTogglePubSelected, 
      5, 
      SpringLayout.SOUTH, togglePub);
    layout.putConstraint(
      SpringLayout.WEST, pnlTogglePubSelected, 
      5, 
      SpringLayout.WEST, togglePub);
    layout.putConstraint(
      SpringLayout.NORTH, pnlTogglePubDeselected, 
      5, 
      SpringLayout.SOUTH, togglePub);
    layout.putConstraint(
      SpringLayout.WEST, pnlTogglePubDeselected, 
      5, 
      SpringLayout.WEST, togglePub);
    
    /* 
     * ------------
     * Add components to this panel in a logical order (related to tab order).
     * ------------
     */
    contentPane.add(lblTogglePriv);
    contentPane.add(lblTogglePub);
    contentPane.add(togglePriv);
    contentPane.add(togglePub);
    // The four panels must be children of the content pane for the SpringLayout constraints above
    // to position them. Their own labels and fields are added to each panel by its GroupLayout
    // once the groups are set below.
    contentPane.add(pnlTogglePrivSelected);
    contentPane.add(pnlTogglePubSelected);
    contentPane.add(pnlTogglePrivDeselected);
    contentPane.add(pnlTogglePubDeselected);

    
    /*
     * Set up GroupLayout constraints for the panels.
     */
    layoutTogglePrivSelected.setHorizontalGroup(
	    layoutTogglePrivSelected
	    .createSequentialGroup()
	    .addGroup(
	      layoutTogglePrivSelected
	      .createParallelGroup(
	        GroupLayout.Alignment.LEADING)
	      .addComponent(lblFirstListField,
	        labelGroupWidth,
	        labelGroupWidth,
	        labelGroupWidth)
	      .addComponent(lblSecondTextFieldList,
			labelGroupWidth,
			labelGroupWidth,
			labelGroupWidth))
	    .addGroup(
		      layoutTogglePrivSelected
		      .createParallelGroup(
		        GroupLayout.Alignment.LEADING)
		      .addComponent(firstListField,
		        MAXIMUM_FIELD_WIDTH,
		        MAXIMUM_FIELD_WIDTH,
		        MAXIMUM_FIELD_WIDTH)
		      .addComponent(secondTextFieldList,
				MAXIMUM_FIELD_WIDTH,
				MAXIMUM_FIELD_WIDTH,
				MAXIMUM_FIELD_WIDTH)));

  // With the horizontal group just above, the panel has two columns: labels fixed at
  // labelGroupWidth and fields fixed at MAXIMUM_FIELD_WIDTH (145), since minimum, preferred and
  // maximum sizes are equal. Vertically there are two rows 10 pixels apart: the first uses
  // componentHeightList, the second componentHeight, and BASELINE alignment lines up label text
  // with its control.
  layoutTogglePrivSelected.setVerticalGroup(
    layoutTogglePrivSelected
    .createSequentialGroup()
    .addGroup(
      layoutTogglePrivSelected
      .createParallelGroup(GroupLayout.Alignment.BASELINE)
      .addComponent(lblFirstListField,
        componentHeightList,
        componentHeightList,
        componentHeightList)
      .addComponent(firstListField,
    	componentHeightList,
    	componentHeightList,
    	componentHeightList))
    .addGap(SPACING_VERTICAL)
    .addGroup(
    	layoutTogglePrivSelected
        .createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lblSecondTextFieldList,
          componentHeight,
          componentHeight,
          componentHeight)
        .addComponent(secondTextFieldList,
       	  componentHeight,
     	  componentHeight,
     	  componentHeight)));
 
  // The public selected panel mirrors the privileged one with the existingPub control and the
  // pubpasslist label and control, so its two columns have the same fixed widths.
  layoutTogglePubSelected.setHorizontalGroup(
	      layoutTogglePubSelected
	      .createSequentialGroup()
	      .addGroup(
	        layoutTogglePubSelected
	        .createParallelGroup(
	          GroupLayout.Alignment.LEADING)
	        .addComponent(lblSecondListField,
	          labelGroupWidth,
	          labelGroupWidth,
	          labelGroupWidth)
	        .addComponent(lblFifthTextFieldList,
	          labelGroupWidth,
	          labelGroupWidth,
	          labelGroupWidth))
	      .addGroup(
	        layoutTogglePubSelected
	        .createParallelGroup(
	          GroupLayout.Alignment.LEADING)
	        .addComponent(secondListField,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH)
	        .addComponent(fifthTextFieldList,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH)));

    // Same row rules as the privileged selected panel: the existing-user row at
    // componentHeightList, then the password-list row at componentHeight, 10 pixels apart.
    layoutTogglePubSelected.setVerticalGroup(
      layoutTogglePubSelected
      .createSequentialGroup()
      .addGroup(
        layoutTogglePubSelected
        .createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lblSecondListField,
          componentHeightList,
          componentHeightList,
          componentHeightList)
        .addComponent(secondListField,
          componentHeightList,
          componentHeightList,
          componentHeightList))
      .addGap(SPACING_VERTICAL)
      		.addGroup(
      	      	layoutTogglePubSelected
      	      	.createParallelGroup(GroupLayout.Alignment.BASELINE)
      	      	.addComponent(lblFifthTextFieldList,
      	      			componentHeight,
      	      			componentHeight,
      	      			componentHeight)
      	      	.addComponent(fifthTextFieldList,
      	      			componentHeight,
      	      			componentHeight,
      	      			componentHeight)));
    
    // The panel shown while the privileged checkbox is cleared has three label/field pairs, for
    // privuser, privpass and privpassconfirm. It uses the same two fixed-width columns as the
    // selected panel, so switching panels keeps the fields at the same x.
    layoutTogglePrivDeselected.setHorizontalGroup(
      layoutTogglePrivDeselected.createSequentialGroup()
      .addGroup(
        layoutTogglePrivDeselected
        .createParallelGroup(
          GroupLayout.Alignment.LEADING)
        .addComponent(lblFirstTextField,
          labelGroupWidth,
          labelGroupWidth,
          labelGroupWidth)
        .addComponent(lblSecondTextField,
          labelGroupWidth,
          labelGroupWidth,
          labelGroupWidth)
        .addComponent(lblThirdTextField, 
          labelGroupWidth,
          labelGroupWidth, 
          labelGroupWidth))
     .addGroup(
        layoutTogglePrivDeselected
        .createParallelGroup(
          GroupLayout.Alignment.LEADING)
        .addComponent(firstTextField,
          MAXIMUM_FIELD_WIDTH,
          MAXIMUM_FIELD_WIDTH,
          MAXIMUM_FIELD_WIDTH)
        .addComponent(secondTextField,
          MAXIMUM_FIELD_WIDTH,
          MAXIMUM_FIELD_WIDTH,
          MAXIMUM_FIELD_WIDTH)
        .addComponent(thirdTextField,
          MAXIMUM_FIELD_WIDTH,
          MAXIMUM_FIELD_WIDTH,
          MAXIMUM_FIELD_WIDTH)));

    // Three rows, each fixed at componentHeight and separated by SPACING_VERTICAL (10 pixels).
    // Because minimum, preferred and maximum heights are equal, a row keeps that height even if
    // the panel is given more space.
    layoutTogglePrivDeselected.setVerticalGroup(
      layoutTogglePrivDeselected
      .createSequentialGroup()
      .addGroup(
        layoutTogglePrivDeselected
        .createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lblFirstTextField,
          componentHeight,
          componentHeight,
          componentHeight)
        .addComponent(firstTextField,
          componentHeight,
          componentHeight,
          componentHeight))
      .addGap(SPACING_VERTICAL)
      .addGroup(
        layoutTogglePrivDeselected
        .createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lblSecondTextField,
          componentHeight,
          componentHeight,
          componentHeight)
        .addComponent(secondTextField,
          componentHeight,
          componentHeight,
          componentHeight))
     .addGap(SPACING_VERTICAL)
     .addGroup(
       layoutTogglePrivDeselected
       .createParallelGroup(GroupLayout.Alignment.BASELINE)
       .addComponent(lblThirdTextField, 
         componentHeight,
         componentHeight, 
         componentHeight)
       .addComponent(thirdTextField,
         componentHeight,
         componentHeight,
         componentHeight)));
    
    // The public cleared panel mirrors the privileged one, using the pubuser, pubpass and
    // pubpassconfirm ids with the same fixed column widths.
    layoutTogglePubDeselected.setHorizontalGroup(
	      layoutTogglePubDeselected.createSequentialGroup()
	      .addGroup(
	        layoutTogglePubDeselected
	        .createParallelGroup(
	          GroupLayout.Alignment.LEADING)
	        .addComponent(lblFourthTextField,
	          labelGroupWidth,
	          labelGroupWidth,
	          labelGroupWidth)
	        .addComponent(lblFifthTextField,
	          labelGroupWidth,
	          labelGroupWidth,
	          labelGroupWidth)
	        .addComponent(lblSixthTextField, 
	          labelGroupWidth,
	          labelGroupWidth, 
	          labelGroupWidth))
	     .addGroup(
	        layoutTogglePubDeselected
	        .createParallelGroup(
	          GroupLayout.Alignment.LEADING)
	        .addComponent(fourthTextField,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH)
	        .addComponent(fifthTextField,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH)
	        .addComponent(sixthTextField,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH,
	          MAXIMUM_FIELD_WIDTH)));

	    // Rows follow the same rule as the privileged cleared panel: three at componentHeight,
	    // each 10 pixels apart.
	    layoutTogglePubDeselected.setVerticalGroup(
	      layoutTogglePubDeselected
	      .createSequentialGroup()
	      .addGroup(
	        layoutTogglePubDeselected
	        .createParallelGroup(GroupLayout.Alignment.BASELINE)
	        .addComponent(lblFourthTextField,
	          componentHeight,
	          componentHeight,
	          componentHeight)
	        .addComponent(fourthTextField,
	          componentHeight,
	          componentHeight,
	          componentHeight))
	      .addGap(SPACING_VERTICAL)
	      .addGroup(
	        layoutTogglePubDeselected
	        .createParallelGroup(GroupLayout.Alignment.BASELINE)
	        .addComponent(lblFifthTextField,
	          componentHeight,
	          componentHeight,
	          componentHeight)
	        .addComponent(fifthTextField,
	          componentHeight,
	          componentHeight,
	          componentHeight))
	     .addGap(SPACING_VERTICAL)
	     .addGroup(
	       layoutTogglePubDeselected
	       .createParallelGroup(GroupLayout.Alignment.BASELINE)
	       .addComponent(lblSixthTextField, 
	         componentHeight,
	         componentHeight, 
	         componentHeight)
	       .addComponent(sixthTextField,
	         componentHeight,
	         componentHeight,
	         componentHeight)));
    
    // The listener captures the checkbox and its two panels; it reads the checkbox state itself,
    // so the event it is passed is not used.
    ItemListener toggleListenerPriv = 
      createToggleListener(togglePriv, 
        pnlTogglePrivSelected, 
        pnlTogglePrivDeselected);
    togglePriv.addItemListener(toggleListenerPriv);
    // Calling the listener directly with a null event sets the starting visibility. JPanel
    // components start visible, so without this call both privileged panels would show on top of
    // each other until the checkbox first changed.
    toggleListenerPriv.itemStateChanged(null);
    
    // The public pair is wired the same way, with its own listener over its own checkbox and
    // panels.
    ItemListener toggleListenerPub = 
      createToggleListener(togglePub, 
        pnlTogglePubSelected, 
        pnlTogglePubDeselected);
    togglePub.addItemListener(toggleListenerPub);
    // Initial sync for the public pair, needed for the same reason as the privileged call above.
    toggleListenerPub.itemStateChanged(null);
  }

  /**
   * The toggle listener controls the visibility of the panel that may
   * be altered based on a user decision about whether or not to use
   * an existing database user.
   * 
   * @param checkbox the checkbox associated with the panel
   * @param pnlToggleSelected the panel that will be visible if the user
   *                          selects a checkbox
   * @param pnlToggleDeselected the panel that will be visible if the user
   *                            does not select the checkbox
   * 
   * @return a listener to alter the user interface based on the user's
   * interaction with the checkbox.
   */
  private ItemListener createToggleListener(
    final JCheckBox checkbox, 
    final JPanel pnlToggleSelected, 
    final JPanel pnlToggleDeselected)
  {
    // Returns an anonymous listener that closes over the three final parameters; each call to
    // layoutPanel therefore gets listeners bound to its own checkboxes and panels.
    return new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent itemEvent)
      {
        // The current checkbox state is read instead of the event's state, which is why
        // itemStateChanged accepts null. After each call one panel of the pair is visible: the
        // selected panel when checked, the other when cleared.
        boolean isSelected = checkbox.isSelected();
        pnlToggleSelected.setVisible(isSelected);
        pnlToggleDeselected.setVisible(!isSelected);
      }  
    };
  }

  /**
   * The maximum field width.
   */
  private static final int MAXIMUM_FIELD_WIDTH = 145;

  /**
   * The vertical spacing to use between components.
   */
  private static final int SPACING_VERTICAL = 10;
}
