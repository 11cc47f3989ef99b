package com.pelsavia.database.tools.dbmt.updatelogins;

import com.pelsavia.PhoenixException;
import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for private database logins that keeps the current rows and an ordered list of
 * deltas, so edits can be undone one by one and later replayed as SQL.
 */
public class PrivateDatabaseLoginsTableModel extends AbstractTableModel
{
   private static final long serialVersionUID = 4943688697930034208L;

   /**
    * Listener on the model which gets told when data has changed.
    * 
    *
    */
   public interface PrivateDatabaseLoginsTableModelListener
   {
      /**
       * Method called when the table data changes somehow.
       * 
       */
      void dataUpdated();
   }
   
   
   /**
    * Table headers.
    * 
    */
   private static final String[] COLUMN_HEADERS = new String[] { "dbmt.update.private.database.logins.table.column.groupid.title",
                                                                 "dbmt.update.private.database.logins.table.column.username.title" };
   
   
   
   /**
    * Table record; defines the links between a row and the username and password.
    * 
    *
    */
   static class Record
   {
      /**
       * Records are immutable; every edit replaces the whole Record in the list instead of
       * changing fields.
       */
      public final int group_id;
      public final String username;
      public final String password;
      public Record( final int group_id, final String username, final String password )
      {
         this.group_id = group_id;
         this.username = username;
         this.password = password;
      }
      
      @Override
      public String toString()
      {
         // Includes the password as stored, unlike the delta write methods, which print hash codes
         // only.
         return "Record {" + group_id + ", " + username + ", " + password + "}";
      }
   }
   
   
   
   /**
    * Records currently in the table.
    * 
    */
   private final List<Record> records = new ArrayList<Record>();
   
   /**
    * Edits performed on the table.
    * 
    */
   private final List<LoginTableDelta> edits = new ArrayList<LoginTableDelta>();
   
   
   /**
    * List of listeners on the model.
    * 
    */
   private final Set<PrivateDatabaseLoginsTableModelListener> listeners = new HashSet<PrivateDatabaseLoginsTableModelListener>();

   
   /**
    * Add a listener to the model. The listener gets called when the table is edited.
    * 
    * @param l the listener
    */
   public synchronized void addListener( PrivateDatabaseLoginsTableModelListener l )
   {
      this.listeners.add(l);
   }
   
   
   /**
    * Remove a listener
    * 
    * @param l the listener
    */
   public synchronized void removeListener( PrivateDatabaseLoginsTableModelListener l )
   {
      this.listeners.remove(l);
   }
   
   
   /**
    * Fire listener event.
    * 
    */
   private void fireDataUpdated()
   {
      // copy to avoid holding lock while calls
      final Set<PrivateDatabaseLoginsTableModelListener> lcopy = new HashSet<PrivateDatabaseLoginsTableModelListener>();
      // Only the copy is made under the lock, so a listener can add or remove listeners from
      // dataUpdated without deadlocking.
      synchronized( this )
      {
         lcopy.addAll( this.listeners );        
      }
      
      for( PrivateDatabaseLoginsTableModelListener l : lcopy )
      {
         l.dataUpdated();
      }
   }
   
   
   /**
    * AbstractTableModel abstract-method implementation.
    * 
    */
   @Override
   public int getColumnCount()
   {
      return PrivateDatabaseLoginsTableModel.COLUMN_HEADERS.length;
   }

   
   /**
    * AbstractTableModel abstract-method implementation.
    * 
    */
   @Override
   public int getRowCount()
   {
      return this.records.size();
   }


   /**
    * AbstractTableModel method implementation.
    * 
    */
   @Override
   public boolean isCellEditable( final int rowIndex, final int columnIndex )
   {
      // Editing is always turned on, even if there isn't a row present.
      return true;
   }


   /**
    * AbstractTableModel method implementation.
    * 
    */
   @Override
   public void setValueAt( final Object aValue,
                           final int rowIndex,
                           final int columnIndex )
   {
      // Only available for existing cells
      if( rowIndex < this.records.size() )
      {
         switch( columnIndex )
         {
         case 0:
            // A non-numeric group id throws NumberFormatException from here, before the model or
            // the edit list changes.
            setNewGroupId( rowIndex, Integer.parseInt(aValue.toString()) );
            this.fireTableCellUpdated( rowIndex, columnIndex );
            break;
         case 1:
            setNewUsername( rowIndex, aValue.toString() );
            this.fireTableCellUpdated( rowIndex, columnIndex );
            break;
         default:
            break;
         }
      }
   }
   
   /**
    * Checks to see whether a given gid is already in the table
    * 
    * @param possibleGid the gid
    * 
    * @return True if the proposed gid is unique
    */
   public boolean isUniqueGroupId(final int possibleGid)
   {
      // Linear scan; checks only the current rows, not deleted records still waiting in the edit
      // list.
      for (Record r : this.records)
      {
         if (r.group_id == possibleGid)
            return false;
      }
      return true;
   }
   
   

   /**
    * Checks to see whether a given username is already in the table
    * 
    * @param possibleUsername
    * 
    * @return True if the proposed username is unique
    */
   public boolean isUniqueUsername(final String possibleUsername)
   {
      for (Record r : this.records)
      {
         if (r.username.equals(possibleUsername))
            return false;
      }
      return true;
   }
   
   
   /**
    * Set a new username against a given record.
    * 
    * @param rowIndex index of record to edit
    * 
    * @param newName new user name
    */
   private void setNewUsername( final int rowIndex, final String newName )
   {
      // An out-of-range index throws here, before any delta is recorded.
      final Record oldRecord = this.records.get( rowIndex );
      final String oldName = oldRecord.username;
      this.records.set( rowIndex, new Record( oldRecord.group_id, newName, oldRecord.password ) );
      
      LoginTableDelta topDelta = null;
      if( edits.size() > 0 )
      {
         topDelta = edits.get( edits.size() - 1 );
      }

      // Wrap adds with this edit
      if( topDelta != null &&
          topDelta.type == LoginTableDelta.DeltaType.ADD_RECORD &&
          topDelta.row == rowIndex )
      {
         final Record r = ((LoginTableDelta.AddDelta)topDelta).record;
         edits.set( edits.size() - 1, new LoginTableDelta.AddDelta( topDelta.row, new Record( r.group_id, newName, r.password ) ) );
      }
      // It's not an add that the alter needs to wrap so just do the alter
      else
      {
         // Carries the group id the row has now, which is the WHERE key the UPDATE will use.
         edits.add( new LoginTableDelta.AlterUsername( rowIndex, oldRecord.group_id, oldName, newName ) );
      }
      
      this.fireDataUpdated();
   }
   
   
   /**
    * Set a new group id on a given record.
    * 
    * @param rowIndex index of record to edit
    * 
    * @param newId new group id for record
    */
   private void setNewGroupId( final int rowIndex, final int newId )
   {
      final Record oldRecord = this.records.get( rowIndex );
      final int oldId = oldRecord.group_id;
      this.records.set( rowIndex, new Record( newId, oldRecord.username, oldRecord.password ) );
      
      LoginTableDelta topDelta = null;
      if( edits.size() > 0 )
      {
         topDelta = edits.get( edits.size() - 1 );
      }

      // Wrap adds previous with this edit
      if( topDelta != null &&
          topDelta.type == LoginTableDelta.DeltaType.ADD_RECORD &&
          topDelta.row == rowIndex )
      {
         final Record r = ((LoginTableDelta.AddDelta)topDelta).record;
         edits.set( edits.size() - 1, new LoginTableDelta.AddDelta( topDelta.row, new Record( newId, r.username, r.password ) ) );
      }
      // It's not an add that the alter needs to wrap so just do the alter
      else
      {
         // Stores the old id as the WHERE key; for example, changing 3 to 7 gives "SET
         // public_group_id = 7 WHERE public_group_id = 3".
         edits.add( new LoginTableDelta.AlterGroupId( rowIndex, oldId, newId ) );
      }
      
      this.fireDataUpdated();
   }
   
   
   /**
    * Set a new password against a given record.
    * 
    * @param rowIndex index of record to edit
    * 
    * @param newPass new password
    */
   public void setNewPassword( final int rowIndex, final String newPass )
   {
      final Record oldRecord = this.records.get( rowIndex );
      final String oldPass = oldRecord.password;
      this.records.set( rowIndex, new Record( oldRecord.group_id, oldRecord.username, newPass ) );
      
      
      LoginTableDelta topDelta = null;
      if( edits.size() > 0 )
      {
         topDelta = edits.get( edits.size() - 1 );
      }
      
      // Wrap adds with this edit
      if( topDelta != null &&
          topDelta.type == LoginTableDelta.DeltaType.ADD_RECORD &&
          topDelta.row == rowIndex )
      {
         final Record r = ((LoginTableDelta.AddDelta)topDelta).record;
         edits.set( edits.size() - 1, new LoginTableDelta.AddDelta( topDelta.row, new Record( r.group_id, r.username, newPass ) ) );
      }
      // It's not an add that the alter needs to wrap so just do the alter
      else
      {
         edits.add( new LoginTableDelta.AlterPassword( rowIndex, oldRecord.group_id, oldPass, newPass ) );
      }
      
      this.fireDataUpdated();
   }
   
   
   /**
    * add a new record against the current table contents; 
    * 
    * @param newGroupId - the new group id identifier
    * 
    * @param newUsername - the new username field identifier
    * 
    * @param newPass new password
    */
   public void addNewRecord( final int newGroupId, 
                      final String newUsername,
                      final String newPass )
   {
      // The index is taken before addRecord appends, so it equals the new row's position.
      final int rowIndex = this.records.size();
      
      // addRecord records no delta by itself; it is meant for loading existing rows. The add delta
      // is recorded on the next line.
      this.addRecord( newGroupId, newUsername, newPass );
      this.edits.add( new LoginTableDelta.AddDelta( rowIndex, new Record( newGroupId, newUsername, newPass ) ) );
      this.fireDataUpdated();
   }
   
   
   /**
    * AbstractTableModel abstract-method implementation.
    * 
    */
   @Override
   public Object getValueAt( final int rowIndex, final int columnIndex )
   {
      // Cater to empty records
      if( rowIndex < this.records.size() )
      {
         final Record r = this.records.get(rowIndex);
         switch( columnIndex )
         {
         case 0:   // gid
            return r.group_id;
         case 1:   // username
            return r.username;
         default:
            return null;
         }
      }
      else
      {
         return null;
      }
   }

   
   /**
    * AbstractTableModel method implementation.
    * 
    */
   @Override
   public String getColumnName( final int column )
   {
      if( column < PrivateDatabaseLoginsTableModel.COLUMN_HEADERS.length )
      {
         return StringLocalizer.get(PrivateDatabaseLoginsTableModel.COLUMN_HEADERS[column]);
      }
      else
      {
         return "";
      }
   }


   /**
    * Add a new record to the table.
    * 
    * @param id gid field.
    * @param name name field.
    * @param password password field.
    */
   public void addRecord( final int id, final String name, final String password )
   {
      final int newRowIndex = this.records.size();
      this.records.add( new Record( id, name, password ) );
      this.fireTableRowsInserted( newRowIndex, newRowIndex );
      this.fireDataUpdated();
   }


   /**
    * Get a row's password
    * 
    * @param row row to get password of
    * 
    * @return password; blank string if the row is past the end of the table
    */
   public String getPassword( int row )
   {
      if( row < this.records.size() )
      {
         return this.records.get( row ).password;
      }
      else
      {
         return "";
      }
   }


   /**
    * Reset the model.
    * 
    */
   public void reset()
   {
      // Pending edits are dropped first, so an empty table that returns early keeps none of them.
      final int rowCount = this.records.size();
      this.edits.clear();
      if( rowCount == 0 )
         return;
      
      this.records.clear();
      this.edits.clear();
      // Rows and edits are dropped together, so undo cannot reach any state from before the reset.
      this.fireTableRowsDeleted( 0, rowCount - 1 );
      this.fireDataUpdated();
   }
   
   
   /**
    * Undo the last edit performed.
    * 
    * @return new size of the edits list. 0 if list is empty and nothing gets done.
    */
   public int undoLastEdit()
   {
      if( this.edits.isEmpty() )
         return 0;
      
      // Popped before it is undone, so the undo step can never record a new edit of its own.
      final LoginTableDelta delta = this.edits.get( this.edits.size()-1 );
      this.edits.remove( this.edits.size()-1 );
      this.undoDelta( delta );
      
      final int esize = this.edits.size();
      this.fireDataUpdated();
      
      return esize;
   }


   /**
    * Undo the given delta
    * 
    * @param delta the delta to undo
    */
   private void undoDelta( final LoginTableDelta delta )
   {
      if( delta.type == LoginTableDelta.DeltaType.ADD_RECORD )
      {
         this.undoAddRecord( (LoginTableDelta.AddDelta)delta );
      }
      
      if( delta.type == LoginTableDelta.DeltaType.DELETE_RECORD )
      {
         this.undoDeleteRecord( (LoginTableDelta.DeleteDelta)delta );
      }
      
      if( delta.type == LoginTableDelta.DeltaType.ALTER_GROUP_ID )
      {
         this.undoAlterGroupId( (LoginTableDelta.AlterGroupId)delta );
      }
      
      if( delta.type == LoginTableDelta.DeltaType.ALTER_USERNAME )
      {
         this.undoAlterUsername( (LoginTableDelta.AlterUsername)delta );
      }
      
      if( delta.type == LoginTableDelta.DeltaType.ALTER_PASSWORD )
      {
         this.undoAlterPassword( (LoginTableDelta.AlterPassword)delta );
      }
      
      this.fireDataUpdated();
   }


   /**
    * undoDelta - version for password edit
    * 
    * @param delta
    */
   private void undoAlterPassword( final LoginTableDelta.AlterPassword delta )
   {
      final Record r = this.records.get( delta.row );
      // Undo is skipped when the row no longer holds the value this edit set, for example after
      // undoing an add moved the row, so an unrelated row is left untouched.
      if( !r.password.equals( delta.to ) )
         return;
      
      this.records.set( delta.row, new Record( r.group_id, r.username, delta.from ) );
      this.fireDataUpdated();
   }


   /**
    * undoDelta - version for username edit
    * 
    * @param delta
    */
   private void undoAlterUsername( final LoginTableDelta.AlterUsername delta )
   {
      final Record r = this.records.get( delta.row );
      if( !r.username.equals( delta.to ) )
         return;
      
      this.records.set( delta.row, new Record( r.group_id, delta.from, r.password ) );
      this.fireTableCellUpdated( delta.row, 1 );
      this.fireDataUpdated();
   }


   /**
    * undoDelta - version for gid edit
    * 
    * @param delta edit
    */
   private void undoAlterGroupId( final LoginTableDelta.AlterGroupId delta )
   {
      final Record r = this.records.get( delta.row );
      if( r.group_id != delta.to )
         return;
      
      this.records.set( delta.row, new Record( delta.from, r.username, r.password ) );
      this.fireTableCellUpdated( delta.row, 0 );
      this.fireDataUpdated();
   }


   /**
    * undoDelta - version for record delete
    * 
    * @param delta edit
    */
   private void undoDeleteRecord( final LoginTableDelta.DeleteDelta delta )
   {
      // Reinserts at the original index; this is correct only while later row-shifting edits have
      // already been undone first, which the stack order of undoLastEdit ensures.
      this.records.add( delta.row, delta.record );
      this.fireTableRowsInserted( delta.row, delta.row );
      this.fireDataUpdated();
   }


   /**
    * undoDelta - version for record add
    * 
    * @param delta
    */
   private void undoAddRecord( final LoginTableDelta.AddDelta delta )
   {
      // Removing by index shifts every later row up by one.
      this.records.remove( delta.row );
      this.fireTableRowsDeleted( delta.row, delta.row );
      this.fireDataUpdated();
   }


   /**
    * Number of edits on the model currently. If this is nonzero we may need to
    * commit the table to the database
    */
   public int editCount()
   {
      return this.edits.size();
   }


   /**
    * Generate the lowest positive group id that isn't already used by a record
    * in the table.
    */
   public int generateUniqueGroupId()
   {
      // For example, ids {1, 2, 4} give 3, and an empty table gives 1. Deleted records in the edit
      // list are not counted.
      final Set<Integer> usedIds = new HashSet<Integer>();
      for( Record r : this.records )
      {
         usedIds.add(r.group_id);
      }
      
      int newId = 1;
      while( usedIds.contains( newId ) )
      {
         ++newId;
      }
      
      return newId;
   }


   /**
    * Delete the indicated record, storing this action as an edit on the list.
    * 
    * @param selectedRow row number to delete. Assume to be a valid row number
    */
   public void deleteRecord(
                             final int selectedRow )
   {
      final Record r = this.records.get( selectedRow );
      this.records.remove( selectedRow );
      this.fireTableRowsDeleted( selectedRow, selectedRow );
      this.edits.add( new LoginTableDelta.DeleteDelta( selectedRow, r ) );
      this.fireDataUpdated();
   }


   /**
    * Method writing the current edits to the database and clearing the edit list.
    * 
    * @param connection Target database to write edits to (doesn't necessarily have to
    * be the case that this is the database from which change loaded)
    */
   public void writeEditsToDatabase( final DatabaseConnection connection )
   {
      try
      {
         // Deltas are replayed in the order they were made, since later SQL can depend on ids set
         // by earlier statements.
         for( LoginTableDelta delta : this.edits )
         {
            final String sql = delta.asSql();   
            DBMTLogger.info( Channel.DEV, "SQL : " + sql );
            
            try(PreparedStatement stmt = connection.getConnection().prepareStatement( sql ))
            {     
               delta.setParametersIntoStatement( stmt );
               stmt.execute();
            }
            catch( SQLException e )
            {
               DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.update.private.database.error.sql.update.error", new String[] { sql, e.toString() }));
               // Rethrown so the outer catch rolls back the batch; the edit list is then kept, so
               // the same edits can be written again.
               throw e;
            }
         }
         final Connection conn = connection.getConnection();
         // Under auto-commit each statement has already been committed, so the rollback after a
         // failure cannot undo the statements before it.
         if( !conn.getAutoCommit() )
         {
            conn.commit();
         }
         // Cleared only after every statement succeeds and the commit is done.
         this.edits.clear();
      }
      catch( SQLException e )
      {
         try
         {
            // Failures are logged, rolled back and swallowed, so the caller cannot tell success
            // from failure except through editCount staying above zero.
            connection.getConnection().rollback();
         }
         catch( SQLException e1 )
         {
            e1.printStackTrace();
         }
      }
   }

   /**
    * Checks that every resulting record has a username and a decodable, non-empty password.
    * 
    * @return true if it looks savable
    */
   public boolean isInSavableState()
   {
      // Builds the final state keyed by group id, starting from the current rows and then
      // replaying the edit list on top. Rows with the same group id collapse into one entry.
      Map<Integer, String> loginIdToPasswdMap = new HashMap<Integer, String>();
      Map<Integer, String> loginIdToUsernameMap = new HashMap<Integer, String>();

      for (Record r : this.records)
      {
         loginIdToPasswdMap.put(r.group_id, r.password);
         loginIdToUsernameMap.put(r.group_id, r.username);
      }

      for (LoginTableDelta d : this.edits)
      {
         if (d.type == LoginTableDelta.DeltaType.ADD_RECORD)
         {
            Record r = ((LoginTableDelta.AddDelta) d).record;
            loginIdToPasswdMap.put(r.group_id, r.password);
            loginIdToUsernameMap.put(r.group_id, r.username);
         }

         if (d.type == LoginTableDelta.DeltaType.DELETE_RECORD)
         {
            Record r = ((LoginTableDelta.DeleteDelta) d).record;
            loginIdToPasswdMap.remove(r.group_id);
            loginIdToUsernameMap.remove(r.group_id);
         }
         if (d.type == LoginTableDelta.DeltaType.ALTER_USERNAME)
         {
            LoginTableDelta.AlterUsername a = (LoginTableDelta.AlterUsername)d;
            loginIdToUsernameMap.put(a.groupId,  a.to);
         }
         if (d.type == LoginTableDelta.DeltaType.ALTER_GROUP_ID)
         {
            LoginTableDelta.AlterGroupId a = (LoginTableDelta.AlterGroupId)d;
            
            // When the old id is missing from the maps, the entry under the new id is kept as it
            // is.
            String username = loginIdToUsernameMap.get(a.from);
            loginIdToUsernameMap.remove(a.from);
            if (username != null) loginIdToUsernameMap.put(a.to, username);
            
            String password = loginIdToPasswdMap.get(a.from);
            loginIdToPasswdMap.remove(a.from);
            if (password != null) loginIdToPasswdMap.put(a.to, password);
         }
         if (d.type == LoginTableDelta.DeltaType.ALTER_PASSWORD)
         {
            LoginTableDelta.AlterPassword a = (LoginTableDelta.AlterPassword)d;
            loginIdToPasswdMap.put(a.groupId, a.to);
         }
      }

      // Now lastly check for empty/null passwords/usernames.
      for (Map.Entry<Integer, String> entry : loginIdToPasswdMap.entrySet())
      {
         if (entry.getValue() == null || entry.getValue().trim().isEmpty())
         {
            DBMTLogger.info(Channel.DEV, "Not savable because there is no password set for group id " + entry.getKey());
            return false;
         }
         else
         {
            try
            {
               // The stored value has to decode; a decode failure or a blank result both make the
               // table not savable.
               String password = EntryPoint.decrypt(entry.getValue());
               if (password == null || password.trim().isEmpty())
               {
                  DBMTLogger.info(Channel.DEV, "Not savable because there is no password set for group id " + entry.getKey());
                  return false;
               }
            }
            catch (PhoenixException e)
            {
               // The stored password could not be decoded.
               return false;
            }
         }
      }

      for (Map.Entry<Integer, String> entry : loginIdToUsernameMap.entrySet())
      {
         if (entry.getValue() == null || entry.getValue().trim().isEmpty())
         {
            DBMTLogger.info(Channel.DEV, "Not savable because there is no username set for group id " + entry.getKey());
            return false;
         }
      }

      return true;
   }
}
