package app.db;

import app.delegate.DatabaseDelegate;

import sqlite.wrapper.SqliteConnection;

import util.Preconditions;

public final class NoOpDelegate extends DatabaseDelegate {
   public NoOpDelegate(int version, String identityHash, String legacyIdentityHash) {
      super(version, identityHash, legacyIdentityHash);
   }

   @Override
   public final void onCreate(SqliteConnection connection) {
      // A null connection fails this check first, so null and non-null calls raise different
      // errors.
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onOpen(SqliteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onPreMigrate(SqliteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onPostMigrate(SqliteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onDowngrade(SqliteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final void onUpgrade(SqliteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      throw new IllegalStateException("NOP delegate should never be called");
   }

   @Override
   public final ValidationResult onValidateSchema(SqliteConnection connection) {
      Preconditions.checkParameterNotNull(connection, "connection");
      // Always throws, so no ValidationResult is ever returned.
      throw new IllegalStateException("NOP delegate should never be called");
   }
}
