/*
 * Runs the whole game flow once as a demo rather than a check. It starts both local servers and
 * drives the proxy from activity start through protocol, init, login, role, pay, account switch
 * and logout, then runs VersionChecker's update and authorization checks. A "==" line goes out
 * before each step and a "->" line with the answer that step produced. Every answer, from the
 * proxy listener or from VersionChecker, goes as one string into a queue, and result() takes one
 * entry from it per step.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.bstsdk.proxy.ProxyPay;
import com.bstsdk.proxy.ProxyRole;
import com.bstsdk.proxy.ThirdProxyManager;
import com.bstsdk.usrcck.BstSDKManager;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.InitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import a.a.a.a.Config;
import a.a.a.c.e.VersionChecker;
import server.HardGameServer;
import server.KyzhUpdateServer;

/** Plays the game through the HuowuManager that BstSDKManager made, printing each result; ends in System.exit(0). */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements ThirdProxyManager.Listener, InitListener, BooleanListener {
    /**
     * Strings in arrival order; a step that gives two answers leaves one behind, and the next step
     * prints that one.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Override
    public void onResult(String call, boolean success, Object data, String error) {
        results.add(call + ": " + success + " (" + error + ")");
    }

    @Override
    public void success() {
        results.add("success, h5Url " + VersionChecker.h5Url);
    }

    @Override
    public void error() {
        results.add("error");
    }

    @Override
    public void result(boolean result) {
        results.add("authorized: " + result);
    }

    /**
     * Runs the main looper first so that posted answers are delivered, then prints the oldest
     * answer, waiting up to 70 seconds; "null" is printed if none came.
     */
    private void result() throws InterruptedException {
        idle();
        System.out.println("  -> " + results.poll(70, TimeUnit.SECONDS));
    }

    private static void idle() throws InterruptedException {
        // 100 rounds of running the main looper and sleeping 10 ms, about one second, so answers
        // posted from background threads are delivered.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void say(String step) {
        System.out.println("== " + step);
    }

    @Test
    public void play() throws Exception {
        // The hardgame server's address goes through this property and the update server's through
        // Config.baseUrl, both set before the proxy is made.
        System.setProperty("hardgame.url", new HardGameServer().url());
        KyzhUpdateServer update = new KyzhUpdateServer();
        Config.baseUrl = update.url();
        // setListener comes before any call so that every proxy result reaches the queue.
        ThirdProxyManager proxy = BstSDKManager.getInstance().getProxy(RuntimeEnvironment.getApplication());
        proxy.setListener(this);
        say("activity created and started");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        proxy.onActivityCreate(activity);
        proxy.onActivityStart();
        say("protocol");
        proxy.protocol();
        result();
        say("init");
        proxy.initSDK(activity);
        result();
        say("login");
        proxy.login();
        result();
        say("updateRole");
        ProxyRole role = new ProxyRole();
        role.serverid = "1";
        role.rolename = "Hero";
        proxy.updateRole(role);
        result();
        say("pay: the channel answers unpaid");
        ProxyPay pay = new ProxyPay();
        // HTBSDK.paid stays false here, so the channel answers this order unpaid.
        pay.order_amount = 6;
        pay.fx_order_id = "fx-1";
        proxy.pay(role, pay);
        result();
        say("switchAccount");
        proxy.switchAccount();
        result();
        say("login again");
        proxy.login();
        result();
        say("logout");
        proxy.logout();
        result();
        say("version name: " + VersionChecker.getVersionName(activity));
        say("update check, first answer");
        // The first record, then one with a changed app name, in the same order as in
        // SdkLayerTest.
        update.setRecord("wanyu", "https://h5.sample/1");
        VersionChecker.checkUpdate(activity, this);
        result();
        say("update check, another app name");
        update.setRecord("wanyu 2", "https://h5.sample/2");
        VersionChecker.checkUpdate(activity, this);
        result();
        say("authorization");
        // This answer can be slow; result() waits up to 70 seconds for it.
        VersionChecker.checkAuthor(this);
        result();
        say("application terminated");
        RuntimeEnvironment.getApplication().onTerminate();
        say("exit, confirmed: the process ends here");
        proxy.exit();
        // Confirming runs System.exit(0) once idle() delivers the click, and that ends the JVM, so
        // nothing after this point runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
