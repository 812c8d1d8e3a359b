/*
 * Binder interface for the multi-instance invalidation service: registerCallback hands a callback
 * and a name to the service and returns an int, and the other two calls take an int client id.
 */
package app.db;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.room.IMultiInstanceInvalidationCallback;

public interface MultiInstanceInvalidationService extends IInterface {

    /**
     * Replacing each '$' with '.' gives the dotted interface name. The proxy writes it as the
     * interface token, so it must match the one the service checks.
     */
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void broadcastInvalidation(String[] tables, int clientId) throws RemoteException;

    int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException;
}
