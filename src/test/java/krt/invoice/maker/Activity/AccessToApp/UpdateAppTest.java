/*
 * Tests Main's version check against the local AppServer. With the installed version as the newest
 * it starts nothing; with the installed version lowered it starts UpdateApp with an OPTIONAL type.
 * The update screen's download button then opens a store chosen by AppValues.app_export at the
 * moment of the click.
 */
package krt.invoice.maker.Activity.AccessToApp;

import static krt.invoice.maker.Activity.AccessToApp.E403Test.app;
import static krt.invoice.maker.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import http.HttpClient;

import server.AppServer;

/** Main's version check on resume and the update prompt's store links. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    /**
     * AppValues fields are static and survive between tests, so their starting values are kept for
     * tearDown.
     */
    private final String installed = AppValues.app_version;
    private final String store = AppValues.app_export;

    @After
    public void tearDown() {
        AppValues.app_version = installed;
        AppValues.app_export = store;
        AppServer.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    @Test
    public void anOlderVersionIsPromptedToUpdateFromItsStore() throws Exception {
        // There is no @Before here: this call starts the server and sets its URL, which tearDown
        // undoes.
        E403Test.firstLaunch();
        // The newest version is installed: Main stays without a prompt.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The condition never holds, so this waits out waitFor's whole period, giving Main's check
        // time to act before the test asserts that nothing started.
        waitFor(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // Lowering the installed version below the server's newest makes the next Main show the
        // prompt.
        AppValues.app_version = "3.0.0";
        Robolectric.buildActivity(Main.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UpdateApp.class.getName(), next[0].getComponent().getClassName());
        assertEquals("OPTIONAL", next[0].getStringExtra("TYPE"));

        UpdateApp update = Robolectric.buildActivity(UpdateApp.class, next[0]).setup().get();
        update.findViewById(R.id.download).performClick();
        // With the default export the link uses a store app's scheme and is pinned to that app's
        // package, so no other handler takes it.
        Intent bazaar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bazaar.getAction());
        assertEquals("bazaar://details?id=krt.invoice.maker", bazaar.getDataString());
        assertEquals("com.farsitel.bazaar", bazaar.getPackage());

        AppValues.app_export = "MYKET";
        // The same screen reads app_export on each click, so the other export value gives a web
        // page link instead.
        update.findViewById(R.id.download).performClick();
        assertEquals("https://myket.ir/app/krt.invoice.maker", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
