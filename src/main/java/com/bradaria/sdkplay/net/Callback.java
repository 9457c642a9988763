/*
 * The three methods are alternatives: ApiRequest calls exactly one of them per request.
 */
package com.bradaria.sdkplay.net;

/**
 * The answer to an ApiRequest, on the main thread: onSucc with the answer's data, onFailed when
 * the backend refuses, onNetworkDisconnect when it can't be reached.
 */
public interface Callback<T> {
    void onSucc(T result);

    void onFailed(String code, String error);

    void onNetworkDisconnect();
}
