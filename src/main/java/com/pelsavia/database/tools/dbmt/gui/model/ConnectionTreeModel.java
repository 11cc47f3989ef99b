package com.pelsavia.database.tools.dbmt.gui.model;

import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationAdaptor;
import com.pelsavia.database.tools.dbmt.ApplicationEventSource;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.OpConsoleInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * <p>
 * The Connection Tree Model uses the DBMT get the connections from the memory of the DBMT manager
 * and populates the information that is used to build this tree model. This tree model does the
 * reflection of the Database Connections in the DBMT. As ApplicationListeners operate on groups
 * of information. This model takes the information that is used within these functions and will
 * fragment them down so that they are instead translated down to the granular TreeModel.
 * From here we simply take all the information we have and pack it up all nice so that our TreeModel
 * can be properly setup. 
 * </p>
 * <p>
 * This tree model is very generic. By default it is setup to return some object for the root. If
 * you wish to use some operation on an object in which it was not created from this model. You
 * will need to override getRoot() and provide your custom root object.
 * </p>
 */
public class ConnectionTreeModel extends ApplicationAdaptor implements TreeModel {
	/**
	 * Shared sentinel root; tree methods test for it by identity, so no other object may stand in
	 * for it.
	 */
	public static final Object ROOT = new Object() {
		public String toString() {
			return "ALL SERVERS";
		}
	};
	
	/**
	 * Objects that we use in delayed execution when users need to represent some action being performed on an element
	 * in the list that is stored here within this model.
	 */
	private interface ListAlterLogic<T> {
		void modifyCollection(Collection<T> baseCollection, Collection<T> modificationParam);
		void informListeners(TreeModelListener listener, TreeModelEvent event);
		TreeModelEvent createEvent(Object source, List<T> beforeList, List<T> afterList);
	}
	
	/**
	 * Comparator used to sort the servers.
	 */
	private static Comparator<ServerInfo> s_connectionComparator;
	
	/**
	 * Comparator used to sort the databases of a server.
	 */
	private static Comparator<DatabaseInfo> s_databaseCompare;
	
	/**
	 * Comparator for op consoles.
	 */
	private static Comparator<OpConsoleInfo> s_opConsoleCompare;
	
	/**
	 * Used for operations that want to modify the serverInfo list stored within this tree model.
	 * They represent a modification in which a given creation and removal of elements in the list is
	 * performed.
	 */
	private static final ListAlterLogic<ServerInfo> s_addServerLogic = new ListAlterLogic<ServerInfo>() {

		public void informListeners(TreeModelListener listener,
				TreeModelEvent event) {
			listener.treeNodesInserted(event);
		}

		public void modifyCollection(Collection<ServerInfo> baseCollection,
				Collection<ServerInfo> modificationParam) {
			baseCollection.addAll(modificationParam);
		}
		
		// Servers in the new list but not the old become the inserted children, indexed in the new
		// sorted list.
		public TreeModelEvent createEvent(Object source, List<ServerInfo> beforeElements, List<ServerInfo> afterElements) {
			return ConnectionTreeModel.createServerInsertionOrDeletionEvent(source, beforeElements, afterElements);
		}
	};
	
	/**
	 * Act the direct opposite of the ADD server logic. Therefore it is possible to utilize the same
	 * creation logic but reverse the order of the parameters to create the Deletion event.
	 */
	private static final ListAlterLogic<ServerInfo> s_delServerLogic = new ListAlterLogic<ServerInfo>() {

		public void informListeners(TreeModelListener listener,
				TreeModelEvent event) {
			listener.treeNodesRemoved(event);
		}

		public void modifyCollection(Collection<ServerInfo> baseCollection,
				Collection<ServerInfo> modificationParam) {
			baseCollection.addAll(modificationParam);
		}

		public TreeModelEvent createEvent(Object source, List<ServerInfo> beforeElements, List<ServerInfo> afterElements) {
			// Before and after are swapped, so the event names servers in the old list missing
			// from the new, with their old indices.
			return ConnectionTreeModel.createServerInsertionOrDeletionEvent(source, afterElements, beforeElements);
		}
	};
	
	/**
	 * Delivers a tree model event to a single TreeModelListener.
	 */
	private interface TreeEventInformer {
		public void informTreeListener(TreeModelListener listener, TreeModelEvent event);
	}
	
	private static final TreeEventInformer s_nodesChanged = new TreeEventInformer() {
		public void informTreeListener(TreeModelListener listener, TreeModelEvent event) {
			listener.treeNodesChanged(event);
		}
	};
	private static final TreeEventInformer s_nodesInserted = new TreeEventInformer() {
		public void informTreeListener(TreeModelListener listener, TreeModelEvent event) {
			listener.treeNodesInserted(event);
		}
	};
	private static TreeEventInformer s_nodesRemoved = new TreeEventInformer() {
		public void informTreeListener(TreeModelListener listener, TreeModelEvent event) {
			listener.treeNodesRemoved(event);
		}
	};
	private static TreeEventInformer s_structureChanged = new TreeEventInformer() {
		public void informTreeListener(TreeModelListener listener, TreeModelEvent event) {
			listener.treeStructureChanged(event);
		}
	};
	
	/**
	 * Represents the total information model currently being used by the managing library.
	 */
	private Application m_app;
	
	/**
	 * Application this tree model is listening to and from which the connections are read.
	 */
	private Application m_connections;
	
	/**
	 * Collection of current TreeListeners of the DBMT application.
	 */
	private Collection<TreeModelListener> m_listeners = new HashSet<TreeModelListener>();
	
	/**
	 * List of ServerInformation stored within the DBMT.
	 */
	private List<ServerInfo> m_servers = new ArrayList<ServerInfo>();
	
	/**
	 * Map of Database information and the ServerInfo with which it is associated.
	 */
	private Map<ServerInfo,List<DatabaseInfo>> m_databases = new HashMap<ServerInfo,List<DatabaseInfo>>();
	
	public ConnectionTreeModel() {
		// Both constructors overwrite the static comparators, so a comparator set by a setter is
		// replaced whenever a model is built. Servers and databases are ordered by name; a null
		// name throws during sorting.
		s_connectionComparator = new Comparator<ServerInfo>() {
			public int compare(ServerInfo o1, ServerInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
		s_databaseCompare = new Comparator<DatabaseInfo>() {
			public int compare(DatabaseInfo o1, DatabaseInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
	}
	
	protected ConnectionTreeModel(Application app, ApplicationEventSource eventSource) {
		s_connectionComparator = new Comparator<ServerInfo>() {
			public int compare(ServerInfo o1, ServerInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
		s_databaseCompare = new Comparator<DatabaseInfo>() {
			public int compare(DatabaseInfo o1, DatabaseInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
	}
		
	/**
	 * refreshServers reads from the application set here, so it must be assigned before resetState
	 * runs.
	 */
	protected void connect(Application app) {
		m_connections = app;
		m_connections.addApplicationListener(this);
		
		resetState();
	}
	
	/**
	 * Servers are reloaded before their databases, since databases are loaded per listed server;
	 * the one structure change event then tells views to rebuild from ROOT.
	 */
	protected void resetState() {
		refreshServers();
		
		for (ServerInfo server: m_servers) {
			refreshDatabases(server);
		}

		// A structure change on ROOT is sent rather than per node events because the whole list
		// has been rebuilt.
		informStructureChanged(new TreeModelEvent(this, new Object[] { ROOT }));
	}
	
	/**
	 * This will simply remove any listeners this object has. Can call to indicate that there
	 * will no longer be any type of activity for this application.
	 */
	protected void disconnect(Application app) {
		m_connections = null;
		app.removeApplicationListener(this);
	}
	
	/**
	 * Utilizing the supplied Application Manager, this will set the indication pipeline.
	 * @param app - may be null, in which case the model is only disconnected.
	 */
	public synchronized void setApplication(Application app) {
		if (m_app != null) {
			disconnect(m_app);
		}
		
		m_app = null;
		
		if (app == null) {
			return;
		}
		
		m_app = app;
		
		connect(m_app);
		
		resetState();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void databasesAdded(Collection<DatabaseInfo> databases) {
		// Incoming databases are grouped by server so each server's list is refreshed once and
		// gets one event.
		Map<ServerInfo,Collection<DatabaseInfo>> newDatabaseMap = new HashMap<ServerInfo,Collection<DatabaseInfo>>();
		for (DatabaseInfo db : databases) {
			if (!newDatabaseMap.containsKey(db.getServer())) {
				newDatabaseMap.put(db.getServer(), new ArrayList<DatabaseInfo>());
			}
			newDatabaseMap.get(db.getServer()).add(db);
		}
		
		for (Map.Entry<ServerInfo,Collection<DatabaseInfo>> entry : newDatabaseMap.entrySet()) {
			// The old list is copied before refreshDatabases, because refreshing clears and
			// refills the same list in place.
			List<DatabaseInfo> databaseListBefore = new ArrayList<DatabaseInfo>();
			if (m_databases.get(entry.getKey()) != null) {
				databaseListBefore.addAll(m_databases.get(entry.getKey()));
			}
			
			refreshDatabases(entry.getKey());
			
			// Entries present after the refresh but absent before become the inserted children,
			// with their indices in the new sorted list. Example: before [A, C], after [A, B, C]
			// gives index 1 and child B.
			TreeModelEvent event = createDatabaseInsertOrDeleteEvent(entry.getKey(), databaseListBefore, m_databases.get(entry.getKey()));
			
			for (TreeModelListener listener : m_listeners) {
				listener.treeNodesInserted(event);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void databasesDeleted(Collection<DatabaseInfo> databases) {
		Map<ServerInfo,Collection<DatabaseInfo>> newDatabaseMap = new HashMap<ServerInfo,Collection<DatabaseInfo>>();
		for (DatabaseInfo db : databases) {
			if (!newDatabaseMap.containsKey(db.getServer())) {
				newDatabaseMap.put(db.getServer(), new ArrayList<DatabaseInfo>());
			}
			newDatabaseMap.get(db.getServer()).remove(db);
		}
		
		for (Map.Entry<ServerInfo,Collection<DatabaseInfo>> entry : newDatabaseMap.entrySet()) {
			List<DatabaseInfo> databaseListBefore = new ArrayList<DatabaseInfo>();
			if (m_databases.get(entry.getKey()) != null) {
				databaseListBefore.addAll(m_databases.get(entry.getKey()));
			}
			
			refreshDatabases(entry.getKey());
			
			// The arguments are swapped compared with insertion, so the event lists entries
			// present before and gone after, with their indices in the old list.
			TreeModelEvent event = createDatabaseInsertOrDeleteEvent(entry.getKey(), m_databases.get(entry.getKey()), databaseListBefore);
			
			for (TreeModelListener listener : m_listeners) {
				listener.treeNodesRemoved(event);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void addTreeModelListener(TreeModelListener l) {
		// The set already ignores duplicates; the lock guards against concurrent add and remove.
		synchronized (m_listeners) {
			if (!m_listeners.contains(l)) {
				m_listeners.add(l);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getChild(Object parent, int index) {
		// An index past the end gives null rather than an exception; any parent that is neither
		// ROOT nor a ServerInfo has no children.
		if (parent == ROOT) {
			if (index < m_servers.size()) {
				return m_servers.get(index);
			}
			return null;
		}
		else if (parent instanceof ServerInfo) {
			List<DatabaseInfo> databases = m_databases.get(parent);
			if (databases != null && index < databases.size()) {
				return databases.get(index);
			}
			return null;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getChildCount(Object parent) {
		if (parent == ROOT) {
			return m_servers.size();
		}
		else if (parent instanceof ServerInfo) {
			ServerInfo server = (ServerInfo)parent;
			Collection<DatabaseInfo> databases = m_databases.get(server);
			if (databases == null) {
				return 0;
			}
			else {
				return databases.size();
			}
		}
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIndexOfChild(Object parent, Object child) {
		// Servers are looked up under ROOT and databases under their server; any other pair gives -1.
		if (parent == ROOT && child instanceof ServerInfo) {
			for (int i = 0; i < m_servers.size(); i++) {
				if (m_servers.get(i).equals(child)) {
					return i;
				}
			}
			return -1;
		}
		else if (parent instanceof ServerInfo) {
			List<DatabaseInfo> databases = m_databases.get(parent);
			if (databases != null) {
				return databases.indexOf(child);
			}
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getRoot() {
		return ROOT;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isLeaf(Object node) {
		if (node instanceof ServerInfo) {
			ServerInfo server = (ServerInfo)node;
			// A server shows as expandable only while connected, even if its database list is
			// filled.
			return !server.isConnected(); //Only return leaf if server is NOT connected.
		}
		else {
			// ROOT and any unknown object are not leaves.
			return node instanceof DatabaseInfo;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		synchronized (m_listeners) {
			m_listeners.remove(l);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		//Do not handle this at the moment.
	}
	
	
	/**
	 * Retrieve the m_listeners property of this model.
	 * @return Collection of TreeModelListeners that have been added to this tree model. Please note that you should
	 * perform the typical synchronization against the returned collection.
	 */
	public Collection<TreeModelListener> getListeners() {
		return m_listeners;
	}
	
	/**
	 * Sets the collection of TreeModelListeners.
	 */
	public void setListeners(Collection<TreeModelListener> listeners) {
		m_listeners = listeners;
	}
	
	public synchronized static Comparator<ServerInfo> getConnectionComparator() {
		return s_connectionComparator;
	}
	
	public synchronized static void setConnectionComparator(Comparator<ServerInfo> connectionComparator) {
		s_connectionComparator = connectionComparator;
	}
	
	public synchronized static Comparator<DatabaseInfo> getDatabaseCompare() {
		return s_databaseCompare;
	}
	
	public synchronized static void setDatabaseCompare(Comparator<DatabaseInfo> databaseCompare) {
		s_databaseCompare = databaseCompare;
	}
	
	public synchronized static Comparator<OpConsoleInfo> getOpConsoleCompare() {
		return s_opConsoleCompare;
	}
	
	public synchronized static void setOpConsoleCompare(Comparator<OpConsoleInfo> opConsoleCompare) {
		s_opConsoleCompare = opConsoleCompare;
	}
	
	/**
	 * Listeners are copied under the lock and notified outside it, so a listener may add or remove
	 * listeners while handling the event without a ConcurrentModificationException.
	 */
	private void informTree(TreeModelEvent event, TreeEventInformer informer) {
		Collection<TreeModelListener> listeners = new ArrayList<TreeModelListener>();
		synchronized (m_listeners) {
			listeners.addAll(m_listeners);
		}
		for (TreeModelListener l : listeners) {
			synchronized (l) {
				informer.informTreeListener(l, event);
			}
		}
	}
	
	public final void informNodeValueChanged(TreeModelEvent event) {
		informTree(event, s_nodesChanged);
	}
	
	public final void informNodesInserted(TreeModelEvent event) {
		informTree(event, s_nodesInserted);
	}
	
	public final void informNodesRemoved(TreeModelEvent event) {
		informTree(event, s_nodesRemoved);
	}
	
	public final void informStructureChanged(TreeModelEvent event) {
		informTree(event, s_structureChanged);
	}
	
	/**
	 * The current list is copied first because refreshServers clears and refills m_servers in
	 * place; the copy is the before state for the event.
	 */
	private synchronized void serverListAltered(Collection<ServerInfo> servers, ListAlterLogic<ServerInfo> logic) {
		List<ServerInfo> serverListBefore = new ArrayList<ServerInfo>();
		
		logic.modifyCollection(serverListBefore, m_servers);
		
		refreshServers();
		
		// Servers are only reloaded from the application; the passed collection is not read.
		TreeModelEvent event = logic.createEvent(this, serverListBefore, m_servers);
		
		for (TreeModelListener listener : m_listeners) {
			logic.informListeners(listener, event);
		}
	}
	
	/**
	 * Add servers to our tree model. We will turn around and put these servers in the appropriate sorted order. Then
	 * fire off the insertion event.
	 */
	public synchronized void serversAdded(Collection<ServerInfo> servers) {
		this.serverListAltered(servers, s_addServerLogic);
	}
	
	/**
	 * Perform a removal of the servers from our model and update. This will setup the appropriate tree model event and fire it off.
	 */
	public synchronized void serversDeleted(Collection<ServerInfo> servers) {
		this.serverListAltered(servers, s_delServerLogic);
	}

	/**
	 * A server was connected or disconnected, which turns its node from a leaf into a parent of
	 * databases or back.
	 */
	public void serversAltered(Collection<ServerInfo> servers) {
		for (ServerInfo server : servers)
			informStructureChanged(new TreeModelEvent(this, new Object[] { ROOT, server }));
	}
	
	TreeModelEvent createEvent(ServerInfo server) {
		return new TreeModelEvent(this,new Object[]{ConnectionTreeModel.ROOT});
	}
	
	TreeModelEvent createDatabaseInsertOrDeleteEvent(ServerInfo server, List<DatabaseInfo> databasesBefore, List<DatabaseInfo> databasesAfter) {
		List<DatabaseInfo> addedDatabases = new ArrayList<DatabaseInfo>();
		List<Integer> addedIndices = new ArrayList<Integer>();
		for (int i = 0; i < databasesAfter.size(); i++) {
			if (!databasesBefore.contains(databasesAfter.get(i))) {
				addedDatabases.add(databasesAfter.get(i));
				addedIndices.add(i);
			}
		}
		
		int[] arrayIndices = new int[addedIndices.size()];
		for (int i = 0; i < arrayIndices.length; i++) {
			arrayIndices[i] = addedIndices.get(i);
		}
		// The path is ROOT then the server, matching the tree depth, and indices and children run
		// in the same ascending order.
		TreeModelEvent event = new TreeModelEvent(this,new Object[]{ConnectionTreeModel.ROOT, server},arrayIndices,addedDatabases.toArray(new DatabaseInfo[0]));
		return event;
	}
	
	/**
	 * Result lists entries in serversAfter missing from serversBefore; duplicate checks use
	 * equals.
	 */
	private static TreeModelEvent createServerInsertionOrDeletionEvent(Object source, List<ServerInfo> serversBefore, List<ServerInfo> serversAfter) {
		List<ServerInfo> addedServers = new ArrayList<ServerInfo>();
		List<Integer> addedIndices = new ArrayList<Integer>();
		for (int i = 0; i < serversAfter.size(); i++) {
			if (!serversBefore.contains(serversAfter.get(i))) {
				addedServers.add(serversAfter.get(i));
				addedIndices.add(i);
			}
		}
		
		int[] arrayIndices = new int[addedIndices.size()];
		for (int i = 0; i < arrayIndices.length; i++) {
			arrayIndices[i] = addedIndices.get(i);
		}
		TreeModelEvent event = new TreeModelEvent(source,new Object[]{ConnectionTreeModel.ROOT},arrayIndices,addedServers.toArray(new ServerInfo[0]));
		return event;
	}
	
	/**
	 * Results follow the current connection comparator; the list stays empty only if the
	 * application gives no servers.
	 */
	private synchronized void refreshServers() {
		m_servers.clear();

		Collection<ServerInfo> serverCollection = new ArrayList<ServerInfo>();
		Iterator<ServerInfo> servers = m_connections.getConnections().iterator();
		while (servers.hasNext()) {
			serverCollection.add(servers.next());
		}

		ServerInfo[] serverArray = serverCollection.toArray(new ServerInfo[0]);
		Arrays.sort(serverArray, ConnectionTreeModel.getConnectionComparator());
		
		for (int i = 0; i < serverArray.length; i++) {
			m_servers.add(serverArray[i]);
		}
	}
	
	private synchronized void refreshDatabases(ServerInfo server) {
		// A server gets an empty list the first time, then the same list object is cleared and
		// refilled, so lists held elsewhere see the new contents.
		if (!m_databases.containsKey(server)) {
			m_databases.put(server, new ArrayList<DatabaseInfo>());
		}
		
		Collection<DatabaseInfo> databaseCollection = new ArrayList<DatabaseInfo>();
		// Databases are read from m_app, so this needs an application set through setApplication.
		Iterable<DatabaseInfo> dabaseIterable = m_app.getDatabases(server);
		Iterator<DatabaseInfo> iter = dabaseIterable.iterator();
		while (iter.hasNext()) {
			databaseCollection.add(iter.next());
		}
		
		DatabaseInfo[] databaseArray = databaseCollection.toArray(new DatabaseInfo[0]);
		Arrays.sort(databaseArray, ConnectionTreeModel.getDatabaseCompare());
		m_databases.get(server).clear();
		for (int j = 0; j < databaseArray.length; j++) {
			m_databases.get(server).add(databaseArray[j]);
		}
	}
			
}
