/*
 * Binder contract for the account service, written in the AIDL pattern. Stub runs on the service
 * side: onTransact checks the interface token, unpacks each call's arguments, calls the abstract
 * method, then writes a no-exception reply. Proxy runs on the client side: it packs the same
 * arguments in the same order and blocks in transact until the reply arrives. Stub and Proxy must
 * agree exactly on transaction codes and argument layout, or the receiving side reads the wrong
 * fields.
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * The account service shared by all processes (AIDL interface): it relays account events to every
 * registered observer.
 */
public interface IAccountService extends IInterface {

    void registerObserver(IObserver observer) throws RemoteException;

    void setMainProcess(IMainProcess mainProcess) throws RemoteException;

    void notifyMainProcess() throws RemoteException;

    void login(UserInfo user) throws RemoteException;

    void logout(UserInfo user) throws RemoteException;

    void postEvent(UserInfo user, int reason) throws RemoteException;

    abstract class Stub extends Binder implements IAccountService {
        /**
         * Serves as the interface token that Proxy writes and enforceInterface checks, and as the
         * key for queryLocalInterface. Both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IAccountService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION; for example, login is FIRST_CALL_TRANSACTION
         * + 3. Renumbering them changes the wire format for every client.
         */
        static final int TRANSACTION_registerObserver = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMainProcess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyMainProcess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_postEvent = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // attachInterface lets queryLocalInterface return this object to callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the stub itself when the binder lives in this
         * process, so calls skip parcelling, and otherwise a Proxy that marshals each call through
         * transact.
         */
        public static IAccountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountService) {
                return (IAccountService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A leading int flags presence: nonzero means a parcelled UserInfo follows, and 0 means
         * null. This matches the 1 or 0 that Proxy.call writes.
         */
        private static UserInfo readUser(Parcel data) {
            return data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers descriptor queries without checking an interface token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is wrapped with the observer interface's asInterface, so the
                    // service gets a Proxy for a remote observer, the observer itself for a local
                    // one, and null when none was sent.
                    registerObserver(IObserver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setMainProcess:
                    data.enforceInterface(DESCRIPTOR);
                    setMainProcess(IMainProcess.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_notifyMainProcess:
                    data.enforceInterface(DESCRIPTOR);
                    notifyMainProcess();
                    break;
                case TRANSACTION_login:
                    data.enforceInterface(DESCRIPTOR);
                    login(readUser(data));
                    break;
                case TRANSACTION_logout:
                    data.enforceInterface(DESCRIPTOR);
                    logout(readUser(data));
                    break;
                case TRANSACTION_postEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // The user is read before the reason because Proxy writes the user first;
                    // swapping the reads would take the presence flag as the reason.
                    UserInfo user = readUser(data);
                    postEvent(user, data.readInt());
                    break;
                default:
                    // Unknown codes fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // None of these methods returns a value, so the reply carries only the no-exception
            // marker.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAccountService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared by every Proxy method. The arguments choose which optional parts to write,
             * always in this order: token, binder, presence flag plus user, reason. For example,
             * postEvent(null, 3) writes the token, 0, then 3.
             */
            private void call(int code, IBinder binder, UserInfo user, boolean withUser, Integer reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (binder != null) {
                        data.writeStrongBinder(binder);
                    }
                    if (withUser) {
                        if (user != null) {
                            data.writeInt(1);
                            user.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    if (reason != null) {
                        data.writeInt(reason);
                    }
                    // Flags 0 makes the call synchronous: the caller blocks until the service's
                    // onTransact returns. readException then rethrows any exception the service
                    // reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerObserver(IObserver observer) throws RemoteException {
                // Only the observer's binder crosses. The service wraps it in its own Proxy so it
                // can call back into this process.
                call(TRANSACTION_registerObserver, observer != null ? observer.asBinder() : null, null, false, null);
            }

            @Override
            public void setMainProcess(IMainProcess mainProcess) throws RemoteException {
                call(TRANSACTION_setMainProcess, mainProcess != null ? mainProcess.asBinder() : null, null, false, null);
            }

            @Override
            public void notifyMainProcess() throws RemoteException {
                call(TRANSACTION_notifyMainProcess, null, null, false, null);
            }

            @Override
            public void login(UserInfo user) throws RemoteException {
                call(TRANSACTION_login, null, user, true, null);
            }

            @Override
            public void logout(UserInfo user) throws RemoteException {
                call(TRANSACTION_logout, null, user, true, null);
            }

            @Override
            public void postEvent(UserInfo user, int reason) throws RemoteException {
                // reason is boxed so call writes it only for postEvent; every other method passes
                // null.
                call(TRANSACTION_postEvent, null, user, true, reason);
            }
        }
    }
}
