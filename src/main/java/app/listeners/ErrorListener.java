/*
 * Single-method callback that hands one Failure to an error observer.
 */
package app.listeners;

import errors.Failure;

public interface ErrorListener {
    void onError(Failure error);
}
