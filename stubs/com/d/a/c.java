/*
 * Stand-in for an obfuscated animation library (com.d.a): an animator listener whose methods do
 * nothing, to override only the ones needed (b is the end of the animation).
 */
package com.d.a;

public abstract class c implements a_2.a_3 {

    @Override
    public void a(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void d(a_2 animator) {
    }
}
