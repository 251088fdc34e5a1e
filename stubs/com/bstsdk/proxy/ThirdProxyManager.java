/*
 * Stand-in for the host SDK com.bstsdk, which loads the game's proxy and cannot be had here.
 * The proxy's results go to the one Listener that its caller sets.
 */
package com.bstsdk.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class ThirdProxyManager {
    public interface Listener {
        void onResult(String call, boolean success, Object data, String error);
    }

    protected Activity mActivity;
    protected String fid;
    protected String payCallbackUrl;
    protected ProxyRole mProxyRole;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract boolean protocol();

    public abstract void showFloat(boolean isShow);

    public abstract void initSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract void switchAccount();

    public abstract void pay(ProxyRole proxyRole, ProxyPay proxyPay);

    public abstract boolean exit();

    public void updateRole(ProxyRole proxyRole) {
        mProxyRole = proxyRole;
    }

    public void onAppCreate(Application application) {
    }

    public abstract void attachBaseContext(Application application, Context context);

    public abstract void onTerminate(Application application);

    public abstract void onConfigurationChanged(Application application, Configuration configuration);

    public abstract void onLowMemory(Application application);

    public abstract void onTrimMemory(Application application, int level);

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public abstract void onActivityRestart();

    public abstract void onActivityStart();

    public abstract void onActivityPause();

    public abstract void onActivityResume();

    public abstract void onActivityStop();

    public void onActivityDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityConfigurationChanged(Configuration configuration) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public String newError(int code, String message) {
        return code + ": " + message;
    }

    protected void onProtocol(boolean success) {
        listener.onResult("protocol", success, null, null);
    }

    protected void onInit(boolean success, String error) {
        listener.onResult("init", success, null, error);
    }

    protected void onLogin(boolean success, ProxyLoginInfo info, String error) {
        if (success) {
            fid = info.getUid();
        }
        listener.onResult("login", success, info, error);
    }

    protected void onLogout(boolean success, String error) {
        listener.onResult("logout", success, null, error);
    }

    protected void onUpdateRole(boolean success, ProxyRole role, String error) {
        listener.onResult("updateRole", success, role, error);
    }

    protected void onPay(boolean success, String orderId, String error) {
        listener.onResult("pay", success, orderId, error);
    }
}
