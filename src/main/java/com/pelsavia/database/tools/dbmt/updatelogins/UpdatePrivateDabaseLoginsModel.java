/*
 * Holds the state for a page-driven login editor. It keeps a stack of visited page ids with
 * INITIAL_PAGE as the implicit bottom, a map from each page to its next page, panels keyed by
 * identifier, and the table model whose pending edits are saved through m_connection.
 */
package com.pelsavia.database.tools.dbmt.updatelogins;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.ComponentPanel;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.DatabaseConnectionPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdatePrivateDabaseLoginsModel
{

   public UpdatePrivateDabaseLoginsModel()
   {
   }

   public PrivateDatabaseLoginsTableModel getTableModel()
   {
      return m_tableModel;
   }

   /**
    * An empty stack means the user is still on the connection page.
    */
   public synchronized String topPage()
   {
      if (m_transitionStack.isEmpty())
      {
         return INITIAL_PAGE;
      }
      return m_transitionStack.get(m_transitionStack.size() - 1);
   }

   public void addPanel(ComponentPanel panel)
   {
      // A panel whose identifier is already present replaces the earlier one.
      m_panelMap.put(panel.getPanelIdentifier(), panel);
   }

   /**
    * Returns null when no transition is registered for fromPage.
    */
   public String nextPage(String fromPage)
   {
      return m_transitionMap.get(fromPage);
   }

   public synchronized void advance(String nextPage)
   {
      m_transitionStack.add(nextPage);
   }

   /**
    * Must follow an advance; on an empty stack, remove(-1) throws IndexOutOfBoundsException.
    */
   public synchronized void revert()
   {
      m_transitionStack.remove(m_transitionStack.size() - 1);
   }

   /**
    * Without a connection the edits stay pending, and only a warning is logged.
    */
   public void saveStateToDatabase()
   {
      if (m_connection == null)
      {
         DBMTLogger.warn(Channel.DEV, "Unable to save, connection does not exist");
         return;
      }
      getTableModel().writeEditsToDatabase(m_connection);
   }

   public void undoLastChange()
   {
      getTableModel().undoLastEdit();
   }

   public boolean areEditsPending()
   {
      return getTableModel().editCount() > 0;
   }

   private PrivateDatabaseLoginsTableModel m_tableModel = new PrivateDatabaseLoginsTableModel();

   public final Set<PrivateDatabaseLoginInfo> m_alteredLogins = new HashSet<>();
   public final Set<PrivateDatabaseLoginInfo> m_addedLogins = new HashSet<>();

   public final List<String> m_transitionStack = new ArrayList<>();
   public final Map<String, String> m_transitionMap = new HashMap<>();

   public final Map<String, ComponentPanel> m_panelMap = new HashMap<>();

   public static final String INITIAL_PAGE = ComponentPanel.getPanelId(
      DatabaseConnectionPanel.class);

   public ServerType dbType = ServerType.ORACLE;
   public DatabaseConnection m_connection = null;
}
