// Stand-in for Glide's Glide class: with(context) hands out a request manager for the context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static Glide instance;

    public final Context applicationContext;

    private Glide(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static RequestManager with(Context context) {
        synchronized (Glide.class) {
            if (instance == null) {
                instance = new Glide(context.getApplicationContext());
            }
        }
        return new RequestManager(instance, context);
    }
}
