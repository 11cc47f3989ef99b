/*
 * Keeps an in-memory registry of servers and the databases found on each, along with schema and
 * product-suite data loaded from jar files. Every change to servers or databases is made under
 * this object's lock, and listeners are notified afterwards. Adding a server gives it an empty
 * database set. Database additions and deletions both go through filterDatabases. It selects the
 * databases that pass the filters and groups them by server. It then changes each server's stored
 * set and hands the combined selection to every listener. The constructor subscribes to
 * ExtentionManager, so loaded extensions feed strings and actions in through onExtentionLoaded.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.DynamicClassLoader;
import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

public class ApplicationImpl implements ApplicationEventSource, Application, ExtentionLoadedListener
{
	/**
	 * Tells one listener about the databases that filterDatabases accepted and applied.
	 */
	public interface ListenerOp
	{
		void doOp(ApplicationListener listener, Collection<DatabaseInfo> param);
	}

	/**
	 * Applies a change to one server's stored database set (base), using the databases accepted
	 * for that server (param).
	 */
	public interface CollectionOp
	{
		void doOp(Collection<DatabaseInfo> base, Collection<DatabaseInfo> param);
	}

	public interface DatabaseFilter
	{
		boolean test(DatabaseInfo info);
	}

	/**
	 * Decides whether a database applies, judged against the set currently stored for its server.
	 */
	public interface ContainerFilter
	{
		boolean test(Collection<DatabaseInfo> dbList, DatabaseInfo info);
	}

	/**
	 * Guarded by this object's lock; the server and database methods notify from a copy taken
	 * under the lock.
	 */
	private final Collection<ApplicationListener> m_listeners = new ArrayList<ApplicationListener>();

	/**
	 * A HashSet, so membership follows ServerInfo equals; for BaseServerInfo that compares type,
	 * host, port and user only.
	 */
	private final Collection<ServerInfo> m_serverCollection = new HashSet<ServerInfo>();

	/**
	 * A database can only be tracked when its server is a key here; addServers creates the keys
	 * and deleteServers removes them.
	 */
	private final Map<ServerInfo, Collection<DatabaseInfo>> m_databaseMap = new HashMap<ServerInfo, Collection<DatabaseInfo>>();

	private final SchemaMap m_schemaMap = new SchemaMap();
	
	private final SuiteMap m_suiteMap = new SuiteMap();

	/**
	 * Every instance registers itself, so each one receives the extension-loaded callbacks.
	 */
	private ApplicationImpl()
	{
		ExtentionManager.inst().addListener(this);
	}

	public static ApplicationImpl createApplication()
	{
		return new ApplicationImpl();
	}

	@Override
	public synchronized void addApplicationListener(ApplicationListener l)
	{
		// A listener that is already registered is ignored, so each event reaches it once.
		if(m_listeners.contains(l))
			return;

		m_listeners.add(l);
	}

	@Override
	public synchronized void removeApplicationListener(ApplicationListener l)
	{
		m_listeners.remove(l);
	}

	@Override
	public void addServers(Collection<ServerInfo> servers)
	{
		Collection<ApplicationListener> localListenersCopy;
		synchronized(this)
		{
			m_serverCollection.addAll(servers);

			// put replaces any existing set, so adding a server that is already known empties its
			// tracked databases.
			for(ServerInfo server : servers)
				m_databaseMap.put(server, new HashSet<DatabaseInfo>());

			localListenersCopy = new ArrayList<ApplicationListener>(m_listeners);
		}

		for(ApplicationListener l : localListenersCopy)
			l.serversAdded(servers);
	}

	@Override
	public void serverStateChanged(ServerInfo server)
	{
		// Nothing stored changes; the single server is wrapped so listeners receive the same
		// collection shape as for adds and deletes.
		Collection<ServerInfo> servers = new HashSet<ServerInfo>();
		servers.add(server);

		Collection<ApplicationListener> localListenersCopy;
		synchronized(this)
		{
			localListenersCopy = new ArrayList<ApplicationListener>(m_listeners);
		}

		for(ApplicationListener l : localListenersCopy)
			l.serversAltered(servers);
	}
	
	@Override
	public void deleteServers(Collection<ServerInfo> servers)
	{
		Collection<ApplicationListener> localListenersCopy;
		synchronized(this)
		{
			m_serverCollection.removeAll(servers);

			for(ServerInfo server : servers)
				m_databaseMap.remove(server);

			localListenersCopy = new ArrayList<ApplicationListener>(m_listeners);
		}

		for(ApplicationListener l : localListenersCopy)
			l.serversDeleted(servers);
	}

	@Override
	public Iterable<ServerInfo> getConnections()
	{
		return m_serverCollection;
	}

	@Override
	public synchronized Iterable<DatabaseInfo> getDatabases(ServerInfo server)
	{
		Collection<DatabaseInfo> databases = m_databaseMap.get(server);
		// Returns a snapshot, so callers can iterate it without holding the lock; an unknown
		// server gives an empty list rather than null.
		Collection<DatabaseInfo> returnSet = new ArrayList<DatabaseInfo>();
		
		if(databases != null)
			returnSet.addAll(databases);

		return returnSet;
	}

	/**
	 * Shared engine for database changes. For example, take inputs A and B on server S1 and C on
	 * unregistered S2. C is skipped because S2 has no entry. A and B are tested against S1's
	 * stored set and then on their own. The ones accepted are grouped, collectionOp is applied to
	 * S1's live set, and each listener gets one call with the accepted databases from all servers
	 * together.
	 */
	public void filterDatabases(Iterable<DatabaseInfo> databases, ContainerFilter containerFilter, DatabaseFilter databaseFilter, ListenerOp listenerOp, CollectionOp collectionOp)
	{
		Map<ServerInfo, Collection<DatabaseInfo>> newServerDatabaseMap = new HashMap<ServerInfo, Collection<DatabaseInfo>>();
		Collection<DatabaseInfo> paramDatabaseSet = new ArrayList<DatabaseInfo>();
		Collection<ApplicationListener> localListenersCopy = new ArrayList<ApplicationListener>();

		synchronized(this)
		{
			for(DatabaseInfo database : databases)
			{
				Collection<DatabaseInfo> databasesForServer = m_databaseMap.get(database.getServer());
				// Databases whose server is not registered are skipped silently.
				if(databasesForServer == null)
					continue;

				if(!containerFilter.test(databasesForServer, database))
					continue;

				if(!databaseFilter.test(database))
					continue;

				// The grouping uses HashSets, so a database repeated in the input is applied and
				// announced only once.
				if(!newServerDatabaseMap.containsKey(database.getServer()))
					newServerDatabaseMap.put(database.getServer(), new HashSet<DatabaseInfo>());

				newServerDatabaseMap.get(database.getServer()).add(database);
			}

			for(Map.Entry<ServerInfo, Collection<DatabaseInfo>> entry : newServerDatabaseMap.entrySet())
			{
				// collectionOp receives the live stored set, which is why this step stays inside
				// the lock.
				collectionOp.doOp(m_databaseMap.get(entry.getKey()), entry.getValue());

				paramDatabaseSet.addAll(entry.getValue());
			}

			localListenersCopy.addAll(m_listeners);
		}

		// Listeners are called even when nothing was accepted; they then receive an empty
		// collection.
		for(ApplicationListener listener : localListenersCopy)
			listenerOp.doOp(listener, paramDatabaseSet);
	}

	@Override
	public void addDatabases(final ServerInfo info, Collection<DatabaseInfo> databases)
	{
		ContainerFilter containerFilter = new ContainerFilter()
		{
			@Override
			public boolean test(Collection<DatabaseInfo> databases, DatabaseInfo database)
			{
				// Databases already stored are skipped, so they are not announced again.
				return !databases.contains(database);
			}
		};

		DatabaseFilter databaseFilter = new DatabaseFilter()
		{
			@Override
			public boolean test(DatabaseInfo database)
			{
				// Only names that are already all upper case pass. For example, "SALES" is added,
				// while "sales" and "Sales" are skipped.
				return database.getName().toUpperCase().equals(database.getName());
			}
		};

		CollectionOp collectionOp = new CollectionOp()
		{
			@Override
			public void doOp(Collection<DatabaseInfo> baseDatabases, Collection<DatabaseInfo> parameterData)
			{
				baseDatabases.addAll(parameterData);
			}
		};

		ListenerOp listenerOp = new ListenerOp()
		{
			@Override
			public void doOp(ApplicationListener listener, Collection<DatabaseInfo> paramDatabases)
			{
				// Runs once per listener, after collectionOp has already added the same databases
				// under the lock.
				listener.databasesAdded(paramDatabases);
			}
		};

		filterDatabases(databases, containerFilter, databaseFilter, listenerOp, collectionOp);
	}

	@Override
	public void deleteDatabases(Iterable<DatabaseInfo> databases)
	{
		ContainerFilter containerFilter = new ContainerFilter()
		{
			@Override
			public boolean test(Collection<DatabaseInfo> databases, DatabaseInfo database)
			{
				// Only databases currently stored for their server are removed and announced.
				return databases.contains(database);
			}
		};
		
		DatabaseFilter databaseFilter = new DatabaseFilter()
		{
			@Override
			public boolean test(DatabaseInfo database)
			{
				return true;
			}
		};
		
		CollectionOp collectionOp = new CollectionOp()
		{
			@Override
			public void doOp(Collection<DatabaseInfo> baseDatabases, Collection<DatabaseInfo> parameterData)
			{
				baseDatabases.removeAll(parameterData);
			}
		};
		
		ListenerOp listenerOp = new ListenerOp()
		{
			@Override
			public void doOp(ApplicationListener listener, Collection<DatabaseInfo> paramDatabases)
			{
				listener.databasesDeleted(paramDatabases);
			}
		};

		filterDatabases(databases, containerFilter, databaseFilter, listenerOp, collectionOp);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelsavia.database.tools.dbmt.ExtentionLoadedListener#onExtentionLoaded
	 * (com.pelsavia.database.tools.dbmt.ExtentionManager)
	 */
	@Override
	public void onExtentionLoaded(ExtentionManager extentions)
	{
		// Each resource kind is read in turn from all loaded extensions, and every action file is
		// merged into the single ActionLogicManagerImpl instance.
		for(String res : extentions.getExtentionResources("strings"))
			StringLocalizer.importStrings(res);

		for(String res : extentions.getExtentionResources("actions"))
		{
			ActionLogicManagerImpl.inst().merge(ActionLoader.loadFromResource(res));
		}

		// Files in the legacy grammar, the only one that builds dialog and simple actions.
		for(String res : extentions.getExtentionResources("oldactions"))
			ActionLogicManagerImpl.inst().merge(ActionLoader.oldLoadFromResource(res));
	}

	@Override
	public void addSchemaInfo(File jar)
	{
		try
		{
			// An IOException from any of these steps is logged on the user channel and not
			// rethrown; steps that completed before it stay in effect.
			DynamicClassLoader.addFile(jar);
			m_schemaMap.add(new JarFile(jar));
			
			ProductInfo info = ProductInfoImpl.extractFromJarFile(jar);
			
			// A jar without product information still contributes its schemas.
			if(info != null)
				m_suiteMap.addProductInfo(info);
		}
		catch(IOException e)
		{
			DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.schemaloader.unabletoloadjar", new String[] {jar.getAbsolutePath()}));
		}
	}

	@Override
	public List<ParameterizedJobFactory<?>> getSchemaSteps(SchemaInfo schema, ActionClass action)
	{
		return m_schemaMap.get(schema, action);
	}

	@Override
	public List<ProductInfo> getSuiteInfo(ProductSuiteType type)
	{
		return m_suiteMap.getAvailableSuites(type);
	}

    @Override
    public ProductInfo getCurrentSuiteInfo( ProductSuiteType type )
    {
        List<ProductInfo> productInfoList = getSuiteInfo( type );

        // A null list gives null, and an empty list also ends with null because the loop never
        // assigns.
        if ( productInfoList == null )
        {
            return null;
        }

        ProductInfo latestProductInfo = null;

        for ( ProductInfo pInfo : productInfoList )
        {
            // Keeps the highest version. For example, versions 1.2, 2.0 and 1.5 give 2.0; on equal
            // versions the first one listed is kept.
            if ( latestProductInfo == null || latestProductInfo.getVersion().compareTo( pInfo.getVersion() ) < 0 )
            {
                latestProductInfo = pInfo;
            }
        }

        return latestProductInfo;
    }	
}
