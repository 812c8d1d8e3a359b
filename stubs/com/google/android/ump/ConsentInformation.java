/* Stand-in for Google User Messaging Platform (UMP consent SDK), which no registry serves here: own code, only the members the app calls; no consent form is needed: status NOT_REQUIRED, ads may be requested. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    /**
     * Lacks UMP's UNKNOWN (0) and OBTAINED (3) statuses; the two kept here match UMP's values.
     */
    final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;

        private ConsentStatus() {}
    }

    enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    int getConsentStatus();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);
}
