/*
 * Process-wide registry holding a set of f entries. It is created lazily by b() using
 * double-checked locking.
 */
package com.google.firebase.d;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /**
     * volatile makes the instance fully visible to other threads once it is published. The second
     * read inside the synchronized block stops two threads from creating separate instances.
     */
    private static volatile d_2 b;
    private final Set<f> a = new HashSet<>();

    d_2() {
    }

    public static d_2 b() {
        d_2 registry = b;
        if (registry == null) {
            synchronized (d_2.class) {
                registry = b;
                if (registry == null) {
                    registry = new d_2();
                    b = registry;
                }
            }
        }
        return registry;
    }

    Set<f> a() {
        Set<f> unmodifiableSet;
        synchronized (this.a) {
            // Returns a read-only view, so callers cannot change the set through it.
            unmodifiableSet = Collections.unmodifiableSet(this.a);
        }
        return unmodifiableSet;
    }
}
