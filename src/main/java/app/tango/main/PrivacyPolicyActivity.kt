/*
 * Builds its views in code with no layout file: a vertical LinearLayout stacks the toolbar above
 * the web view, and the page address comes from the privacy_policy_url string resource.
 */
package app.tango.main

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import base.BaseActivity
import com.cybetro.grid_puzzle.shared.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * The privacy policy (opened by the main screen's policy button): a toolbar with an Up arrow and the
 * policy page in a web view.
 */
class PrivacyPolicyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = MaterialToolbar(this)
        val webView = WebView(this)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of zero with weight 1 lets the web view take all the height the toolbar
            // leaves.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(root)
        // The toolbar has to become the action bar before its Up arrow and title are set through
        // supportActionBar.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.main_privacy_policy)
        webView.loadUrl(getString(R.string.privacy_policy_url))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes this screen and returns to whichever screen opened it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
