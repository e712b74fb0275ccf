// Stand-in for Glide's RequestBuilder: load(resId) sets the drawable resource, into(...) loads it and hands it to the target on the callback executor.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.concurrent.Executor;

import request.LoadOptions;
import target.ImageViewTarget;

public class RequestBuilder extends LoadOptions {
    private final Context context;
    private Integer resourceId;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        this.context = context;
    }

    public RequestBuilder load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    @Override
    public RequestBuilder clone() {
        return (RequestBuilder) super.clone();
    }

    /** into(target): mode 0 targets get a Bitmap, the others a Drawable. */
    public void into(ImageViewTarget target, Object requestListener, LoadOptions options, Executor callbackExecutor) {
        Object resource = target.mode == 0
                ? BitmapFactory.decodeResource(context.getResources(), resourceId)
                : context.getDrawable(resourceId);
        callbackExecutor.execute(() -> target.setResource(resource));
    }
}
