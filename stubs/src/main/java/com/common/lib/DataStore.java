package com.common.lib;

/**
 * Stand-in for the SDK's data store. The game params come from the publisher's server, which
 * can't be had here, so there are none and the caller takes its fallback.
 */
public class DataStore {

    private static final DataStore instance = new DataStore();

    public static DataStore getInstance() {
        return instance;
    }

    public GameParams getGameParams() {
        return null;
    }

    public interface GameParams {
        String getGid();
    }
}
