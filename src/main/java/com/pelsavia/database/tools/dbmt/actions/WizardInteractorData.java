/*
 * Holds a running wizard's entered values, one InteractorData per page, built from the definition
 * when the object is created. Navigation questions such as the start page, next page, finish,
 * previous and validators are passed on to the definition. getNextPage also passes this object so
 * the next page can depend on values already entered. Values are read by page id and field id, and
 * unknown ids become wizard-specific exceptions.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WizardInteractorData
{

    private final WizardInteractorDataDef m_def;
    /**
     * Keyed by page id. Its entries come from the definition's map at construction and are not
     * refreshed afterwards.
     */
    private final Map<String, InteractorData> m_dataMap = new HashMap<String, InteractorData>();


    public WizardInteractorData(WizardInteractorDataDef def)
    {
        m_def = def;
        Map<String, InteractorPageDef> map = m_def.getDataDefMap();
        for (Map.Entry<String, InteractorPageDef> entry : map.entrySet())
        {
            // Each page gets its own data object built from that page's definition.
            m_dataMap.put(entry.getKey(), new InteractorData(entry.getValue()));
        }

    }


    public boolean isCommit(String pageId)
    {
        return m_def.isCommitPage(pageId);
    }


    public Iterable<InteractorData> getPages()
    {
        return m_dataMap.values();
    }


    public String getName()
    {
        return StringLocalizer.get(m_def.getNameKey());
    }


    public String getDesc()
    {
        return StringLocalizer.get(m_def.getDescKey());
    }


    /**
     * An unknown page id throws instead of returning null.
     */
    public InteractorData getPageData(String pageId)
        throws InvalidWizardPageData
    {

        InteractorData data = m_dataMap.get(pageId);
        if (data == null)
            throw new InvalidWizardPageData(pageId);
        return data;
    }


    public boolean hasStart()
    {
        return m_def.hasStart();
    }


    public String getStart()
    {
        return m_def.getStart();
    }


    public String getNextPage(String currentPage)
    {
        // A page with no forward entry has no next page, and null is returned.
        NextOp nextOp = m_def.getForwardMap().get(currentPage);
        if (nextOp == null)
            return null;
        // The NextOp decides using this object, so the branch taken can follow values already
        // entered.
        return nextOp.findNextPage(this);
    }


    public boolean canFinish(String currentPage)
    {
        return m_def.canFinish(currentPage);
    }


    public Iterable<String> getNextDependencies(String currentPage)
    {
        return m_def.getForwardDependencies(currentPage);
    }


    public Iterable<FieldTester> getNextValidators(String currentPage)
    {
        return m_def.getForwardValidators(currentPage);
    }


    public String getValue(String pageId, String fieldId)
        throws InteractorDataError
    {
        InteractorData pageData = getPageData(pageId);
        if (pageData == null)
            throw new InvalidWizardPageData(pageId);
        try
        {
            return pageData.getValue(fieldId);
        }
        catch (InvalidDialogField e)
        {
            // The page id is added to the field error so the caller knows where the field was
            // looked up.
            throw new InvalidWizardField(pageId, fieldId);
        }

    }


    public boolean canPrevious(String destPage)
    {
        return m_def.canPrevious(destPage);
    }


    public WizardNavigationAction getPageNext(String destPage)
    {
        return m_def.getPageNext(destPage);
    }


    public Set<String> getPageIds()
    {
        // Ids come from the definition, which is the same map used to build the page data.
        return m_def.getDataDefMap().keySet();
    }

}
