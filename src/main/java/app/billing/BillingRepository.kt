/*
 * Runs the in-app purchase flow for the app's products. ensureConnected starts the billing
 * connection, and a successful setup queries product details and purchases. The answers are
 * written on an IO scope into the sku table under one mutex, and status, adFree and expansions
 * re-read that table as LiveData whenever it changes. purchase launches the billing flow from
 * cached ProductDetails. onPurchasesUpdated reports the response code through purchaseResult and
 * stores bought purchases, after which matching expansions are activated in PuzzleLoader.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.room.util.performBlocking
import app.db.PuzzleDaoQuery
import billingclient.PlayBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase
import com.cybetro.grid_puzzle.tango.TangoApp
import data_repo.billing.SuspendFunctions
import data_repo.db.ProductEntity
import data_repo.db.SkuDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import loader.PuzzleLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's billing (also known as BillingManager): connects the Play Billing client that TangoApp builds, keeps the
 * products (ad-free, expansions) and their purchases in the sku table of the billing database, starts purchases, and
 * activates the puzzle packs of a bought expansion.
 */
class BillingRepository private constructor(@JvmField val app: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /** Set by TangoApp.onCreate before ensureConnected. */
    lateinit var billingClient: PlayBillingClient

    /**
     * With SupervisorJob, one failed write does not cancel the scope or the writes launched on it
     * later.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The details callback fills this map while purchase may read it from another thread, hence a
     * concurrent map.
     */
    private val productDetails = ConcurrentHashMap<String, ProductDetails>()

    /** The sku writes read a row and write it back whole: one at a time, or product details and purchases answering
     * together (shop opened, app start) overwrite each other's half of the row. */
    private val skuWrites = Mutex()

    /**
     * Double-checked creation through BillingDatabase.INSTANCE, so every user of that holder
     * shares one Room database file named billing.db.
     */
    val database: BillingDatabase by lazy {
        BillingDatabase.INSTANCE ?: synchronized(BillingDatabase.lock) {
            BillingDatabase.INSTANCE ?: Room.databaseBuilder(app, BillingDatabase::class.java, "billing.db").build()
                .also { BillingDatabase.INSTANCE = it }
        }
    }

    /**
     * The getter runs on each access and goes through database, so the first DAO use also triggers
     * the lazy database build.
     */
    private val skuDao: SkuDao get() = database.billingDao()

    /** The bought products (rows with a purchase time); any change redraws the menus. */
    @Suppress("UNCHECKED_CAST")
    val status: LiveData<List<ProductEntity>> by lazy {
        // Room re-runs the query whenever the sku table is invalidated; false means it is not run
        // inside a transaction, and PuzzleDaoQuery(8) selects the query.
        database.invalidationTracker.createLiveData(arrayOf("sku"), false, PuzzleDaoQuery(8)) as LiveData<List<ProductEntity>>
    }

    /** The ad-free product row, null until billing described it. */
    @Suppress("UNCHECKED_CAST")
    val adFree: LiveData<ProductEntity?> by lazy {
        // Same tracking as status, with PuzzleDaoQuery(6) as the query; the value is null while no
        // row matches.
        database.invalidationTracker.createLiveData(arrayOf("sku"), false, PuzzleDaoQuery(6)) as LiveData<ProductEntity?>
    }

    /** The expansion rows, by sku. */
    @Suppress("UNCHECKED_CAST")
    val expansions: LiveData<List<ProductEntity>> by lazy {
        // Same tracking again, with PuzzleDaoQuery(4) selecting the rows.
        database.invalidationTracker.createLiveData(arrayOf("sku"), false, PuzzleDaoQuery(4)) as LiveData<List<ProductEntity>>
    }

    /** The response code of the last purchase flow (BillingClient.BillingResponseCode), for the shop to show. */
    val purchaseResult = MutableLiveData<Int?>()

    /** Blocking; call off the main thread. */
    fun isAdFree(): Boolean =
        (performBlocking(database, true, false, PuzzleDaoQuery(3)) as ProductEntity?)?.isPurchased == true

    fun ensureConnected() {
        // isReady keeps a live connection from being started twice; the outcome arrives in
        // onBillingSetupFinished or onBillingServiceDisconnected, since this object is the
        // listener.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "Billing setup finished: $billingResult")
        // Only a successful setup queries; any other code leaves the products unqueried until a
        // later ensureConnected or queryProductDetails call.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails(true)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Nothing reconnects here; the next queryProductDetails, or a purchase that fails for lack
        // of details, finds the client not ready and reconnects through ensureConnected.
        Log.d(TAG, "Billing service disconnected.")
    }

    private fun productIds(): List<String> {
        // The cast holds only when the application is a TangoApp; any other Application type
        // throws ClassCastException.
        val tango = app as TangoApp
        // The ad-free id comes first, then every expansion name, so two expansions give a list of
        // three ids.
        return listOf(tango.adFreeSku) + tango.expansionFileNames
    }

    /** Asks billing for the products' details (stored in the sku table); with queryPurchases also for the purchases. */
    fun queryProductDetails(queryPurchases: Boolean) {
        // When not ready, this call reconnects and stops; a successful setup then calls back with
        // queryPurchases true, whatever this call asked for.
        if (!billingClient.isReady) {
            ensureConnected()
            return
        }
        // Every product is requested as a one-time in-app purchase, in a single request.
        val products = productIds().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // On an OK answer the details are cached first, for purchase to use, and then
                // written under the mutex; a failed answer changes neither the cache nor the
                // table.
                details.forEach { productDetails[it.productId] = it }
                scope.launch { skuWrites.withLock { SuspendFunctions.updateSkus(skuDao, details) } }
            }
        }
        // This runs right after the details request is sent, so the two answers can arrive in
        // either order; the mutex keeps their row writes apart.
        if (queryPurchases) {
            queryPurchases()
        }
    }

    fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // Only an OK answer reaches storePurchases.
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                storePurchases(purchases)
            }
        }
    }

    /** Starts the purchase flow of one product; its outcome arrives in onPurchasesUpdated. */
    fun purchase(activity: Activity, product: ProductEntity) {
        // Details exist only after a successful product query in this process.
        val details = productDetails[product.sku]
        if (details == null || !billingClient.isReady) {
            Log.d(TAG, "Product ${product.sku} not available.")
            // The failure is reported at once through purchaseResult, and a details-only query
            // starts so that a later attempt can find the product.
            purchaseResult.value = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
            queryProductDetails(false)
            return
        }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        ).build()
        val result = billingClient.launchBillingFlow(activity, params)
        // An OK launch reports nothing here; the outcome comes later through onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseResult.value = result.responseCode
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.d(TAG, "Purchases updated: $billingResult")
        // Every outcome, including a cancelled or failed one, is published before anything is
        // stored.
        purchaseResult.value = billingResult.responseCode
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            storePurchases(purchases)
        }
    }

    private fun storePurchases(purchases: List<Purchase>) {
        // Only completed purchases count; pending ones are dropped, and a list with none completed
        // launches no work.
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (bought.isEmpty()) return
        // The database write finishes before expansions are activated, and the activation runs
        // outside the lock.
        scope.launch {
            skuWrites.withLock { SuspendFunctions.syncPurchases(skuDao, bought) }
            activateExpansions(bought)
        }
    }

    /** Expansion n (sku ...expansion.0n) holds puzzle pack n + 1; pack 0 comes with the app. */
    private fun activateExpansions(purchases: List<Purchase>) {
        val names = (app as TangoApp).expansionFileNames
        // One purchase can carry several product ids; each id is matched against the expansion
        // names, and ids not among them, such as ad-free, are skipped.
        for (sku in purchases.flatMap { it.products }) {
            // indexOf gives the position among the expansion names, so the second name yields
            // index 1.
            val index = names.indexOf(sku)
            if (index >= 0) {
                PuzzleLoader.instance.activateExpansion(index)
            }
        }
    }

    companion object {
        private const val TAG = "BillingRepository"

        /**
         * Volatile, so the unsynchronized first read in getInstance(app) sees an instance
         * published by another thread.
         */
        @Volatile
        private var instance: BillingRepository? = null

        /** The repository of the running app (TangoApp.onCreate creates it). */
        @JvmStatic
        fun getInstance(): BillingRepository = checkNotNull(instance) { "BillingRepository not created yet." }

        /**
         * Double-checked creation: once an instance exists, the app passed on later calls is
         * ignored.
         */
        fun getInstance(app: Application): BillingRepository =
            instance ?: synchronized(this) { instance ?: BillingRepository(app).also { instance = it } }

        /** BillingRepository.services.forApp(app): the repository of that app. */
        val services: Companion get() = this

        /**
         * Returns the same single instance as getInstance(app).
         */
        fun forApp(app: Application): BillingRepository = getInstance(app)
    }
}
