/*
 * Binder contract with one no-argument callback, onServiceNotified. The main process implements it
 * and hands it to the account service through setMainProcess. Stub checks the interface token,
 * calls the method and writes an empty no-exception reply. Proxy writes only the token and waits
 * synchronously for that reply. asInterface gives the stub itself within one process and a Proxy
 * across processes, so callers use the same interface either way.
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lets the account service ask the main process to handle a logout (AIDL interface).
 */
public interface IMainProcess extends IInterface {

    void onServiceNotified() throws RemoteException;

    abstract class Stub extends Binder implements IMainProcess {
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IMainProcess";
        /**
         * The only call code; every other code except the descriptor query goes to Binder's
         * default handling.
         */
        static final int TRANSACTION_onServiceNotified = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMainProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainProcess) {
                return (IMainProcess) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onServiceNotified) {
                // enforceInterface throws SecurityException when the token is not this DESCRIPTOR,
                // so a call meant for another interface is refused before onServiceNotified runs.
                data.enforceInterface(DESCRIPTOR);
                onServiceNotified();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMainProcess {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onServiceNotified() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous transact: the caller, the account service's notifyMainProcess,
                    // waits until the main process finishes onServiceNotified. readException then
                    // rethrows whatever the main process reported.
                    remote.transact(TRANSACTION_onServiceNotified, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
