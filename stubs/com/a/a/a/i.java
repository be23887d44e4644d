/*
 * Stand-in for the shrunk HTTP library's string request: a GET of one URL whose body is handed
 * on as a String.
 */
package com.a.a.a;

import com.a.a.m;

public class i {

    final String url;
    final m.b listener;
    final m.a errorListener;

    public i(String url, m.b listener, m.a errorListener, byte unused) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
