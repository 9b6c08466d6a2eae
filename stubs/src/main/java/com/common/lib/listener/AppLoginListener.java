package com.common.lib.listener;

/** Stand-in for the SDK's login callback. */
public interface AppLoginListener {
    void onLoginSuccess(String data);

    void onLoginFailed(int code, String msg);
}
