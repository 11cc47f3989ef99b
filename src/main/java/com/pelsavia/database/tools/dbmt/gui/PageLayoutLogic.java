package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentUtil;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * This class defines the programmatic layout of the panels in the
 * application.
 */
public abstract class PageLayoutLogic
{
   ///////////////////////////////////////////////////////////////////////////
   // Abstract methods

   /**
    * Lays out the contents of the interactor panel.
    */
   public abstract void layoutPanel(LayoutContext context);

   ///////////////////////////////////////////////////////////////////////////
   // Utility methods and classes for the use of subclasses

   public ComponentBinding createBinding(InteractorData data, String id, InteractorPage page)
   {
      // The page's binding map is passed on so the new component is created against that page's
      // bindings.
      return ComponentUtil.createComponent(data, id, page.getBindingMap());
   }

   /**
    * Binds the label to the control and optionally sets a mnemonic for
    * accessing the control via the keyboard. If the provided mnemonic is the
    * <code>null</code> character, the label is not assigned a mnemonic.
    */
   public final void bindLabelToControl(JLabel label, Component c, char mnemonic)
   {
      label.setLabelFor(c);

      // The null character means no mnemonic, so the label keeps whatever mnemonic it already has.
      if(mnemonic != '\0')
         label.setDisplayedMnemonic(mnemonic);
   }

   ///////////////////////////////////////////////////////////////////////////
   // Nested classes

   /**
    * Encapsulates a Map that takes a String and returns a String. It is
    * created by passing in another Map that tracks the mappings.
    * <p>
    * If there is no mapping for a String, this NameMap's get() returns its
    * input. If the String <code>s</code> is mapped to <code>sPrime</code>,
    * this NameMap's get(s) will return <code>sPrime</code>.
    * <p>
    * The inputted Map is copied and modifications of the inputted Map are
    * not automatically reflected in this NameMap.
    */
   public static class NameMap
   {
      public NameMap(Map<String, String> map)
      {
         // Copies the entries at construction time; a null map here throws a NullPointerException.
         m_map.putAll(map);
      }

      public String get(String from)
      {
         String to = m_map.get(from);

         // A missing key, or one mapped to null, gives back the input unchanged, so get never
         // returns null for a non-null argument.
         if(to == null)
            return from;

         return to;
      }

      private final Map<String, String> m_map = new HashMap<String, String>();
   }
}
