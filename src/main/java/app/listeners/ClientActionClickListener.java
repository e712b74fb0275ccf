/*
 * Handles the three buttons of the AddClient screen, chosen by actionType. A value of 0 closes the
 * screen with RESULT_OK, and 1 deletes the client row identified by activity.clientId. Any other
 * value validates the form and either updates the existing Client row or inserts a new one. Delete
 * and save outcomes are reported through MessageHelper before the activity finishes; validation
 * failures show a message and leave the screen open.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import krt.invoice.maker.Activity.AddClient;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

import message.MessageHelper;

public final class ClientActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final AddClient activity;

    public ClientActionClickListener(AddClient activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: // Exit
                 // Returns RESULT_OK to the caller without touching the database.
                 activity.setResult(Activity.RESULT_OK);
                         activity.finish();
                break;
            case 1: // Delete
                // Deletes by the ID column with a bound argument rather than text built into the
                // SQL, and closes the database before the message and finish.
                String C_ID = activity.clientId;
                        SQLiteDatabase database = activity.database.getWritableDatabase();
                        String table_C = "Client";
                        database.delete(table_C, "ID = ?", new String[]{C_ID});
                        database.close();
                        MessageHelper.show(activity.getApplicationContext(), "S", "C", R.drawable.icons8_red_trash_can_125px, "\u0627\u06cc\u0646 \u0645\u0634\u062a\u0631\u06cc \u0627\u0632 \u0644\u06cc\u0633\u062a \u0634\u0645\u0627 \u062d\u0630\u0641 \u0634\u062f.");
                        activity.finish();
                break;
            default: // Submit
                String c_name = activity.clientName.getText().toString();
                        String c_phone = activity.clientPhone.getText().toString();
                        String c_fax = activity.clientFax.getText().toString();
                        String c_address = activity.clientAddress.getText().toString();
                        String c_description = activity.clientDescription.getText().toString();
                        String c_more = activity.clientNote.getText().toString();

                        // Name, phone, fax and address are required; description and note may be
                        // empty. If any required field is empty, nothing is written and the
                        // message in the else branch is shown.
                        if (!c_name.isEmpty() && !c_phone.isEmpty() && !c_fax.isEmpty() && !c_address.isEmpty()) {

                            boolean hasBannedText = false;
                            // All six values are checked, including the optional ones. The loop
                            // stops at the first field where AppValues.app_banned_patterns matches
                            // anywhere in the text, since find is used rather than matches.
                            String[] allText = {c_name, c_phone, c_fax, c_address, c_description, c_more};
                            for (String text : allText) {
                                if (text != null) {
                                    Pattern pattern = Pattern.compile(AppValues.app_banned_patterns);
                                    Matcher matcher = pattern.matcher(text);
                                    if (matcher.find()) {
                                        hasBannedText = true;
                                        break;
                                    }
                                }
                            }

                            if (!hasBannedText) {
                                // isUpdate selects between rewriting the row keyed by clientId and
                                // inserting a new client through the helper's insertClient.
                                if (activity.isUpdate) {
                                    SQLiteDatabase database1 = activity.database.getWritableDatabase();
                                    String table_C1 = "Client";
                                    // Every column is overwritten, so clearing an optional field
                                    // in the form clears it in the row too.
                                    ContentValues values_C_U = new ContentValues();
                                    values_C_U.put("Name", c_name);
                                    values_C_U.put("Phone", c_phone);
                                    values_C_U.put("Fax", c_fax);
                                    values_C_U.put("Address", c_address);
                                    values_C_U.put("Description", c_description);
                                    values_C_U.put("More", c_more);
                                    String C_ID1 = activity.clientId;
                                    database1.update(table_C1, values_C_U, "ID = ?", new String[]{C_ID1});
                                    database1.close();
                                    MessageHelper.show(activity.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0631\u0648\u0632 \u0634\u062f.");
                                    activity.finish();
                                } else {
                                    // Unlike the update branch, no database handle is opened or
                                    // closed here; the helper's insertClient does the write.
                                    activity.database.insertClient(c_name, c_phone, c_fax, c_address, c_description, c_more);
                                    MessageHelper.show(activity.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "\u0645\u0634\u062a\u0631\u06cc \u062c\u062f\u06cc\u062f \u0627\u0636\u0627\u0641\u0647 \u0634\u062f.");
                                    activity.finish();
                                    // finish does not end this method, so the fields are still
                                    // cleared after the activity has been asked to close.
                                    activity.clientName.setText("");
                                    activity.clientPhone.setText("");
                                    activity.clientFax.setText("");
                                    activity.clientAddress.setText("");
                                    activity.clientDescription.setText("");
                                    activity.clientNote.setText("");
                                }
                            } else {
                                // Shown when any field matched the banned pattern; no row is
                                // written and the screen stays open.
                                MessageHelper.show(activity.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "\u0627\u0632 \u0646\u0645\u0627\u062f\u0647\u0627\u06cc !@#$%^&* \u0648 \u0627\u0645\u0648\u062c\u06cc\u200c\u0647\u0627\u06cc \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0634\u062f\u0647 \u0646\u0628\u0627\u06cc\u062f \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0648\u062f.");
                            }

                        } else {
                            MessageHelper.show(activity.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "\u0646\u0627\u0645\u060c \u0634\u0645\u0627\u0631\u0647 \u062a\u0645\u0627\u0633 \u0648 \u0622\u062f\u0631\u0633 \u0645\u0634\u062a\u0631\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.");
                        }
                break;
        }
    }
}
