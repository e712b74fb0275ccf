/*
 * Handles a tap on a goods row. It shows a note about raising stock for the item and removes the
 * tapped entry from the "##"-separated "GoodsSingleList" string in the "UserProfile" preferences.
 * It then removes the row from the adapter's goodsList and asks AddInvoice to redraw. Stored
 * entries are walked by the same index as goodsList and matched on their second comma field
 * against the tapped title, with the intermediate strings kept in the adapter's previousGoods and
 * remainingGoods fields.
 */
package app.ui.goods;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import goods.GoodsRow;

import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.R;
import message.MessageHelper;
import util.PrefLists;

public final class GoodsRemoveListener implements View.OnClickListener {

    public final GoodsAdapter goodsAdapter;
    public final int position;
    public final GoodsRow goods;

    public GoodsRemoveListener(GoodsAdapter goodsAdapter, int position, GoodsRow goods) {
        this.goodsAdapter = goodsAdapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        GoodsAdapter adapter = goodsAdapter;
        MessageHelper.show(adapter.context, "L", "C", R.drawable.icons8_trolley_125px_purple, "درصورت بروزرسانی فاکتور، درصورت نیاز موجودی انبار را برای این کالا افزایش دهید.");

        adapter.prefs = adapter.context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        String goodsList_ = adapter.prefs.getString("GoodsSingleList", null);
        // A missing list throws NullPointerException here, before any entry is removed.
        Objects.requireNonNull(goodsList_);

        // Without a "##" separator the string holds a single entry, so the else branch clears the
        // whole list.
        if (goodsList_.contains("##")) {
            String[] goodsListSplit = PrefLists.split(adapter.prefs, "GoodsSingleList", null, "##");
            adapter.previousGoods = adapter.prefs.getString("GoodsSingleList", null);
            adapter.remainingGoods = adapter.previousGoods;
            for (int i = 0; i < adapter.goodsList.size(); i++) {
                // Matching is by the entry's name field, so every listed entry with this title is
                // taken out. The split array must have at least as many entries as goodsList.
                if (goodsListSplit[i].split(",")[1].equals(goods.title)) {

                    Objects.requireNonNull(adapter.previousGoods);
                    // Example: removing "b,Y" from "a,X##b,Y##c,Z" leaves "a,X####c,Z", which the
                    // collapse below turns into "a,X##c,Z".
                    adapter.remainingGoods = adapter.remainingGoods.replace(goodsListSplit[i], "");
                    // Removing the last or first entry leaves a trailing or leading "##", and
                    // these two steps cut it; for example "a,X##b,Y##" becomes "a,X##b,Y".
                    adapter.remainingGoods = adapter.remainingGoods.replaceAll("##$", "");
                    adapter.remainingGoods = adapter.remainingGoods.replaceFirst("^##", "");
                    // collapse the separator runs left behind by the removed entry
                    adapter.remainingGoods = adapter.remainingGoods
                            .replaceAll("#{4}", "##")
                            .replaceAll("#{6}", "##")
                            .replaceAll("#{8}", "##")
                            .replaceAll("#{10}", "##")
                            .replaceAll("#{12}", "##");

                }
            }
            adapter.prefs = adapter.context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
            adapter.prefs.edit().putString("GoodsSingleList", adapter.remainingGoods).apply();
        } else {
            adapter.prefs = adapter.context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
            adapter.prefs.edit().putString("GoodsSingleList", "").apply();
        }

        // The position was captured when the row was bound. notifyDataSetChanged below makes the
        // list draw its rows again, and getView then attaches listeners with the new positions.
        adapter.goodsList.remove(adapter.goodsList.get(position));

        AddInvoice.goodsAdapter.notifyDataSetChanged();

        AddInvoice.instance.refreshInvoice();
        AddInvoice.instance.refreshInvoice();
    }
}
