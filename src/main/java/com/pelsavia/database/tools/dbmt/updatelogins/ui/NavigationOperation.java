/*
 * Navigation commands; id() yields the lowercase name, for example undo.
 */
package com.pelsavia.database.tools.dbmt.updatelogins.ui;

public enum NavigationOperation {
	NEXT,
	PREV,
	CANCEL,
	SAVE,
	UNDO,
	OK;
	public String id() {
		return this.name().toLowerCase();
	}
}
