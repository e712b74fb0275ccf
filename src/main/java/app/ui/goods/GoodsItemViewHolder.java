/*
 * Caches the views of one row_goods row so GoodsListAdapter can bind a goods record without
 * repeating lookups. Each field is resolved once in the constructor by its layout id. findViewById
 * returns null for an id absent from the inflated view, and each cast assumes the id names the
 * listed widget type.
 */
package app.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import krt.invoice.maker.R;

public final class GoodsItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView icon;
    public final TextView priceUnitView;
    public final TextView inventoryView;
    public final TextView priceView;
    public final TextView titleView;

    public GoodsItemViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.row_goods_icon);
        this.card = (CardView) view.findViewById(R.id.goods_card);

        this.priceView = (TextView) view.findViewById(R.id.row_goods_price);
        this.titleView = (TextView) view.findViewById(R.id.row_goods_title);
        this.priceUnitView = (TextView) view.findViewById(R.id.row_goods_price_unit);
        this.inventoryView = (TextView) view.findViewById(R.id.row_goods_inventory);
    }
}
