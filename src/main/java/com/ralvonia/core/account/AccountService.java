/*
 * Keeps the current user for this process and broadcasts login, user-info and logout events to
 * registered AccountObservers, optionally routing them through a bound AccountServiceImpl. init
 * must run once with a UserInfoProvider before getInstance. The constructor binds the service,
 * registers a LoginObserverStub so remote callbacks reach the local dispatch methods, and in the
 * main process also registers a LogoutObserverStub. Until binding completes, service is null and
 * the public methods dispatch locally. Only the main process writes to or clears the provider;
 * other processes update just the in-memory user.
 */
package com.ralvonia.core.account;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ProcessUtils;
import cn.ralvonia.api.utils.observer.Observable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.service.AccountServiceImpl;
import com.ralvonia.core.account.service.IAccountService;
import com.ralvonia.core.account.service.IMainProcess;
import com.ralvonia.core.account.service.IObserver;
import com.ralvonia.core.context.ContextManager;

/***********************************************************************************
 * 描述：账户服务代理，提供账户体系的统一功能。
 *
 ***********************************************************************************/
public class AccountService extends Observable<AccountObserver> {
    private static AccountService instance;

    private UserInfoProvider userInfoProvider;
    /**
     * Declared volatile so readers see writes made from binder threads and dispatch calls; writes
     * go through the synchronized setter.
     */
    private volatile UserInfo userInfo;
    /**
     * Stays null until onServiceConnected runs; while it is null, the public event methods fall
     * back to local dispatch.
     */
    private IAccountService service;

    private synchronized void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * provider argument.
     */
    public static AccountService init(UserInfoProvider userInfoProvider) {
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    instance = new AccountService(userInfoProvider);
                }
            }
        }
        return instance;
    }

    private AccountService(UserInfoProvider userInfoProvider) {
        LogUtils.log("init AccountService");
        if (instance != null) {
            throw new IllegalStateException("AccountService can not be init more than once!");
        }
        this.userInfoProvider = userInfoProvider;
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                LogUtils.log("AccountService connected.");
                service = IAccountService.Stub.asInterface(iBinder);
                try {
                    // Registers the login stub so callbacks from the remote service reach this
                    // process's dispatch methods. A RemoteException is logged, leaving service set
                    // but no observer registered.
                    service.registerObserver(new LoginObserverStub());
                } catch (RemoteException e) {
                    LogUtils.log("create IObserver fail!", e, true);
                }
                // Only the main process registers as the target of notifyMainProcess, which logout
                // calls from other processes.
                if (ProcessUtils.isMainProcess(ContextManager.getContext())) {
                    try {
                        service.setMainProcess(new LogoutObserverStub());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtils.log("AccountService disconnected.");
            }
        };
        // BIND_AUTO_CREATE starts AccountServiceImpl if needed. The connection arrives
        // asynchronously, so service is still null right after construction.
        ContextManager.getContext().
                bindService(new Intent(ContextManager.getContext(), AccountServiceImpl.class), conn, Service.BIND_AUTO_CREATE);
    }

    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    throw new IllegalStateException("Method init() must invoke before Method getInstance()!");
                }
            }
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        // Loads from the provider lazily; while the provider returns null, each call asks it
        // again.
        if (userInfo == null) {
            setUserInfo(userInfoProvider.load());
        }
        return userInfo;
    }


    /**
     * 是否已登录
     */
    public boolean isLoggedIn() {
        return userInfo != null || getUserInfo() != null;
    }

    /**
     * 主进程中跳转登录页，其他进程通知主进程处理
     */
    public void logout() {
        // In another process, a service that is not yet bound makes the call throw; the exception
        // is caught and logged, so nothing happens.
        boolean isMainProcess = ProcessUtils.isMainProcess(ContextManager.getContext());
        if (isMainProcess) {
            ARouter.getInstance().build("/user/login").navigation();
        } else {
            try {
                service.notifyMainProcess();
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    /**
     * 登录
     */
    public void login(UserInfo userInfo) {
        // Locally, dispatchUserInfo stores the user and announces it through onUserLoggedIn. When
        // bound, the user goes to the remote logout method instead, and LoginObserverStub.onLogout
        // also ends in dispatchUserInfo.
        try {
            if (service == null) {
                dispatchUserInfo(userInfo);
            } else {
                service.logout(userInfo);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * 通知登录用户信息更新事件
     */
    public void updateUserInfo(UserInfo userInfo) {
        // The local path runs dispatchLogin, which notifies onUserLoggedInLegacy. The bound path
        // calls the remote login method, and LoginObserverStub.onLogin also reaches dispatchLogin.
        try {
            if (service == null) {
                dispatchLogin(userInfo);
            } else {
                service.login(userInfo);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * 带原因注销登录
     */
    public void logoutWithReason(int reason) {
        // Passes the user held before clearing, so observers learn who was logged out. When bound,
        // the event goes through postEvent, and LoginObserverStub.onEvent routes it to
        // dispatchLogout.
        try {
            if (service == null) {
                dispatchLogout(this.userInfo, reason);
            } else {
                service.postEvent(this.userInfo, reason);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    private void dispatchLogin(UserInfo userInfo) {
        boolean isMainProcess = ProcessUtils.isMainProcess(ContextManager.getContext());
        if (isMainProcess) {
            userInfoProvider.save(userInfo);
        }
        setUserInfo(userInfo);
        setChanged();
        final AccountObserver[] observers;
        // The changed flag is checked and cleared under the lock while the observer list is
        // copied. A concurrent dispatch that already consumed the flag therefore returns here
        // without notifying, and the callbacks run outside the lock on the snapshot.
        synchronized (this) {
            if (!hasChanged()) {
                return;
            }
            observers = AccountService.this.observerList.toArray(new AccountObserver[observerList.size()]);
            clearChanged();
        }
        // Observers are called from the last in the list to the first.
        for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onUserLoggedInLegacy(AccountService.this, userInfo);

        }
    }

    private void dispatchUserInfo(UserInfo userInfo) {
        boolean isMainProcess = ProcessUtils.isMainProcess(ContextManager.getContext());
        if (isMainProcess) {
            userInfoProvider.save(userInfo);
        }
        setChanged();
        final AccountObserver[] observers;
        synchronized (this) {
            setUserInfo(userInfo);
            if (!hasChanged()) {
                return;
            }
            observers = AccountService.this.observerList.toArray(new AccountObserver[observerList.size()]);
            clearChanged();
        }
        for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onUserLoggedIn(userInfo);
        }
    }


    /**
     * Unlike the other dispatch methods this one is public, so it can clear the session without
     * the remote service. In the main process it also removes the stored user.
     */
    public void dispatchLogout(UserInfo userInfo, int reason) {
        boolean isMainProcess = ProcessUtils.isMainProcess(ContextManager.getContext());
        if (isMainProcess) {
            userInfoProvider.clear();
        }
        setUserInfo(null);
        setChanged();
        final AccountObserver[] observers;
        synchronized (this) {
            setUserInfo(null);
            if (!hasChanged()) {
                return;
            }
            observers = AccountService.this.observerList.toArray(new AccountObserver[observerList.size()]);
            clearChanged();
        }
        for (int i = observers.length - 1; i >= 0; i--) {
            observers[i].onUserLogout(userInfo, reason);
        }
    }

    /**
     * Runs on binder threads and maps onLogin, onLogout and onEvent to dispatchLogin,
     * dispatchUserInfo and dispatchLogout respectively.
     */
    private class LoginObserverStub extends IObserver.Stub {
        @Override
        public void onLogin(UserInfo user) throws RemoteException {
            AccountService.this.dispatchLogin(user);
        }

        @Override
        public void onLogout(UserInfo user) throws RemoteException {
            AccountService.this.dispatchUserInfo(user);
        }

        @Override
        public void onEvent(UserInfo user, int reason) throws RemoteException {
            AccountService.this.dispatchLogout(user, reason);
        }
    }

    /**
     * Registered only in the main process; a notification runs logout there, which opens the login
     * page.
     */
    private class LogoutObserverStub extends IMainProcess.Stub {
        @Override
        public void onServiceNotified() throws RemoteException {
            logout();
        }
    }
}
