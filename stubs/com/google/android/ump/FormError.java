/* Stand-in for Google User Messaging Platform (UMP consent SDK), which no registry serves here: own code, only the members the app calls; no consent form is needed: status NOT_REQUIRED, ads may be requested. */
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
