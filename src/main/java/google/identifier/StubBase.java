/*
 * Base binder for the advertising-id service, registered under that service's interface
 * descriptor.
 */
package google.identifier;

import google.binder.BinderStub;

public abstract class StubBase extends BinderStub {

    public StubBase() {
        super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
}
