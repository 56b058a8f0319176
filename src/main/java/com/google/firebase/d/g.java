/*
 * Passes f.a(libraryName, version) together with f.class to the static a method of components.b_2
 * and returns the result.
 */
package com.google.firebase.d;

public class g {
    public static com.google.firebase.components.b_2<?> a(String libraryName, String version) {
        return com.google.firebase.components.b_2.a(f.a(libraryName, version), f.class);
    }
}
