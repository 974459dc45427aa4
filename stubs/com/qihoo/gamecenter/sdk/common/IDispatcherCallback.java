// Stand-in for the partner's sign-in and billing SDK: the answer callback.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
