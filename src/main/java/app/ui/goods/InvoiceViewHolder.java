/*
 * Caches the views of one invoice row: a LinearLayout used as a color bar, the icon, the card, and
 * text views for price, title, description, price unit and pay time. Every lookup runs once in the
 * constructor by id, so binding code can read the fields directly. Each cast assumes the id names
 * that widget type.
 */
package app.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import krt.invoice.maker.R;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout colorBar;
    public final CardView card;
    public final ImageView icon;
    public final TextView payTimeView;
    public final TextView priceUnitView;
    public final TextView descView;
    public final TextView priceView;
    public final TextView titleView;

    public InvoiceViewHolder(View view) {
        super(view);
        this.colorBar = (LinearLayout) view.findViewById(R.id.invoice_color);
        this.icon = (ImageView) view.findViewById(R.id.row_invoice_icon);
        this.card = (CardView) view.findViewById(R.id.invoice_card);
        this.priceView = (TextView) view.findViewById(R.id.row_invoice_price);
        this.titleView = (TextView) view.findViewById(R.id.row_invoice_title);
        this.descView = (TextView) view.findViewById(R.id.row_invoice_des);
        this.priceUnitView = (TextView) view.findViewById(R.id.row_invoice_price_unit);
        this.payTimeView = (TextView) view.findViewById(R.id.row_invoice_payTime);
    }
}
