/*
 * Schema builder listener whose five callbacks all have empty bodies, so every begin, complete,
 * error and table event passed to it has no effect.
 */
package com.pelsavia.database.tools.dbmt.schemaval;

import com.pelsavia.database.tools.SchemaValidation.SchemaBuilderEvent;
import com.pelsavia.database.tools.SchemaValidation.SchemaBuilderListener;

public class RunSchemaListener implements SchemaBuilderListener {

    public void schemaBuilderBegin(SchemaBuilderEvent event) {
    }

    public void schemaBuilderComplete(SchemaBuilderEvent event) {
    }

    public void schemaBuilderError(SchemaBuilderEvent event) {
    }

    public void tableBegin(SchemaBuilderEvent event) {
    }

    public void tableComplete(SchemaBuilderEvent event) {
    }

}
