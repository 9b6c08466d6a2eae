package com.common.lib.listener;

/** Stand-in for the SDK's logout callback. */
public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(String msg);
}
