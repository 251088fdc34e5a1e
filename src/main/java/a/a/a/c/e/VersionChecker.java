/*
 * Checks the game's update state and runs a remote permission check before the SDK starts.
 * getVersionName reads the installed version code. checkUpdate compares it and the cached app name
 * against the update endpoint's answer. It calls InitListener.success only when the server's app
 * name differs from the cached one, and stores the H5 address in h5Url at that point. checkAuthor
 * either applies fixed local values or asks a separate author endpoint. On success it overwrites
 * Config.baseUrl and Config.androidName, so calls that depend on those values should run after its
 * listener reports true.
 */
package a.a.a.c.e;

import a.a.a.a.Config;
import a.a.a.c.ApiClient;
import a.a.a.c.Constants;
import a.a.a.c.KyzhApi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.beans.UpDataBean;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.utils.DialogUtils;
import com.kyzh.sdk2.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 检查版本
 */
public class VersionChecker {
    /**
     * H5 address from the last update response whose app name differed from the cached one; it
     * stays empty until then.
     */
    public static String h5Url = "";
    /**
     * When true, checkAuthor skips the network and applies fixed demo values.
     */
    public static boolean localMode = false;

    /**
     * Despite the name, returns the numeric version code as a string, for example "12", or an
     * empty string if the package cannot be found.
     */
    public static String getVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // From API 28 the long version code is used, which also carries the major-version
            // bits; older devices fall back to the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionName = info.getLongVersionCode() + "";
            } else {
                versionName = info.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(Context context, InitListener listener) {
        // Read before the request, so the callback compares against the values current when the
        // check started.
        final String versionName = getVersionName(context);
        final SPUtils spUtils = new SPUtils(context);
        final String myVersion = spUtils.getString(SPUtils.KYZH_VERSION, "");
        Call<UpDataBean> call = ApiClient.api().update(
                Constants.PLATFORM,
                Config.gameId,
                Config.channelId,
                myVersion
        );

        call.enqueue(new Callback<UpDataBean>() {
            @Override
            public void onResponse(Call<UpDataBean> call, Response<UpDataBean> response) {
                if (response.body() != null) {
                    // On a first run nothing is cached yet, so only the current version is saved.
                    if (TextUtils.isEmpty(myVersion)) {
                        spUtils.putString(SPUtils.KYZH_VERSION, versionName);
                    } else {
                        if (!TextUtils.equals(versionName, myVersion)) {
                            // A version change clears the cached app name, so the read below sees
                            // it empty and re-caches the server's name instead of reporting a
                            // difference.
                            spUtils.putString(SPUtils.KYZH_APPNAME, "");
                            spUtils.putString(SPUtils.KYZH_VERSION, versionName);
                        }
                    }
                    // Trace for first run: myVersion is empty and the version is stored; myAppName
                    // is empty, so the server name is stored and control falls through to error().
                    // Later runs succeed only if the server name changes.
                    String myAppName = spUtils.getString(SPUtils.KYZH_APPNAME, "");
                    if (TextUtils.isEmpty(myAppName)) {
                        spUtils.putString(SPUtils.KYZH_APPNAME, response.body().app_name);
                    } else {
                        if (!TextUtils.equals(myAppName, response.body().app_name)) {
                            h5Url = response.body().aurl_h5;
                            listener.success();
                            return;
                        }
                    }
                } else {
                    listener.error();
                    return;
                }
                // Reached whenever the cached name was empty or equal to the server's, so "no
                // update" is reported through error().
                listener.error();
            }

            @Override
            public void onFailure(Call<UpDataBean> call, Throwable t) {
                listener.error();
            }
        });
    }

    /**
     * 检查权限
     */
    public static void checkAuthor(BooleanListener listener) {

        // Local mode finishes synchronously and still dismisses the loading dialog, as the network
        // path does, so callers can expect the dialog to be gone in every outcome.
        if (localMode) {
            Config.baseUrl = "http://api.sample.example/";
            Config.androidName = "demo.sample.app";
            DialogUtils.dismissLoadingDialog();
            listener.result(true);
            return;
        }

        // A dedicated client with 60-second timeouts, separate from ApiClient.api(), because the
        // author endpoint lives on its own fixed base URL.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(ApiClient.sslSocketFactory(), new ApiClient.DefaultTrustManager())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                    }
                })
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://db.sample.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The request is keyed only by Config.appId, so that value must be set before this runs.
        Call<Author> call = retrofit.create(KyzhApi.class)
                .author(Config.appId);
        call.enqueue(new Callback<Author>() {
            @Override
            public void onResponse(Call<Author> call, Response<Author> response) {
                DialogUtils.dismissLoadingDialog();
                if (response.body() == null) {
                    listener.result(false);
                } else {
                    Author author = response.body();
                    // Only code 1 counts as authorised; any other code, an empty body or a network
                    // failure yields result(false) and leaves the Config values unchanged.
                    if (author.code == 1) {
                        Config.baseUrl = author.url;
                        Config.androidName = author.app_android;
                        listener.result(true);
                    } else {
                        listener.result(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Author> call, Throwable t) {
                DialogUtils.dismissLoadingDialog();
                listener.result(false);
            }
        });
    }
}
