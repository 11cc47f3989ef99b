/*
 * Contract for an interactor that is set up from init data and applies its values to a model of
 * type T.
 */
package com.pelsavia.database.tools.dbmt;

public interface SimpleInteractor<T> {
    public void initialize(InteractorInitData<T> initData);
    public void apply(T emodel);
    public boolean query();
}
