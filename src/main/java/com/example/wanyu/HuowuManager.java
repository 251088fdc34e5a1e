/*
 * Adapts the DroidSdk game SDK to the ThirdProxyManager interface. Game requests (init, login,
 * logout, role updates, pay, exit) and Android lifecycle events are passed on to DroidSdk. Results
 * come back asynchronously through the mReceiver handlers, which report them via the inherited
 * onInit, onLogin, onLogout and onPay calls. An account switch spans two calls: the change event
 * stores the new uid and token and reports a logout, and the next login() reports that stored
 * account without asking the SDK again. pay() keeps the last order so a failure event can still
 * name its order id.
 */
package com.example.wanyu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bstsdk.proxy.ProxyLoginInfo;
import com.bstsdk.proxy.ProxyPay;
import com.bstsdk.proxy.ProxyRole;
import com.bstsdk.proxy.ThirdProxyManager;
import com.dorvivia.game.bus.SDKEventReceiver;
import com.dorvivia.game.bus.Subscribe;
import com.dorvivia.game.core.DroidSdk;
import com.dorvivia.game.core.param.GameParam;
import com.dorvivia.game.core.param.PayParam;
import com.dorvivia.game.core.param.RoleParam;
import com.dorvivia.game.core.param.SDKParam;

import org.json.JSONObject;

public class HuowuManager extends ThirdProxyManager {

    private static final String TAG = "btsdkThird";
    /**
     * Last order passed to pay(). The failure handler reads it because the failure event carries
     * only a message.
     */
    private ProxyPay mProxyPay;
    /**
     * Account delivered by the change event, kept until the next login() consumes it while
     * isSwitchAccount is true.
     */
    private String mToken;
    private String mUid;
    /**
     * Set only by onChangeSucc and cleared by login(), so a stored account is reported at most
     * once.
     */
    private boolean isSwitchAccount;


    /**
     * Reports the protocol step as accepted at once through onProtocol(true) and returns true,
     * with nothing shown to the user.
     */
    @Override
    public boolean protocol() {
        Log.e(TAG, "protocol:");
        onProtocol(true);
        return true;
    }

    /**
     * Does nothing for either value of isShow.
     */
    @Override
    public void showFloat(boolean isShow) {
    }

    @Override
    public void initSDK(Context context) {
        // The receiver is registered before init so the init success or failure event can reach
        // it.
        DroidSdk.Game.registerSDKEventReceiver(mReceiver);
        GameParam params = new GameParam();
        params.setCanLogout(true).setCanSwitchAccount(true);
        // Passes the inherited mActivity rather than the context argument, so the activity needs
        // to be set before this call.
        DroidSdk.Game.init(mActivity, params);
    }

    @Override
    public void login() {
        Log.e(TAG, "login yyyy mActivity:" + mActivity);
        // After an account switch the SDK already delivered the new account; report it directly
        if(isSwitchAccount){
            // The flag is cleared first so the following login() goes back to the SDK's own login
            // flow.
            isSwitchAccount = false;
            try {
                ProxyLoginInfo info = new ProxyLoginInfo();
                info.setUid(mUid);
                JSONObject json = new JSONObject();
                // The token is wrapped as a JSON object with a single "token" key in ext, the same
                // shape onLoginSucc builds, so both login paths give one format.
                json.put("token", mToken);
                info.setExt(json.toString());
                Log.e(TAG, "login mActivity:" + mActivity);
                onLogin(true, info, newError(1, "login success"));
            } catch (Exception e) {
                Log.e(TAG, "login onFinish error:" + mActivity, e);
                onLogin(false, null, newError(0, "login error"));
            }
            return;
        }



        // On the normal path the result arrives later through the login success or failure
        // handler.
        DroidSdk.Game.login(mActivity, new SDKParam());
    }

    @Override
    public void logout() {
        DroidSdk.Game.logout(mActivity, new SDKParam());
    }

    @Override
    public void switchAccount() {
        // Starts a switch by asking the SDK to log out. Completion is reported only through the
        // receiver's events, not here.
        DroidSdk.Game.logout(mActivity, new SDKParam());
    }

    @Override
    public void updateRole(ProxyRole proxyRole) {
        super.updateRole(proxyRole);
        Log.e(TAG, "updateRole -- proxyRole:" + proxyRole.toString());
        String serverid = proxyRole.getServerid();
        String servername = proxyRole.getServername();
        String rolename = proxyRole.getRolename();
        String roleid = proxyRole.getRoleid();
        String rolelevel = proxyRole.getRolelevel();
        String rolebalance = proxyRole.getRolebalance();
        String viplevel = proxyRole.getViplevel();
        // Creation time is the current Unix time in whole seconds, taken at each call; for
        // example, 1234567890123 ms becomes 1234567890.
        long createTime = System.currentTimeMillis() / 1000;

        String rolepower = proxyRole.getRolepower();
        String partyname = proxyRole.getPartyname();
        String partyid = proxyRole.getPartyid();

        try {
            RoleParam param = new RoleParam();
            param.setRoleSubmitType(3);
            // Sex is sent empty and ticket count as "0". The other role fields are copied from
            // proxyRole and the inherited fid.
            param.setCpUserId(fid).
                    setServerId(serverid).
                    setServerName(servername).
                    setRoleId(roleid).
                    setRoleName(rolename).
                    setRoleLevel(rolelevel).
                    setRoleSex("").
                    setRolePower(rolepower).
                    setRoleTicketCount("0").
                    setRoleMoneyCount(rolebalance).
                    setRoleProfessionId(proxyRole.getProfessionid()).
                    setRoleProfessionName(proxyRole.getProfession()).
                    setVipLevel(viplevel).
                    setUnionId(partyid).
                    setUnionName(partyname).
                    setCreateRoleTime(createTime);
            DroidSdk.Game.role(mActivity, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is reported synchronously without waiting for the submit events, whose handlers
        // are empty.
        onUpdateRole(true, mProxyRole, newError(1, "update role success"));
    }


    @Override
    public void pay(ProxyRole proxyRole, ProxyPay proxyPay) {
        Log.e(TAG, "pay -- proxyRole:" + proxyRole.toString());
        Log.e(TAG, "pay -- proxyPay:" + proxyPay.toString());
        // Stored before the SDK call so onPayFailed can report this order's id.
        this.mProxyPay = proxyPay;

        // String concatenation turns the amount into text using Java's default conversion for the
        // getter's type: an int 600 gives "600", and a double 6.0 gives "6.0".
        String price = proxyPay.getOrder_amount() + "";
        Log.e(TAG, "pay -- price:" + price);
        String productDescription = proxyPay.getGoods_desc();
        String productId = proxyPay.getGoods_id();
        String productName = proxyPay.getGoods_name();
        String serverid = proxyRole.getServerid();
        String servername = proxyRole.getServername();
        String rolename = proxyRole.getRolename();
        String roleid = proxyRole.getRoleid();
        String rolelevel = proxyRole.getRolelevel();
        String rolebalance = proxyRole.getRolebalance();
        String partyid = proxyRole.getPartyid();
        String partyname = proxyRole.getPartyname();
        String viplevel = proxyRole.getViplevel();
        String rolepower = proxyRole.getRolepower();

        PayParam payParam = new PayParam();
        // The order id, callback URL and extras string are passed through unchanged, and buy count
        // is fixed at 1.
        payParam.setOrderId(proxyPay.getFx_order_id())
                .setProductId(productId)
                .setProductName(productName)
                .setProductDescription(productDescription)
                .setProductAmount(price)
                .setBuyCount(1).setNotifyUrl(payCallbackUrl)
                .setExtension(proxyPay.getExtrasParams());
        // Role fields match those sent by updateRole, minus the creation time.
        payParam.setCpUserId(fid).
                setServerId(serverid).
                setServerName(servername).
                setRoleId(roleid).
                setRoleName(rolename).
                setRoleLevel(rolelevel).
                setRoleSex("").
                setRolePower(rolepower).
                setRoleTicketCount("0").
                setRoleMoneyCount(rolebalance).
                setRoleProfessionId(proxyRole.getProfessionid()).
                setRoleProfessionName(proxyRole.getProfession()).
                setVipLevel(viplevel).
                setUnionId(partyid).
                setUnionName(partyname);
        // The outcome arrives later through onPaySucc or onPayFailed.
        DroidSdk.Game.pay(mActivity, payParam);
    }

    @Override
    public boolean exit() {
        // Returns true at once. The process ends only when the exit success event arrives, and a
        // cancel event does nothing.
        DroidSdk.Game.exit(mActivity, new SDKParam());
        return true;
    }

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
        DroidSdk.Application.onCreate(application);

    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        // Unlike onAppCreate, the superclass version is not called here, and the context argument
        // is not forwarded.
        DroidSdk.Application.attachBaseContext(application);
    }

    @Override
    public void onTerminate(Application application) {
        DroidSdk.Application.onTerminate(application);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {
        DroidSdk.Application.onConfigurationChanged(application, configuration);
    }

    @Override
    public void onLowMemory(Application application) {
        DroidSdk.Application.onLowMemory(application);
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        DroidSdk.Application.onTrimMemory(application, level);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        DroidSdk.Activity.onCreate(activity);
    }

    @Override
    public void onActivityRestart() {
        // Activity hooks that take no activity parameter use the inherited mActivity.
        DroidSdk.Activity.onRestart(mActivity);

    }

    @Override
    public void onActivityStart() {
        DroidSdk.Activity.onStart(mActivity);
    }

    @Override
    public void onActivityPause() {
        DroidSdk.Activity.onPause(mActivity);
    }

    @Override
    public void onActivityResume() {
        DroidSdk.Activity.onResume(mActivity);
    }


    @Override
    public void onActivityStop() {
        DroidSdk.Activity.onStop(mActivity);
    }


    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        DroidSdk.Activity.onDestroy(mActivity);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DroidSdk.Activity.onNewIntent(mActivity, intent);
    }


    @Override
    public void onActivityConfigurationChanged(Configuration configuration) {
        // Activity configuration and focus changes go only to the superclass, and DroidSdk is not
        // told of them.
        super.onActivityConfigurationChanged(configuration);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DroidSdk.Activity.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DroidSdk.Activity.onActivityResult(mActivity, requestCode, resultCode, data);
    }


    private SDKEventReceiver mReceiver = new SDKEventReceiver() {

        @Subscribe(1)
        void onInitSucc() {
            Log.e(TAG, "init onSuccess");
            onInit(true, newError(1, "init success"));
        }

        @Subscribe(2)
        void onInitFailed() {
            Log.e(TAG, "init failed");
            onInit(false, newError(0, "init failed"));
        }

        @Subscribe(4)
        void onLoginSucc(String uid, String token) {
            // Packs the token in the same JSON ext format that login() uses on the switch path.
            try {
                ProxyLoginInfo info = new ProxyLoginInfo();
                info.setUid(uid);
                JSONObject json = new JSONObject();
                json.put("token", token);
                info.setExt(json.toString());
                Log.e(TAG, "login mActivity:" + mActivity);
                onLogin(true, info, newError(1, "login success"));
            } catch (Exception e) {
                Log.e(TAG, "login onFinish error:" + mActivity, e);
                onLogin(false, null, newError(0, "login error"));
            }
        }

        @Subscribe(5)
        void onLoginFailed(String message) {
            // The SDK's message is passed on unchanged as the error text.
            Log.e(TAG, "onLoginFailed:" + message);
            onLogin(false, null, newError(0, message));
        }

        @Subscribe(13)
        void onLogoutSucc() {
            onLogout(true, newError(1, ""));
        }

        // Account switched in the SDK: keep the new account for the next login() and log out the current one
        @Subscribe(23)
        void onChangeSucc(String uid, String token) {
            // Only stores the account and reports a logout. When the game then calls login(), it
            // returns this uid and token without a new SDK login.
            isSwitchAccount = true;
            mUid = uid;
            mToken = token;
            onLogout(true, newError(1, ""));
        }

        @Subscribe(24)
        void onChangeFailed(String message) {
            // A failed switch is reported as a failed logout with a fixed message, and the SDK's
            // message is not used.
            onLogout(false, newError(0, "注销失败"));
        }

        @Subscribe(7)
        void onPaySucc(String orderId) {
            // The reported order id comes from the event, not from mProxyPay.
            onPay(true, orderId, newError(1, "pay success"));
        }

        @Subscribe(8)
        void onPayFailed(String message) {
            // Uses the order stored by the most recent pay() call.
            onPay(false, mProxyPay.getFx_order_id(), newError(0, message));
        }

        @Subscribe(15)
        void onExitSucc() {
            // Finishes the activity if it is still live, then ends the process with status 0.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
            System.exit(0);
        }

        // Cancel, submit and execute events are received but produce no report back to the game.
        @Subscribe(16)
        void onExitCanceled() {

        }

        @Subscribe(26)
        void onSubmitSucc() {
        }

        @Subscribe(27)
        void onSubmitFailed(String message) {
        }

        @Subscribe(20)
        void onExecuteSucc(SDKParam param) {

        }

        @Subscribe(21)
        void onExecuteFailed(SDKParam param, String message) {

        }
    };

}
