/*
 * Shows a list of GoodsRow entries, one inflated row_list_invoice_goods view each, with icon text,
 * title, count in Persian digits, formatted price and the monetary unit kept under "MonetaryUnit"
 * in the "UserProfile" preferences. Tapping a row's icon area hands this adapter, the row position
 * and its entry to a GoodsRemoveListener. That listener edits the stored goods list and this
 * adapter's goodsList.
 */
package app.ui.goods;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helpers.PersianUtils;

import goods.GoodsRow;

import java.util.ArrayList;

import krt.invoice.maker.R;

public final class GoodsAdapter extends ArrayAdapter<GoodsRow> {

    public final Context context;
    /**
     * The same list is passed to the superclass, and GoodsRemoveListener removes entries from it
     * directly.
     */
    public final ArrayList<GoodsRow> goodsList;
    /**
     * Fetched again on each getView and in GoodsRemoveListener; previousGoods and remainingGoods
     * below are written only by that listener.
     */
    public SharedPreferences prefs;
    public String previousGoods;
    public String remainingGoods;

    public GoodsAdapter(Context context, ArrayList<GoodsRow> goodsList) {
        super(context, 0, goodsList);
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every view below is set again, so nothing from its
        // earlier entry stays.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_list_invoice_goods, parent, false);
        GoodsRow goods = goodsList.get(position);
        prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

        RelativeLayout iconLayout = convertView.findViewById(R.id.row_goods_icon);
        TextView _row_goods_icon_text = convertView.findViewById(R.id.row_goods_icon_text);
        TextView _row_goods_title = convertView.findViewById(R.id.row_goods_title);
        TextView _row_goods_count = convertView.findViewById(R.id.row_goods_count);
        TextView _row_goods_price = convertView.findViewById(R.id.row_goods_price);
        TextView _row_goods_price_unit = convertView.findViewById(R.id.row_goods_price_unit);

        _row_goods_icon_text.setText(goods.iconText);
        _row_goods_title.setText(goods.title);
        _row_goods_count.setText(PersianUtils.toPersianDigits(goods.count));
        _row_goods_price.setText(PersianUtils.formatNumber(goods.price));
        _row_goods_price_unit.setText(prefs.getString("MonetaryUnit", null));
        // A new listener is made for each bind, so the captured position matches the row now
        // shown.
        iconLayout.setOnClickListener(new GoodsRemoveListener(this, position, goods));
        return convertView;
    }

}
