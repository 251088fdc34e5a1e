/*
 * Forwards the host Application's onCreate, onTerminate and attachBaseContext callbacks to HTBSDK
 * so the channel SDK sees the process lifecycle. The memory and configuration callbacks are left
 * empty, so HTBSDK receives nothing for them.
 */
package com.dorvivia.game.hard;

import android.app.Application;
import android.content.res.Configuration;

import com.dorvivia.game.core.interfaces.ApplicationLifecycle;

import htbsdk.HTBSDK;

public class ChannelApp implements ApplicationLifecycle {
    @Override
    public void onCreate(Application application) {
        HTBSDK.applicationOnCreate(application);
    }

    @Override
    public void onTerminate(Application application) {
        HTBSDK.applicationOnTerminate(application);
    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void attachBaseContext(Application application) {
        HTBSDK.applicationAttachBaseContext(application);
    }
}
