/*
 * Writes Play Billing product details and purchases into the sku table, so that each row combines
 * what is known about a product with any purchase of it. Both public functions first read the
 * existing rows into a map keyed by sku and build a merged ProductEntity for each item. They store
 * it through write, which inserts and falls back to update when the row exists. They switch to the
 * IO dispatcher, so callers may invoke them from the main thread.
 */
package data_repo.billing

import androidx.room.util.performBlocking
import app.db.PuzzleDaoQuery
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import data_repo.db.ProductEntity
import data_repo.db.SkuDao
import data_repo.db.SkuWriteFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The billing repository's writes to the sku table, run on the IO dispatcher.
 */
object SuspendFunctions {

    /** Stores each product's details; a row that already holds a purchase keeps it. */
    @JvmStatic
    suspend fun updateSkus(repo: SkuDao, details: List<ProductDetails>) = withContext(Dispatchers.IO) {
        // Read once before the loop, so rows written below do not show up in known during this
        // call.
        val known = knownRows(repo)
        for (product in details) {
            val old = known[product.productId]
            // A product with no one-time offer gets an empty price.
            write(
                repo, ProductEntity(
                    product.productId, product.title, product.description,
                    product.oneTimePurchaseOfferDetails?.formattedPrice ?: "", product.toString(),
                    old?.orderId, old?.purchaseTime, old?.purchaseToken, old?.originalJsonPurchase, old?.signature,
                    old?.pending, old?.acknowledged
                )
            )
        }
    }

    /** Stores each purchase in the row of each of its products; a product not yet described gets a row of its own. */
    @JvmStatic
    suspend fun syncPurchases(repo: SkuDao, purchases: List<Purchase>) = withContext(Dispatchers.IO) {
        val known = knownRows(repo)
        for (purchase in purchases) {
            for (sku in purchase.products) {
                // When the same sku appears in several purchases, each writes in turn and the last
                // purchase's fields remain. Product fields come from the row read before the loop,
                // or the sku serves as the title when no row existed.
                val old = known[sku]
                write(
                    repo, ProductEntity(
                        sku, old?.title ?: sku, old?.description ?: "", old?.price ?: "", old?.originalJsonSku ?: "",
                        purchase.orderId, purchase.purchaseTime, purchase.purchaseToken, purchase.originalJson,
                        purchase.signature, purchase.purchaseState == Purchase.PurchaseState.PENDING, purchase.isAcknowledged
                    )
                )
            }
        }
    }

    /** The rows the sku queries can reach: ad-free, expansions and every bought product. */
    @Suppress("UNCHECKED_CAST")
    private fun knownRows(repo: SkuDao): Map<String, ProductEntity> {
        // Later queries overwrite earlier ones for the same sku, so the map holds one row per sku.
        val rows = LinkedHashMap<String, ProductEntity>()
        (performBlocking(repo.database, true, false, PuzzleDaoQuery(3)) as ProductEntity?)?.let { rows[it.sku] = it }
        (performBlocking(repo.database, true, false, PuzzleDaoQuery(4)) as List<ProductEntity>).forEach { rows[it.sku] = it }
        (performBlocking(repo.database, true, false, PuzzleDaoQuery(8)) as List<ProductEntity>).forEach { rows[it.sku] = it }
        return rows
    }

    /** Insert; a row with this sku already there (INSERT OR ABORT fails) is updated instead. */
    private fun write(repo: SkuDao, entity: ProductEntity) {
        // Any exception from the insert leads to the update, not only a duplicate-key one.
        try {
            performBlocking(repo.database, false, true, SkuWriteFunction(repo, entity, 1))
        } catch (e: Exception) {
            repo.update(entity)
        }
    }
}
