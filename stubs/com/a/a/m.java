/*
 * Stand-in for the shrunk HTTP request library (not served as a jar): the two listener types a
 * request hands its outcome to.
 */
package com.a.a;

public class m {

    /** Receives the response body on the main thread. */
    public interface b {
        void a(Object response);
    }

    /** Receives a failed request on the main thread; ignoring it is allowed. */
    public interface a {
        default void a(Exception error) {
        }
    }
}
