/*
 * Base for binder proxies that holds the remote IBinder and its interface descriptor. Subclasses
 * get a request parcel that begins with the descriptor token. transactAndRead then sends it
 * synchronously and hands back the reply, which the caller must recycle.
 */
package google.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder proxyBinder;
    private final String descriptor;

    protected RemoteProxy(IBinder proxyBinder, String descriptor) {
        this.proxyBinder = proxyBinder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder(){
        return proxyBinder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            this.proxyBinder.transact(code, data, response, 0);
            // Rethrows any exception the remote side wrote into the reply.
            response.readException();
            return response;
        } catch (RuntimeException e) {
            response.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not reuse it.
            data.recycle();
        }
    }
}
