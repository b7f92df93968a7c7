/*
 * Binder interface whose Stub turns a raw IBinder into an ObjectWrapper. It returns the local
 * object when that object lives in this process, and otherwise an ObjectWrapperProxy.
 */
package google.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import google.binder.BinderStub;

public interface ObjectWrapper extends IInterface {

    public static abstract class Stub extends BinderStub implements ObjectWrapper {

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            IInterface localInterface;
            if (iBinder == null) {
                return null;
            }
            // Non-null only when the binder is a local object registered under this descriptor.
            localInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) localInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }

        public Stub() {
            // Registers the same descriptor that asInterface queries, so local lookups find this
            // stub.
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
