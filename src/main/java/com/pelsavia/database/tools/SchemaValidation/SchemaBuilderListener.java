/*
 * Callbacks of a schema build: begin, then tableBegin and tableComplete for each table in name
 * order, then complete; error is fired when the build fails.
 */
package com.pelsavia.database.tools.SchemaValidation;

/**
 * Receives the progress of SchemaValidation.buildSchemaDocument.
 */
public interface SchemaBuilderListener {

    void schemaBuilderBegin(SchemaBuilderEvent event);

    void schemaBuilderComplete(SchemaBuilderEvent event);

    void schemaBuilderError(SchemaBuilderEvent event);

    void tableBegin(SchemaBuilderEvent event);

    void tableComplete(SchemaBuilderEvent event);
}
