/*
 * A Room database callback whose behaviour depends on kind. With kind 1, onCreate starts
 * DatabaseCreatedTask for a TangoApp owner, and with kind 0, onOpen seeds the opened database
 * through a Seeder owner. Other kinds use Room's default hooks.
 */
package app.db;

import com.cybetro.grid_puzzle.tango.TangoApp;

import kotlinx.coroutines.*;

import kotlin.coroutines.EmptyCoroutineContext;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import startup.DatabaseCreatedTask;

import util.Preconditions;

public final class TangoDelegate extends RoomDatabase.Callback {
   // selects which callback behaviour this instance provides; owner's type depends on it
   public final int kind;
   /**
    * Cast to TangoApp when kind is 1 and to Seeder when kind is 0, so it must match the kind.
    */
   public final Object owner;

   public TangoDelegate(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void onCreate(SupportSQLiteDatabase db) {
      switch (kind) {
         case 1:
            Preconditions.checkParameterNotNull(db, "db");
            // The launch returns at once, so onCreate does not wait for the task, which runs on
            // the IO dispatcher in a new SupervisorJob scope made for each call.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DatabaseCreatedTask((TangoApp) owner, null));
            break;
         default:
            super.onCreate(db);
      }

   }

   @Override
   public void onOpen(SupportSQLiteDatabase db) {
      switch (kind) {
         case 0:
            Preconditions.checkParameterNotNull(db, "db");
            ((Seeder) owner).seed(db);
            break;
         default:
            super.onOpen(db);
      }

   }
}
