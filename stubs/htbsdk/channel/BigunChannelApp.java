/*
 * Stand-in for the channel SDK htbsdk (sign-in and billing), which cannot be had here:
 * the Application class that the channel asks the app to extend.
 */
package htbsdk.channel;

import android.app.Application;

public class BigunChannelApp extends Application {
}
