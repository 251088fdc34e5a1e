/*
 * Application subclass that forwards every lifecycle callback it overrides to the BstSDKManager
 * singleton. Each override runs the superclass version first and only then notifies the manager,
 * so the SDK sees each event after the base class has handled it.
 */
package com.example.wanyu;

import android.content.Context;
import android.content.res.Configuration;

import com.bstsdk.usrcck.BstSDKManager;

import htbsdk.channel.BigunChannelApp;

public class App extends BigunChannelApp {

    @Override
    public void onCreate() {
        super.onCreate();
        BstSDKManager.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BstSDKManager.getInstance().onTerminate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so the manager receives the base
        // context before onAppCreate.
        BstSDKManager.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BstSDKManager.getInstance().onTrimMemory(this, level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BstSDKManager.getInstance().onLowMemory(this);
    }
}
