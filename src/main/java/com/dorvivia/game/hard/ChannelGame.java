/*
 * Adapts the HTBSDK channel SDK to the AbsChannelSdk contract that the game core calls. The usual
 * order is init, then login, then role reports, then pay, then exit. Login first authenticates
 * with HTBSDK and then trades the returned uid and token for a game-server account through
 * HardGameHttpClient. That step fills mAuthParam, which getChannelExtension and role read
 * afterwards, so both need a completed login. Results go back through the Consumer callbacks held
 * in fields, and some steps also publish numeric events on EventPublisher. The Activity lifecycle
 * methods are one-to-one forwards to HTBSDK.
 */
package com.dorvivia.game.hard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvivia.game.bus.EventPublisher;
import com.dorvivia.game.channel.hardgame.AbsChannelSdk;
import com.dorvivia.game.channel.hardgame.AuthParam;
import com.dorvivia.game.channel.hardgame.HardDataBase;
import com.dorvivia.game.channel.hardgame.http.HardGameHttpClient;
import com.dorvivia.game.channel.hardgame.http.HardGameRequest;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.channel.hardgame.json.HJRole;
import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.compat.ToastCompat;
import com.dorvivia.game.core.param.PayParam;
import com.dorvivia.game.core.param.RoleParam;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.core.param.UserParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.jackson.JacksonManager;
import com.dorvivia.game.rxlite.scheduler.AndroidSchedulers;
import com.dorvivia.game.rxlite.scheduler.Schedulers;

import htbsdk.HTBSDK;
import htbsdk.HTListener;

import java.util.HashMap;
import java.util.Map;

public class ChannelGame extends AbsChannelSdk {
    /**
     * Doubles as the log tag, the user type stored in AuthParam and the payWay value sent to the
     * server.
     */
    private final String TAG = "haitu";
    private AuthParam mAuthParam;
    /**
     * Set while a server login exchange is in flight, so a repeated HTBSDK success callback does
     * not start a second exchange; it is cleared on both the result and the error paths.
     */
    private boolean mLoginStart = false;
    /**
     * Callbacks from the most recent login and pay calls; asynchronous results are always
     * delivered to these fields, not to the arguments of the call that started the request.
     */
    private Consumer<SDKParam> loginSucc;
    private Consumer<String> loginFailed;
    private Consumer<SDKParam> paySucc;
    private Consumer<String> payFailed;
    private SDKParam payParam;
    private Activity exitActivity;
    private boolean isYxgInitSuccess = false;
    private boolean isCallLogin = false;


    @Override
    protected void getChannelExtension(@NonNull Activity activity, @NonNull SDKParam sdkParam, Consumer<SDKParam> onSuccess, Consumer<String> onFailed) {
        SDKParam extension = new SDKParam();
        extension.put(OPENID, mAuthParam.getOpenId());
        extension.put("payWay", TAG);
        onSuccess.accept(extension);
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        HTBSDK.onCreate(activity);
    }

    @Override
    public void onStart(@NonNull Activity activity) {
        HTBSDK.onStart();
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        HTBSDK.onResume();
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        HTBSDK.onPause();
    }

    @Override
    public void onStop(@NonNull Activity activity) {
        HTBSDK.onStop();
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        HTBSDK.onDestroy();
    }

    @Override
    public void onRestart(@NonNull Activity activity) {
        HTBSDK.onRestart();
    }

    @Override
    public void onNewIntent(@NonNull Activity activity, @NonNull Intent intent) {
        HTBSDK.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Activity activity, @NonNull Configuration newConfig) {
        HTBSDK.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
        HTBSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        HTBSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    @Override
    public void init(@NonNull Activity activity, final SDKParam sdkParam, final Consumer<SDKParam> succ, Consumer<String> failed) {
        // The first listener decides whether init succeeded. The second fires separately and on
        // success only publishes event code 13; it never touches the init callbacks.
        HTBSDK.sdkInit(activity, 0, new HTListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean success) {
                if (success) {
                    succ.accept(sdkParam);
                } else {
                    failed.accept("初始化失败");
                }
            }
        }, new HTListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean success) {
                if (success) {
                    EventPublisher.instance().publish(13);
                }
            }
        });
    }

    /**
     * Failure text handed to loginFailed is either the server message, the throwable message, the
     * fixed unknown-error text, or the fixed login-failed text when HTBSDK itself reports failure.
     */
    @Override
    public void login(@NonNull final Activity activity, SDKParam sdkParam, final Consumer<SDKParam> loginSucc, final Consumer<String> loginFailed) {

        this.loginSucc = loginSucc;
        this.loginFailed = loginFailed;
        HTBSDK.login(new HTListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean success) {
                if (success) {
                    final String uid = map.get("uid");
                    final String token = map.get("token");


                    // When the guard returns here, no callback fires for this attempt; the earlier
                    // exchange's result is delivered instead.
                    if (mLoginStart) {
                        return;
                    }
                    mLoginStart = true;

                    HardGameRequest request = HardGameRequest.createHardGame();
                    Log.e("lingchuanglogin", map.keySet().toString());
                    request.put("hardcoreName", "haitu");
                    // The HTBSDK token is sent both as certificate and as ctoken, uid is sent as
                    // username, and logintime is in epoch milliseconds.
                    request.put("certificate", token);
                    request.put("username", uid);
                    request.put("logintime", String.valueOf(System.currentTimeMillis()));
                    request.put("ctoken", token);

                    // Logs only whether a token arrived, never the token itself.
                    Log.e("haitu", "userToken received:" + !TextUtils.isEmpty(token));

                    HardGameHttpClient.httpClient()
                            .login(request.buildHeader(), request.buildBody())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<HJUser>() {
                                        @Override
                                        public void accept(HJUser hjUser) {
                                            if (hjUser != null && hjUser.success()) {
                                                // The account is rebuilt from the server reply. If
                                                // the server returns no openId, the HTBSDK uid is
                                                // used as the fallback, so the check in
                                                // saveUserRoleInfo can still pass.
                                                mAuthParam = AuthParam.with(null);
                                                mAuthParam.setOpenId(hjUser.getOpenId()).setUserName(hjUser.getUserName()).setPassword(hjUser.getPassword()).setUserId(hjUser.getUserId()).setUserType(TAG).setUserToken(hjUser.getToken());
                                                if (TextUtils.isEmpty(hjUser.getOpenId()))
                                                    mAuthParam.setOpenId(uid);
                                                // A null role makes saveUserRoleInfo store the
                                                // account with empty role and server fields.
                                                saveUserRoleInfo(mAuthParam, null);
                                                // The caller receives only the server user id and
                                                // token, not the full AuthParam.
                                                UserParam userParam = new UserParam();
                                                userParam.setUserId(hjUser.getUserId()).setUserToken(hjUser.getToken());
                                                ChannelGame.this.loginSucc.accept(userParam);

                                            } else {
                                                if (hjUser != null) {
                                                    showToast(hjUser.message());
                                                    ChannelGame.this.loginFailed.accept(hjUser.message());
                                                } else {
                                                    showToast("未知的错误");
                                                    ChannelGame.this.loginFailed.accept("未知的错误");
                                                }
                                            }
                                            mLoginStart = false;
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            showToast(throwable.getMessage());
                                            ChannelGame.this.loginFailed.accept(throwable.getMessage());
                                            mLoginStart = false;
                                        }
                                    });
                } else {
                    ChannelGame.this.loginFailed.accept("登录失败");
                }
            }
        });
    }


    @Override
    public void logout(@NonNull Activity activity, SDKParam sdkParam, Consumer<SDKParam> logoutSucc, Consumer<String> logoutFailed) {
        // Only signs out of HTBSDK; neither logoutSucc nor logoutFailed is ever called.
        HTBSDK.loginOut();
    }


    /**
     * Requires a prior login, since mAuthParam supplies the user token header. roleSucc and
     * roleFailed are never called, and both the server role upload and the HTBSDK report ignore
     * their results.
     */
    @Override
    public void role(@NonNull Activity activity, SDKParam sdkParam, Consumer<SDKParam> roleSucc, Consumer<String> roleFailed) {
        Log.e("lingchuang", "sdkParam:" + sdkParam);


        final RoleParam roleParam = (RoleParam) new RoleParam().putAll(sdkParam);
        RoleParam newRoleParam = null;
        try {
            // If this copy throws, newRoleParam stays null, and the save below falls back to the
            // login-style record with empty role fields.
            newRoleParam = (RoleParam) new RoleParam().putAll(sdkParam);
            saveUserRoleInfo(mAuthParam, newRoleParam);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        saveUserRoleInfo(mAuthParam, newRoleParam);
        HardGameRequest hardGameRequest = HardGameRequest.createHardGame();
        // The whole SDK parameter map goes to the server unchanged; only the token header comes
        // from the stored login.
        hardGameRequest.put(sdkParam.toMap());
        hardGameRequest.putHeader("token", mAuthParam.getUserToken());
        HardGameHttpClient.httpClient()
                .role(hardGameRequest.buildHeader(), hardGameRequest.buildBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<HJRole>() {
                            @Override
                            public void accept(HJRole role) {
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("roleId", roleParam.getRoleId());
        stringMap.put("roleLevel", roleParam.getRoleLevel());
        stringMap.put("roleName", roleParam.getRoleName());
        stringMap.put("serverId", roleParam.getServerId());
        stringMap.put("serverName", roleParam.getServerName());

        // Translates the core submit type into the channel reportType: 100 becomes "1", 2 becomes
        // "2", and both 1 and 3 become "3". Any other value sends no reportType.
        if (roleParam.getRoleSubmitType() == 100) {
            stringMap.put("reportType", "1");
        }
        if (roleParam.getRoleSubmitType() == 2) {
            stringMap.put("reportType", "2");
        }
        if (roleParam.getRoleSubmitType() == 1) {
            stringMap.put("reportType", "3");
        }
        if (roleParam.getRoleSubmitType() == 3) {
            stringMap.put("reportType", "3");
        }
        // Event code 26 is published on every role call, before HTBSDK receives the report.
        EventPublisher.instance().publish(26);

        HTBSDK.reportData(stringMap, new HTListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean success) {

            }
        });
    }

    /**
     * Needs a server order already available through JacksonManager.manager().get(HJPay.class). If
     * that order is missing or unsuccessful, payFailed fires at once and HTBSDK is never called.
     */
    @Override
    public void pay(@NonNull Activity activity, SDKParam sdkParam, final Consumer<SDKParam> paySucc, Consumer<String> payFailed) {
        Log.e("海岛支付", "海岛支付");
        this.paySucc = paySucc;
        this.payFailed = payFailed;
        this.payParam = sdkParam;

        // This local PayParam shadows the payParam field. Order details are read from the copy,
        // while paySucc later receives the raw SDKParam stored in the field.
        final PayParam payParam = (PayParam) new PayParam().putAll(sdkParam);
        final HJPay payInfo = JacksonManager.manager().get(HJPay.class);
        if (payInfo != null && payInfo.success()) {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("cpOrderId", payInfo.getOrderId());
            stringMap.put("money", payParam.getProductAmount());
            // One unit per order; money is passed as the core's product amount string,
            // unconverted.
            stringMap.put("buyCount", "1");
            stringMap.put("productId", payParam.getProductId());
            stringMap.put("productName", payParam.getProductName());
            stringMap.put("productDes", payParam.getProductDescription());
            stringMap.put("roleId", payParam.getRoleId());
            stringMap.put("roleLevel", payParam.getRoleLevel());
            stringMap.put("roleName", payParam.getRoleName());
            stringMap.put("serverId", payParam.getServerId());
            stringMap.put("serverName", payParam.getServerName());
            // ext comes from the nested data.ext value of the server reply and defaults to an
            // empty string.
            stringMap.put("ext", payInfo.get("data", "ext", ""));

            HTBSDK.pay(stringMap, new HTListener() {
                @Override
                public void onFinish(Map<String, String> map, boolean success) {
                    if (success) {
                        //支付成功
                        EventPublisher.instance().publish(7, payParam.getOrderId());
                        ChannelGame.this.paySucc.accept(ChannelGame.this.payParam);
                    } else {
                        ChannelGame.this.payFailed.accept("支付失败");
                    }
                }
            });
        } else {
            this.payFailed.accept(payInfo == null ? "未知的错误" : payInfo.message());
        }
    }

    /**
     * exitSucc and exitFailed are never called. Cancelling only closes the dialog, and a confirmed
     * exit finishes the Activity and kills the process once HTBSDK reports success.
     */
    @Override
    public void exit(@NonNull final Activity activity, SDKParam sdkParam, Consumer<SDKParam> exitSucc, Consumer<String> exitFailed) {
        exitActivity = activity;
        new AlertDialog.Builder(activity)
                .setTitle("确定要退出吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HTBSDK.exit(new HTListener() {
                            @Override
                            public void onFinish(Map<String, String> map, boolean success) {
                                if (success) {
                                    activity.finish();

                                    // 建议退出app, 如果app写了个程序守护的 service, 记得退出此 service
                                    android.os.Process.killProcess(android.os.Process.myPid());

                                    //通知退出的
                                    EventPublisher.instance().publish(15);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //region utils
    private void showToast(final String msg) {
        // A null or empty message is replaced by the fixed unknown-error text, so the toast always
        // shows something.
        ToastCompat.longShow(TextUtils.isEmpty(msg) ? "未知的错误" : msg);
    }

    /**
     * Writes the account, with the role if one is given, to HardDataBase. It does nothing when
     * authParam is null or when the user id or openId is empty. The user id fills two columns, the
     * trailing extra fields are always empty, and any exception is printed and swallowed so
     * callers continue.
     */
    private void saveUserRoleInfo(AuthParam authParam, RoleParam roleParam) {
        Log.e("lingchuang", "authParam:" + authParam + ",roleParam:" + roleParam);
        if (authParam != null) {
            try {
                if (!TextUtils.isEmpty(authParam.getUserId()) && !TextUtils.isEmpty(authParam.getOpenId())) {
                    Log.e("lingchuang", "saveUserRoleInfo on " + (roleParam == null ? "unionLogin" : "submitRole"));
                    HardDataBase.writeChannelUserInfoToDataBase(authParam.getUserId(), authParam.getOpenId(), authParam.getChannelName(), authParam.getUserId(), authParam.getUserToken(),
                            authParam.getUserName(), authParam.getPassword(), roleParam == null ? "" : roleParam.getRoleName(),
                            roleParam == null ? "" : roleParam.getServerName(), authParam.getUserType(), "", "", "", "");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    //endregion utils
}
