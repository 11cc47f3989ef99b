/*
 * Callback handed the ExtentionManager holding a newly loaded file's resources.
 */
package com.pelsavia.database.tools.dbmt;

public interface ExtentionLoadedListener {

    public void onExtentionLoaded(ExtentionManager extentionMgr); 
}
