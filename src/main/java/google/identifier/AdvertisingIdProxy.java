package google.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {

    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    /**
     * Transaction codes 1, 2 and 6 must match the receiving service's numbering. A different code
     * invokes a different remote method.
     */
    @Override
    public final boolean setLimitTracking(boolean tracking) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelCodec.writeBoolean(obtainRequestParcel, tracking);
        Parcel transactAndRead = transactAndRead(2, obtainRequestParcel);
        boolean deserializeBoolean = ParcelCodec.readBoolean(transactAndRead);
        // transactAndRead already recycled the request, so only the reply is recycled here.
        transactAndRead.recycle();
        return deserializeBoolean;
    }

    @Override
    public final boolean isLimitTrackingEnabled() throws RemoteException {
        Parcel transactAndRead = transactAndRead(6, obtainRequestParcel());
        boolean deserializeBoolean = ParcelCodec.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return deserializeBoolean;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel transactAndRead = transactAndRead(1, obtainRequestParcel());
        // readException has already consumed the reply header, so the string is the next value.
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }
}
