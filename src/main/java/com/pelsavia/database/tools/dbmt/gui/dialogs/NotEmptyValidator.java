/*
 * Validator that passes only when every text component given at construction holds non-blank text;
 * otherwise reason() supplies a localized required-fields message.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.common.locale.StringLocalizer;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.text.JTextComponent;

public class NotEmptyValidator implements DialogInteractor.Validator {

	Collection<JTextComponent> m_textComponents = new ArrayList<JTextComponent>();
	
	public NotEmptyValidator(JTextComponent[] textComponents) {
		for (JTextComponent text : textComponents) {
			m_textComponents.add(text);
		}
	}
	
	public String reason() {
		return StringLocalizer.get("dbmt.interactor.addserver.requiredfieldsmissing");
	}

	public boolean isValid() {
		for (JTextComponent text : m_textComponents) {
			// A null component, null text or whitespace-only text such as "  " fails the check,
			// while an empty component array passes.
			if (text == null || text.getText() == null || text.getText().trim().length() == 0) {
				return false;
			}
		}
		return true;
	}
	
	

}
