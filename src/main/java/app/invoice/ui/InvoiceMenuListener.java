/*
 * Handles taps on the invoice fragment's menu controls, with the action fixed by a kind set at
 * construction. Kind 0 builds a bottom-sheet dialog from bs_add_invoice and gives each of its four
 * buttons an InvoiceTypeListener that shares that dialog. Kinds 1 and 2 both start the Premium
 * activity. Any other kind shows a short toast and then opens AppValues.app_faq_link through an
 * ACTION_VIEW intent.
 */
package app.invoice.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Fragment.FM1;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;
import dialogs.ActionDialog;

public final class InvoiceMenuListener implements View.OnClickListener {
    public final int kind;
    public final FM1 fragment;

    public InvoiceMenuListener(FM1 fM1, int kind) {
        this.kind = kind;
        this.fragment = fM1;
    }

    @Override
    public final void onClick(View view) {
        FM1 fM1 = this.fragment;
        switch (kind) {
            case 0: {
                ActionDialog actionDialog = new ActionDialog(fM1.requireActivity());
                View sheetView = LayoutInflater.from(fM1.getActivity())
                        .inflate(R.layout.bs_add_invoice,
                        (LinearLayout) fM1.rootView.findViewById(R.id.bottom_sheet_container2));
                Button salesButton = (Button) sheetView.findViewById(R.id.bs_sales_button);
                Button pishButton = (Button) sheetView.findViewById(R.id.bs_pish_button);
                Button purchaseButton = (Button) sheetView.findViewById(R.id.bs_purchase_button);
                Button shippingButton = (Button) sheetView.findViewById(R.id.bs_shipping_label);
                // Kinds 0 to 3 follow the button order sales, pish, purchase and shipping label.
                // InvoiceTypeListener turns each kind into the task string it passes on.
                salesButton.setOnClickListener(new InvoiceTypeListener(fM1, actionDialog, 0));
                pishButton.setOnClickListener(new InvoiceTypeListener(fM1, actionDialog, 1));
                purchaseButton.setOnClickListener(new InvoiceTypeListener(fM1, actionDialog, 2));
                shippingButton.setOnClickListener(new InvoiceTypeListener(fM1, actionDialog, 3));
                actionDialog.setContentView(sheetView);
                actionDialog.show();
                return;
            }
            case 1: {
                fM1.startActivity(new Intent(fM1.requireActivity(), Premium.class));
                return;
            }
            case 2: {
                fM1.startActivity(new Intent(fM1.requireActivity(), Premium.class));
                return;
            }
            default: {
                // The toast is queued before the view intent is started. If no installed app can
                // handle the parsed URI, startActivity throws ActivityNotFoundException.
                Toast.makeText(fM1.getActivity(),
                        "\u062a\u0648\u062c\u0647 \u06a9\u0646\u06cc\u062f IP \u0628\u0639\u0636\u06cc \u0627\u0632 VPN\u0647\u0627 \u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a",
                        Toast.LENGTH_SHORT).show();
                fM1.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppValues.app_faq_link)));
                return;
            }
        }
    }
}
