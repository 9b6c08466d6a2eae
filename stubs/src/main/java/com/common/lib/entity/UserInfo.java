package com.common.lib.entity;

/** Stand-in for the SDK's login answer: {"data":{"id":..,"token":..}}. */
public class UserInfo {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String id;
        public String token;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }
    }
}
