package com.google.firebase.d;

public final class e_2 {
    // Returns null when the version class is not on the classpath.
    public static String a() {
        try {
            return b.e_2.a.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
