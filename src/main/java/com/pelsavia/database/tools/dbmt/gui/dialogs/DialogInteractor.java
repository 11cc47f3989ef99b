/*
 * Base class for dialog-backed interactors. It owns one JDialog, binds Escape to disposing it, and
 * tracks an accept flag that subclasses set and read. initialize resets the flag, titles the
 * dialog, lets the subclass fill its controls from the data, then positions and packs. Components
 * can be given validators and made dependent on driving text components; each caret change in a
 * driver re-runs the dependent's validators and sets its enabled state from the result.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.tools.dbmt.InteractorInitData;
import com.pelsavia.database.tools.dbmt.SimpleInteractor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

public abstract class DialogInteractor<T> implements SimpleInteractor<T>
{
    /**
     * Key that links the Escape stroke in the root pane's input map to the dismiss action in its
     * action map.
     */
    private static final String DISMISS_DIALOG_ACTION = "DismissDialog";
    private boolean m_accept = false;
    /**
     * Maps each dependent component to the driving components registered for it; the enabling
     * itself is done by the caret listeners.
     */
    private Map<JComponent , Set<JComponent>> m_validationDepMap = new HashMap<JComponent, Set<JComponent>>();
    /**
     * Validators per component; a component counts as valid only when every validator in its set
     * passes.
     */
    private Map<JComponent , Set<Validator>> m_validationMap = new HashMap<JComponent, Set<Validator>>();

    protected Action m_dismissAction = new AbstractAction()
    {
        private static final long serialVersionUID = 2964077771787864532L;

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Disposes without touching the accept flag, so after Escape the flag keeps the value
            // it had, false right after initialize.
            m_dialog.dispose();
        }
    };

    private final JDialog m_dialog = new JDialog();

    public JDialog getDialog()
    {
        return m_dialog;
    }

    @Override
    public final void initialize(InteractorInitData<T> data)
    {
        // Reset before the subclass fills its fields, so an accept left from an earlier run cannot
        // carry into this one. Packing comes last so the size fits the filled controls.
        reset();

        m_dialog.setTitle(data.getLabel());
        initializeDialogData(data.getData());

        m_dialog.setLocation(400, 400);
        m_dialog.pack();
    }

    public abstract void initializeDialogData(T data);

    public DialogInteractor()
    {

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
        m_dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                     DISMISS_DIALOG_ACTION);
        m_dialog.getRootPane().getActionMap()
                .put(DISMISS_DIALOG_ACTION, m_dismissAction);
    }

    public static interface Validator
    {
        boolean isValid();
        String reason();
    }

    /**
     * <p>
     * Add a validator for the specified component. This will be tested every
     * time the validation is checked for this component.
     * </p>
     * 
     * @param component
     * @param validator
     */
    public void addValidationForComponent(JComponent component , Validator validator)
    {
        if(!m_validationMap.containsKey(component))
        {
            m_validationMap.put(component, new HashSet<Validator>());
        }
        // Held in a HashSet, so adding the same validator instance twice keeps one copy.
        m_validationMap.get(component).add(validator);
    }

    /**
     * <p>
     * Create a dependency for a group of components against a one other component. This
     * is used to 'ensure' that a set of 'drivingComponents' control the enable state of
     * the 'dependantComponent'. No contracts are made about the state being disabled if
     * a validator fails.
     * </p>
     * 
     * @param dependantComponent
     * @param drivingComponents
     */
    public void addComponentDependency(JComponent dependantComponent , JComponent[] drivingComponents)
    {
        // An empty driver array returns before any map entry is made.
        if(drivingComponents.length == 0) return;

        if(!m_validationDepMap.containsKey(dependantComponent))
        {
            m_validationDepMap.put(dependantComponent, new HashSet<JComponent>());
        }

        Collection<JComponent> collection = new ArrayList<JComponent>();
        for(JComponent c : drivingComponents)
        {
            addValidationListener(c, dependantComponent);
            collection.add(c);
        }
        m_validationDepMap.get(dependantComponent).addAll(collection);
    }

    /*
     * Only text components are watched for changes.
     */
    private void addValidationListener(final JComponent changedComponent, final JComponent componentToValidate)
    {
        // Other component types get no listener and so never trigger validation.
        if(changedComponent instanceof JTextComponent)
        {
            final JTextComponent textComponent = (JTextComponent)changedComponent;
            textComponent.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent e)
                {
                    // Caret events fire on edits and on caret moves, so the check runs on every
                    // keystroke. Until the first such event the dependent keeps whatever enabled
                    // state it already had.
                    validateAndEnableComponent(componentToValidate);
                }
            });
        }
    }

    private void validateAndEnableComponent(JComponent component)
    {
        component.setEnabled(isComponentValid(component));
    }

    private Iterable<Validator> getValidtionForComponent(JComponent component)
    {
        Collection<Validator> validators = m_validationMap.get(component);
        if(validators != null) return validators;
        // No validators gives an empty list, so isComponentValid returns true and the component is
        // enabled.
        return new ArrayList<Validator>();
    }

    private boolean isComponentValid(final JComponent component)
    {
        for(Validator validator : getValidtionForComponent(component))
        {
            if(!validator.isValid()) return false;
        }
        return true;
    }

    protected void reset()
    {
        m_accept = false;
    }
    
    protected boolean isAccept()
    {
        return m_accept;
    }
    
    protected void setAccept(boolean value)
    {
        m_accept = value;
    }
}
