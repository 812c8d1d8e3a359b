/*
 * Builds the shop list from three BillingRepository LiveData streams tied to the view's lifecycle.
 * Updates to the ad-free product and to the expansions each trigger a full rebuild of the rows,
 * and the purchase result sets the status line. The two fields cache the latest products so that
 * either stream can rebuild the whole list. At the end the fragment asks billing for product
 * details, which fills the streams.
 */
package shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.billing.BillingRepository
import app.level.ui.ActionClickListener
import com.android.billingclient.api.BillingClient
import com.cybetro.grid_puzzle.tango.R
import data_repo.db.ProductEntity

/**
 * The shop (also known as StoreFragment): the ad-free product and the expansions with their prices, as billing
 * described them; Buy starts the purchase through billing, and the outcome is shown above the list.
 */
class ShopFragment : Fragment(R.layout.shop_fragment) {
    private var adFree: ProductEntity? = null
    private var expansions: List<ProductEntity> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = BillingRepository.getInstance()
        val status = view.findViewById<TextView>(R.id.shop_status)
        // Cleared before observing, so a result left from an earlier visit is not shown: the
        // observer gets null at once and leaves the status alone.
        repository.purchaseResult.value = null
        repository.adFree.observe(viewLifecycleOwner) {
            adFree = it
            showProducts(view)
        }
        repository.expansions.observe(viewLifecycleOwner) {
            // A null list counts as no expansions.
            expansions = it ?: emptyList()
            showProducts(view)
        }
        repository.purchaseResult.observe(viewLifecycleOwner) { code ->
            if (code != null) {
                status.visibility = View.VISIBLE
                status.setText(
                    when (code) {
                        // Any code other than OK or USER_CANCELED shows the billing-unavailable
                        // text.
                        BillingClient.BillingResponseCode.OK -> R.string.shop_purchase_done
                        BillingClient.BillingResponseCode.USER_CANCELED -> R.string.shop_purchase_canceled
                        else -> R.string.shop_billing_unavailable
                    }
                )
            }
        }
        repository.queryProductDetails(true)
    }

    private fun showProducts(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.shop_products)
        // The ad-free product comes first when it is known, then the expansions in the order
        // billing gave them.
        val products = listOfNotNull(adFree) + expansions
        // Rebuilt from scratch on each update, so the two observers never add duplicate rows.
        list.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        for (product in products) {
            val row = inflater.inflate(R.layout.shop_product_item, list, false)
            row.findViewById<TextView>(R.id.shop_product_title).text = product.title
            row.findViewById<TextView>(R.id.shop_product_price).text =
                if (product.isPurchased) getString(R.string.shop_purchased) else product.price
            row.findViewById<Button>(R.id.shop_product_buy).apply {
                isEnabled = !product.isPurchased
                setOnClickListener(ActionClickListener(this@ShopFragment, 4, product))
            }
            list.addView(row)
        }
        val status = view.findViewById<TextView>(R.id.shop_status)
        // The status is hidden only once there is something to list and no purchase result;
        // otherwise it keeps its current state.
        if (products.isNotEmpty() && BillingRepository.getInstance().purchaseResult.value == null) {
            status.visibility = View.GONE
        }
    }
}
