package com.common.lib.listener;

/** Stand-in for the SDK's float menu "switch account" callback. */
public interface FloatAccountChangeListner {
    void onsuccess();

    void onfailed();
}
