/*
 * Bound service whose binder keeps a RemoteCallbackList of observers and the last main-process
 * callback it was given. login, logout and postEvent all go through broadcast, which calls every
 * registered observer in turn. notifyMainProcess forwards to the stored main process when one is
 * set. RemoteCallbackList drops observers whose process dies, and a RemoteException from one
 * observer is logged without stopping the others.
 */
package com.ralvonia.core.account.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * Bound service that relays account events to the observers of every process, and logout
 * requests to the main process.
 */
public class AccountServiceImpl extends Service {

    private final RemoteCallbackList<IObserver> observers = new RemoteCallbackList<>();
    /**
     * Only the latest setMainProcess argument is kept; passing null clears it.
     */
    private IMainProcess mainProcess;

    private final IAccountService.Stub binder = new IAccountService.Stub() {
        @Override
        public void registerObserver(IObserver observer) {
            observers.register(observer);
        }

        @Override
        public void setMainProcess(IMainProcess process) {
            mainProcess = process;
        }

        @Override
        public void notifyMainProcess() throws RemoteException {
            if (mainProcess != null) {
                mainProcess.onServiceNotified();
            }
        }

        @Override
        public void login(UserInfo user) {
            // Kinds are fixed here: 0 is login, 1 is logout, and 2 is an event with a reason.
            // Login and logout send reason 0, which broadcast ignores for them.
            broadcast(0, user, 0);
        }

        @Override
        public void logout(UserInfo user) {
            broadcast(1, user, 0);
        }

        @Override
        public void postEvent(UserInfo user, int reason) {
            broadcast(2, user, reason);
        }
    };

    /**
     * synchronized because a RemoteCallbackList allows only one broadcast at a time, and binder
     * calls arrive on several threads. Any kind other than 0 or 1 becomes onEvent with the given
     * reason.
     */
    private synchronized void broadcast(int kind, UserInfo user, int reason) {
        int count = observers.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                IObserver observer = observers.getBroadcastItem(i);
                try {
                    if (kind == 0) {
                        observer.onLogin(user);
                    } else if (kind == 1) {
                        observer.onLogout(user);
                    } else {
                        observer.onEvent(user, reason);
                    }
                } catch (RemoteException e) {
                    LogUtils.logError(e);
                }
            }
        } finally {
            // In finally so the list is released even if a callback throws a runtime exception;
            // otherwise the next beginBroadcast would fail.
            observers.finishBroadcast();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets this same binder, so all processes share one observer list and one
        // main-process slot.
        return binder;
    }
}
