/*
 * Immutable value holding a library name and a version, both required to be non-null and returned
 * by a() and b(). Equality compares those two values against any f, and hashCode mixes both so
 * that equal objects hash alike.
 */
package com.google.firebase.d;

import javax.annotation.Nonnull;

final class a_2 extends f {
    private final String a;
    private final String b;

    a_2(String libraryName, String version) {
        // Null arguments fail at once with NullPointerException, so a() and b() never return null
        // and equals and hashCode need no null checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.a = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.b = version;
    }

    @Override
    @Nonnull
    public String a() {
        return this.a;
    }

    @Override
    @Nonnull
    public String b() {
        return this.b;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any f, not only this class, and compares the a() and b() results. For example,
        // two instances built from the same name and version are equal.
        if (obj instanceof f) {
            f other = (f) obj;
            if (!this.a.equals(other.a()) || !this.b.equals(other.b())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Computes (hash of name XOR 1000003) times 1000003, then XORs in the hash of the version;
        // any int overflow wraps around.
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "LibraryVersion{libraryName=" + this.a + ", version=" + this.b + "}";
    }
}
