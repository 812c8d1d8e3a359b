/*
 * Hosts the app's main screen: it sets up the toolbar, may ask for a Play review, gathers ad
 * consent, starts ads and Crashlytics collection once consent allows it, and places MainFragment
 * in the container. As MainHost, it turns the fragment's puzzle requests into activity launches.
 * Consent can be found allowed twice, once from an earlier session and once from the fresh update,
 * so initializeAds guards itself with adsInitialized.
 */
package com.cybetro.grid_puzzle.shared.ui.main

import android.content.Intent
import android.os.Build
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import model.Difficulty
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.commit
import androidx.preference.PreferenceManager
import app.base.MenuActivity
import app.billing.BillingRepository
import com.cybetro.grid_puzzle.shared.R
import com.cybetro.grid_puzzle.shared.databinding.ActivityMainBinding
import com.cybetro.grid_puzzle.tango.TangoApp
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.ConsentInfo
import edge.EdgeToEdgeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tango.main.MainFragment
import app.tango.main.MainFragmentListener as MainHost
import app.tango.main.ReviewFlowCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Main activity that hosts the main navigation and gameplay UI.
 * Handles app initialization, review flow, and consent management.
 */
class MainActivity : MenuActivity(), MainHost {
    internal companion object {
        private const val TAG = "MainActivity"

        /**
         * Sets up Firebase Crashlytics consent based on UMP consent status.
         */
        private fun setCrashlyticsConsent(consentInfo: ConsentInfo) {
            // Collection is on for any status other than REQUIRED; OBTAINED or NOT_REQUIRED turn
            // it on and REQUIRED turns it off.
            val canCollectCrashlytics: Boolean =
                consentInfo.consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED
            Log.d(TAG, "Crashlytics consent: $canCollectCrashlytics")
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(canCollectCrashlytics)
        }
    }

    private lateinit var binding: ActivityMainBinding

    lateinit var reviewManager: ReviewManager
    private val crashlyticsHelper: BillingRepository = BillingRepository.getInstance()
    private val adsInitialized = AtomicBoolean(false)
    @JvmField val appVolume: Float = 0.2f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        if (Build.VERSION.SDK_INT >= 36) {
            binding.root.addView(EdgeToEdgeView(this, 4))
        }
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let { actionBar ->
            val app = application as TangoApp
            actionBar.title = TangoApp.getAppName(this)
        }

        val ctx = this
        reviewManager = ReviewManagerFactory.create(ctx)

        // Requests the Google Play review dialog periodically, based on user activity.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val timesAsked = prefs.getInt("times_asked_for_rating", 0)
        val numFinished = prefs.getInt("num_finished", 0)
        val nextThreshold = prefs.getInt("next_rating_threshold", 30)

        // For example, timesAsked 0 with numFinished 31 and threshold 30 passes, so the flow is
        // requested with newTimesAsked 1 and newNextThreshold 61. Once times_asked_for_rating
        // reaches 2, no request is made.
        if (timesAsked < 2 && numFinished >= nextThreshold) {
            val newTimesAsked = timesAsked + 1
            val newNextThreshold = numFinished + 30

            val request = reviewManager.requestReviewFlow()
            // The new count and threshold are not written here; they go to ReviewFlowCallback
            // together with prefs.
            request.addOnCompleteListener(ReviewFlowCallback(this, prefs, newTimesAsked, newNextThreshold))
        }

        // Requests a consent information update; ads start once consent allows it.
        val consentInfo = ConsentInfo.consentInfo(this)
        // Both the success and the failure path end here. The form error is not inspected, and ads
        // start only if canRequestAds is true after the attempt.
        val onConsentGathered: (FormError?) -> Unit = {
            if (consentInfo.consentInformation.canRequestAds()) {
                initializeAds()
                setCrashlyticsConsent(consentInfo)
            }
        }
        val params = ConsentRequestParameters.Builder().build()
        consentInfo.consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // Shows the consent form only when the updated status calls for it, then runs
                // onConsentGathered.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                    onConsentGathered(formError)
                }
            },
            { requestConsentError -> onConsentGathered(requestConsentError) }
        )

        // Runs at once with consent kept from an earlier session, without waiting for the update
        // above. If the callback also finds consent, initializeAds ignores the second call.
        if (consentInfo.consentInformation.canRequestAds()) {
            // Can request ads from a previous session, so init now.
            Log.d(TAG, "Can request ads (previous session consent).")
            initializeAds()
            setCrashlyticsConsent(consentInfo)
        }

        // Launches the main fragment as the default immediate screen.
        val mainFragment = MainFragment()
        // This runs on every onCreate, so after a recreation a new MainFragment replaces whatever
        // the container held.
        supportFragmentManager.commit { replace(R.id.container, mainFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so product details are queried each time the activity returns to
        // the foreground.
        crashlyticsHelper.queryProductDetails(false)
    }

    override fun onNewPuzzle(difficulty: Difficulty) {
        // The difficulty travels as its enum ordinal under "difficulty_level", so reordering
        // Difficulty changes the value sent.
        startActivity(Intent(this, LevelActivity::class.java).putExtra("difficulty_level", difficulty.ordinal))
    }

    override fun onOpenPuzzle(difficulty: Difficulty, puzzleIndex: Int?) {
        // A null puzzleIndex opens index 0.
        startActivity(TangoApp.createIntent(this, difficulty, puzzleIndex ?: 0))
    }

    /**
     * Initializes the Mobile Ads SDK on a background thread.
     * Called when ad consent is confirmed.
     */
    private fun initializeAds() {
        // getAndSet returns the old value, so only the first caller sees false and goes on; every
        // later call returns here.
        if (adsInitialized.getAndSet(true)) {
            Log.d(TAG, "Mobile ads already initialized.")
            return
        }

        // Apply the default request configuration
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())

        // The SDK start runs on an IO dispatcher thread, so onCreate and the consent callbacks do
        // not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MainActivity)
        }
    }
}
