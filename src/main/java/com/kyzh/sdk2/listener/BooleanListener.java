/*
 * A callback that takes one boolean outcome, such as the authorization answer in the tests.
 */
package com.kyzh.sdk2.listener;

public interface BooleanListener {
    void result(boolean result);
}
