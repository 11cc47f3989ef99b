/*
 * Shows a modal Swing dialog for one action path and reports whether it was accepted. Subclasses
 * supply the dialog, its buttons, the button panel and the accept flag. performDialogAction titles
 * the dialog and hands the data and this runner to the layout spec for the action path, which
 * works with the binding maps held here. It then wires validation, adds Cancel and OK, and blocks
 * until the dialog closes. Validation enables OK only while every finish validator passes,
 * rechecked on each data change. Each field's components are enabled once at start from that
 * field's own validators.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.BaseDialogRunner;
import com.pelsavia.database.tools.dbmt.actions.DataChangedListener;
import com.pelsavia.database.tools.dbmt.actions.DialogNavigationAction;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.gui.dialogs.GUILayoutSpec;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Used to allow user interaction with the dialog windows, using the relevant popup and GUI framework.
 */
public abstract class GuiDialogRunner extends BaseDialogRunner implements InteractorPage
{
   /**
    * Contains mappings between data items and widgets.
    */
   private final Map<String, ComponentBinding> m_bindingMap = new HashMap<>();

   /**
    * Contains mappings between long text items and widgets.
    */
   private final Map<String, JTextArea> m_textBindings = new HashMap<>();


   /**
    * Constructor.
    *
    * @param data data
    * @param actionPath action path
    */
   public GuiDialogRunner( InteractorData data, String actionPath )
   {
      super( data, actionPath );
   }


   @Override
   protected boolean performDialogAction()
   {
      JDialog dialog = getDialog();

      dialog.setTitle( getData().getTitle() );

      // The spec is found by action path and given this runner as the page. initializeComponents
      // calls getBinding for every field that has validators and dereferences the result, so the
      // spec must have put those bindings in the map before that point.
      GUILayoutSpec layout = LayoutManager.getDialogLayout( getActionPath() );

      layout.layoutPanel( getData(), this );

      initializeComponents();

      // Cancel is added before OK, which sets their order in the button panel.
      getButtonPanel().add( getButton( DialogNavigationAction.CANCEL ) );
      getButtonPanel().add( getButton( DialogNavigationAction.OK ) );

      // pack sizes the dialog to the laid-out panel before it is shown.
      dialog.pack();
      dialog.setModal( true );
      // For a modal dialog setVisible blocks until the dialog is hidden, so isAccept below reads
      // the outcome only after the user has closed it.
      dialog.setVisible( true );

      return isAccept();
   }


   /**
    * Indicates if dialog was accepted or cancelled.
    */
   public abstract boolean isAccept();


   /**
    * @return  returns the parent dialog
    */
   public abstract JDialog getDialog();


   @Override
   public Action getNextAction()
   {
      // Navigating forward uses the same Action as the OK button.
      return getButton( DialogNavigationAction.OK ).getAction();
   }


   /**
    * Must return the same button instance on every call for an action, because the OK button's
    * enabled state and action are read through repeated calls.
    */
   public abstract JButton getButton( DialogNavigationAction action );


   public abstract JPanel getButtonPanel();


   private void initializeComponents()
   {
      final InteractorData dlgData = getData();

      // The listener reruns every finish validator on each data change. Example: with two
      // validators where one returns false, reasons holds one entry and OK is disabled. Per-field
      // enablement is not recomputed here.
      dlgData.addDataChangedListener( new DataChangedListener()
      {
         @Override
         public void onDataChanged( InteractorData data, String field )
         {
            JButton OKButton = getButton( DialogNavigationAction.OK );

            Iterable<FieldTester> testers = dlgData.getFinishValidators();
            InteractorDataError error;
            Collection<String> reasons = new ArrayList<String>();

            for(FieldTester tester : testers)
            {
               try {
                  if (!tester.doTest( dlgData )) {
                     reasons.add( tester.getReason( dlgData ) );
                  }
               } catch (InteractorDataError e) {
                  // A validator that throws is logged to the USER channel and adds no reason, so
                  // by itself it does not disable OK.
                  error = e;
                  DBMTLogger.error(Channel.USER, error.getLocalizedMessage());
               }
            }

            if (reasons.isEmpty()) {
               OKButton.setEnabled( true );
            } else {
               OKButton.setEnabled( false );
            }
         }
      } );

      // set initial 'OK' button state
      JButton OKButton = getButton( DialogNavigationAction.OK );
      // The initial OK state is computed the same way as in the listener, because the listener
      // fires only on later changes.
      Collection<String> reasons = new ArrayList<String>();
      for(FieldTester tester : dlgData.getFinishValidators()) {
         try {
            if (!tester.doTest( dlgData )) {
               reasons.add( tester.getReason( dlgData ) );
            }
         } catch (InteractorDataError e) {
            DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
         }
      }
      if (reasons.isEmpty()) {
         OKButton.setEnabled( true );
      } else {
         OKButton.setEnabled( false );
      }

      // set initial field states
      for(String fieldId : dlgData.getFieldIds()) {
         // Fields with no entry in the definition's validator map are skipped and their components
         // keep their current enabled state.
         Collection<FieldTester> testers = dlgData.getDef().getValidatorMap().get(fieldId);
         if (testers == null) continue;
         // The reasons collection is reused from the OK check above, so it is cleared first.
         // Otherwise a failing finish validator would disable the first checked field.
         reasons.clear();
         for(FieldTester tester : testers)
         {
            try {
               if (!tester.doTest( dlgData )) {
                  reasons.add( tester.getReason( dlgData ) );
               }
            } catch (InteractorDataError e) {
               DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
            }
         }
         // set component enablement based on reason list
         ComponentBinding binding = getBinding( fieldId );
         // Every component in the field's binding is enabled only when all of that field's
         // validators pass. A validator that throws counts as passing here too.
         for (JComponent comp : binding.getComponents()) {
            comp.setEnabled( reasons.isEmpty() );
         }
      }
   }


   // public accessor


   @Override
   public ComponentBinding getBinding( String fieldId )
   {
      return m_bindingMap.get( fieldId );
   }


   @Override
   public Map<String, JTextArea> getTextBindingMap()
   {
      // The live map is returned, not a copy, so callers can change the text bindings held by this
      // runner.
      return m_textBindings;
   }


   @Override
   public final Map<String, ComponentBinding> getBindingMap()
   {
      // Returns the live binding map, not a copy. Layouts can put bindings into it, and getBinding
      // reads from it. The method is final so subclasses cannot substitute another map.
      return m_bindingMap;
   }
}
