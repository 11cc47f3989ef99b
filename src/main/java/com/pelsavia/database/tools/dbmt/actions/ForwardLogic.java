/*
 * Single-method interface whose implementations produce the next wizard operation as a NextOp.
 */
package com.pelsavia.database.tools.dbmt.actions;

public interface ForwardLogic
{
    NextOp createNextOp();
}
