/*
 * Connects to a single disconnected server from a dialog: acceptance tries the connection with the
 * entered password, and the dialog action then tells the application that the server's state
 * changed.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.SingleDisconnectedServerContextLogic;

import java.sql.SQLException;

public class ConnectToServer extends DialogActionOperation<SingleDisconnectedServerContextLogic>{

   public ConnectToServer(SingleDisconnectedServerContextLogic contextLogic){
      super(contextLogic);
   }

   @Override
   public String canAccept(InteractorData data)throws InteractorDataError{
      // A missing password is sent as an empty string. A null return means the connection
      // succeeded; otherwise the return is the SQL error message.
      String password = data.getValue("password");
      if(password == null) 
         password = "";
      
      try{
         contextLogic().getServer().connect(password);
         return null;
      }catch(SQLException e){
         return e.getLocalizedMessage();
      }
   }

   @Override
   public void performDialogAction(InteractorData data){
      contextLogic().getApp().serverStateChanged(contextLogic().getServer());
   }
   

}
