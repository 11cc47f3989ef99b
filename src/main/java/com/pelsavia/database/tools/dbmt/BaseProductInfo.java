/*
 * Every product's full schema set is the union of its required and optional schemas; a schema
 * listed in both appears once.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.SchemaInfo;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseProductInfo implements ProductInfo
{
	@Override
	public final Set<SchemaInfo> getAllSchemas()
	{
		Set<SchemaInfo> allSchemas = new HashSet<SchemaInfo>();

		allSchemas.addAll(getRequiredSchemas());
		allSchemas.addAll(getOptionalSchemas());

		return allSchemas;
	}
}
