/*
 * Handles a tap on one of the choices in the add sheet. It closes the sheet's dialog and starts
 * either the client or the goods add screen from the fragment, depending on the kind fixed at
 * construction.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import compat.PopupDialog;
import dialogs.ActionDialog;

import krt.invoice.maker.Activity.AddClient;
import krt.invoice.maker.Activity.AddGoods;

public final class AddChoiceListener
implements View.OnClickListener {
    public final int kind;
    public final ItemListFragment fragment;
    public final ActionDialog dialog;

    public AddChoiceListener(ItemListFragment itemListFragment, ActionDialog actionDialog, int kind) {
        this.kind = kind;
        this.fragment = itemListFragment;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        PopupDialog popupDialog = this.dialog;
        ItemListFragment itemListFragment = this.fragment;
        // Kind 0 opens AddClient with no extras. Every other kind opens AddGoods with a TASK extra
        // of ADD, so an unexpected kind also lands on the goods screen. The dialog is dismissed
        // before the activity starts in both branches.
        switch (kind) {
            default: {
                popupDialog.dismiss();
                Intent intent = new Intent(itemListFragment.getActivity(), AddGoods.class);
                intent.putExtra("TASK", "ADD");
                itemListFragment.startActivity(intent);
                break;
            }
            case 0: {
                popupDialog.dismiss();
                Intent intent = new Intent(itemListFragment.getActivity(), AddClient.class);
                itemListFragment.startActivity(intent);
            }
        }
    }
}
