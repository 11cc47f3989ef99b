package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.StringTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;

import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Binds a simple JFormattedTextField to the interactor data including support for
 * masking.
 */
public class TextComponentBinding extends ComponentBinding {

    /**
     * The single component this binding exposes; all reads and writes go through its text, not its
     * committed value.
     */
    private final JFormattedTextField m_text = new JFormattedTextField();

    public TextComponentBinding(InteractorData data, String fieldId) {

        super(data, fieldId);
        // Keep the entered text when focus is lost instead of committing or reverting it.
        m_text.setFocusLostBehavior(JFormattedTextField.PERSIST);

        // Stays null unless the field's type definition is a StringTypeDef that supplies a mask.
        String mask = null;
        // get any masking for this field.
        TypeDef typeDef = data.getDef().getTypeDef(fieldId);
        if (typeDef instanceof StringTypeDef) {
            StringTypeDef stringTypeDef = (StringTypeDef)typeDef;
            mask = stringTypeDef.getMask();
        }

        // An invalid mask pattern leaves the field unmasked rather than failing construction.
        try {
            if (mask != null) {
                MaskFormatter formatter = new MaskFormatter(mask);
                m_text.setFormatterFactory(new DefaultFormatterFactory(formatter));
            }
        }
        catch (ParseException e) {
            // create text field as a normal field: do not rethrow exception because:
            // (1) this is runtime error and not user error
            // (2) will blow up UI logic.
            DBMTLogger.info(Channel.USER, "Parse exception in Formatted Text Field for field " +
                    fieldId + ": " + e.toString());
        }

        // Focus gains select the whole text so typing replaces the current value.
        m_text.addFocusListener(new SelectAllTextFocusListener(m_text));
        m_text.setToolTipText(data.getDesc(fieldId));
    }

    public void addChangeListener(final ValueChangedListener listener) {
        // A caret update fires on every caret move as well as on edits, so listeners can be called
        // when the value has not changed and must tolerate repeats.
        m_text.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent caretEvent) {
                listener.onValueChanged(getFieldId());
            }
        });
    }

    public JComponent[] getComponents() {
        return new JComponent[] {m_text};
    }

    /**
     * Setting the text programmatically also moves the caret and can notify change listeners, so a
     * listener that writes this field back is reentered.
     */
    public void setComponentData(String dataString) {
        m_text.setText(dataString);
    }

    public String getComponentData() {
        return m_text.getText();
    }
}
