package com.common.lib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Stand-in for the SDK's URL helper: URL-encodes a value for a k=v&... request. */
public class UrlUtil {
    public static String reUrlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
