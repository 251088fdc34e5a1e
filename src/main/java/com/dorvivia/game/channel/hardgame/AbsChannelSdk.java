/*
 * Base for a channel integration: subclasses implement the activity lifecycle hooks and the init,
 * login, logout, role, pay and exit calls, each of which answers through a success Consumer and a
 * failure Consumer. order() chains three steps: an extension supplied by the subclass, an order
 * request to the hard-game server, and then the subclass's pay. The server call runs on the
 * Schedulers.io() executor, and its answer comes back through AndroidSchedulers.mainThread(), so
 * pay and payFailed run there.
 */
package com.dorvivia.game.channel.hardgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.channel.hardgame.http.HardGameHttpClient;
import com.dorvivia.game.channel.hardgame.http.HardGameRequest;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.rxlite.scheduler.AndroidSchedulers;
import com.dorvivia.game.rxlite.scheduler.Schedulers;

public abstract class AbsChannelSdk {
    /**
     * Protected key name for subclasses; HJUser reads a field with the same name from the login
     * answer's data.
     */
    protected static final String OPENID = "openId";

    /**
     * Its failure consumer is payFailed itself, so a failure here ends the order before any
     * request is sent; if the implementation calls neither consumer, the order never completes.
     */
    protected abstract void getChannelExtension(Activity activity, SDKParam sdkParam, Consumer<SDKParam> onSuccess, Consumer<String> onFailed);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void init(Activity activity, SDKParam sdkParam, Consumer<SDKParam> succ, Consumer<String> failed);

    public abstract void login(Activity activity, SDKParam sdkParam, Consumer<SDKParam> loginSucc, Consumer<String> loginFailed);

    public abstract void logout(Activity activity, SDKParam sdkParam, Consumer<SDKParam> logoutSucc, Consumer<String> logoutFailed);

    public abstract void role(Activity activity, SDKParam sdkParam, Consumer<SDKParam> roleSucc, Consumer<String> roleFailed);

    public abstract void pay(Activity activity, SDKParam sdkParam, Consumer<SDKParam> paySucc, Consumer<String> payFailed);

    public abstract void exit(Activity activity, SDKParam sdkParam, Consumer<SDKParam> exitSucc, Consumer<String> exitFailed);

    /** Creates the order on the hard-game server, then pays it through the channel. */
    public void order(final Activity activity, final SDKParam sdkParam, final Consumer<SDKParam> paySucc, final Consumer<String> payFailed) {
        getChannelExtension(activity, sdkParam, new Consumer<SDKParam>() {
            @Override
            public void accept(SDKParam extension) {
                // sdkParam's entries go in first and the extension's second, so on a duplicate key
                // the extension's value is sent; values become strings, and the client later drops
                // any that are null.
                HardGameRequest request = HardGameRequest.createHardGame().put(sdkParam.toMap()).put(extension.toMap());
                // Nothing is sent until subscribe is called; the header map is empty because no
                // header is put on this request.
                HardGameHttpClient.httpClient()
                        .order(request.buildHeader(), request.buildBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HJPay>() {
                            @Override
                            public void accept(HJPay hjPay) {
                                // pay receives the original sdkParam, not the parsed HJPay; that
                                // answer stays reachable as JacksonManager's newest HJPay.
                                if (hjPay.success()) {
                                    pay(activity, sdkParam, paySucc, payFailed);
                                } else {
                                    // A failed order never reaches pay; the server's msg goes to
                                    // payFailed, or an empty string when msg is absent.
                                    payFailed.accept(hjPay.message());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network errors, non-2xx statuses (as "HTTP <code>") and parse
                                // errors all land here; getMessage may be null.
                                payFailed.accept(throwable.getMessage());
                            }
                        });
            }
        }, payFailed);
    }
}
