/*
 * A plain data holder for the authorization answer: public fields with no checks or logic.
 */
package com.kyzh.sdk2.beans;

/**
 * The authorization server's answer: code 1 grants, with the API url and the app's android name.
 */
public class Author {
    public int code;
    public String url;
    public String app_android;
}
