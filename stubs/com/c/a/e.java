/*
 * Stand-in for the shrunk image loader's callback: a() when the image is shown, b() when it
 * could not be loaded. Both do nothing unless overridden.
 */
package com.c.a;

public interface e {

    default void a() {
    }

    default void b() {
    }
}
