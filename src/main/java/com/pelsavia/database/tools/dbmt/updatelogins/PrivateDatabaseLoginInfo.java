/*
 * Declares an empty class with no fields or methods.
 */
package com.pelsavia.database.tools.dbmt.updatelogins;

public class PrivateDatabaseLoginInfo
{
}
