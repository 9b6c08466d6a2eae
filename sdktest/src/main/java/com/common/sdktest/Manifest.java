/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.common.sdktest;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.joyousml.google.mahatma.permission.C2D_MESSAGE";
    }
}
