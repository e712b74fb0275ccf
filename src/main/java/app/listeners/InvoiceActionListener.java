/*
 * Routes the AddInvoice screen's buttons by an action code fixed when the listener is made. Most
 * codes open another screen, toggle a choosing flag in the "UserProfile" preferences, or show a
 * hint or upgrade dialog. Picking goods is gated by the number of "##"-separated records in
 * "GoodsSingleList", the same list GoodsActionListener appends to when goods are added to an
 * invoice. The export code builds a bottom sheet that hands each button to an
 * InvoiceExportListener sharing one ActionDialog. Any code not matched by the switch falls through
 * to showBottomEditor.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Objects;

import dialogs.ActionDialog;
import app.invoice.InvoiceHtml;
import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Activity.Calculator;
import krt.invoice.maker.Activity.EditStore;
import krt.invoice.maker.Activity.ListClients;
import krt.invoice.maker.Activity.ListGoods;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;
import util.PrefLists;
import message.MessageHelper;
import helpers.PrefUtil;

/**
 * Handles button actions for AddInvoice.
 *
 * Actions (param = int constant):
 *   0  – open EditStore (edit store info)
 *   1  – open export bottom sheet (save / PDF / PNG / SMS / share / shipping label)
 *   2  – open Calculator
 *   3  – open the header editor
 *   4  – open the header editor (same as 3)
 *   5  – pick client
 *   6  – finish activity
 *   7  – pick goods (limited for non-GOLD users)
 *   8  – pick goods (same as 7)
 *   9  – logo hint (GOLD only, otherwise premium dialog)
 *  10  – signature hint (GOLD only, otherwise premium dialog)
 *  11  – stamp hint (GOLD only, otherwise premium dialog)
 *  12  – barcode (not supported)
 *  13, 14 and any other – showBottomEditor()
 */
public final class InvoiceActionListener implements View.OnClickListener {

    /**
     * The code is read on every click. Values 13, 14 and anything unknown all end at
     * showBottomEditor.
     */
    public final int action;
    /**
     * The activity whose preferences, dialogs and navigation each action uses.
     */
    public final AddInvoice invoiceActivity;

    public InvoiceActionListener(AddInvoice invoiceActivity, int action) {
        this.action = action;
        this.invoiceActivity = invoiceActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns. Only a code with no case reaches the call after the switch.
        AddInvoice ia = this.invoiceActivity;
        switch (this.action) {
            case 0:
                Intent showEditStore = new Intent(ia, EditStore.class);
                // Only a stored name equal to "" gives ADD. A name that is missing (null) or
                // non-empty gives UPDATE.
                showEditStore.putExtra("TASK",
                    (!Objects.equals(ia.userProfilePrefs.getString("_store_name", null), "")
                        ? "UPDATE"
                        : "ADD"));
                // Each stored store field is copied into an extra named with a "_str" prefix.
                // Missing keys are sent as null.
                showEditStore.putExtra("_str_store_logo", ia.userProfilePrefs.getString("_store_logo", null));
                showEditStore.putExtra("_str_store_name", ia.userProfilePrefs.getString("_store_name", null));
                showEditStore.putExtra("_str_store_phone", ia.userProfilePrefs.getString("_store_phone", null));
                showEditStore.putExtra("_str_store_adrs", ia.userProfilePrefs.getString("_store_adrs", null));
                showEditStore.putExtra("_str_store_web", ia.userProfilePrefs.getString("_store_web", null));
                showEditStore.putExtra("_str_store_bank_owner", ia.userProfilePrefs.getString("_store_bank_owner", null));
                showEditStore.putExtra("_str_store_card_number", ia.userProfilePrefs.getString("_store_card_number", null));
                showEditStore.putExtra("_str_store_bank_account_number", ia.userProfilePrefs.getString("_store_bank_account_number", null));
                showEditStore.putExtra("_str_store_bank_sheba", ia.userProfilePrefs.getString("_store_bank_sheba", null));
                showEditStore.putExtra("_str_store_zarinpal", ia.userProfilePrefs.getString("_store_zarinpal", null));
                ia.startActivity(showEditStore);
                // The invoice screen closes after EditStore starts, so returning from EditStore
                // does not come back to this instance.
                ia.finish();
                return;
            case 1:
                ActionDialog actionDialog = new ActionDialog(ia);
                // The export layout is inflated with the screen's bottom_sheet_container as its
                // root.
                View modalSheet = LayoutInflater.from(ia).inflate(R.layout.bs_export_invoice, (LinearLayout) ia.findViewById(R.id.bottom_sheet_container));
                Button save = modalSheet.findViewById(R.id.bs_add_save);
                Button pdf = modalSheet.findViewById(R.id.bs_add_pdf);
                Button png = modalSheet.findViewById(R.id.bs_add_png);
                Button smsMode = modalSheet.findViewById(R.id.bs_send_sms);
                Button smsManual = modalSheet.findViewById(R.id.bs_send_sms_personal);
                Button share = modalSheet.findViewById(R.id.bs_share_invoice);
                Button shipping = modalSheet.findViewById(R.id.bs_shipping_label);
                // The InvoiceExportListener codes do not follow the order the buttons are looked
                // up in. PDF is 4, PNG is 5 and shipping label is 6.
                save.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 0));
                smsMode.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 1));
                smsManual.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 2));
                share.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 3));
                pdf.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 4));
                png.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 5));
                shipping.setOnClickListener(new InvoiceExportListener(ia, actionDialog, 6));
                actionDialog.setContentView(modalSheet);
                actionDialog.show();
                return;
            case 2:
                ia.startActivity(new Intent(ia, Calculator.class));
                return;
            case 3:
            case 4:
                ia.openHeaderEditor();
                return;
            case 5: {
                // userProfilePrefs is reloaded from "UserProfile" before the flag is written, and
                // the flag is set before ListClients starts.
                SharedPreferences.Editor editor = (ia.userProfilePrefs = ia.getSharedPreferences("UserProfile", Context.MODE_PRIVATE)).edit();
                editor.putString("isChoosingClient", "TRUE");
                editor.apply();
                ia.startActivity(new Intent(ia, ListClients.class));
                return;
            }
            case 6:
                ia.finish();
                return;
            case 7:
                // Upgrade is offered only when all three conditions hold: the user is not GOLD,
                // the list is not "", and it already holds app_inGoods_invoice_limit or more
                // records. With a limit of 3, "a##b##c" splits into 3 records and blocks the pick,
                // while an empty list always passes.
                if (!PrefUtil.prefEquals(ia.userProfilePrefs, "UserStatus", null, "GOLD") && !PrefUtil.prefEquals(ia.userProfilePrefs, "GoodsSingleList", null, "") && PrefLists.split(ia.userProfilePrefs, "GoodsSingleList", null, "##").length >= AppValues.app_inGoods_invoice_limit) {
                    InvoiceHtml.showPremiumDialogWithText(ia, "در نسخه رایگان فقط 3 کالا میتوانید به فاکتور اضافه کنید وقت آن رسیده که اپلیکیشن را به نسخه طلایی ارتقا دهید.");
                } else {
                    // isChoosingGoods is set to "TRUE" here. GoodsActionListener sets it back to
                    // "FALSE" when it stores the chosen goods.
                    SharedPreferences.Editor editor = (ia.userProfilePrefs = ia.getSharedPreferences("UserProfile", Context.MODE_PRIVATE)).edit();
                    editor.putString("isChoosingGoods", "TRUE");
                    editor.apply();
                    ia.startActivity(new Intent(ia, ListGoods.class));
                }
                return;
            case 8:
                // Same limit check as the previous case.
                if (!PrefUtil.prefEquals(ia.userProfilePrefs, "UserStatus", null, "GOLD") && !PrefUtil.prefEquals(ia.userProfilePrefs, "GoodsSingleList", null, "") && PrefLists.split(ia.userProfilePrefs, "GoodsSingleList", null, "##").length >= AppValues.app_inGoods_invoice_limit) {
                    InvoiceHtml.showPremiumDialogWithText(ia, "در نسخه رایگان فقط 3 کالا میتوانید به فاکتور اضافه کنید وقت آن رسیده که اپلیکیشن را به نسخه طلایی ارتقا دهید.");
                } else {
                    SharedPreferences.Editor editor = (ia.userProfilePrefs = ia.getSharedPreferences("UserProfile", Context.MODE_PRIVATE)).edit();
                    editor.putString("isChoosingGoods", "TRUE");
                    editor.apply();
                    ia.startActivity(new Intent(ia, ListGoods.class));
                }
                return;
            case 9:
                // GOLD users only get a hint message. Everyone else gets the premium dialog with
                // the "TWO" argument, and the signature and stamp cases below work the same way.
                if (PrefUtil.prefEquals(ia.userProfilePrefs, "UserStatus", null, "GOLD")) {
                    MessageHelper.show(ia.getApplicationContext(), "S", "C", R.drawable.icons8_ios_photos_125px, "از طریق تنظیمات فروشگاه لوگوی جدید انتخاب کنید.");
                    return;
                }
                InvoiceHtml.showPremiumDialog(ia, "TWO");
                return;
            case 10:
                if (PrefUtil.prefEquals(ia.userProfilePrefs, "UserStatus", null, "GOLD")) {
                    MessageHelper.show(ia.getApplicationContext(), "S", "C", R.drawable.icons8_signature_125px_1, "از طریق تنظیمات فاکتور امضای خود را ثبت کنید.");
                    return;
                }
                InvoiceHtml.showPremiumDialog(ia, "TWO");
                return;
            case 11:
                if (PrefUtil.prefEquals(ia.userProfilePrefs, "UserStatus", null, "GOLD")) {
                    MessageHelper.show(ia.getApplicationContext(), "S", "C", R.drawable.icons8_rubber_stamp_125px, "از طریق تنظیمات فاکتور مهر خود را ثبت کنید.");
                    return;
                }
                InvoiceHtml.showPremiumDialog(ia, "TWO");
                return;
            case 12:
                // A message is all this code does. No scanner is started.
                MessageHelper.show(ia.getApplicationContext(), "S", "C", R.drawable.icons8_barcode_reader_125px, "بارکد خوان در این نسخه غیرفعال است.");
                return;
            case 13:
            case 14:
                ia.showBottomEditor();
                return;
        }
        // Reached only by codes with no case in the switch.
        ia.showBottomEditor();
    }
}
