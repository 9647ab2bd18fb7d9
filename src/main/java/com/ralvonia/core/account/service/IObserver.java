/*
 * Binder contract for the callbacks each process registers with the account service to hear of
 * login, logout and other account events. Proxy, used by the service, writes a presence flag, the
 * optional UserInfo and, for onEvent only, the reason. Stub, in the observing process, reads them
 * back in the same order and dispatches by code. Calls are synchronous, so a slow observer holds
 * the service's broadcast loop until it returns.
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * Account events that the account service sends back to each process (AIDL interface).
 */
public interface IObserver extends IInterface {

    void onLogin(UserInfo user) throws RemoteException;

    void onLogout(UserInfo user) throws RemoteException;

    void onEvent(UserInfo user, int reason) throws RemoteException;

    abstract class Stub extends Binder implements IObserver {
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IObserver";
        /**
         * The codes are consecutive so onTransact can test all three with one range check. A new
         * callback must keep them contiguous or widen that check.
         */
        static final int TRANSACTION_onLogin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onLogout = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObserver) {
                return (IObserver) local;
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
            // Codes outside the three callbacks, for example FIRST_CALL_TRANSACTION + 3, go to
            // Binder's default handling before any token check.
            if (code < TRANSACTION_onLogin || code > TRANSACTION_onEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // All three callbacks begin with the same presence flag and user, so these are read
            // once before dispatch; a flag of 0 gives a null user.
            UserInfo user = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
            if (code == TRANSACTION_onLogin) {
                onLogin(user);
            } else if (code == TRANSACTION_onLogout) {
                onLogout(user);
            } else {
                // Only onEvent carries a trailing int, read after the user in the order Proxy.call
                // wrote it.
                onEvent(user, data.readInt());
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IObserver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Unlike the account service proxy, this always writes the presence flag because every
             * callback takes a user, and writes reason only when non-null. For example,
             * onLogin(user) writes the token, 1 and the user's fields, and onEvent(null, 2) writes
             * the token, 0, then 2.
             */
            private void call(int code, UserInfo user, Integer reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (user != null) {
                        data.writeInt(1);
                        user.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (reason != null) {
                        data.writeInt(reason);
                    }
                    // Flags 0 means the service waits for the observer. readException rethrows any
                    // exception the observing process reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so pooled parcels are returned even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLogin(UserInfo user) throws RemoteException {
                call(TRANSACTION_onLogin, user, null);
            }

            @Override
            public void onLogout(UserInfo user) throws RemoteException {
                call(TRANSACTION_onLogout, user, null);
            }

            @Override
            public void onEvent(UserInfo user, int reason) throws RemoteException {
                call(TRANSACTION_onEvent, user, reason);
            }
        }
    }
}
