/*
 * A plain data holder for the update answer, with public app_name and aurl_h5 fields.
 */
package com.kyzh.sdk2.beans;

public class UpDataBean {
    public String app_name;
    public String aurl_h5;
}
