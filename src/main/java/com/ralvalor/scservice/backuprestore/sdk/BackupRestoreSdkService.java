/*
 * Defines a two-method Binder interface with a Stub and Proxy pair, so a client can ask a service
 * to back up an app's key or restore backup data onto the current chip. A client passes an IBinder
 * to Stub.asInterface, which returns the local object in-process or else a Proxy. The Proxy writes
 * the interface token, the string arguments and the callback binder into a Parcel and transacts by
 * code. On the service side, Stub.onTransact reads them in the same order and calls the
 * implementation. The reply holds only an exception status, so results come back through the
 * callback objects.
 */
package com.ralvalor.scservice.backuprestore.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the key backup and restore service. Both calls answer later through the
 * callback they carry.
 */
public interface BackupRestoreSdkService extends IInterface {

    void backupKey(String appId, String backupCardId, String backupCardSn, IResultCallBack callBack) throws RemoteException;

    void recoveryKeyToCurrentChip(String appId, String backupData, IProgressCallBack callBack) throws RemoteException;

    /**
     * Service side: implementations subclass Stub, whose constructor registers it under DESCRIPTOR
     * so queryLocalInterface finds it for same-process callers.
     */
    abstract class Stub extends Binder implements BackupRestoreSdkService {
        private static final String DESCRIPTOR = "com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService";
        /**
         * Transaction codes shared by Proxy and onTransact; both sides must use the same number
         * for each method, or calls reach the wrong case.
         */
        static final int TRANSACTION_backupKey = 1;
        static final int TRANSACTION_recoveryKeyToCurrentChip = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local binder registered under DESCRIPTOR is returned
         * directly, with no marshalling. Any other binder is wrapped in a Proxy.
         */
        public static BackupRestoreSdkService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BackupRestoreSdkService))) {
                return ((BackupRestoreSdkService) iin);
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
                // Descriptor query from the framework; answering with DESCRIPTOR lets callers
                // check which interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_backupKey: {
                    // enforceInterface throws if the caller's token differs from DESCRIPTOR. The
                    // reads then follow the Proxy's write order exactly: appId, backupCardId,
                    // backupCardSn, callback binder.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    IResultCallBack _arg3 = IResultCallBack.Stub.asInterface(data.readStrongBinder());
                    this.backupKey(_arg0, _arg1, _arg2, _arg3);
                    // The reply carries no result, only this success marker, which the Proxy's
                    // readException checks.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recoveryKeyToCurrentChip: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    IProgressCallBack _arg2 = IProgressCallBack.Stub.asInterface(data.readStrongBinder());
                    this.recoveryKeyToCurrentChip(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder, which handles its own system codes and returns
            // false otherwise.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements BackupRestoreSdkService {
            /**
             * The remote binder; asBinder returns it so this proxy can be passed on or wrapped
             * again.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void backupKey(String appId, String backupCardId, String backupCardSn, IResultCallBack callBack) throws RemoteException {
                // Parcels are taken from the pool and recycled in finally, so they go back even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(backupCardId);
                    _data.writeString(backupCardSn);
                    // A null callback is sent as a null binder rather than failing here.
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    // Flags 0 makes a two-way call: the thread blocks until the service's
                    // onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_backupKey, _data, _reply, 0);
                    // Rethrows a supported exception the service wrote into the reply; on the
                    // normal path none is written.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void recoveryKeyToCurrentChip(String appId, String backupData, IProgressCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // Write order must match the recovery case in onTransact: appId, backupData,
                    // then the callback.
                    _data.writeString(backupData);
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_recoveryKeyToCurrentChip, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
