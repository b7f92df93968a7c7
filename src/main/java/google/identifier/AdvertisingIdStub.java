/*
 * Resolves an IBinder to an AdvertisingIdService. It returns null for a null binder, the local
 * object for a same-process binder, or else a new AdvertisingIdProxy.
 */
package google.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends StubBase implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) iInterface;
        }
        return new AdvertisingIdProxy(binder);
    }
}
