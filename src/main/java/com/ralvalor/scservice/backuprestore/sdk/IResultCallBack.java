/*
 * Defines a one-method binder callback that delivers a result code and a message. It uses the same
 * Stub and Proxy split as the progress callback, but under its own descriptor, and onResult has
 * code 1 here, not 2. The receiving side implements Stub. The sending side obtains a Proxy through
 * asInterface, and each onResult call blocks until the receiver has handled it.
 */
package com.ralvalor.scservice.backuprestore.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the backup service reports a result code and its message.
 */
public interface IResultCallBack extends IInterface {

    void onResult(int ret, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallBack {
        private static final String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.sdk.IResultCallBack";
        /**
         * The only transaction code. A peer that sends any other code gets Binder's default
         * handling instead of onResult.
         */
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object if the binder lives in this process,
         * and otherwise a Proxy over the remote binder.
         */
        public static IResultCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IResultCallBack))) {
                return ((IResultCallBack) iin);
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
                case TRANSACTION_onResult: {
                    // Checks the caller's interface token before reading the int and the string in
                    // the order the proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResultCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(int ret, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    _data.writeString(msg);
                    // Blocks until the remote onResult finishes, and then readException surfaces
                    // any exception it reported.
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
