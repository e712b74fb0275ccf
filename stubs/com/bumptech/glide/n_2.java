// Stand-in for Glide's RequestManager (obfuscated name): the Glide object p and the context q that requests load in.
package com.bumptech.glide;

import android.content.Context;

public final class n_2 {
    public final b_2 p;
    public final Context q;

    public n_2(b_2 glide, Context context) {
        this.p = glide;
        this.q = context;
    }
}
