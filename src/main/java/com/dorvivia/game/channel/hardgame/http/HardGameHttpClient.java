/*
 * Sends form posts to the hard-game server and parses the JSON answers into HJUser, HJRole or
 * HJPay. Each public method only wraps the request in an Observable, so the call runs when, and on
 * whatever executor, the caller subscribes. Every answer passes through JacksonManager, which also
 * keeps the newest answer of each type.
 */
package com.dorvivia.game.channel.hardgame.http;

import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.channel.hardgame.json.HJRole;
import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.jackson.JacksonManager;
import com.dorvivia.game.rxlite.Observable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Posts to the hard-game server at the base URL of the setting hardgame.url. */
public class HardGameHttpClient {
    private static final HardGameHttpClient CLIENT = new HardGameHttpClient();
    /**
     * One OkHttpClient serves every request, so all of them share its connection pool.
     */
    private final OkHttpClient okHttp = new OkHttpClient();

    public static HardGameHttpClient httpClient() {
        return CLIENT;
    }

    public Observable<HJUser> login(Map<String, String> header, Map<String, String> body) {
        return post("login", header, body, HJUser.class);
    }

    public Observable<HJRole> role(Map<String, String> header, Map<String, String> body) {
        return post("role", header, body, HJRole.class);
    }

    public Observable<HJPay> order(Map<String, String> header, Map<String, String> body) {
        return post("order", header, body, HJPay.class);
    }

    /**
     * The Callable runs again on each subscribe; any exception it throws reaches the subscriber's
     * error consumer.
     */
    private <T> Observable<T> post(final String path, final Map<String, String> header, final Map<String, String> body, final Class<T> type) {
        return new Observable<>(new Callable<T>() {
            @Override
            public T call() throws Exception {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> field : body.entrySet()) {
                    // Null values are left out of the form, because HardGameRequest keeps nulls
                    // and a form field needs a value.
                    if (field.getValue() != null) {
                        form.add(field.getKey(), field.getValue());
                    }
                }
                Request request = new Request.Builder()
                        .url(System.getProperty("hardgame.url", "http://localhost:8700/") + path)
                        .headers(Headers.of(header))
                        .post(form.build())
                        .build();
                // try-with-resources closes the response on every path, including when the status
                // error is thrown.
                try (Response response = okHttp.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // Any status outside 200 to 299 becomes an IOException such as "HTTP 500",
                        // and its text is what payFailed receives in order().
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reads the whole body as a string; parse also records the result as
                    // JacksonManager's newest of that type.
                    return JacksonManager.manager().parse(response.body().string(), type);
                }
            }
        });
    }
}
