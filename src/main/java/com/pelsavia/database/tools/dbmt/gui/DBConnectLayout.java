/*
 * Builds the host-based connection page. Fixed rows hold user name, password, host and port.
 * Optional rows follow for database, for instance with a pair of radio buttons, for key store
 * folder with an info message, and for SSL check boxes; each is added only when the context
 * reports that field. Controls come from the context's bindings and labels from its names and
 * mnemonics. A GroupLayout puts labels in one fixed-width column and controls in the next, with
 * the radio buttons in two further columns. Ticking the first SSL check box writes the JVM-wide
 * system property PRM_SSL_CONNECTION.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DBConnectLayout extends PageLayoutLogic
{
	private static final int SPACING_VERTICAL = 10;
	private static final int TEXT_COLUMN_NUMBER = 30;
	
	@Override
	public void layoutPanel(LayoutContext context)
	{
		JPanel contentPane = context.getContentPane();
		GroupLayout layout = new GroupLayout(contentPane);
		contentPane.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		
		JLabel lblusername = new JLabel(context.getName("username"));
		bindLabelToControl(lblusername, context.getBinding("username").getComponents()[0], context.getMnemonic("username"));
		JLabel lblpassword = new JLabel(context.getName("password"));
		bindLabelToControl(lblpassword, context.getBinding("password").getComponents()[0], context.getMnemonic("password"));
		JLabel lblhost = new JLabel(context.getName("host"));
		bindLabelToControl(lblhost, context.getBinding("host").getComponents()[0], context.getMnemonic("host"));
		JLabel lblport = new JLabel(context.getName("port"));
		bindLabelToControl(lblport, context.getBinding("port").getComponents()[0], context.getMnemonic("port"));
		// Labels for optional fields are created even when the field is absent, so the width
		// calculation below can measure all of them unconditionally. An absent field's label stays
		// empty and is never placed in a group.
		JLabel lbldatabase = new JLabel();
		JLabel lblinstance = new JLabel();
		JLabel lblKSFolder = new JLabel();
		JLabel lblKSFolderMessage = new JLabel();
		JLabel lblSSL = new JLabel();
		final JFormattedTextField username = (JFormattedTextField) context.getBinding("username").getComponents()[0];
		username.setColumns(TEXT_COLUMN_NUMBER);
		final JTextField password = (JTextField) context.getBinding("password").getComponents()[0];
		password.setColumns(TEXT_COLUMN_NUMBER);
		final JFormattedTextField host = (JFormattedTextField) context.getBinding("host").getComponents()[0];
		host.setColumns(TEXT_COLUMN_NUMBER);
		final JFormattedTextField port = (JFormattedTextField) context.getBinding("port").getComponents()[0];
		// Port gets 6 columns instead of 30, so its fixed width is narrower than the other fields.
		port.setColumns(6);
		
		JRadioButton sid,service;
		
		// ctype is optional. When it is bound, its first two components must be JRadioButtons: the
		// first becomes sid and the second service.
		ComponentBinding binding = context.getBinding("ctype");
		if (binding != null)
		{
			sid = (JRadioButton)context.getBinding("ctype").getComponents()[0];
			service = (JRadioButton)context.getBinding("ctype").getComponents()[1];
				
			// The ButtonGroup makes the two radio buttons mutually exclusive, and sid starts
			// selected.
			ButtonGroup bg = new ButtonGroup();
		   	bg.add(sid);
		   	bg.add(service);
		   	sid.setSelected(true);
		   	
		}
		else
		{
			// Without ctype both stay null, but the instance branch below dereferences them, so an
			// instance field needs a ctype binding.
			sid = null;
			service = null;
		}
		
		if (context.doesFieldExist("database"))
		{
			
			lbldatabase.setText(context.getName("database"));
			bindLabelToControl(lbldatabase, context.getBinding("database").getComponents()[0], context.getMnemonic("database"));
		}
		if (context.doesFieldExist("instance"))
		{
			lblinstance.setText(context.getName("instance"));
			bindLabelToControl(lblinstance, context.getBinding("instance").getComponents()[0], context.getMnemonic("instance"));
		}
		if (context.doesFieldExist("keyStoreFolder"))
		{
			lblKSFolder.setText(context.getName("keyStoreFolder"));
			bindLabelToControl(lblKSFolder, context.getBinding("keyStoreFolder").getComponents()[0], context.getMnemonic("keyStoreFolder"));
			lblKSFolderMessage.setText(StringLocalizer.get("dbmt.layout.keystore.info"));
		}
		if (context.doesFieldExist("checkSSL"))
		{
			lblSSL.setText(context.getName("checkSSL"));
			bindLabelToControl(lblSSL, context.getBinding("checkSSL").getComponents()[0], context.getMnemonic("checkSSL"));
		}
		
		//Find longest of those, and have them all be that long
		int labelGroupWidth = lblusername.getPreferredSize().width;				
		labelGroupWidth = Math.max(labelGroupWidth,lblpassword.getPreferredSize().width);
		labelGroupWidth = Math.max(labelGroupWidth,lblhost.getPreferredSize().width);
		labelGroupWidth = Math.max(labelGroupWidth,lblport.getPreferredSize().width);
		labelGroupWidth = Math.max(labelGroupWidth,lbldatabase.getPreferredSize().width);
		labelGroupWidth = Math.max(labelGroupWidth,lblinstance.getPreferredSize().width);
		labelGroupWidth = Math.max(labelGroupWidth,lblKSFolder.getPreferredSize().width);
		labelGroupWidth = Math.max(labelGroupWidth,lblSSL.getPreferredSize().width);
		
		// Example: with label widths of 70, 80, 45 and 40 and a database label of 110,
		// labelGroupWidth is 110, and every placed label is fixed at 110 pixels.
		GroupLayout.Group hGrp1 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		hGrp1.addComponent(lblusername,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		hGrp1.addComponent(lblpassword,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		hGrp1.addComponent(lblhost,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		hGrp1.addComponent(lblport,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		if (context.doesFieldExist("database"))
			hGrp1.addComponent(lbldatabase, labelGroupWidth,labelGroupWidth,labelGroupWidth);
		if (context.doesFieldExist("instance"))
			hGrp1.addComponent(lblinstance,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		if (context.doesFieldExist("keyStoreFolder"))
			hGrp1.addComponent(lblKSFolder,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		if (context.doesFieldExist("checkSSL"))
			hGrp1.addComponent(lblSSL,labelGroupWidth,labelGroupWidth,labelGroupWidth);
		
		GroupLayout.Group hGrp2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
				hGrp2.addComponent(username, username.getPreferredSize().width, username.getPreferredSize().width,
						username.getPreferredSize().width);
				hGrp2.addComponent(password, password.getPreferredSize().width, password.getPreferredSize().width,
						password.getPreferredSize().width);
				hGrp2.addComponent(host, host.getPreferredSize().width,host.getPreferredSize().width,
						host.getPreferredSize().width);
				hGrp2.addComponent(port,port.getPreferredSize().width,port.getPreferredSize().width,
						port.getPreferredSize().width);
				
		// hGrp3 and hGrp4 are the radio-button columns; they get components only when an instance
		// field exists and are otherwise empty.
		GroupLayout.Group hGrp3 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.Group hGrp4 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		
		if (context.doesFieldExist("database"))
		{
			JFormattedTextField database = (JFormattedTextField) context.getBinding("database").getComponents()[0];
			database.setColumns(TEXT_COLUMN_NUMBER);
			hGrp2.addComponent(database, database.getPreferredSize().width,
                    database.getPreferredSize().width,
                    database.getPreferredSize().width);
		}
			
		if (context.doesFieldExist("instance"))
		{
			JFormattedTextField instance = (JFormattedTextField) context.getBinding("instance").getComponents()[0];
			instance.setColumns(TEXT_COLUMN_NUMBER);
			hGrp2.addComponent(instance, instance.getPreferredSize().width,
	                instance.getPreferredSize().width,
	                instance.getPreferredSize().width);
			hGrp3.addComponent(sid, sid.getPreferredSize().width,
	                sid.getPreferredSize().width,
	                sid.getPreferredSize().width);
			hGrp4.addComponent(service, service.getPreferredSize().width,
	                service.getPreferredSize().width,
	                service.getPreferredSize().width);
		}
		
		if (context.doesFieldExist("keyStoreFolder"))
		{
			JFormattedTextField keyStoreFolder = (JFormattedTextField) context.getBinding("keyStoreFolder").getComponents()[0];
			keyStoreFolder.setColumns(TEXT_COLUMN_NUMBER);
			hGrp2.addComponent(keyStoreFolder, keyStoreFolder.getPreferredSize().width,
	                keyStoreFolder.getPreferredSize().width,
	                keyStoreFolder.getPreferredSize().width);
			// The info message is forced to the key store field's width, so long text is shortened
			// by the label rather than widening the column.
			hGrp2.addComponent(lblKSFolderMessage, keyStoreFolder.getPreferredSize().width,
	                keyStoreFolder.getPreferredSize().width,
	                keyStoreFolder.getPreferredSize().width);
		}

		// The extra radio-button columns are left out only when there is a database field and no
		// instance field.
		if (context.doesFieldExist("database") && !context.doesFieldExist("instance"))
		{
			layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2));
		}
		else
		{
			// Every other case, including having neither database nor instance, uses four columns,
			// and hGrp3 and hGrp4 may then be empty.
			layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2).addGroup(hGrp3).addGroup(hGrp4));
		}
		
		// hGrp2 is already inside the horizontal group set above, and the layout holds that same
		// group object, so check boxes added here still land in the control column.
		if (context.doesFieldExist("checkSSL"))
		{
			JComponent[] checkBoxs =  context.getBinding("checkSSL").getComponents();
			for (JComponent checkBox : checkBoxs)
			{
				hGrp2.addComponent(checkBox);
			}
			hGrp2.addGap(40);
		}

		// Rows run top to bottom with each label baseline-aligned to its control and a 10-pixel
		// gap between rows. Each optional row uses the same condition as its horizontal placement,
		// because GroupLayout throws at layout time if a component appears in only one axis.
		GroupLayout.SequentialGroup vSeqGrp = layout.createSequentialGroup();
		vSeqGrp.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
				addComponent(lblusername).addComponent(username));
		vSeqGrp.addGap(SPACING_VERTICAL)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						  .addComponent(lblpassword).addComponent(password));
		vSeqGrp.addGap(SPACING_VERTICAL)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						  .addComponent(lblhost).addComponent(host));
		vSeqGrp.addGap(SPACING_VERTICAL)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						  .addComponent(lblport).addComponent(port));
		if (context.doesFieldExist("database"))
		{
			vSeqGrp.addGap(SPACING_VERTICAL)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbldatabase).addComponent(context.getBinding("database").getComponents()[0]));
		}
		if (context.doesFieldExist("instance"))
		{
			// The instance row also holds both ctype radio buttons, read again from the binding,
			// so it too needs ctype to be bound.
			vSeqGrp.addGap(SPACING_VERTICAL)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblinstance).addComponent(context.getBinding("instance").getComponents()[0]).addComponent(context.getBinding("ctype").getComponents()[0]).addComponent(context.getBinding("ctype").getComponents()[1]));
		}
		if (context.doesFieldExist("keyStoreFolder"))
		{
			vSeqGrp.addGap(SPACING_VERTICAL)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblKSFolder).addComponent(context.getBinding("keyStoreFolder").getComponents()[0]));
			vSeqGrp.addGap(SPACING_VERTICAL)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblKSFolderMessage));
		}
		if (context.doesFieldExist("checkSSL"))
		{
			// The SSL label is baseline-aligned against a nested sequence that stacks the check
			// boxes one above another, matching their single column in hGrp2.
			GroupLayout.Group vParallelGrp = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
			JComponent[] checkBoxs =  context.getBinding("checkSSL").getComponents();
			vParallelGrp.addComponent(lblSSL);
			
			GroupLayout.Group vSeqServerTypes = layout.createSequentialGroup();
			for (JComponent checkBox : checkBoxs)
			{
				vSeqServerTypes.addComponent(checkBox);
			}
			vParallelGrp.addGroup(vSeqServerTypes);
			vSeqGrp.addGap(SPACING_VERTICAL);
			vSeqGrp.addGroup(vParallelGrp);
			vSeqGrp.addGap(SPACING_VERTICAL);
			// Only the first check-box component is watched; any others in the binding are laid
			// out but get no listener here.
			JCheckBox checkSSL = (JCheckBox) context.getBinding("checkSSL").getComponents()[0];
			ChangeListener listener = checkSSLListener(checkSSL);
			checkSSL.addChangeListener(listener);
		}
		
		layout.setVerticalGroup(vSeqGrp);
	}
	
	/**
	 * Returns a listener that copies the check box's selected state into the system property on
	 * each change event.
	 */
	private ChangeListener checkSSLListener(final JCheckBox checkSSL)
	{
		ChangeListener listener = new ChangeListener(){
			
            @Override
            public void stateChanged(ChangeEvent itemEvent) {
            	// ChangeListener also fires for rollover, press and arm changes, so the property
            	// is rewritten from isSelected each time, and repeated events write the same
            	// value. Nothing is written before the first event, so until then the property
            	// keeps whatever value it had when the page was built.
            	if(checkSSL.isSelected())
            	{
            		System.setProperty("PRM_SSL_CONNECTION", "true");
            	}
            	else
            	{
            		System.setProperty("PRM_SSL_CONNECTION", "false");
            	}
            }
        };
        
        return listener;
	}
}
