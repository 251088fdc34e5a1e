/*
 * Retrofit service declaration that ApiClient.api() resolves against Config.baseUrl; each method
 * returns a Call that sends nothing until it is executed or enqueued.
 */
package a.a.a.c;

import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.beans.UpDataBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The kyzh API.
 */
public interface KyzhApi {
    @GET("author")
    Call<Author> author(@Query("appid") String appId);

    /**
     * The four values go in a form-encoded body, not in the query string.
     */
    @FormUrlEncoded
    @POST("update")
    Call<UpDataBean> update(@Field("platform") String platform, @Field("gameid") String gameId, @Field("channel") String channel, @Field("version") String version);
}
