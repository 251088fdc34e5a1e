/*
 * Login result holding userId and userToken; DroidSdk's login success casts to this type and reads
 * both values.
 */
package com.dorvivia.game.core.param;

public class UserParam extends SDKParam {
    public UserParam setUserId(String userId) {
        put("userId", userId);
        return this;
    }

    public UserParam setUserToken(String userToken) {
        put("userToken", userToken);
        return this;
    }

    public String getUserId() {
        return getString("userId");
    }

    public String getUserToken() {
        return getString("userToken");
    }
}
