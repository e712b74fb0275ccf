/*
 * Handles taps on the list fragment's add and import controls, with the behaviour fixed by a kind
 * given at construction. Kind 0 builds a bottom-sheet dialog from the bs_add_item layout. It wires
 * the sheet's two buttons to AddChoiceListener instances that share that dialog, so either choice
 * can close it. Kind 1 and every other kind instead ask the fragment to show an action sheet keyed
 * by IMPORT_GOODS or IMPORT_CLIENT.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import dialogs.ActionDialog;

import krt.invoice.maker.R;

public final class AddMenuListener
implements View.OnClickListener {
    public final int kind;
    public final ItemListFragment fragment;

    public AddMenuListener(ItemListFragment itemListFragment, int kind) {
        this.kind = kind;
        this.fragment = itemListFragment;
    }

    @Override
    public final void onClick(View view) {
        ItemListFragment itemListFragment = this.fragment;
        // Any kind other than 0 or 1 reaches the default branch, which shows the client import
        // sheet.
        switch (kind) {
            default: {
                String string2 = "IMPORT_CLIENT";
                String string = "\u0627\u0641\u0632\u0648\u062f\u0646 \u0645\u0634\u062a\u0631\u06cc\u0627\u0646";
                String string3 = "\u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a";
                String string4 = "\u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0648\u062f\u0646 \u062e\u0648\u062f\u06a9\u0627\u0631 \u0644\u06cc\u0633\u062a \u0645\u062e\u0627\u0637\u0628\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u062e\u0648\u062f \u0628\u0647 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631\u060c \u0627\u062d\u062a\u06cc\u0627\u062c \u0627\u0633\u062a \u062a\u0627 \u0645\u062c\u0648\u0632\u0647\u0627\u06cc \u0644\u0627\u0632\u0645 \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f. \u0628\u0639\u062f \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0645\u062c\u0648\u0632 \u062a\u0645\u0627\u0645 \u0645\u062e\u0627\u0637\u0628\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0628\u0647 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0646\u062a\u0642\u0644 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.";
                // The key is passed first, followed by two of the escaped strings, the import
                // drawable and the longer escaped string. The goods branch below uses the same
                // positional layout and the same drawable.
                itemListFragment.showActionSheet(string2, string, string3,
                        itemListFragment.getResources().getDrawable(R.drawable.fm_imposrt_smaller), string4);
                break;
            }
            case 1: {
                String string = "IMPORT_GOODS";
                String string5 = "\u0627\u0641\u0632\u0648\u062f\u0646 \u06a9\u0627\u0644\u0627\u0647\u0627";
                String string6 = "\u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a";
                String string7 = "\u062f\u0633\u062a\u0647 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u062a\u0645\u0627\u0645\u06cc \u0645\u062d\u0635\u0648\u0644\u0627\u062a \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u0642\u06cc\u0645\u062a \u0628\u0631\u0648\u0632 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0634\u0645\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u062e\u0648\u062f\u06a9\u0627\u0631 \u0627\u0636\u0627\u0641\u0647 \u0634\u0648\u062f.";
                itemListFragment.showActionSheet(string, string5, string6,
                        itemListFragment.getResources().getDrawable(R.drawable.fm_imposrt_smaller), string7);
                break;
            }
            case 0: {
                // A new dialog is built on every tap, so each opening of the sheet gets its own
                // ActionDialog. requireActivity throws IllegalStateException if the fragment is
                // not attached to an activity.
                ActionDialog actionDialog = new ActionDialog(itemListFragment.requireActivity());
                View sheetView = LayoutInflater.from(itemListFragment.getActivity())
                        .inflate(R.layout.bs_add_item,
                        (LinearLayout) itemListFragment.rootView.findViewById(R.id.bottom_sheet_container));
                // The buttons are looked up in the view returned by inflate, so bs_add_client and
                // bs_add_goods must be found there or the setOnClickListener calls below throw
                // NullPointerException.
                Button clientButton = (Button) sheetView.findViewById(R.id.bs_add_client);
                Button goodsButton = (Button) sheetView.findViewById(R.id.bs_add_goods);
                // Both listeners receive the same dialog instance. Kinds 0 and 1 select the client
                // and goods screens in AddChoiceListener.
                clientButton.setOnClickListener(new AddChoiceListener(itemListFragment, actionDialog, 0));
                goodsButton.setOnClickListener(new AddChoiceListener(itemListFragment, actionDialog, 1));
                actionDialog.setContentView(sheetView);
                actionDialog.show();
            }
        }
    }
}
