/*
 * Narrows the inherited schema-list transition operation to the one schema type fixed at
 * construction. That type picks the single schema info returned from the product info, the product
 * name, the product suite type, and whether undoing also clears the PM options job property.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPMPPMInstallSchemaInfoListTransOp extends SetPMPPMSchemaInfoListTransOp
{
    /**
     * Schema type that drives every override below; set only by the constructor.
     */
    private SchemaType m_schemaType;

    public SetPMPPMInstallSchemaInfoListTransOp(final ApplicationContextLogic contextLogic, SchemaType schemaType)
    {
        super(contextLogic);
        m_schemaType = schemaType;
    }

    @Override
    protected List<SchemaInfo> getSchemaTypes(
        final WizardInteractorData interData,
        final JobProperties props,
        final String product)
        throws InteractorDataError, InvalidSelection {

        List<SchemaInfo> schemas = new ArrayList<SchemaInfo>();
        final ProductInfo pi = getProductInfo();

        Map<SchemaType, SchemaInfo> schemaMap = new HashMap<SchemaType, SchemaInfo>();

        // If several schemas share a type, the later one in the iteration replaces the earlier in
        // the map.
        for (SchemaInfo sInfo : pi.getAllSchemas()){
            schemaMap.put(sInfo.getSchemaType(), sInfo);
        }

        // When no schema has the configured type, the list holds one null element rather than
        // being empty.
        schemas.add(schemaMap.get(m_schemaType));
        return schemas;
    }

    @Override
    protected String getPmProduct(final WizardInteractorData interData,
        final JobProperties jobProperties)
        throws InteractorDataError
    {
        if (m_schemaType == SchemaType.PPM){
            return "PPM";
        }
        if (m_schemaType == SchemaType.PM){
            return "PM";
        }
        
        // Schema types other than PPM and PM give no product name.
        return null;
    }

    @Override
    public void unProcess(final WizardRunner wizRunner,
        final JobProperties properties) throws InteractorDataError
    {
        super.unProcess(wizRunner, properties);
        
            if(m_schemaType == SchemaType.PM)
            {
                // Runs after the base undo, and only for PM.
                properties.clearJobProperty(InstallSuiteOptionKeys.PM_OPTIONS_KEY);             
            }
    }

    @Override
    protected ProductSuiteType getProductSuiteType()
    {
        if (m_schemaType == SchemaType.PPM) {
            return ProductSuiteType.PPM;
        }
        // Every type except PPM, including null, maps to the PM suite.
        return ProductSuiteType.PM;
    }

}
