/*
 * Produces a space-separated list of name/version pairs. The pairs from the set given at
 * construction are joined once and cached. On every call, a() appends the pairs currently held by
 * the d_2 registry.
 */
package com.google.firebase.d;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b_2 implements h {
    private final String a;
    private final d_2 b;

    b_2(Set<f> set, d_2 registry) {
        // Joined once here, so later changes to that set are not reflected in a().
        this.a = a(set);
        this.b = registry;
    }

    // Joins the entries as "name/version" separated by spaces.
    private static String a(Set<f> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<f> it = set.iterator();
        while (it.hasNext()) {
            f next = it.next();
            sb.append(next.a());
            sb.append('/');
            sb.append(next.b());
            // Adds a separator only between entries, so there is no trailing space; an empty set
            // gives an empty string.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static com.google.firebase.components.b_2<h> b() {
        // c_2.a() supplies the factory whose a(container) constructs this class.
        return com.google.firebase.components.b_2.a(h.class).a(n.c(f.class)).a(c_2.a()).c();
    }

    @Override
    public String a() {
        Set<f> libraries = this.b.a();
        // With an empty registry the cached string is returned unchanged, which avoids a trailing
        // space.
        if (libraries.isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + a(libraries);
    }
}
