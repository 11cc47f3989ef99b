package com.pelsavia.database.tools.Dataloader;

/**
 * Receives the progress of a Dataloader run; per-table failures arrive through dataLoadError.
 */
public interface DataloaderListener {

    void dataLoadBegin(DataloaderEvent event);

    void dataLoadComplete(DataloaderEvent event);

    /**
     * Can fire for a table's delete and again for its load; tableLoadComplete still follows a load
     * failure.
     */
    void dataLoadError(DataloaderEvent event);

    void tableLoadBegin(DataloaderEvent event);

    void tableLoadComplete(DataloaderEvent event);

    /** Fired at each commit point inside a table. */
    void tableProgress(DataloaderEvent event);

    /**
     * Fired for every source row before it is bound, so it is called very often.
     */
    void rowBegin(DataloaderEvent event);

    void rowComplete(DataloaderEvent event);
}
