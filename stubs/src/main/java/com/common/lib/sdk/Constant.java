package com.common.lib.sdk;

/** Stand-in for the SDK's constants: the game id used when no game params are known. */
public class Constant {
    public static final String DATA_GAME_LOGIN = "game_login";
}
