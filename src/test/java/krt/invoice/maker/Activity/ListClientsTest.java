/*
 * Robolectric tests of the client list, in picker mode and opened plainly. Clients are inserted
 * directly through InvoiceDatabase before the screen is built. The first test checks paging on
 * scroll, searching and picking. Picking writes the client to ClientSingleList in the shared
 * preferences, resets isChoosingClient and closes the screen. The second test checks that the add
 * button starts AddClient and that back closes the list.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.InvoiceDatabase;
import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class ListClientsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

    @Test
    public void pickerPagesSearchesAndPicksAClientForTheInvoice() {
        InvoiceDatabase db = new InvoiceDatabase(app);
        // Sara is stored with a Persian-digit phone; the 15 extra rows bring the total to 16, one
        // more than the first page holds.
        db.insertClient("Sara", "۰۹۱۲", "۰۲۱", "Tehran", "", "");
        for (int i = 0; i < 15; i++) {
            db.insertClient("Client", "0", "", "", "", "");
        }
        ListClients screen = Robolectric.buildActivity(ListClients.class, new Intent(app, ListClients.class)).setup().get();
        // Opened with an intent, the screen enters picker mode by setting isChoosingClient to
        // TRUE.
        assertEquals("TRUE", prefs.getString("isChoosingClient", null));
        RecyclerView list = screen.findViewById(R.id.ItemsList);
        // Only 15 of the 16 clients are shown until the scroll view reaches its bottom.
        assertEquals(15, list.getChildCount());
        NestedScrollView scroll = screen.findViewById(R.id.rootNest);
        // Scrolling to the content height minus the viewport height reaches the bottom, which
        // loads the 16th row.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertEquals(16, list.getChildCount());

        EditText search = screen.findViewById(R.id.search_items);
        // The Latin-digit query 0912 matches only Sara's ۰۹۱۲, because the other clients all have
        // phone 0. So search matches across the two digit forms.
        search.setText("0912");
        assertEquals(1, list.getChildCount());
        // Clearing the search shows the first page of 15 again, not all 16.
        search.setText("");
        assertEquals(15, list.getChildCount());
        search.setText("Sara");
        list.getChildAt(0).findViewById(R.id.goods_card).performClick();
        // The pick is stored as id,name,phone,tel,address followed by two empty fields, and picker
        // mode is then switched off.
        assertTrue(prefs.getString("ClientSingleList", "").matches("\\d+,Sara,۰۹۱۲,۰۲۱,Tehran,,"));
        assertEquals("FALSE", prefs.getString("isChoosingClient", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plusOpensAddClientAndBackCloses() {
        ListClients screen = Robolectric.buildActivity(ListClients.class).setup().get();
        screen.findViewById(R.id.FAB_add_client).performClick();
        assertEquals(AddClient.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
