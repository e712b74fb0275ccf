/*
 * Binds client records to row_goods rows in a RecyclerView. Each bind shows the name, a zero price
 * with a plus sign, the monetary unit from the UserProfile preferences and a user icon loaded
 * through Glide. It then hides the inventory view and attaches a click handler that receives this
 * adapter, the value 5 and the record. A row slides in from the left only when its position is
 * above every position animated before.
 */
package app.ui.goods;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.invoice.listeners.ClickHandler;

import common.Checks;
import executor.CallbackExecutors;
import request.LoadOptions;
import target.ImageViewTarget;
import text.Strings;
import transform.CropTransform;
import transform.FitTransform;
import transform.InsideTransform;
import transform.ScaleStrategy;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import krt.invoice.maker.R;

public final class ClientListAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public SharedPreferences preferences;
    /**
     * Highest position animated so far. It is static, so its value carries across every instance
     * of this adapter. Starting at -1 lets position 0 animate.
     */
    public static int lastAnimatedPosition = -1;

    public final Context context;

    public ClientListAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_goods, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GoodsViewHolder holder = (GoodsViewHolder) viewHolder;
        // Get the data model based on position
        ClientRecord record = (ClientRecord) items.get(i);
        // Read again on every bind. A missing MonetaryUnit key gives null, which leaves the unit
        // view empty.
        preferences = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

        // Set item views based on your views and data model
        holder.titleView.setText(record.name);


        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("fa"));

        // value is always "0", so the price reads "+" followed by zero formatted for the Persian
        // locale.
        String value = "0";

        value = Strings.concat("+", numberFormat.format(Double.parseDouble(value)));
        holder.priceView.setText(value);
        String monetaryUnit = preferences.getString("MonetaryUnit", null);
        holder.priceUnitView.setText(monetaryUnit);

        // Load the icon into the row's image view
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        Integer iconRes = R.drawable.icons8_checked_user_male_125px;
        com.bumptech.glide.RequestBuilder request = new com.bumptech.glide.RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(iconRes);
        // Binding from a thread other than the main looper's throws IllegalArgumentException here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        ImageView icon = holder.icon;
        Checks.notNull(icon);
        LoadOptions options;
        // Unless flag 2048 is set in the request's p or C is false, the icon's scale type picks a
        // transform on a clone of the request. CENTER_CROP crops, CENTER_INSIDE and FIT_XY scale
        // inside, and the three FIT types fit. Any other or null scale type keeps the request as
        // it is.
        if (!LoadOptions.hasFlag(request.p, 2048) && request.C && icon.getScaleType() != null) {
            switch (icon.getScaleType()) {
                case CENTER_CROP:
                    options = request.clone().f(ScaleStrategy.CROP, new CropTransform());
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    options = request.clone().f(ScaleStrategy.INSIDE, new InsideTransform());
                    options.fromScaleType = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().f(ScaleStrategy.FIT, new FitTransform());
                    options.fromScaleType = true;
                    break;
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }
        Class transcodeClass = Drawable.class;
        ImageViewTarget target;
        // transcodeClass is fixed to Drawable, so the Bitmap branch is skipped, the class check
        // passes and the target is built with the argument 1.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new ImageViewTarget(icon, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new ImageViewTarget(icon, 1);
        }
        request.into(target, null, options, CallbackExecutors.MAIN_THREAD);

        holder.inventoryView.setVisibility(View.GONE);
        holder.card.setOnClickListener(new ClickHandler(this, 5, record));
        // Example: binding positions 0, 1 and 2 animates each, but binding 1 again later does not,
        // since 1 is not above 2.
        if (i > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);//Setup anim with desired direction
            holder.itemView.startAnimation(animation); //Put anim to the row view
            lastAnimatedPosition = i;
        }

    }

}
