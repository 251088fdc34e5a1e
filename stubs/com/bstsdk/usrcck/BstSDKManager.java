/*
 * Stand-in for the host SDK com.bstsdk, which loads the game's proxy and cannot be had here.
 */
package com.bstsdk.usrcck;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.bstsdk.proxy.ThirdProxyManager;

public class BstSDKManager {
    private static final BstSDKManager INSTANCE = new BstSDKManager();
    private ThirdProxyManager proxy;

    public static BstSDKManager getInstance() {
        return INSTANCE;
    }

    /** The proxy, created on first use from the class the manifest names. */
    public ThirdProxyManager getProxy(Context context) {
        if (proxy == null) {
            try {
                String name = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("bst_proxy_class");
                proxy = (ThirdProxyManager) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no proxy class in the manifest", e);
            }
        }
        return proxy;
    }

    public void attachBaseContext(Application application, Context base) {
        getProxy(base).attachBaseContext(application, base);
    }

    public void onAppCreate(Application application) {
        getProxy(application).onAppCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
        getProxy(application).onConfigurationChanged(application, configuration);
    }

    public void onTerminate(Application application) {
        getProxy(application).onTerminate(application);
    }

    public void onTrimMemory(Application application, int level) {
        getProxy(application).onTrimMemory(application, level);
    }

    public void onLowMemory(Application application) {
        getProxy(application).onLowMemory(application);
    }
}
