/*
 * Tests SMS sending from the invoice export sheet. SmsPanelServer receives what the app posts to
 * each panel and records every message as a map of fields. Each test builds the invoice through
 * OutputRun, sets the panel string and the user status in the shared preferences, then clicks an
 * export action. Results are checked either as recorded messages or as the intent handed to an
 * installed SMS app, and the server is stopped after every test.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import krt.invoice.maker.R;
import sms.SmsPanelServer;

@RunWith(RobolectricTestRunner.class)
public class InvoiceSmsTest {

    @After
    public void stop() {
        // Runs after every test, including tests that never started the server, so recorded
        // messages do not carry over into the next test.
        SmsPanelServer.stop();
    }

    /**
     * Polls up to 100 times, running posted main-looper work and then sleeping 50 ms each time, so
     * about 5 s in all. It then asserts the exact message count and returns the newest message.
     */
    private static Map<String, String> received(int count) throws InterruptedException {
        for (int i = 0; i < 100 && SmsPanelServer.messages.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, SmsPanelServer.messages.size());
        return SmsPanelServer.messages.get(count - 1);
    }

    // Each of EditStore's three panels gets the template filled with the client's name, to the client's phone.
    @Test
    public void invoiceIsSentThroughEachPanel() throws Exception {
        SmsPanelServer.start(0);
        OutputRun run = new OutputRun();
        run.prefs.edit().putString("UserStatus", "GOLD").commit();
        AddInvoice invoice = run.invoice(R.id.bs_sales_button).get();
        // The chosen client is stored comma-separated: id, name, phone, and so on. So client[1] is
        // the name and client[2] is the phone the message must go to.
        String[] client = run.prefs.getString("ClientSingleList", null).split(",");
        String[][] panels = {{"WEB_ONE", "rest.payamakapi.ir"}, {"MELI_PAYAMAK", "rest.payamak-panel.com"},
                {"IDEA_PARDAZAN", "api.sms.ir"}};
        for (int i = 0; i < panels.length; i++) {
            // Same six-field panel string as EditStore writes. The {{...}} placeholder in the
            // message field must be replaced by the client's name.
            run.prefs.edit().putString("_store_sms_panel", panels[i][0] + ",shop,secret,3000123,key-1,سلام {{نام_طرف_حساب}}").commit();
            run.export(invoice, R.id.bs_send_sms);
            // Messages accumulate across the loop, so send i is the (i + 1)-th recorded message.
            Map<String, String> message = received(i + 1);
            // Each panel name leads to its own host, which the server records under "panel".
            assertEquals(panels[i][1], message.get("panel"));
            assertEquals(client[2], message.get("to"));
            assertEquals("سلام " + client[1], message.get("text"));
            // User and sender number are checked on the first panel only.
            if (i == 0) {
                assertEquals("shop", message.get("user"));
                assertEquals("3000123", message.get("from"));
            }
        }
        // By the SMS app (one is installed): the text and the client's number go to the send intent.
        installSmsApp(run);
        run.export(invoice, R.id.bs_send_sms_personal);
        // The SMS app is reached through a SENDTO intent started for a result, with an smsto: URI
        // built from the client's phone.
        Intent sms = shadowOf(invoice).getNextStartedActivityForResult().intent;
        assertEquals("smsto:" + client[2], sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(client[1]));
    }

    private static void installSmsApp(OutputRun run) throws Exception {
        ComponentName smsApp = new ComponentName("org.example.sms", "org.example.sms.Compose");
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(smsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(smsApp, filter);
    }

    // The SMS app needs no panel, and no client yet: it opens with the template filled.
    @Test
    public void smsAppOpensWithoutAPanelOrAClient() throws Exception {
        OutputRun run = new OutputRun();
        AddInvoice invoice = run.invoice(R.id.bs_sales_button).get();
        // The panel is removed and the client emptied after the screen is built, so the action
        // must read them when clicked.
        run.prefs.edit().putString("UserStatus", "GOLD").remove("_store_sms_panel").putString("ClientSingleList", "").commit();
        installSmsApp(run);
        run.export(invoice, R.id.bs_send_sms_personal);
        Intent sms = shadowOf(invoice).getNextStartedActivityForResult().intent;
        // Even with an empty client string, no {{ placeholder is left in the body.
        assertFalse(sms.getStringExtra("sms_body").contains("{{"));
    }

    // With no panel connected nothing is sent and the user is told to connect one.
    @Test
    public void noPanelConfiguredSendsNothing() throws Exception {
        SmsPanelServer.start(0);
        OutputRun run = new OutputRun();
        // An empty panel string counts as having no panel connected.
        run.prefs.edit().putString("UserStatus", "GOLD").putString("_store_sms_panel", "").commit();
        run.export(run.invoice(R.id.bs_sales_button).get(), R.id.bs_send_sms);
        // Waits 300 ms so that any message sent in error would have reached the server before the
        // count is checked.
        Thread.sleep(300);
        assertEquals(0, SmsPanelServer.messages.size());
        assertEquals("ابتدا پنل پیامک خود را از تنظیمات به اپلیکیشن متصل کنید.", OutputRun.lastMessage());
    }
}
