/* Stand-in for Google User Messaging Platform (UMP consent SDK), which no registry serves here: own code, only the members the app calls; no consent form is needed: status NOT_REQUIRED, ads may be requested. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation information = new ConsentInformation() {
        @Override
        public int getConsentStatus() { return ConsentStatus.NOT_REQUIRED; }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() { return true; }

        /** Answers at once: the status stays NOT_REQUIRED. */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // onFailure is never called here, unlike UMP, which reports network or configuration
            // errors through it.
            onSuccess.onConsentInfoUpdateSuccess();
        }
    };

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return information; }

    /** No form is required, so the listener is told at once, without an error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** The privacy options form: nothing to show here. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
