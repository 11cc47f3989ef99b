/*
 * Forward logic that picks the next wizard page by reading one field's value and looking it up,
 * ignoring case, in a table of per-value forward logic. The constructor fixes which page and field
 * to read, and addCase fills the table. Each NextOp made by createNextOp reads the value from the
 * wizard data and delegates to the matching case's own NextOp. A null result means no next page
 * could be chosen.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.NextOp;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

import java.util.HashMap;
import java.util.Map;

public class SwitchForward implements ForwardLogic {
    private final Map<String,ForwardLogic>  m_switchMap = new HashMap<String, ForwardLogic>();
    private final String                    m_pageId;
    private final String                    m_fieldId;
    
    
    public SwitchForward(String currentPage, String fieldId) {
        String pageId;
        String field;
        
        // A field id of the form page/field reads from the named page, so "dbinfo/type" gives page
        // dbinfo and field type. A plain id reads from the current page, and any parts after a
        // second slash are ignored.
        String[] complexField = fieldId.split("/");
        if (complexField.length == 1) {
            pageId = currentPage;
            field = fieldId;
        } else {
            pageId = complexField[0];
            field = complexField[1];
        }
        m_pageId = pageId;
        m_fieldId = field;
    }
    
    
    public void addCase(String value, ForwardLogic forward) {
        // Keys are stored upper-cased so that the lookup in findNextPage matches any case. A later
        // case whose value differs only in case replaces the earlier one.
        m_switchMap.put(value.toUpperCase(), forward);
    }
    
    @Override
    public NextOp createNextOp() {
        return new NextOp() {
          @SuppressWarnings("synthetic-access")
        @Override
          public String findNextPage(WizardInteractorData data) {
              String value;
              try {
                  value = data.getValue(m_pageId, m_fieldId);
              } catch (InteractorDataError e) {
                  DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
                  // A read failure is logged to the user channel and handled the same way as a
                  // missing value.
                  return null;
              }
              if( value == null) { 
                  return null; 
              }
              
              // cases are stored upper-cased by addCase
              ForwardLogic forwardLogic = m_switchMap.get(value.toUpperCase());
              
              if(forwardLogic == null) {
                  DBMTLogger.info(Channel.DEV, "No forward logic found for value " + value);
                  return null;
              }
              
              // Because the case's own NextOp is used, a case can itself be another SwitchForward,
              // so switches can nest.
              NextOp nextOp = forwardLogic.createNextOp();
              String nextPage = nextOp.findNextPage(data);

              return nextPage;
          }
        };
    }
}
