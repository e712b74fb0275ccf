package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.invoice.ui.MoreFragment;
import app.invoice.ui.StatusListFragment;

import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Activity.FAQs_WebView;
import krt.invoice.maker.Main;

/**
 * The app's small click actions, told apart by kind: 4 E403 close, 5 FAQ back, 6 image viewer
 * back, 7 payment back, 9 invoice-status tab's new invoice, 10 More tab's help, 11 intro's get
 * started.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 9: {
                StatusListFragment fragment = (StatusListFragment) target;
                Intent intent = new Intent(fragment.getActivity(), AddInvoice.class);
                intent.putExtra("TASK", "ADD");
                fragment.startActivity(intent);
                return;
            }
            case 10: {
                MoreFragment fragment = (MoreFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), FAQs_WebView.class));
                return;
            }
            case 11: {
                Activity intro = (Activity) target;
                intro.startActivity(new Intent(intro.getApplicationContext(), Main.class));
                intro.finish();
                return;
            }
            default:
                ((Activity) target).finish();
        }
    }
}
