/*
 * Client side of AdvertisingIdService. Each method sends one binder transaction through
 * RemoteProxy, whose request parcel already carries the interface token. It then reads the reply
 * and recycles it.
 */
package google.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {

    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setLimitTracking(boolean tracking) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // setLimitTracking is the only call that sends an argument; transactAndRead recycles the
        // request parcel.
        ParcelCodec.writeBoolean(data, tracking);
        Parcel reply = transactAndRead(2, data);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndRead(6, obtainRequestParcel());
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainRequestParcel());
        // readString returns null if the remote side wrote a null string.
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
