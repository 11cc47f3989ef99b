/*
 * Builds the wallet-based connection page: user name, password, a wallet path with a Browse button
 * below it, and a service drop-down whose choice is copied into a hidden bound service field.
 * Picking a .zip file through Browse fills the wallet path, locks it against typing and hands the
 * file to ServiceNameFetcher, whose names fill the drop-down. A GroupLayout places a fixed-width
 * label column beside a fixed-width control column. The bound controls must already exist in the
 * context's bindings when layoutPanel runs.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class DBConnectATPLayout extends PageLayoutLogic {

    private static final int SPACING_VERTICAL = 10;
    private static final int TEXT_COLUMN_NUMBER = 30;

    @Override
    public void layoutPanel(LayoutContext context) {
        JPanel contentPane = context.getContentPane();
        // Components are not added to contentPane directly; GroupLayout adds each component placed
        // in one of its groups to its host.
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        JLabel lblusername = new JLabel(context.getName("username"));
        bindLabelToControl(lblusername, context.getBinding("username").getComponents()[0], context.getMnemonic("username"));
        JLabel lblpassword = new JLabel(context.getName("password"));
        bindLabelToControl(lblpassword, context.getBinding("password").getComponents()[0], context.getMnemonic("password"));

        JLabel lbldbwallet = new JLabel(context.getName("dbwallet"));
        bindLabelToControl(lbldbwallet, context.getBinding("dbwallet").getComponents()[0], context.getMnemonic("dbwallet"));
        
        // The casts require the username, dbwallet and service bindings to hold a
        // JFormattedTextField and the password binding a JTextField; any other type throws
        // ClassCastException here.
        final JFormattedTextField username = (JFormattedTextField) context.getBinding("username").getComponents()[0];
        username.setColumns(TEXT_COLUMN_NUMBER);
        final JTextField password = (JTextField) context.getBinding("password").getComponents()[0];
        password.setColumns(TEXT_COLUMN_NUMBER);
        final JFormattedTextField dbwallet = (JFormattedTextField) context.getBinding("dbwallet").getComponents()[0];
        dbwallet.setColumns(TEXT_COLUMN_NUMBER);

        JLabel lblFirstListField = new JLabel(context.getName("service"));
        bindLabelToControl(lblFirstListField, context.getBinding("service").getComponents()[0], context.getMnemonic("service"));
        final JFormattedTextField service = (JFormattedTextField) context.getBinding("service").getComponents()[0];
        service.setColumns(TEXT_COLUMN_NUMBER);
        // The service field is placed in no layout group and stays hidden; the combo box listener
        // below writes the selected service name into it.
        service.setVisible(false);        
        final JComboBox firstListField = new JComboBox();
        firstListField.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // 1 is ItemEvent.SELECTED, so only the newly chosen item is copied; the deselect
                // event for the previous item is ignored.
                if (e.getStateChange() == 1) {
                    service.setText((String)firstListField.getSelectedItem());
                }
            }
        });
        JButton selectFile = new JButton("Browse");
        JFileChooser chooser = new JFileChooser();
        selectFile.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // This filter accepts directories, so the user can navigate, and accepts files
                // ending in .zip in any letter case.
                FileNameExtensionFilter filter = new FileNameExtensionFilter(null, "zip");
                chooser.setFileFilter(filter);
                int returnVal = chooser.showOpenDialog(null);
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    dbwallet.setText(chooser.getSelectedFile().getAbsolutePath());
                    // After a file is picked the path can no longer be typed, only replaced by
                    // another Browse.
                    dbwallet.setEditable(false);
                    openButtonActionPerformed(chooser.getSelectedFile(), firstListField);
                }
            }
        });

        // The label column width is the widest preferred label width. For example, labels of 60,
        // 72, 95 and 50 pixels give 95, and every label is then fixed at 95 so all controls start
        // at the same x.
        int labelGroupWidth = lblusername.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth,lblpassword.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lbldbwallet.getPreferredSize().width);
        labelGroupWidth =
                        Math.max(labelGroupWidth, lblFirstListField.getPreferredSize().width);

        GroupLayout.Group hGrp1 =
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblusername, labelGroupWidth, labelGroupWidth,
                          labelGroupWidth).addComponent(lblpassword,
                                                        labelGroupWidth,
                                                        labelGroupWidth,
                                                        labelGroupWidth).addComponent(lbldbwallet,
                                                        labelGroupWidth,
                                                        labelGroupWidth,
                                                        labelGroupWidth)
            .addComponent(lblFirstListField, labelGroupWidth, labelGroupWidth,
                          labelGroupWidth);

        // Each control is pinned to its preferred width (minimum, preferred and maximum are
        // equal), so the column does not stretch on resize. The combo box is measured while still
        // empty and gets 120 extra pixels, so its width does not follow the service names added
        // later.
        GroupLayout.Group hGrp2 =
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(username, username.getPreferredSize().width,
                          username.getPreferredSize().width,
                          username.getPreferredSize().width)
            .addComponent(password, password.getPreferredSize().width,
                          password.getPreferredSize().width,
                          password.getPreferredSize().width).addComponent(dbwallet, dbwallet.getPreferredSize().width,
                                                        dbwallet.getPreferredSize().width,
                                                        dbwallet.getPreferredSize().width).addComponent(selectFile, selectFile.getPreferredSize().width,
                                                                                                      selectFile.getPreferredSize().width,
                                                                                                      selectFile.getPreferredSize().width)
            .addComponent(firstListField,
                          firstListField.getPreferredSize().width+120,
                          firstListField.getPreferredSize().width+120,
                          firstListField.getPreferredSize().width+120);

        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2));
       

        GroupLayout.SequentialGroup vSeqGrp = layout.createSequentialGroup();
        vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(lblusername).addComponent(username));
        vSeqGrp.addGap(SPACING_VERTICAL)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(lblpassword).addComponent(password));
        // selectFile is added to the sequence after the wallet row, so the Browse button gets its
        // own row under the wallet path, in the control column.
        vSeqGrp.addGap(SPACING_VERTICAL)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(lbldbwallet).addComponent(context.getBinding("dbwallet").getComponents()[0])).addComponent(selectFile);
        vSeqGrp.addGap(SPACING_VERTICAL)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(lblFirstListField).addComponent(firstListField));
        layout.setVerticalGroup(vSeqGrp);
    }

   
    /**
     * Appends each name from the set returned for the chosen file, in the set's iteration order;
     * an empty set leaves the box as it was. Adding the first item to an empty box selects it,
     * which fires the item listener and copies that name into the hidden service field.
     */
    void openButtonActionPerformed(File openFile,
                                          JComboBox<String> comboBox) {
        Set<String> serviceLists = ServiceNameFetcher.getService(openFile);
        for (String serviceList : serviceLists) {
          comboBox.addItem(serviceList);
        }
    }

  


}
