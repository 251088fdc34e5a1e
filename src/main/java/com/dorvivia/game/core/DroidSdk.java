/*
 * Static entry points the game calls. Game forwards SDK calls to one ChannelGame; Application
 * forwards lifecycle callbacks to ChannelApp; Activity forwards its callbacks to that same
 * ChannelGame. Results come back to the game as numbered events, sent through EventPublisher to
 * receivers registered with Game.registerSDKEventReceiver. Application.onCreate stores the
 * application that HardDataBase and ToastCompat depend on, so it must run before either is used.
 */
package com.dorvivia.game.core;

import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.bus.EventPublisher;
import com.dorvivia.game.bus.SDKEventReceiver;
import com.dorvivia.game.core.param.GameParam;
import com.dorvivia.game.core.param.PayParam;
import com.dorvivia.game.core.param.RoleParam;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.core.param.UserParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.hard.ChannelApp;
import com.dorvivia.game.hard.ChannelGame;

/**
 * Joins the game and the app's lifecycle to the channel, and publishes its results as events.
 */
public class DroidSdk {
    /**
     * Shared by Game and Activity, so SDK calls and activity lifecycle calls reach the same
     * channel object.
     */
    private static final ChannelGame CHANNEL = new ChannelGame();
    private static final ChannelApp CHANNEL_APP = new ChannelApp();
    /** For the calls whose channel code publishes its own events. */
    @SuppressWarnings("rawtypes")
    private static final Consumer NOTHING = new Consumer() {
        @Override
        public void accept(Object o) {
        }
    };

    /**
     * Publishes the consumer's single value as the event's only argument; for example,
     * publisher(2) turns a failure message m into publish(2, m).
     */
    private static <T> Consumer<T> publisher(final int event) {
        return new Consumer<T>() {
            @Override
            public void accept(T value) {
                EventPublisher.instance().publish(event, value);
            }
        };
    }

    /**
     * Needed because the raw NOTHING is passed where typed consumers are expected.
     */
    @SuppressWarnings("unchecked")
    public static class Game {
        public static void registerSDKEventReceiver(SDKEventReceiver receiver) {
            EventPublisher.instance().register(receiver);
        }

        public static void init(android.app.Activity activity, GameParam param) {
            // Success publishes event 1 with the returned SDKParam; failure publishes event 2 with
            // the message.
            CHANNEL.init(activity, param, publisher(1), publisher(2));
        }

        public static void login(android.app.Activity activity, SDKParam param) {
            CHANNEL.login(activity, param, new Consumer<SDKParam>() {
                @Override
                public void accept(SDKParam sdkParam) {
                    // The channel must hand back a UserParam here; any other SDKParam type throws
                    // ClassCastException inside this callback.
                    UserParam user = (UserParam) sdkParam;
                    // Event 4 carries two arguments, userId then userToken, and either one is null
                    // if it was never set.
                    EventPublisher.instance().publish(4, user.getUserId(), user.getUserToken());
                }
            }, publisher(5));
        }

        public static void logout(android.app.Activity activity, SDKParam param) {
            CHANNEL.logout(activity, param, NOTHING, NOTHING);
        }

        public static void role(android.app.Activity activity, RoleParam param) {
            CHANNEL.role(activity, param, NOTHING, NOTHING);
        }

        public static void pay(android.app.Activity activity, PayParam param) {
            // Calls order rather than pay; only a failure is published here, as event 8 with the
            // message.
            CHANNEL.order(activity, param, NOTHING, publisher(8));
        }

        public static void exit(android.app.Activity activity, SDKParam param) {
            CHANNEL.exit(activity, param, NOTHING, NOTHING);
        }
    }

    public static class Application {
        /**
         * Null until onCreate runs; Android calls attachBaseContext before onCreate, so code
         * reached from attachBaseContext cannot rely on getApplication.
         */
        private static android.app.Application sApplication;

        public static android.app.Application getApplication() {
            return sApplication;
        }

        public static void onCreate(android.app.Application application) {
            // Stored before the call is forwarded, so ChannelApp's onCreate can already use
            // getApplication.
            sApplication = application;
            CHANNEL_APP.onCreate(application);
        }

        public static void attachBaseContext(android.app.Application application) {
            CHANNEL_APP.attachBaseContext(application);
        }

        public static void onTerminate(android.app.Application application) {
            CHANNEL_APP.onTerminate(application);
        }

        public static void onConfigurationChanged(android.app.Application application, Configuration configuration) {
            CHANNEL_APP.onConfigurationChanged(application, configuration);
        }

        public static void onLowMemory(android.app.Application application) {
            CHANNEL_APP.onLowMemory(application);
        }

        public static void onTrimMemory(android.app.Application application, int level) {
            CHANNEL_APP.onTrimMemory(application, level);
        }
    }

    public static class Activity {
        public static void onCreate(android.app.Activity activity) {
            CHANNEL.onCreate(activity);
        }

        public static void onRestart(android.app.Activity activity) {
            CHANNEL.onRestart(activity);
        }

        public static void onStart(android.app.Activity activity) {
            CHANNEL.onStart(activity);
        }

        public static void onPause(android.app.Activity activity) {
            CHANNEL.onPause(activity);
        }

        public static void onResume(android.app.Activity activity) {
            CHANNEL.onResume(activity);
        }

        public static void onStop(android.app.Activity activity) {
            CHANNEL.onStop(activity);
        }

        public static void onDestroy(android.app.Activity activity) {
            CHANNEL.onDestroy(activity);
        }

        public static void onNewIntent(android.app.Activity activity, Intent intent) {
            CHANNEL.onNewIntent(activity, intent);
        }

        public static void onRequestPermissionsResult(android.app.Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            CHANNEL.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

        public static void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, Intent data) {
            CHANNEL.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
