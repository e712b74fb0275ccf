/*
 * Binds InvoiceRecord entries into row_invoice views for a RecyclerView and works out how much is
 * still due on each one. onBindViewHolder shows the client's name, description and pay time, then
 * computes amountDue from the goods string and the payment fields and formats it in the "fa"
 * locale. It picks the bar colour and icon from the invoice type, shows a paid label when nothing
 * is due and attaches a ClickHandler to the card.
 */
package app.ui.goods;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.invoice.listeners.ClickHandler;
import helpers.PersianUtils;
import compat.ContextColors;
import fragment.HostActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import krt.invoice.maker.R;

public final class InvoiceAdapter extends RecyclerView.Adapter {

    /**
     * Reset to 0 by d() for each row, set only when the item text parses, then read when the price
     * is formatted.
     */
    public long amountDue = 0;
    public final ArrayList<InvoiceRecord> invoices;
    public final Context context;
    public SharedPreferences prefs;

    public InvoiceAdapter(HostActivity context, ArrayList<InvoiceRecord> invoices) {
        this.invoices = invoices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;

        InvoiceRecord invoice = invoices.get(position);

        // Read at the end of the bind for the monetary unit.
        prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        amountDue = 0;

        // clientList needs at least two comma fields; the second one is shown.
        String title_ = String.valueOf(invoice.clientList.split(",")[1]);
        viewHolder.titleView.setText(title_);

        viewHolder.descView.setText(invoice.description);

        String payTime = PersianUtils.toPersianDigits(invoice.payTime);
        viewHolder.payTimeView.setText(payTime);


        final String items = invoice.goodsList;
        // An empty goods string skips the calculation, so amountDue stays 0 and the row shows the
        // paid label.
        if (!items.isEmpty()) {
            if (items.contains("##")) {
                // items are separated by "##"; each item's comma fields hold price (2), count (4) and cost (6)
                String[] itemsArr = items.split("##");

                String newAdvance = invoice.cashPay;
                // An empty cashPay counts as zero. tax and shipping get no such default and
                // must be numeric here, or the parse error leaves this method.
                newAdvance = newAdvance.equals("") ? "0" : newAdvance;
                String newFee = invoice.checkPay;
                String newDiscount = invoice.discountAmount;

                // Both default to 0. If the fee fails to parse, the discount is never reached and
                // stays 0; a bad discount keeps the parsed fee.
                long _newFee__ = 0;
                long _newDiscount__ = 0;

                try {
                    _newFee__ = newFee.isEmpty() ? 0 : Long.parseLong(newFee);
                    _newDiscount__ = newDiscount.isEmpty() ? 0 : Long.parseLong(newDiscount);
                } catch (Exception ignored) {
                }

                long priceSum = 0;
                long costSum = 0;

                // Each item needs at least seven comma fields with numeric values at indexes 2, 4
                // and 6; this branch catches nothing here.
                for (String itemsArr1 : itemsArr) {
                    String[] goodsArr = itemsArr1.split(",");

                    long priceInt = Long.parseLong(goodsArr[2]);
                    long count = Long.parseLong(goodsArr[4]);
                    long costInt = Long.parseLong(goodsArr[6]);

                    costSum += costInt * count;
                    priceSum += priceInt * count;
                }

                // The cost of all items plus the cash already paid is subtracted from the taxed
                // price below.
                long costSum_ = costSum + Long.parseLong(newAdvance);

                // tax is a whole percent and the division truncates: priceSum 2000 with tax 9
                // gives 180, and priceSum 1005 with tax 9 gives 90.
                long _10_SUM = (priceSum * Long.parseLong(invoice.tax)) / 100;
                long _PRICE_ALL = priceSum + _10_SUM - costSum_;

                // Worked example: one item with price 1000, count 2 and cost 100, plus tax 9,
                // cashPay 500, shipping 50, discount 30 and checkPay empty. That gives 2000 + 180
                // - 700 = 1480, then 1480 + 50 - 30 - 0 = 1500.
                amountDue = _PRICE_ALL + Long.parseLong(invoice.shipping) - _newDiscount__ - _newFee__;

            } else {
                // Single-item case: the same formula runs on one comma-split item, parsed with
                // Integer.parseInt, so each value must fit in an int.
                long price;
                long cost;
                long count;
                String newAdvance;
                long newFee;
                long newDiscount;

                // Any parse failure in this branch is caught below and leaves amountDue at 0.
                try {
                    String[] getItemsArry = items.split(",");

                    price = Integer.parseInt(getItemsArry[2]);
                    count = Integer.parseInt(getItemsArry[4]);
                    cost = Integer.parseInt(getItemsArry[6]);
                    int shipping = Integer.parseInt(invoice.shipping);
                    newAdvance = invoice.cashPay;
                    newAdvance = newAdvance.equals("") ? "0" : newAdvance;

                    String newFeeText = invoice.checkPay;
                    String newDiscountText = invoice.discountAmount;

                    // newDiscount gets 0 in the catch so it has a value after either parse fails;
                    // a failure on the fee also leaves the fee at 0.
                    newFee = 0;
                    try {
                        newFee = newFeeText.isEmpty() ? 0 : Long.parseLong(newFeeText);
                        newDiscount = newDiscountText.isEmpty() ? 0 : Long.parseLong(newDiscountText);
                    } catch (Exception ignored) {
                        newDiscount = 0;
                    }

                    long priceSum = count * price;
                    long costSum = count * cost;

                    try {
                        long costSum_ = costSum + Long.parseLong(newAdvance);
                        long all_10 = (priceSum * Long.parseLong(invoice.tax)) / 100;
                        long _PRICE_ALL = priceSum + all_10 - costSum_;
                        amountDue = _PRICE_ALL + shipping - newDiscount - newFee;
                    } catch (Exception ignored) {

                    }
                } catch (Exception ignored) {

                }
            }
        }

        // amountDue goes through a double before formatting, and values up to 2^53 in size convert
        // exactly.
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("fa"));
        String formattedAmount = numberFormat.format(Double.parseDouble(String.valueOf(amountDue)));

        viewHolder.priceView.setText(formattedAmount);

        String monetaryUnit = prefs.getString("MonetaryUnit", null);
        viewHolder.priceUnitView.setText(monetaryUnit);

        String statusFlags = invoice.isPaid;
        String invoiceType = invoice.discountType;

        // An unpaid sales invoice (isPaid containing "NO"), a "FIX" invoice or one with an empty
        // type gets orange. The three checks match different types, so at most one of them sets
        // the bar and icon.
        if ((statusFlags.contains("NO") && invoiceType.equals("SALES_INVOICE")) || invoiceType.equals("FIX") || invoiceType.equals("")) {
            viewHolder.colorBar.setBackgroundColor(ContextColors.getColor(context, R.color.st_dark_orange));
            viewHolder.icon.setImageResource(R.drawable.icons8_plus_invoice_125px);
        }
        if (invoiceType.equals("PISH_INVOICE")) {
            viewHolder.colorBar.setBackgroundColor(ContextColors.getColor(context, R.color.fm_black_5));
            viewHolder.icon.setImageResource(R.drawable.icons8_plus_invoice_125px_1);
        }
        if (invoiceType.equals("PURCHASE_INVOICE")) {
            viewHolder.colorBar.setBackgroundColor(ContextColors.getColor(context, R.color.fm_Red2));
            viewHolder.icon.setImageResource(R.drawable.icons8_minus_invoice_125px);
        }

        // A zero or negative amount due replaces the formatted amount with the paid label, as when
        // the cash paid already covers the total.
        if (amountDue <= 0) {
            viewHolder.priceView.setText("پرداخت شد");
        }

        ClickHandler invoiceClickListener = new ClickHandler(this, 7, invoice);
        viewHolder.card.setOnClickListener(invoiceClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoice, parent, false);
        return new InvoiceViewHolder(myView);
    }

}
