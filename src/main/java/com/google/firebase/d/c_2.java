/*
 * Stateless singleton factory: a(container) builds a b_2 from the Set of f the container returns
 * and from the shared d_2 instance.
 */
package com.google.firebase.d;

final class c_2 implements com.google.firebase.components.g {
    private static final c_2 a = new c_2();

    private c_2() {
    }

    public static com.google.firebase.components.g a() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e_2 container) {
        return new b_2(container.b(f.class), d_2.b());
    }
}
