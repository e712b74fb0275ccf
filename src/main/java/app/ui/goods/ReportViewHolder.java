/*
 * Holds the four text views and the background layout of one row_reports row. They are looked up
 * once when the holder is built, so ReportAdapter can set text and colours on each bind without
 * searching the view tree again.
 */
package app.ui.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import krt.invoice.maker.R;

public final class ReportViewHolder extends RecyclerView.ViewHolder {

    public final TextView dateView;
    public final TextView clientView;
    public final TextView invoiceView;
    public final TextView incomeView;
    public final LinearLayout background;

    public ReportViewHolder(View itemView) {
        super(itemView);
        background = itemView.findViewById(R.id._report_background);
        incomeView = itemView.findViewById(R.id._report_income);
        invoiceView = itemView.findViewById(R.id._report_invoice);
        clientView = itemView.findViewById(R.id._report_client);
        dateView = itemView.findViewById(R.id._report_date);
    }

}
