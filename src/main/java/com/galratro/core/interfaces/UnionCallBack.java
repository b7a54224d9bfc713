/*
 * Receives the outcome of an asynchronous SDK call. RedPackageHttpHelper.request calls one of
 * these two methods per request, on the main thread.
 */
package com.galratro.core.interfaces;

public interface UnionCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
