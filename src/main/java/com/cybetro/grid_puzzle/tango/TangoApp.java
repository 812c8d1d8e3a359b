/*
 * Holds the fixed configuration of the tango game and runs app-wide setup. The configuration
 * includes naming parts for products and expansion files and a per-difficulty table of raw puzzle
 * resource ids. onCreate loads default preferences, initialises PuzzleLoader, builds a billing
 * client through ClientBuilder for the BillingRepository singleton, initialises AppServices,
 * applies the stored dark-mode choice, then verifies the id table. loadPuzzles reads one pack of
 * packSize resources for every difficulty, decompressing each with gzip and parsing it with
 * PuzzleParser. Static helpers build the intent that opens TangoActivity and map the dark-mode
 * preference onto AppCompatDelegate.
 */
package com.cybetro.grid_puzzle.tango;

import model.Difficulty;

import app.base.MenuActivity;

import settings.ThemeColor;

import result.ResultHolder;

import services.AppServices;

import client.ClientBuilder;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.enums.EnumEntries;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import billingclient.AlternativeBillingClient;
import billingclient.PlayBillingClient;

import java.util.Iterator;

import parser.PuzzleParser;

import loader.PuzzleLoader;

import util.Preconditions;

import app.billing.BillingRepository;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class TangoApp extends Application {
   public final boolean autoSaveEnabled;
   public final String billingPublicKey;
   /**
    * Map from Difficulty to an int[] of raw resource ids, filled in the constructor; it is
    * declared as Object, so each reader casts it to Map.
    */
   public final Object puzzleIdsByLevel;
   public final Integer[] counters;
   public long startTime;
   public final String expansionSuffix = "expansion";
   public final int expansionCount = 4;
   /**
    * Resources read per difficulty by one loadPuzzles call: pack p covers indices 2p and 2p+1, so
    * with ten ids per level, packs 0 to 4 are in range.
    */
   public final int packSize = 2;
   public final int puzzleStep = 100;
   public final int puzzlesPerLevel = 10;
   public final int cacheSize;
   public final String idPrefix;
   public final String gameName;
   public final String adsProductSuffix;
   public final ThemeColor themeColor;
   public final int streakLimit;
   public final String adUnitId;
   public final boolean notificationsEnabled;
   public final String adFreeProductId;
   public final int totalPuzzles;

   public TangoApp() {
      int levelCount = Difficulty.entries.size();
      this.totalPuzzles = 1000;
      // 200 per difficulty level, counted from all Difficulty entries rather than only the mapped
      // ones.
      this.cacheSize = levelCount * 200;
      this.idPrefix = "bd";
      this.adFreeProductId = "ad_free";
      this.adsProductSuffix = "ads";
      this.startTime = System.currentTimeMillis();
      this.counters = new Integer[]{0, 0, 0, 0};
      this.billingPublicKey = "YOUR_BILLING_PUBLIC_KEY";
      this.adUnitId = "YOUR_AD_UNIT_ID";
      this.gameName = "tango";
      this.themeColor = ThemeColor.ORANGE;
      this.notificationsEnabled = true;
      this.autoSaveEnabled = true;
      this.streakLimit = 7;
      Difficulty mild = Difficulty.MILD;
      // Ten ids per level, matching puzzlesPerLevel.
      Pair mildIds = new Pair(mild, new int[]{2131886084, 2131886085, 2131886086, 2131886087, 2131886088, 2131886089, 2131886090, 2131886091, 2131886092, 2131886093});
      Difficulty difficult = Difficulty.DIFFICULT;
      Pair difficultIds = new Pair(difficult, new int[]{2131886094, 2131886095, 2131886096, 2131886097, 2131886098, 2131886099, 2131886100, 2131886101, 2131886102, 2131886103});
      Difficulty level = Difficulty.FIENDISH;
      Pair fiendishIds = new Pair(level, new int[]{2131886104, 2131886105, 2131886106, 2131886107, 2131886108, 2131886109, 2131886110, 2131886111, 2131886112, 2131886113});
      level = Difficulty.SUPER_FIENDISH;
      Pair superFiendishIds = new Pair(level, new int[]{2131886114, 2131886115, 2131886116, 2131886117, 2131886118, 2131886119, 2131886120, 2131886121, 2131886122, 2131886123});
      // Only these four levels are mapped; a Difficulty entry outside them looks up null, which
      // both onCreate and loadPuzzles turn into an IllegalStateException.
      this.puzzleIdsByLevel = MapsKt.mapOf(new Pair[]{mildIds, difficultIds, fiendishIds, superFiendishIds});
   }

   public static final Intent createIntent(MenuActivity context, Difficulty level, int id) {
      Preconditions.checkNotNullParameter(level, "level");
      Intent intent = new Intent((Context)context, TangoActivity.class);
      // The level travels as its ordinal, so the receiving activity has to map it back through the
      // Difficulty order.
      intent.putExtra("difficulty_level", level.ordinal());
      intent.putExtra("puzzle_index", id);
      return intent;
   }

   public static final String getAppName(Context context) {
      String name = context.getResources().getString(2131952016);
      Preconditions.checkNotNullExpressionValue(name, "getString(...)");
      return name;
   }

   public static final void applyDarkMode(String mode) {
      // 1 = day, 2 = night, 3 below Android 10, otherwise -1 to follow the system
      int nightMode;
      // Any string other than "day" or "night", including the "followSystem" default passed from
      // onCreate, falls through to the API-level branch.
      if(Preconditions.areEqual((Object)mode, (Object)"day")) {
         nightMode = 1;
      } else if(Preconditions.areEqual((Object)mode, (Object)"night")) {
         nightMode = 2;
      } else if(Build.VERSION.SDK_INT < 29) {
         nightMode = 3;
      } else {
         nightMode = -1;
      }

      if(nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2 && nightMode != 3) {
         Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
         return;
      }

      // Running delegates are re-applied only when the mode actually changes.
      AppCompatDelegate.setDefaultNightMode(nightMode);
   }

   /**
    * Builds names of the form idPrefix.gameName.expansion.N for N from 0 to expansionCount - 1,
    * such as bd.tango.expansion.<n>, with the number padded to two digits.
    */
   public final String[] getExpansionFileNames() {
      String[] names = new String[this.expansionCount];

      for(int index = 0; index < names.length; ++index) {
         String number = StringsKt.padStart(String.valueOf(index), 2, '0');
         // For index 3 this builds bd.tango.expansion.03; with expansionCount 4, the names run
         // from 00 to 03.
         names[index] = this.idPrefix + "." + this.gameName + "." + this.expansionSuffix + "." + number;
      }

      return names;
   }

   public final String getAdFreeSku() {
      return this.idPrefix + "." + this.gameName + "." + this.adFreeProductId;
   }

   // Reads the gzip-compressed raw puzzle resources of one pack for every difficulty level.
   public final ArrayList loadPuzzles(int packIndex) {
      try {
         ArrayList puzzles = new ArrayList();
         int size = this.packSize;
         // For packIndex 1 this reads indices 2 and 3 of each level; a negative packIndex or one
         // above 4 overruns the ten-id arrays and throws ArrayIndexOutOfBoundsException.
         int start = packIndex * size;
         int end = size + start;
         // Levels form the outer loop, so the result groups puzzles by difficulty in enum order
         // and, within a level, by resource index.
         Iterator levels = Difficulty.entries.iterator();

         while(levels.hasNext()) {
            Difficulty level = (Difficulty)levels.next();
            for(int index = start; index < end; ++index) {
               int[] ids = (int[])((Map)this.puzzleIdsByLevel).get(level);
               Integer resourceId;
               if(ids != null) {
                  resourceId = ids[index];
               } else {
                  resourceId = null;
               }

               // A level missing from the map ends the whole load here.
               if(resourceId == null) {
                  throw new IllegalStateException("Check failed.");
               }

               InputStream rawStream = this.getResources().openRawResource(resourceId.intValue());
               ArrayList parsed;
               // On success the gzip stream is closed, then the raw stream; on failure
               // closeFinally closes whichever streams were opened while rethrowing the original
               // error.
               try {
                  GZIPInputStream gzipStream = new GZIPInputStream(rawStream);
                  try {
                     // puzzleStep times the index, e.g. index 3 gives 300, handed to the parser
                     // together with the level and index.
                     int offset = this.puzzleStep * index;
                     parsed = new PuzzleParser(level, index, offset).parse(gzipStream);
                  } catch (Throwable error) {
                     CloseableKt.closeFinally(gzipStream, error);
                     throw error;
                  }
                  gzipStream.close();
               } catch (Throwable error) {
                  try {
                     throw error;
                  } finally {
                     CloseableKt.closeFinally(rawStream, error);
                  }
               }

               CloseableKt.closeFinally(rawStream, null);
               // Parsed lists are appended only after their streams close; any failure leaves the
               // method, so no partial list is returned.
               puzzles.addAll(parsed);
            }
         }

         return puzzles;
      } catch (Throwable error) {
         // Rethrows checked exceptions, such as an IOException from opening or reading gzip data,
         // unchanged and without a throws clause on this method.
         throw sneakyThrow(error);
      }
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      // A separate preferences file records that defaults were loaded. Because the flag is written
      // after the defaults are loaded, an interrupted load runs again on the next start.
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

      // Application.onCreate runs before any activity, so the loader, billing repository and
      // AppServices are ready when screens start.
      PuzzleLoader.instance.init(this);
      BillingRepository repository = BillingRepository.Companion.getInstance((Application)this);
      Context context = repository.app.getApplicationContext();
      ClientBuilder builder = new ClientBuilder(context);
      // Both fields are set before the checks below, which test context, then listener, then
      // pending purchases, throwing IllegalArgumentException for the first one missing.
      builder.pendingPurchases = new ResultHolder();
      builder.listener = repository;
      if(context == null) {
         throw new IllegalArgumentException("Please provide a valid Context.");
      } else if(builder.listener == null) {
         throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      } else {
         if(builder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
         } else {
            PlayBillingClient client;
            if(builder.listener != null) {
               ResultHolder pendingPurchases = (ResultHolder)builder.pendingPurchases;
               BillingRepository listener = (BillingRepository)builder.listener;
               // Either client type gets the same pending-purchases holder, the same context and
               // the repository as purchase listener; hasAlternativeClient picks which type is
               // built.
               if(builder.hasAlternativeClient()) {
                  client = new AlternativeBillingClient(pendingPurchases, context, listener);
               } else {
                  client = new PlayBillingClient(pendingPurchases, context, listener);
               }
            } else {
               ResultHolder pendingPurchases = (ResultHolder)builder.pendingPurchases;
               if(builder.hasAlternativeClient()) {
                  client = new AlternativeBillingClient(pendingPurchases, context);
               } else {
                  client = new PlayBillingClient(pendingPurchases, context);
               }
            }

            // The client is assigned before ensureConnected runs, and the assignment replaces any
            // client the repository already held.
            repository.billingClient = client;
            repository.ensureConnected();
            AppServices.instance.init(this);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // With no stored value, "followSystem" is used, which applyDarkMode maps to -1 on API
            // 29 or higher and to 3 below it.
            applyDarkMode(preferences.getString("dark_mode", "followSystem"));
            EnumEntries entries = Difficulty.entries;
            Iterator levels = entries.iterator();

            // every level must provide exactly puzzlesPerLevel resources
            while(levels.hasNext()) {
               Difficulty level = (Difficulty)levels.next();
               int[] ids = (int[])((Map)this.puzzleIdsByLevel).get(level);
               boolean valid = false;
               if(ids != null) {
                  int count = ids.length;
                  // With the constructor's tables, every mapped level has ten ids and passes; an
                  // unmapped entry or a different count stops startup with IllegalStateException.
                  if(count == this.puzzlesPerLevel) {
                     valid = true;
                  }
               }

               if(!valid) {
                  throw new IllegalStateException("Check failed.");
               }
            }

         }
      }
   }

   /**
    * The unchecked cast to a type variable lets any Throwable escape without being declared. The
    * RuntimeException return type only lets callers write throw in front of the call, since
    * nothing is ever returned.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
