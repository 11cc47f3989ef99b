/*
 * Lays out the add-server page as a label and control grid. Each of the five single-control fields
 * gets one row with its first bound component and a tooltip. The vendor row holds every vendor
 * component in a centred strip. Field ids pass through the layout context, so a page name map can
 * redirect them.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.tools.dbmt.gui.PageLayoutLogic;
import com.pelsavia.database.tools.dbmt.gui.util.SetDefaultDatabaseValuesAction;
import com.pelsavia.database.tools.dbmt.gui.util.ValueChangedListener;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddServerLayout extends PageLayoutLogic
{
	@Override
	public void layoutPanel(LayoutContext context)
	{
		// Six rows of two columns: the five fields in the loop plus the vendor row.
		context.getContentPane().setLayout(new GridLayout(6,2));
		
		for(String fieldId : new String[] {"display" , "login" , "hostname" , "instance" , "port"})
		{
			context.getContentPane().add(new JLabel(context.getName(fieldId)));
			context.getContentPane().add(context.getBinding(fieldId).getComponents()[0]);
			context.getBinding(fieldId).getComponents()[0].setToolTipText(context.getDesc(fieldId));
		}
		
		context.getContentPane().add(new JLabel(context.getName("vendor")));
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		context.getContentPane().add(panel);
		for(JComponent comp : context.getBinding("vendor").getComponents())
		{
			panel.add(comp);
		}

		ValueChangedListener setDefaultValueListener = new SetDefaultDatabaseValuesAction(context, "vendor", "login", "port");
		// Invoked once by hand so the vendor value shown at start is applied to the login and port
		// ids; the change listener added below only reacts to later changes.
		setDefaultValueListener.onValueChanged("vendor");

		context.getBinding("vendor").addChangeListener(setDefaultValueListener);
	}
}
