/*
 * Holds the app's one custom permission name as a string constant.
 */
package com.km.sltc;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.km.sltc.permission.JPUSH_MESSAGE";
    }
}
