package scroll;

import android.view.MenuItem;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.invoice.ui.StatusListFragment;
import fragments.BaseFragment;
import fragments.FragmentController;
import fragments.TransactionRecord;
import krt.invoice.maker.Activity.ListClients;
import krt.invoice.maker.Activity.ListGoods;
import krt.invoice.maker.Fragment.FM1;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;

/**
 * The kind selects the job. Kinds 17 (ListClients), 18 (ListGoods), 19 (FM1) and 21
 * (StatusListFragment) load the target's next page when its scroll view reaches the bottom.
 * Kind 22 is Main's bottom navigation: the chosen tab's fragment replaces the one shown.
 */
public final class ScrollListener
implements NestedScrollView.OnScrollChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final Object target;

    public ScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // the end of the scrolled content has been reached
        if (scrollY != view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            return;
        }
        switch (kind) {
            case 17:
                ((ListClients) target).loadNextPage();
                break;
            case 18:
                ((ListGoods) target).loadNextPage();
                break;
            case 19:
                ((FM1) target).loadNextPage();
                break;
            case 21:
                ((StatusListFragment) target).loadNextPage();
                break;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Main main = (Main) target;
        int itemId = item.getItemId();
        BaseFragment chosen;
        if (itemId == R.id.st_btn1) {
            chosen = main.fragment1;
        } else if (itemId == R.id.st_btn2) {
            chosen = main.fragment2;
        } else if (itemId == R.id.st_btn3) {
            chosen = main.fragment3;
        } else if (itemId == R.id.st_btn4) {
            chosen = main.fragment4;
        } else if (itemId == R.id.st_btn5) {
            chosen = main.fragment5;
        } else {
            return false;
        }
        if (chosen != main.currentFragment) {
            FragmentController fragmentManager = main.fragmentManager;
            TransactionRecord fragmentTransaction = new TransactionRecord(fragmentManager);
            fragmentTransaction.hide(main.currentFragment);
            fragmentTransaction.show(chosen);
            fragmentTransaction.commit(false);
            main.currentFragment = chosen;
        }
        return true;
    }
}
