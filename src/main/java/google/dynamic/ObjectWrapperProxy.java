/*
 * Client-side proxy that sends calls over a remote binder under the object-wrapper interface
 * descriptor.
 */
package google.dynamic;

import android.os.IBinder;

import google.identifier.RemoteProxy;

public final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {

    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
