/*
 * Drives the game's SDK proxy end to end under Robolectric. Each test gets the proxy from
 * BstSDKManager and makes lifecycle, login, role, pay, logout or exit calls. It then checks what
 * the proxy reported back, the calls logged under the HTBSDK tag, the rows in the app's
 * hardgame.db and what the local HardGameServer received. Proxy results arrive through onResult
 * into a list, which next() drains by call name while it runs the main looper; VersionChecker's
 * answers go to a blocking queue instead. The HTBSDK flags and the hardgame.url property are
 * shared by all tests, so a test that changes one restores it in finally.
 */
package com.example.wanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.bstsdk.proxy.ProxyLoginInfo;
import com.bstsdk.proxy.ProxyPay;
import com.bstsdk.proxy.ProxyRole;
import com.bstsdk.proxy.ThirdProxyManager;
import com.bstsdk.usrcck.BstSDKManager;
import com.dorvivia.game.bus.EventPublisher;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import a.a.a.a.Config;
import a.a.a.c.e.VersionChecker;

import htbsdk.HTBSDK;
import server.HardGameServer;
import server.KyzhUpdateServer;

/** The game's calls through the HuowuManager that BstSDKManager made, against the stand-in servers; then VersionChecker. */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest implements ThirdProxyManager.Listener, InitListener, BooleanListener {
    /**
     * Started once for the whole class; its roles list lets a test see what the server received.
     */
    private static HardGameServer server;
    /**
     * Each entry is {call, success, data, error}, kept in arrival order; onResult fills it and
     * next() drains it.
     */
    private final List<Object[]> results = new ArrayList<>();
    /**
     * A blocking queue, so checkUpdate and the authorization test can wait with a timeout for an
     * answer.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private ThirdProxyManager proxy;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HardGameServer();
        // The tests steer the proxy's server address through this property;
        // loginFailsWithAToastWhenTheServerCannotBeReached points it elsewhere and must set it
        // back.
        System.setProperty("hardgame.url", server.url());
    }

    @Before
    public void startGame() {
        // getProxy caches the proxy in the singleton, so tests may get the same proxy object;
        // setListener then sends its results to the current test instance.
        proxy = BstSDKManager.getInstance().getProxy(RuntimeEnvironment.getApplication());
        // Set before initSDK so that the "init" result of this setup lands in results;
        // protocolIsAcceptedAndInitSucceeds reads it from there.
        proxy.setListener(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Comes before initSDK; its onCreate entry must follow the two application calls in the
        // expected channel log.
        proxy.onActivityCreate(activity);
        proxy.initSDK(activity);
    }

    @Override
    public void onResult(String call, boolean success, Object data, String error) {
        // Index 0 is the call name that next() matches on, 1 is the success flag, 2 is the data
        // (such as a ProxyLoginInfo or an order id) and 3 is the error text.
        results.add(new Object[]{call, success, data, error});
    }

    @Override
    public void success() {
        // h5Url is read when success runs, so the string holds the url that VersionChecker had at
        // that moment.
        answers.add("success " + VersionChecker.h5Url);
    }

    @Override
    public void error() {
        answers.add("error");
    }

    @Override
    public void result(boolean result) {
        answers.add(result);
    }

    /** The next result of call, waited for while the main looper runs. */
    private Object[] next(String call) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round runs the tasks waiting on the
        // paused main looper, then takes the oldest result of this call and leaves results of
        // other calls for later. A null return makes the caller's index lookup throw, which fails
        // the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] result : results) {
                if (result[0].equals(call)) {
                    // The return right after remove ends the loop, so the list is never iterated
                    // after it changes.
                    results.remove(result);
                    return result;
                }
            }
            // The sleep gives background threads, such as server calls, time to post their
            // answers.
            Thread.sleep(20);
        }
        return null;
    }

    private static String channelCalls() {
        // Each message is followed by ';', as in "onStart;onResume;", so the regex checks use
        // [^;]* to stay inside one entry.
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HTBSDK")) {
            calls.append(item.msg).append(';');
        }
        return calls.toString();
    }

    private ProxyLoginInfo login() throws Exception {
        proxy.login();
        // Fails the test unless the login reports success; the cast requires the login data to be
        // a ProxyLoginInfo.
        Object[] login = next("login");
        assertEquals(true, login[1]);
        return (ProxyLoginInfo) login[2];
    }

    @Test
    public void applicationAndActivityLifecyclesReachTheChannelSdk() {
        // Every forwarded call must reach the channel SDK in exactly this order.
        proxy.onActivityStart();
        proxy.onActivityResume();
        proxy.onActivityPause();
        proxy.onActivityStop();
        proxy.onActivityRestart();
        proxy.onNewIntent(new Intent());
        proxy.onActivityResult(1, 0, null);
        proxy.onRequestPermissionsResult(2, new String[0], new int[0]);
        proxy.onActivityDestroy();
        RuntimeEnvironment.getApplication().onTerminate();
        // The log starts with the two application calls made at startup, then onCreate from
        // startGame. sdkInit logs nothing, so initSDK adds no entry. The application's onTerminate
        // shows up as applicationOnTerminate.
        assertEquals("applicationAttachBaseContext;applicationOnCreate;onCreate;onStart;onResume;onPause;onStop;onRestart;"
                + "onNewIntent;onActivityResult;onRequestPermissionsResult;onDestroy;applicationOnTerminate;", channelCalls());
    }

    @Test
    public void protocolIsAcceptedAndInitSucceeds() throws Exception {
        // protocol() answers true at once and also reports a "protocol" result; the "init" result
        // read next comes from the initSDK call in startGame.
        assertTrue(proxy.protocol());
        assertEquals(true, next("protocol")[1]);
        assertEquals(true, next("init")[1]);
    }

    @Test
    public void loginSignsInOnTheServerAndWritesTheAccount() throws Exception {
        ProxyLoginInfo info = login();
        // The proxy keeps accounts in hardgame.db; the channel_user row for the returned uid holds
        // the token that ext must carry as {"token":"..."}.
        SQLiteDatabase db = activity.openOrCreateDatabase("hardgame.db", 0, null);
        assertEquals("{\"token\":\"" + DatabaseUtils.stringForQuery(db, "SELECT userToken FROM channel_user WHERE userId = ?",
                new String[]{info.getUid()}) + "\"}", info.getExt());
        db.close();
    }

    @Test
    public void loginFailsWithAToastWhenTheServerCannotBeReached() throws Exception {
        // Nothing is expected to accept a connection on port 1 of localhost, so the login request
        // fails, and the toast must name the host.
        System.setProperty("hardgame.url", "http://localhost:1/");
        try {
            proxy.login();
            assertEquals(false, next("login")[1]);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("localhost"));
        } finally {
            // Restored even when an assertion fails, because the property is JVM-wide and later
            // tests need the running server.
            System.setProperty("hardgame.url", server.url());
        }
    }

    @Test
    public void initAndLoginFailWhenTheChannelSdkRefuses() throws Exception {
        // Drops the successful "init" left over from startGame, so next("init") sees only the
        // refused one.
        results.clear();
        // With refused set, HTBSDK fails both sdkInit and login.
        HTBSDK.refused = true;
        try {
            proxy.initSDK(activity);
            assertEquals(false, next("init")[1]);
            proxy.login();
            assertEquals(false, next("login")[1]);
        } finally {
            // A static flag; left set, it would fail the init and login of every later test.
            HTBSDK.refused = false;
        }
    }

    @Test
    public void logoutAndSwitchAccountLogOutAndTheNextLoginSignsInAgain() throws Exception {
        String first = login().getUid();
        proxy.logout();
        // logout and switchAccount both report under the "logout" call name.
        assertEquals(true, next("logout")[1]);
        proxy.switchAccount();
        assertEquals(true, next("logout")[1]);
        // A new login after logging out must bring back a uid that differs from the first.
        assertFalse(first.equals(login().getUid()));
    }

    @Test
    public void anAccountChangedInTheSdkIsReportedOnceByTheNextLogin() throws Exception {
        // The event published with a uid and a token makes the proxy report a logout; the next
        // login returns exactly that uid, with the token in ext.
        EventPublisher.instance().publish(23, "changed-uid", "changed-token");
        assertEquals(true, next("logout")[1]);
        ProxyLoginInfo changed = login();
        assertEquals("changed-uid {\"token\":\"changed-token\"}", changed.getUid() + " " + changed.getExt());
        // That account is reported only once: the login after it is an ordinary one with another
        // uid.
        assertFalse(login().getUid().equals("changed-uid"));
        // An event carrying "refused" is expected to report a failed logout.
        EventPublisher.instance().publish(24, "refused");
        assertEquals(false, next("logout")[1]);
    }

    @Test
    public void updateRoleReachesTheServerAndTheChannelSdk() throws Exception {
        login();
        ProxyRole role = new ProxyRole();
        role.rolename = "Hero";
        proxy.updateRole(role);
        // The role object passed in comes back as the result data.
        assertEquals(role, next("updateRole")[2]);
        SQLiteDatabase db = activity.openOrCreateDatabase("hardgame.db", 0, null);
        // The newest channel_user row, by highest _id, must hold the role name.
        assertEquals("Hero", DatabaseUtils.stringForQuery(db, "SELECT roleName FROM channel_user ORDER BY _id DESC", null));
        db.close();
        // A single reportData entry must contain both reportType=3 and roleName=Hero; [^;]* keeps
        // the match inside that one entry.
        assertTrue(channelCalls().matches(".*reportData \\{[^;]*reportType=3[^;]*roleName=Hero.*"));
        // The server gets the role asynchronously, so this waits up to 100 × 20 ms, two seconds,
        // for the first entry. HardGameServer stores a role only for a token it issued, so an
        // entry also shows that the login's token was sent.
        for (int i = 0; i < 100 && server.roles.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("Hero", server.roles.get(server.roles.size() - 1).get("roleName"));
    }

    /**
     * Logs in first, then orders the given amount with game order id "fx-" + amount and extras
     * "game-ext"; the caller reads the result through next("pay").
     */
    private void pay(int amount) throws Exception {
        login();
        ProxyPay order = new ProxyPay();
        order.order_amount = amount;
        order.fx_order_id = "fx-" + amount;
        order.extrasParams = "game-ext";
        proxy.pay(new ProxyRole(), order);
    }

    @Test
    public void aPaidOrderReportsItsOrderIdAndAnUnpaidOneAFailure() throws Exception {
        pay(600);
        // HTBSDK.paid is false by default, so the channel answers unpaid and the pay result fails.
        assertEquals(false, next("pay")[1]);
        // The order handed to the channel carries the game's extras and a cpOrderId that starts
        // with HG, the prefix of HardGameServer's order ids.
        assertTrue(channelCalls().matches(".*pay \\{[^;]*ext=game-ext[^;]*cpOrderId=HG.*"));
        HTBSDK.paid = true;
        try {
            pay(600);
            // Once the channel answers paid, the data is the game's own order id, fx-600; the
            // error slot is left out of the comparison.
            assertEquals(Arrays.asList("pay", true, "fx-600"), Arrays.asList(next("pay")).subList(0, 3));
        } finally {
            HTBSDK.paid = false;
        }
    }

    @Test
    public void aRefusedOrderFailsWithTheServersMessage() throws Exception {
        pay(0);
        // An amount of 0 fails the server's productAmount > 0 rule, so the server answers "order
        // refused". The result keeps the game's order id fx-0 and an error in newError's "code:
        // message" form.
        assertEquals(Arrays.asList("pay", false, "fx-0", "0: order refused"), Arrays.asList(next("pay")));
    }

    @Test
    public void exitAsksAndEndsTheProcessOnlyWhenConfirmed() {
        // Answering no must close the dialog and leave the activity, the process and the channel
        // untouched.
        proxy.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing() || activity.isFinishing() || channelCalls().contains("exit"));
        proxy.exit();
        // From here on, System.exit throws SecurityException("exit <status>") instead of ending
        // the JVM; checkPermission allows everything else so the test keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if confirming never called System.exit.
            fail("System.exit was not called");
        } catch (IllegalStateException e) {
            // The SecurityException reaches the test wrapped twice, as the cause of a cause of the
            // IllegalStateException thrown out of the click or the looper run.
            assertEquals("exit 0", e.getCause().getCause().getMessage());
        } finally {
            // Removed in every case, so later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
        // System.exit stopped the confirm handler, so the finish and the process kill must both
        // have happened before it.
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Waits up to 20 seconds for the InitListener answer; null comes back if none arrived, which
     * fails the comparison.
     */
    private Object checkUpdate() throws InterruptedException {
        VersionChecker.checkUpdate(activity, this);
        return answers.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void versionNameIsTheManifestsVersionCode() {
        assertEquals("3", VersionChecker.getVersionName(activity));
    }

    @Test
    public void updateCheckStoresTheFirstAnswerAndReportsAnotherAppName() throws Exception {
        // A fresh update server for this test; until setRecord is called it answers the update
        // call with no body, which the check reports as error.
        KyzhUpdateServer update = new KyzhUpdateServer();
        Config.baseUrl = update.url();
        assertEquals("error", checkUpdate());
        // A stored KYZH_VERSION of "2" is in place before any record is served.
        new SPUtils(activity).putString(SPUtils.KYZH_VERSION, "2");
        update.setRecord("wanyu", "https://h5.one/");
        // With the app name "wanyu" the check still answers error.
        assertEquals("error", checkUpdate());
        update.setRecord("wanyu 2", "https://h5.two/");
        // A different app name, "wanyu 2", answers success, and h5Url already holds that record's
        // url when success runs.
        assertEquals("success https://h5.two/", checkUpdate());
        update.stop();
    }

    @Test
    public void authorizationIsRefusedWhenItsServerCannotBeReached() throws Exception {
        VersionChecker.checkAuthor(this);
        // Waits up to 70 seconds so that a slow connection timeout still delivers the false
        // answer; a null from poll fails the test.
        assertEquals(false, answers.poll(70, TimeUnit.SECONDS));
    }
}
