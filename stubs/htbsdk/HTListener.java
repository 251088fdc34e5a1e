/*
 * Stand-in for the channel SDK htbsdk (sign-in and billing), which cannot be had here.
 */
package htbsdk;

import java.util.Map;

public interface HTListener {
    void onFinish(Map<String, String> map, boolean success);
}
