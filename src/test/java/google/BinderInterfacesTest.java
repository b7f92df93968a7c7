/*
 * Tests for the asInterface conversions of the binder interfaces and for the advertising-id proxy.
 * AdvertisingIdServiceStandIn registers no local interface, so asInterface wraps it in
 * AdvertisingIdProxy and each call goes through transact and Parcel marshalling into its
 * onTransact. A local stub comes back as itself and null stays null.
 */
package google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdvertisingIdServiceStandIn;

import google.dynamic.ObjectWrapper;
import google.dynamic.ObjectWrapperProxy;
import google.identifier.AdvertisingIdProxy;
import google.identifier.AdvertisingIdService;
import google.identifier.AdvertisingIdStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderInterfacesTest {

    @Test
    public void advertisingIdProxyRoundTripsThroughTheService() throws RemoteException {
        // The binder answers codes 1, 2 and 6 from its own id and tracking flag and passes other
        // codes to Binder.
        AdvertisingIdService service = AdvertisingIdStub.asInterface(new AdvertisingIdServiceStandIn("id-42"));
        assertTrue(service instanceof AdvertisingIdProxy);
        assertEquals("id-42", service.getAdvertisingId());
        assertFalse(service.isLimitTrackingEnabled());
        // setLimitTracking returns the flag as stored after the call: true here, then false below.
        assertTrue(service.setLimitTracking(true));
        assertTrue(service.isLimitTrackingEnabled());
        assertFalse(service.setLimitTracking(false));
        assertFalse(service.isLimitTrackingEnabled());
    }

    @Test
    public void advertisingIdAsInterfaceKeepsLocalServiceAndNull() {
        AdvertisingIdStub local = new AdvertisingIdStub() {
            public boolean isLimitTrackingEnabled() { return false; }
            public String getAdvertisingId() { return "local"; }
            public boolean setLimitTracking(boolean tracking) { return tracking; }
        };
        // A local stub finds itself through queryLocalInterface, so no proxy is made.
        assertSame(local, AdvertisingIdStub.asInterface(local));
        assertNull(AdvertisingIdStub.asInterface(null));
    }

    @Test
    public void objectWrapperAsInterface() {
        ObjectWrapper.Stub local = new ObjectWrapper.Stub() {};
        assertSame(local, ObjectWrapper.Stub.asInterface(local));
        assertNull(ObjectWrapper.Stub.asInterface(null));

        // A plain Binder registers no interface, so asInterface yields a proxy that keeps the same
        // binder.
        Binder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }
}
