/*
 * Signals that no connection is defined for a given connection class; its localized message
 * inserts that class into the dbmt.error.connection.not.defined text.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.ConnectionClass;

public class ConnectionNotFoundException extends Exception{
   private static final long serialVersionUID = -1488941602578118782L;
   private final ConnectionClass m_connectString;
   public ConnectionNotFoundException(ConnectionClass connectClass){
      m_connectString = connectClass;
   }
   
   @Override
   public String getLocalizedMessage(){
      // No detail message is passed to the superclass, so getMessage returns null and only this
      // method carries text.
      return StringLocalizer.get("dbmt.error.connection.not.defined", new String[]{m_connectString.toString()});
   }
}
