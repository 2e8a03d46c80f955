/*
 * Defines the binder callback that answers an SDK initialisation. It reports either success with
 * an AccessToken or failure with an array of error strings. Stub decodes incoming transactions in
 * the receiving process, and Proxy encodes the calls on the sending side. The AccessToken travels
 * behind a presence flag, so null survives the trip, while the error array is written whole by
 * Parcel. Codes, descriptor and write order must stay identical on both sides.
 */
package com.ralvalor.sks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.scservice_domain.modules.AccessToken;

/**
 * Binder callback through which the service answers initSdk: the access token on success, or the
 * error array on failure.
 */
public interface SksCallBack extends IInterface {

    void onInitComplete(AccessToken accessToken) throws RemoteException;

    void onInitError(String[] error) throws RemoteException;

    abstract class Stub extends Binder implements SksCallBack {
        private static final String DESCRIPTOR = "com.ralvalor.sks.SksCallBack";
        /**
         * Code 1 carries the success result and code 2 carries the failure result.
         */
        static final int TRANSACTION_onInitComplete = 1;
        static final int TRANSACTION_onInitError = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder from this process gives the callback itself. Any other
         * binder is wrapped in a Proxy.
         */
        public static SksCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SksCallBack))) {
                return ((SksCallBack) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInitComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    AccessToken _arg0;
                    // A leading non-zero int means a token body follows and is read by
                    // AccessToken.CREATOR. 0 means the caller passed null, and no body is read.
                    if ((0 != data.readInt())) {
                        _arg0 = AccessToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onInitComplete(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitError: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray reads the array as writeStringArray wrote it on the proxy
                    // side, length included.
                    String[] _arg0 = data.createStringArray();
                    this.onInitError(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SksCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onInitComplete(AccessToken accessToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the token's own fields, or only 0 for null. This mirrors
                    // the flag check in onTransact.
                    if ((accessToken != null)) {
                        _data.writeInt(1);
                        // writeToParcel is called directly rather than through writeParcelable, so
                        // no class name is written. The stub can therefore decode the body with
                        // AccessToken.CREATOR.
                        accessToken.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onInitComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInitError(String[] error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The whole error array goes into one parcel after the token.
                    _data.writeStringArray(error);
                    mRemote.transact(Stub.TRANSACTION_onInitError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
