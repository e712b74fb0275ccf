// Stand-in for Glide's Glide class (obfuscated name): d(context) hands out a request manager for the context.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static b_2 instance;

    public final Context applicationContext;

    private b_2(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Glide.with(context). */
    public static n_2 d(Context context) {
        synchronized (b_2.class) {
            if (instance == null) {
                instance = new b_2(context.getApplicationContext());
            }
        }
        return new n_2(instance, context);
    }
}
