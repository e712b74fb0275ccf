/*
 * Robolectric tests for Main's items tab, which lists clients or goods with paging, search and an
 * empty view, opens editors from rows, and offers a plus sheet and a contacts import. openTab runs
 * Splash so its seed data exists, accepts both terms, selects the tab, drains the main looper and
 * clears earlier intents, so each test reads only the intents it causes. tapInSheet clicks an
 * opener, then a button in the newest dialog, and returns the next started intent or null.
 */
package app.invoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.database.InvoiceDatabase;
import krt.invoice.maker.Activity.AddClient;
import krt.invoice.maker.Activity.AddGoods;
import krt.invoice.maker.Activity.SyncContactList;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class ItemListFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Splash's first run seeds the profile, one client and two goods; the terms are taken as accepted.
    private ItemListFragment openTab() {
        Robolectric.buildActivity(Splash.class).setup();
        // commit writes the flags synchronously, so Main sees them when it is built.
        app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.st_btn2);
        // Idling the main looper runs the tab switch's posted work before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        return main.fragment2;
    }

    private static String rowTitle(ItemListFragment fragment, int row) {
        return ((TextView) fragment.itemsList.getChildAt(row).findViewById(R.id.row_goods_title)).getText().toString();
    }

    private Intent tapInSheet(View opener, int button) {
        opener.performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clientsAndGoodsTabsPageSearchAndShowTheEmptyState() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        // These 16 clients plus Splash's seeded one make 17: a first page of 15, then 2 more after
        // scrolling to the end.
        for (int i = 0; i < 16; i++) {
            db.insertClient("Client", "0", "", "", "", "");
        }
        ItemListFragment fragment = openTab();
        assertEquals(15, fragment.itemsList.getChildCount());
        // Scrolling to the bottom of the scroll view's child loads the next page.
        fragment.rootScroll.scrollTo(0, fragment.rootScroll.getChildAt(0).getMeasuredHeight() - fragment.rootScroll.getMeasuredHeight());
        assertEquals(17, fragment.itemsList.getChildCount());
        // Splash runs after these inserts, so its seeded client is the newest and tops the list.
        assertEquals("علی تهرانی", rowTitle(fragment, 0));
        assertEquals("Client", rowTitle(fragment, 16));

        // The list filters as the text changes, and one client matches.
        fragment.searchBox.setText("تهرانی");
        assertEquals(1, fragment.itemsList.getChildCount());

        // Tab 0 is the goods tab.
        ((TabLayout) fragment.rootView.findViewById(R.id.fm_tab_layout)).getTabAt(0).view.performClick();
        // itemsMode false means goods are listed.
        assertFalse(fragment.itemsMode);
        assertEquals(2, fragment.itemsList.getChildCount());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        long now = SystemClock.uptimeMillis();
        // On the goods tab a touch is sent to the search box before typing.
        fragment.searchBox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        fragment.searchBox.setText("سیمان");
        assertEquals(1, fragment.itemsList.getChildCount());
        // A query with no hits shows the empty view.
        fragment.searchBox.setText("nothing");
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        fragment.searchBox.setText("");
        assertEquals(2, fragment.itemsList.getChildCount());
        // Back on the tab after a search, every row shows again.
        fragment.onResume();
        assertEquals(2, fragment.itemsList.getChildCount());

        // With every goods row deleted, onResume reloads from the database and shows the empty
        // view.
        db.getWritableDatabase().delete("Goods", null, null);
        fragment.onResume();
        assertEquals(0, fragment.itemsList.getChildCount());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    public void plusSheetOpensAddClientOrAddGoodsAndARowOpensItsEditor() {
        ItemListFragment fragment = openTab();
        View plus = fragment.rootView.findViewById(R.id.FAB_add_items);
        Intent client = tapInSheet(plus, R.id.bs_add_client);
        assertEquals(AddClient.class.getName(), client.getComponent().getClassName());
        // AddClient gets no extras at all, while AddGoods below gets TASK ADD.
        assertNull(client.getExtras());
        Intent goods = tapInSheet(plus, R.id.bs_add_goods);
        assertEquals(AddGoods.class.getName(), goods.getComponent().getClassName());
        assertEquals("ADD", goods.getStringExtra("TASK"));

        // The clients tab shows on open, so row 0 is the seeded client and its editor receives
        // that client's name and id.
        fragment.itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("علی تهرانی", edit.getStringExtra("_client_name"));
        assertNotNull(edit.getStringExtra("_client_id"));
        ((TabLayout) fragment.rootView.findViewById(R.id.fm_tab_layout)).getTabAt(0).view.performClick();
        // A goods row opens its editor with TASK UPDATE.
        fragment.itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        assertEquals("UPDATE", shadowOf(app).getNextStartedActivity().getStringExtra("TASK"));
    }

    @Test
    public void contactsImportIsForGoldUsersAndAsksForThePermission() {
        ItemListFragment fragment = openTab();
        View importClients = fragment.rootView.findViewById(R.id.fm1_icon2);
        // Without GOLD status, OK in the import sheet starts nothing, and the newest dialog has a
        // description but no title view.
        assertNull(tapInSheet(importClients, R.id._action_ok));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id._action_des));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id._action_title));

        app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit().putString("UserStatus", "GOLD").commit();
        // As GOLD without the permission, OK requests READ_CONTACTS instead of opening the sync
        // screen.
        tapInSheet(importClients, R.id._action_ok);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(fragment.getActivity()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Once the permission is granted, the same tap opens SyncContactList.
        Intent sync = tapInSheet(importClients, R.id._action_ok);
        assertEquals(SyncContactList.class.getName(), sync.getComponent().getClassName());
    }
}
