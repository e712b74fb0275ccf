// Stand-in for the HTTP client's string callback (AndroidAsync StringCallback), under the name of a merged library base.
package com.bumptech.glide;

import requests.ResultCallback;

public class c_2 {

    public c_2() {
    }

    /**
     * Called once per request on the client's worker thread: error is null and body the reply text,
     * or error says why the request failed.
     */
    public void a(Exception error, ResultCallback reply, Object body) {
    }
}
