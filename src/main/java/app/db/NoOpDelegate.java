/*
 * A RoomOpenDelegate that carries only a version and identity hashes. Every lifecycle and schema
 * hook rejects a null connection and then throws IllegalStateException, so any call through this
 * delegate fails.
 */
package app.db;

import androidx.room.RoomOpenDelegate;

import androidx.sqlite.SQLiteConnection;

import util.Preconditions;

public final class NoOpDelegate extends RoomOpenDelegate {
   /**
    * The version and both hashes are passed to RoomOpenDelegate unchanged.
    */
   public NoOpDelegate(int version, String identityHash, String legacyIdentityHash) {
      super(version, identityHash, legacyIdentityHash);
   }

   @Override
   public final void onCreate(SQLiteConnection connection) {
      // The null check runs first, so a null connection fails through Preconditions before the
      // IllegalStateException is reached.
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onOpen(SQLiteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onPreMigrate(SQLiteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onPostMigrate(SQLiteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void dropAllTables(SQLiteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      // No statement is run on the connection, so no tables are dropped before the exception.
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void createAllTables(SQLiteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      // Likewise, no tables are created here.
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final ValidationResult onValidateSchema(SQLiteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      // No ValidationResult is ever returned, so callers get the exception instead of a validation
      // outcome.
      throw new IllegalStateException("NOP delegate should never be called");
   }
}
