package com.common.lib.net;

/** Stand-in for the SDK's HTTP callbacks. */
public class CallBackUtil {

    /** Answered on the main thread: the body on HTTP 200, else the status (-1 on an I/O error). */
    public abstract static class CallBackStringWarp {
        public abstract void onResponseData(String response);

        public abstract void onFailureData(int code, String msg);
    }
}
