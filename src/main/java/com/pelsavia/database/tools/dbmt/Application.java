package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * The application state: the servers and their databases, and the schema packages with their
 * workflow steps and product suites.
 */
public interface Application extends ApplicationEventSource
{
    void addServers(Collection<ServerInfo> servers);

    void serverStateChanged(ServerInfo server);

    void deleteServers(Collection<ServerInfo> servers);

    Iterable<ServerInfo> getConnections();

    /**
     * Only the databases of the given server.
     */
    Iterable<DatabaseInfo> getDatabases(ServerInfo server);

    void addDatabases(ServerInfo info, Collection<DatabaseInfo> databases);

    void deleteDatabases(Iterable<DatabaseInfo> databases);

    /**
     * Adds a schema package jar: its classes, workflow steps and product suite.
     */
    void addSchemaInfo(File jar);

    /**
     * The workflow steps of the schema for the action; an empty list when there are none.
     */
    List<ParameterizedJobFactory<?>> getSchemaSteps(SchemaInfo schema, ActionClass action);

    /**
     * All suites of the type; getCurrentSuiteInfo picks the one with the highest version among
     * them.
     */
    List<ProductInfo> getSuiteInfo(ProductSuiteType type);

    /**
     * The suite of the type with the highest version, or null.
     */
    ProductInfo getCurrentSuiteInfo(ProductSuiteType type);
}
