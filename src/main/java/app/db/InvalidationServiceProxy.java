/*
 * Client-side Binder proxy that turns each invalidation-service call into a Parcel and sends it
 * through the IBinder held in remote. Every call writes the interface token first and then its
 * arguments in a fixed order, under transaction code 1, 2 or 3, and the receiving side must read
 * them back in that same order and code. The remote field must be set before any call is made.
 */
package app.db;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.IMultiInstanceInvalidationCallback;

public final class InvalidationServiceProxy implements MultiInstanceInvalidationService {

    /**
     * Binder endpoint for every transaction; asBinder hands back this same object.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void broadcastInvalidation(String[] tables, int clientId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(MultiInstanceInvalidationService.DESCRIPTOR);
            // The wire order is clientId then tables, the reverse of the parameter order, and the
            // receiver has to read them in this order.
            data.writeInt(clientId);
            data.writeStringArray(tables);
            // Flag 1 is FLAG_ONEWAY, so the call returns without waiting, no reply parcel is
            // passed, and errors on the service side never come back to the caller.
            this.remote.transact(3, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MultiInstanceInvalidationService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            data.writeString(name);
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the int result is
            // read, so a failed call never returns a value.
            reply.readException();
            return reply.readInt();
        } finally {
            // Both parcels are recycled in finally, so they go back to the pool even when transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MultiInstanceInvalidationService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            data.writeInt(clientId);
            this.remote.transact(2, data, reply, 0);
            // There is no return value, but the reply is still read so that service-side
            // exceptions reach the caller.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
