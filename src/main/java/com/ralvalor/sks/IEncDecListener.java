/*
 * Defines a binder callback for a file encryption or decryption job, with three ordered
 * notifications: start, repeated progress as current out of total, and completion with a result
 * code. Stub rebuilds the calls in the listener's process. Proxy packs them on the sending side,
 * and asInterface picks between them. Every notification is a blocking transaction, so the sender
 * waits for the listener each time, including once for every progress update. The three codes, the
 * descriptor and the argument order must match on both sides.
 */
package com.ralvalor.sks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the service reports the progress of a file encryption or
 * decryption: start, progress (current of total) and completion with a result code (0 = success).
 */
public interface IEncDecListener extends IInterface {

    void onOperStart() throws RemoteException;

    void onOperProgress(long current, long total) throws RemoteException;

    void onOperComplete(int resCode) throws RemoteException;

    abstract class Stub extends Binder implements IEncDecListener {
        private static final String DESCRIPTOR = "com.ralvalor.sks.IEncDecListener";
        /**
         * Codes 1 to 3 follow the declaration order of the three methods and are fixed on the
         * wire.
         */
        static final int TRANSACTION_onOperStart = 1;
        static final int TRANSACTION_onOperProgress = 2;
        static final int TRANSACTION_onOperComplete = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process binder gives the listener object directly.
         * Otherwise a Proxy wraps the remote binder.
         */
        public static IEncDecListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IEncDecListener))) {
                return ((IEncDecListener) iin);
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
                // onOperStart has no arguments, so after the token check the parcel is not read
                // further.
                case TRANSACTION_onOperStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onOperStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOperProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // current is read before total because the proxy writes them in that order.
                    // Swapping the reads would invert the reported progress, for example 100 of 40
                    // instead of 40 of 100.
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    this.onOperProgress(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOperComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result code is passed through unchanged. The interface comment defines 0
                    // as success.
                    int _arg0 = data.readInt();
                    this.onOperComplete(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside 1 to 3 and the interface query go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEncDecListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onOperStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent. Flag 0 still makes the sender wait for the
                    // listener's reply.
                    mRemote.transact(Stub.TRANSACTION_onOperStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOperProgress(long current, long total) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Both values are 64-bit, so sizes larger than an int can hold go through
                    // unchanged.
                    _data.writeLong(current);
                    _data.writeLong(total);
                    mRemote.transact(Stub.TRANSACTION_onOperProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOperComplete(int resCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resCode);
                    mRemote.transact(Stub.TRANSACTION_onOperComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The finally block recycles both parcels even if the remote call fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
