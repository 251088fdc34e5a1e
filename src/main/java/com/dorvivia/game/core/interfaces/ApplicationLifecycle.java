/*
 * The Application callbacks a channel may handle; DroidSdk.Application forwards the same six, each
 * with the application instance.
 */
package com.dorvivia.game.core.interfaces;

import android.app.Application;
import android.content.res.Configuration;

public interface ApplicationLifecycle {
    void onCreate(Application application);

    void onTerminate(Application application);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);

    void onConfigurationChanged(Application application, Configuration configuration);

    void attachBaseContext(Application application);
}
