package com.pelsavia.database.tools.dbmt.actions;

/**
 * A simple factory that creates dialog runners
 *
 */
public interface DialogRunnerFactory
{
   /**
    * Creates a new dialog runner.
    * @param data the data
    * @param path the help path
    * @return a DialogRunner
    */
   DialogRunner createDialogRunner(InteractorData data, String path);
}
