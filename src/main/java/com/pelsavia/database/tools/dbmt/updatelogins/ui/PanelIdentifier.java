package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used for defining String identifiers for pages starting from a page panel 
 * object.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PanelIdentifier {
	/**
	 * Must be unique for each page, since it is the string that identifies a page.
	 */
	public String value();
}
