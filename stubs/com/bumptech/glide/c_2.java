// Stand-in for an R8-merged library base: the HTTP client's string callback (AndroidAsync StringCallback) and
// the arch TaskExecutor base that app/executor extends (c_2(int)).
package com.bumptech.glide;

import requests.ResultCallback;

public class c_2 {

    public c_2() {
    }

    public c_2(int kind) {
    }

    /**
     * Called once per request on the client's worker thread: error is null and body the reply text,
     * or error says why the request failed.
     */
    public void a(Exception error, ResultCallback reply, Object body) {
    }
}
