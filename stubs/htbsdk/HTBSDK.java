/*
 * Stand-in for the channel SDK htbsdk (sign-in and billing), which cannot be had here.
 * It logs calls, signs in a new account on each login and answers pay unpaid unless a test sets paid;
 * it refuses init and login when a test sets refused.
 */
package htbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HTBSDK {
    private static final String TAG = "HTBSDK";
    public static boolean paid = false;
    public static boolean refused = false;
    private static HTListener sLogoutListener;
    private static int sAccounts = 10000;

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public static void applicationOnCreate(Application application) {
        log("applicationOnCreate");
    }

    public static void applicationOnTerminate(Application application) {
        log("applicationOnTerminate");
    }

    public static void applicationAttachBaseContext(Application application) {
        log("applicationAttachBaseContext");
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void onStart() {
        log("onStart");
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void onStop() {
        log("onStop");
    }

    public static void onDestroy() {
        log("onDestroy");
    }

    public static void onRestart() {
        log("onRestart");
    }

    public static void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        log("onConfigurationChanged");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
    }

    public static void sdkInit(Activity activity, int n, HTListener init, HTListener logout) {
        sLogoutListener = logout;
        init.onFinish(new HashMap<String, String>(), !refused);
    }

    public static void login(HTListener listener) {
        Map<String, String> account = new HashMap<>();
        account.put("uid", String.valueOf(++sAccounts));
        account.put("token", UUID.randomUUID().toString());
        listener.onFinish(account, !refused);
    }

    public static void loginOut() {
        sLogoutListener.onFinish(new HashMap<String, String>(), true);
    }

    public static void reportData(Map<String, String> data, HTListener listener) {
        log("reportData " + data);
        listener.onFinish(data, true);
    }

    public static void pay(Map<String, String> order, HTListener listener) {
        log("pay " + order);
        listener.onFinish(order, paid);
    }

    public static void exit(HTListener listener) {
        log("exit");
        listener.onFinish(new HashMap<String, String>(), true);
    }
}
