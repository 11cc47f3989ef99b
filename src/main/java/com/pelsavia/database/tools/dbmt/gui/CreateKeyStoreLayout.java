/*
 * Reuses the parent four-field layout and, when the page has a createKeystore checkbox, ties the
 * enabled state of the two keystore password fields to that checkbox.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class CreateKeyStoreLayout extends FourTextFieldsLayout
{

    @Override
    public void layoutPanel(final LayoutContext context)
    {
        // The parent lays out the content pane first; everything below only adds behaviour to
        // components it has already placed.
        super.layoutPanel(context);
        

        // The checkbox is optional; without it the password fields keep their default state and no
        // listener is attached.
        if(context.doesFieldExist("createKeystore"))
        {
        	final JCheckBox createKeyStore = (JCheckBox) context.getBinding("createKeystore").getComponents()[0];        
        	// Whenever the checkbox exists, the ksPassword and newKsPassword bindings are expected
        	// to exist as well.
        	final JTextField ksPassword = (JTextField) context.getBinding("ksPassword").getComponents()[0];
        	final JTextField newKsPassword = (JTextField) context.getBinding("newKsPassword").getComponents()[0];
       
        	ActionListener keystoreListener = createKSListener(createKeyStore,ksPassword,newKsPassword);
       
        	createKeyStore.addActionListener(keystoreListener);
  
        	// The listener reacts only to later clicks, so the initial unchecked state has to be
        	// applied here by hand.
        	if(createKeyStore.isSelected() == false) 
        	{
        		ksPassword.setEnabled(false);
        		newKsPassword.setEnabled(false);
        	}
       
        }
    } 
    
    /**
     * On every click both fields are enabled or disabled to match the checkbox and their text is
     * cleared, so anything typed is discarded whichever way the box is toggled.
     */
    private ActionListener createKSListener(final JCheckBox keyStore,final JTextField password ,final JTextField cnfPassword)
    {
    	return new ActionListener(){@Override public void actionPerformed(ActionEvent e)
        {
    		password.setEnabled(keyStore.isSelected());
        	password.setText(null);
        	cnfPassword.setEnabled(keyStore.isSelected());
        	cnfPassword.setText(null);
        }};
    	
    }
}
