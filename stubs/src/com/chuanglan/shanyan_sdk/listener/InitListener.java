/*
 * Stand-in for the carrier one-key login SDK, which no registry serves.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
