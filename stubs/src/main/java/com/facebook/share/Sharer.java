package com.facebook.share;

/** Stand-in for Facebook's Sharer with its Result type. */
public interface Sharer {
    final class Result {
    }
}
