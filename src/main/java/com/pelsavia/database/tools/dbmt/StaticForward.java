/*
 * Forward logic that sends the wizard to one fixed page whatever data it holds. Each createNextOp
 * returns a new NextOp that ignores its argument and yields the page id given at construction.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.actions.NextOp;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public class StaticForward implements ForwardLogic {
    private final String m_pageId;
    
    public StaticForward(String pageId) {
        m_pageId = pageId;
    }
    
    
    
    @Override
    public NextOp createNextOp() {
        return new NextOp () {
            @Override
            public String findNextPage(WizardInteractorData data) {
                return m_pageId;
            }
        };
    }
}
