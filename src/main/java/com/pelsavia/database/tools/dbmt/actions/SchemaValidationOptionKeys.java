/*
 * Holds three schema validation option keys as distinct objects; with no equals override they
 * compare by identity, and toString gives each a readable dotted name.
 */
package com.pelsavia.database.tools.dbmt.actions;

public interface SchemaValidationOptionKeys {

	public static final Object PRIVILEGED_USER_NAME_KEY = new Object() {

		@Override
		public String toString() {
			return "PRIVILEGED.USER.NAME.KEY";
		}
	};

	public static final Object PUBLIC_USER_NAME_KEY = new Object() {

		@Override
		public String toString() {
			return "PUBLIC.USER.NAME.KEY";
		}
	};

	public static final Object PXRPT_USER_NAME_KEY = new Object() {

		@Override
		public String toString() {
			return "PXRPT.USER.NAME.KEY";
		}
	};
	
}
