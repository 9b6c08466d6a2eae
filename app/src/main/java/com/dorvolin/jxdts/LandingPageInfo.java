/*
 * Parsed landing-page reply; MainActivity treats a null reply, a null data or an empty url as
 * failure.
 */
package com.dorvolin.jxdts;

/**
 * The landing-page API's answer: {"code":0,"data":{"url":...}}.
 */
public class LandingPageInfo {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
