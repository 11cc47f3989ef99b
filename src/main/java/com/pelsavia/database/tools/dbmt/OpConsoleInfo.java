/*
 * Declares a class with no members; its instances carry no state.
 */
package com.pelsavia.database.tools.dbmt;

public class OpConsoleInfo {

}
