// Stand-in for Glide's RequestBuilder (obfuscated name): u(resId) sets the drawable resource, t(...) loads it and hands it to the target on the callback executor.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.concurrent.Executor;

import request.LoadOptions;
import target.ImageViewTarget;

public class m_2 extends LoadOptions {
    private final Context context;
    private Integer resourceId;

    public m_2(b_2 glide, n_2 requestManager, Class transcodeClass, Context context) {
        this.context = context;
    }

    /** load(resourceId). */
    public m_2 u(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    @Override
    public m_2 clone() {
        return (m_2) super.clone();
    }

    /** into(target): mode 0 targets get a Bitmap, the others a Drawable. */
    public void t(ImageViewTarget target, Object requestListener, LoadOptions options, Executor callbackExecutor) {
        Object resource = target.mode == 0
                ? BitmapFactory.decodeResource(context.getResources(), resourceId)
                : context.getDrawable(resourceId);
        callbackExecutor.execute(() -> target.setResource(resource));
    }
}
