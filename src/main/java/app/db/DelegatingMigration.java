/*
 * Adapts a SupportSQLiteOpenHelper callback to a MigrationCallback by wrapping each raw
 * SupportSQLiteDatabase in a SupportSQLiteConnection and forwarding it. Upgrades and downgrades
 * both reach the callback's onMigrate with the start and end versions.
 */
package app.db;

import androidx.room.driver.SupportSQLiteConnection;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DelegatingMigration extends SupportSQLiteOpenHelper.Callback {
   public final MigrationCallback callback;

   public DelegatingMigration(MigrationCallback callback, int version) {
      super(version);
      this.callback = callback;
   }

   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      SupportSQLiteConnection wrapper = new SupportSQLiteConnection(db);
      this.callback.onCreate(wrapper);
   }

   @Override
   public final void onUpgrade(SupportSQLiteDatabase db, int startVersion, int endVersion) {
      // Upgrade reuses the downgrade path, so both directions reach onMigrate in the same way.
      this.onDowngrade(db, startVersion, endVersion);
   }

   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      SupportSQLiteConnection wrapper = new SupportSQLiteConnection(db);

      this.callback.onOpen(wrapper);
      // This is assigned only after callback.onOpen returns, so during that call the field still
      // holds its earlier value.
      this.callback.supportDatabase = db;
   }

   @Override
   public final void onDowngrade(SupportSQLiteDatabase db, int startVersion, int endVersion) {
      SupportSQLiteConnection wrapper = new SupportSQLiteConnection(db);
      this.callback.onMigrate(wrapper, startVersion, endVersion);
   }
}
