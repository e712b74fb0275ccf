/*
 * Binds ReportRecord entries into row_reports views for a RecyclerView, showing date, client and
 * invoice text in Persian digits and income as a formatted number. Row backgrounds alternate by
 * position parity, while position 1 gets a dark background with white text. Each row slides in
 * from the left the first time a position beyond lastAnimatedPosition is bound.
 */
package app.ui.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import helpers.PersianUtils;
import compat.ContextColors;
import fragment.HostActivity;

import java.util.ArrayList;

import krt.invoice.maker.R;

public final class ReportAdapter extends RecyclerView.Adapter {

    /**
     * The furthest position this adapter has animated; rows up to it do not animate again.
     */
    public int lastAnimatedPosition = -1;

    public final ArrayList<ReportRecord> reports;
    public final Context context;

    public ReportAdapter(HostActivity context, ArrayList<ReportRecord> reports) {
        this.reports = reports;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        ReportRecord reports_ = reports.get(position);

        String date_ = PersianUtils.toPersianDigits(reports_.date);
        viewHolder.dateView.setText(date_);

        String client_ = PersianUtils.toPersianDigits(reports_.client);
        viewHolder.clientView.setText(client_);

        String invoice_ = PersianUtils.toPersianDigits(reports_.invoice);
        viewHolder.invoiceView.setText(invoice_);

        String income_ = PersianUtils.formatNumber(reports_.income);
        viewHolder.incomeView.setText(income_);

        // Even positions get fm_Card and odd ones fm_gray_4, so positions 0 and 2 share one colour
        // and 1 and 3 the other.
        int backgroundColor = ContextColors.getColor(context, position % 2 == 0 ? R.color.fm_Card : R.color.fm_gray_4);
        viewHolder.background.setBackgroundColor(backgroundColor);

        // Row one gets white text on a dark background; every other row gets the dark text back,
        // since a reused holder may have shown row one.
        if (position == 1) {
            // Replaces the parity colour just set, for this row only.
            viewHolder.background.setBackgroundColor(ContextColors.getColor(context, R.color.fm_black_4));
            viewHolder.dateView.setTextColor(ContextColors.getColor(context, R.color.white));
            viewHolder.clientView.setTextColor(ContextColors.getColor(context, R.color.white));
            viewHolder.invoiceView.setTextColor(ContextColors.getColor(context, R.color.white));
            viewHolder.incomeView.setTextColor(ContextColors.getColor(context, R.color.white));
        } else {
            viewHolder.dateView.setTextColor(ContextColors.getColor(context, R.color.fm_Title));
            viewHolder.clientView.setTextColor(ContextColors.getColor(context, R.color.fm_Title));
            viewHolder.invoiceView.setTextColor(ContextColors.getColor(context, R.color.fm_Title));
            viewHolder.incomeView.setTextColor(ContextColors.getColor(context, R.color.fm_Title));
        }


        // Example: binding positions 0 to 5 animates each one and leaves lastAnimatedPosition at
        // 5, so scrolling back to 3 binds it without animation. The value only rises, so new data
        // at earlier positions does not animate.
        if (position > lastAnimatedPosition) {
            final Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            // The animation runs on the whole row view, not on its inner background layout.
            viewHolder.itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reports, parent, false);
        return new ReportViewHolder(view);
    }
}
