/*
 * Builds the jobs that install only the content repository schema. It takes the newest PM product
 * info the application knows and picks that product's JR schema. It then resolves an action class
 * from the given action type and the server type in the job properties. Each step factory the
 * application returns for that schema and action class becomes one job, and
 * AbstractJobAdder.process adds those jobs to the page.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCROnlyInstallJobs extends AbstractJobAdder
{

    public AddCROnlyInstallJobs(String pageId, ActionType type,ApplicationContextLogic contextLogic)
    {
        // No installed-version key is passed, so process never reads an installed database version
        // for this adder.
        super(pageId);
        m_context = contextLogic;
        m_type = type;
    }

    @Override
    protected void getJobsToAdd(WizardInteractorData data,
        JobProperties jobProps, List<Job> jobs) throws ValueNotFound,
        ConnectionNotFoundException, InteractorDataError, DBMTException
    {
        List<SchemaInfo> infos = getCRSchemaInfo(data, jobProps);

        ActionClass createActionClass = getActionClass(m_type, jobProps); 

        List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<ParameterizedJobFactory<?>>();
        for (SchemaInfo info : infos)
        {
            jobFactories.addAll(m_context.getApp().
                getSchemaSteps(info, createActionClass));
        }

        // Factories from every schema are gathered first and only then run, so jobs come out in
        // schema order, and each schema's steps keep the order getSchemaSteps gave them.
        for (ParameterizedJobFactory<?> factory : jobFactories)
        {
            Job temp = factory.createJob(jobProps);
            jobs.add(temp);
        }

    }

    private List<SchemaInfo> getCRSchemaInfo(WizardInteractorData data,
        JobProperties jobProps)
    {
        List<SchemaInfo> schemas = new ArrayList<SchemaInfo>();

        //
        // Get the Content repository schemainfo by for the PM product.
        //
        ProductInfo productInfo = getProductInfo(); 

        // Organize the product's schemas into a map of type vs. info.
        Map<SchemaType, SchemaInfo> schemaMap = new HashMap<SchemaType, SchemaInfo>();
        // A later schema of the same type replaces an earlier one in the map, so when a type
        // repeats, the last one listed wins.
        for (SchemaInfo info : productInfo.getAllSchemas())
        {
            schemaMap.put(info.getSchemaType(), info);
        }

        // Add the content repo schemas.
        schemas.add(schemaMap.get(SchemaType.JR));

        return schemas;
    }

    protected ProductInfo getProductInfo()
    {
        List<ProductInfo> productInfoList = 
            m_context.getApp().getSuiteInfo(ProductSuiteType.PM);

        ProductInfo productInfo = null;
        // Find the latest PM product info
        for (ProductInfo info : productInfoList)
        {
            // Keeps the entry whose version compares greatest. Given A and then B, B replaces A
            // only when A.compareTo(B) is negative, so on a tie the first one found stays.
            if (productInfo == null
                || productInfo.getVersion().compareTo(info.getVersion()) < 0)
            {
                productInfo = info;
            }
        }

        return productInfo;
    }

    private final ApplicationContextLogic m_context;
    private final ActionType m_type;
}
