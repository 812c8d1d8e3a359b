package app.db;

import app.adapter.SupportDatabaseAdapter;
import app.callbacks.Migration;

import sqlite.support.SupportDatabase;

public final class DelegatingMigration extends Migration {
   public final MigrationCallback callback;

   public DelegatingMigration(MigrationCallback callback, int version) {
      super(version, 1);
      this.callback = callback;
   }

   @Override
   public final void onCreate(SupportDatabase db) {
      SupportDatabaseAdapter wrapper = new SupportDatabaseAdapter(db);
      this.callback.onCreate(wrapper);
   }

   @Override
   public final void onUpgrade(SupportDatabase db, int startVersion, int endVersion) {
      // Upgrades and downgrades both reach callback.onMigrate with the original versions; the
      // callback decides direction.
      this.onDowngrade(db, startVersion, endVersion);
   }

   @Override
   public final void onOpen(SupportDatabase db) {
      SupportDatabaseAdapter wrapper = new SupportDatabaseAdapter(db);

      this.callback.onOpen(wrapper);
      // Set only after callback.onOpen returns, so during that call this field does not yet hold
      // db.
      this.callback.supportDatabase = db;
   }

   @Override
   public final void onDowngrade(SupportDatabase db, int startVersion, int endVersion) {
      SupportDatabaseAdapter wrapper = new SupportDatabaseAdapter(db);
      this.callback.onMigrate(wrapper, startVersion, endVersion);
   }
}
