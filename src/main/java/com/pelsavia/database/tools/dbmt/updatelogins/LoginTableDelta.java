package com.pelsavia.database.tools.dbmt.updatelogins;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Class encoding a difference made to the login table from its starting state.
 * An implementation for each type of edit needed to make to database has to be
 * 
 * enumerated. Each delta can write itself to a print stream and
 * 
 * produce the SQL that applies it to the database.
 * 
 *
 */
public abstract class LoginTableDelta
{
   /**
    * Enum denoting the type of a given delta
    * 
    */
   public enum DeltaType
   {
      ADD_RECORD,
      DELETE_RECORD,
      ALTER_USERNAME,
      ALTER_GROUP_ID,
      ALTER_PASSWORD
   }

   /**
    * Delta type. Calculated from the delta's class but retained for convenience
    * 
    */
   public final DeltaType type;
   
   /**
    * Table row on which the edit is done.
    * 
    */
   public final int row;
   
   
   /**
    * Ctor takes type and row
    * 
    * @param row the row on which the edit is performed
    * @param type the type of delta
    */
   public LoginTableDelta( final int row, final LoginTableDelta.DeltaType type )
   {
      this.row = row;
      this.type = type;
   }
   
   
   /**
    * Write the delta onto a print stream.
    * 
    * @param out the stream
    */
   public abstract void write( final PrintStream out );
   
   
   /**
    * Generate an SQL command string (to be used in a PreparedStatement) that would affect the same
    * 
    * change as the delta.
    * 
    * @return a SQL string to replicate the change
    */
   public abstract String asSql();
   
   
   /**
    * Set the parameters of the delta into a prepared statement. use for a statement which may be more
    * 
    * efficiently run once and then used multiple times
    * 
    * @param stmt a prepared statement
    * the parameters will all be set in the order of their appearance in the statement
    * 
    * @throws SQLException if a SQLException gets thrown when parameterising the statement
    */
   public abstract void setParametersIntoStatement( PreparedStatement stmt ) throws SQLException;

   /**
    * Built from write(), so debug output and toString always agree and password deltas show only
    * hash codes here too.
    */
   @Override
   public final String toString()
   {
      final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      final PrintStream out = new PrintStream( buffer );
      write( out );
      return buffer.toString();
   }
   
   
   /**
    * represents an addition to the end of the list which takes the gid, username
    * 
    * and password to add
    * 
    *
    */
   public static class AddDelta extends LoginTableDelta
   {
      /**
       * record retained in the edit.
       * 
       */
      public final PrivateDatabaseLoginsTableModel.Record record;
      
      /**
       * ctor takes row and record to add
       * 
       * @param row row
       * @param r new record
       */
      public AddDelta( final int row, final PrivateDatabaseLoginsTableModel.Record r )
      {
         super( row, DeltaType.ADD_RECORD );
         this.record = r;
      }
      

      /**
       * Writes the delta to a stream for debugging purposes. 
       * 
       */
      @Override
      public void write( final PrintStream out )
      {
         out.print( "ADD {" + record.group_id + ", " + record.username + "}" );
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public String asSql()
      {
         // Row position plays no part in the SQL; the insert carries only the three record fields,
         // bound in this column order.
         return "INSERT INTO pubuser (public_group_id, private_db_user_name, private_db_passwd) VALUES (?,?,?)";
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public void setParametersIntoStatement( PreparedStatement stmt ) throws SQLException
      {
          stmt.setInt( 1, this.record.group_id );
          stmt.setString( 2, this.record.username );
          stmt.setString( 3, this.record.password );
      }
   };
   
   
   /**
    * Delta representing the deletion of a record at 'row'.
    * 
    *
    */
   public static class DeleteDelta extends LoginTableDelta
   {
      /**
       * deleted record, retained in the edit so it can be restored
       * 
       */
      public final PrivateDatabaseLoginsTableModel.Record record;
      
      /**
       * Ctor takes row and deleted record
       * 
       * @param row row
       * @param r deleted record
       */
      public DeleteDelta( final int row, final PrivateDatabaseLoginsTableModel.Record r )
      {
         super( row, DeltaType.DELETE_RECORD );
         this.record = r;
      }
      

      /**
       * Writes the delta to a stream for debugging purposes. 
       * 
       */
      @Override
      public void write( final PrintStream out )
      {
         out.print( "DELETE {" + record.group_id + ", " + record.username + "}" );
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public String asSql()
      {
         // Deletes by group id alone, so every pubuser row sharing that id is removed, not just
         // the one at 'row'.
         return "DELETE FROM pubuser WHERE public_group_id = ?";
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public void setParametersIntoStatement( PreparedStatement stmt ) throws SQLException
      {
         stmt.setInt( 1, this.record.group_id );
      }
   };

   
   /**
    * Represents an edit by which a row's username field changes from 'from' to 'to'.
    * 
    *
    */
   public static class AlterUsername extends LoginTableDelta
   {
      /**
       * username edited from
       * 
       */
      public final String from;
      
      /**
       * Username edited to
       * 
       */
      public final String to;
      
      /**
       * Group id of the record being edited
       * 
       */
      public final int groupId;
      
      /**
       * Constructor takes row, group id, old username and new username
       * 
       * @param row row
       * @param groupId group id of the edited record
       * @param oldName old
       * @param newName new
       */
      public AlterUsername( final int row, final int groupId, final String oldName, final String newName )
      {
         super( row, DeltaType.ALTER_USERNAME );
         this.from = oldName;
         this.to = newName;
         this.groupId = groupId;
      }


      /**
       * Writes the delta to a stream for debugging purposes. 
       * 
       */
      @Override
      public void write( final PrintStream out )
      {
         out.print( "ALTER username (" + from + " -> " + to + ")" );
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public String asSql()
      {
         // The row is found by group id, so this depends on groupId being the id the record held
         // when the edit was recorded.
         return "UPDATE pubuser SET private_db_user_name = ? WHERE public_group_id = ?";
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public void setParametersIntoStatement( PreparedStatement stmt ) throws SQLException
      {
         stmt.setString( 1, this.to );
         stmt.setInt( 2, this.groupId );
      }
   };
   
   
   /**
    * Represents an edit by which a row's group id field changes from 'from' to 'to'.
    * 
    *
    */
   public static class AlterGroupId extends LoginTableDelta
   {
      /**
       * old group id.
       * 
       */
      public final int from;
      
      /**
       * group id edited to.
       * 
       */
      public final int to;
      
      /**
       * ctor
       * 
       * @param row edit row
       * @param oldGroupId old
       * @param newGroupId new
       */
      public AlterGroupId( final int row, final int oldGroupId, final int newGroupId )
      {
         super( row, DeltaType.ALTER_GROUP_ID );
         this.from = oldGroupId;
         this.to = newGroupId;
      }


      /**
       * Writes the delta to a stream for debugging purposes. 
       * 
       */
      @Override
      public void write( final PrintStream out )
      {
         out.print( "ALTER group id (" + from + " -> " + to + ")" );
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public String asSql()
      {
          // Keyed on the old id; if an earlier delta in the same batch already changed that id,
          // this update matches whatever rows now hold it.
          return "UPDATE pubuser SET public_group_id = ? WHERE public_group_id = ?";
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public void setParametersIntoStatement( PreparedStatement stmt ) throws SQLException
      {
          stmt.setInt( 1, this.to );
          stmt.setInt( 2, this.from );
      }
   };
   
   
   /**
    * Represents an edit by which a rows password changes from 'from' to 'to'.
    * 
    *
    */
   public static class AlterPassword extends LoginTableDelta
   {
      /**
       * old password.
       * 
       */
      public final String from;
      
      /**
       * password edited to
       * 
       */
      public final String to;
      
      /**
       * Group id of the record being edited
       * 
       */
      public final int groupId;
      
      /**
       * ctor
       * 
       * @param row row edit was done on
       * @param groupId group id of the edited record
       * @param oldP old password
       * @param newP new password
       */
      public AlterPassword( final int row, final int groupId, final String oldP, final String newP )
      {
         // The password is stored as given; isInSavableState treats it as an encoded value that
         // has to decode to a non-empty string.
         super( row, DeltaType.ALTER_PASSWORD );
         this.from = oldP;
         this.to = newP;
         this.groupId = groupId;
      }


      /**
       * Writes the delta to a stream for debugging purposes. 
       * 
       */
      @Override
      public void write( final PrintStream out )
      {
         // Only hash codes are printed, never the passwords themselves.
         out.print( "ALTER password (" + from.hashCode() + " -> " + to.hashCode() + ")" );
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public String asSql()
      {
         return "UPDATE pubuser SET private_db_passwd = ? WHERE public_group_id = ?";
      }


      /**
       * LoginTableDelta abstract-method implementation
       * 
       */
      @Override
      public void setParametersIntoStatement( PreparedStatement stmt ) throws SQLException
      {
         stmt.setString( 1, this.to );
         stmt.setInt( 2, this.groupId );
      }
   };
}
