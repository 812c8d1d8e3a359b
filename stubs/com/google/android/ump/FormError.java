/* Stand-in for Google User Messaging Platform (UMP consent SDK), which no registry serves here: own code, only the members the app calls; no consent form is needed: status NOT_REQUIRED, ads may be requested. */
package com.google.android.ump;

public final class FormError {
    private FormError() {}
}
