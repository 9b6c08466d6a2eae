package com.facebook;

/** Stand-in for Facebook's exception type; nothing here throws it. */
public class FacebookException extends RuntimeException {
}
