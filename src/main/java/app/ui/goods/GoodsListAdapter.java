/*
 * Binds goods records to row_goods rows. Each row shows the name, the price formatted in the
 * Persian locale, the monetary unit from the UserProfile preferences, a fixed product icon
 * background and the inventory with its unit. It also attaches a click handler that receives this
 * adapter, the value 6 and the record.
 */
package app.ui.goods;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.invoice.listeners.ClickHandler;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import krt.invoice.maker.R;

public final class GoodsListAdapter extends RecyclerView.Adapter {

	public final ArrayList<GoodsRecord> items;
	public final Context context;

	public SharedPreferences preferences;

	public GoodsListAdapter(Context context, ArrayList<GoodsRecord> arrayList) {
		this.items = arrayList;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new GoodsItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_goods, viewGroup, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

		GoodsItemViewHolder holder = (GoodsItemViewHolder) viewHolder;

		// Get the data model based on position
		GoodsRecord record = items.get(i);
		preferences = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

		// Set item views based on your views and data model
		holder.titleView.setText(record.name);

		NumberFormat numberFormat = NumberFormat.getInstance(new Locale("fa"));
		// Double.parseDouble throws NumberFormatException for a non-numeric price and
		// NullPointerException for a null one, so every record needs a numeric price string.
		String value = numberFormat.format(Double.parseDouble(record.price));

		holder.priceView.setText(value);

		holder.icon.setBackgroundResource(R.drawable.fm_icons8_product_125px);

		String monetaryUnit = preferences.getString("MonetaryUnit", null);
		holder.priceUnitView.setText(monetaryUnit);
		// A null or empty inventory shows as "0". The unit is appended after a space, and a null
		// unit is concatenated as the text "null".
		holder.inventoryView.setText(helpers.PersianUtils.formatNumber(record.inventory == null || record.inventory.isEmpty() ? "0" : record.inventory) + " " + record.unit);

		holder.card.setOnClickListener(new ClickHandler(this, 6, record));
	}

}
