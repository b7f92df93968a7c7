/*
 * Binder interface of three calls, each of which can throw RemoteException when the remote call
 * fails.
 */
package google.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    boolean isLimitTrackingEnabled() throws RemoteException;

    String getAdvertisingId() throws RemoteException;

    boolean setLimitTracking(boolean tracking) throws RemoteException;
}
