/*
 * Fluent holder of a channel user's login fields, tied to one channel name at creation through
 * with(). Every setter returns this, so calls chain, and fields that are never set stay null.
 */
package com.dorvivia.game.channel.hardgame;

public class AuthParam {
    /**
     * Final and set only by the private constructor, so an instance never changes channel.
     */
    private final String channelName;
    private String openId;
    private String userName;
    private String password;
    private String userId;
    private String userType;
    private String userToken;

    private AuthParam(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The only way to create an instance; a null channel name is stored as it is.
     */
    public static AuthParam with(String channelName) {
        return new AuthParam(channelName);
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Setters overwrite without checks: with("x").setUserId("7").setUserId("8") ends with userId
     * "8".
     */
    public AuthParam setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public AuthParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AuthParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AuthParam setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public AuthParam setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public AuthParam setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public String getUserToken() {
        return userToken;
    }
}
