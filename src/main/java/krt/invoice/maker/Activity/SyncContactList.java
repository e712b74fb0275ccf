/*
 * Copies the phone's contacts into the app once READ_CONTACTS is granted. If the permission is
 * missing, onCreate requests it, and onRequestPermissionsResult calls importContacts on a grant.
 * If it is already held, a DispatchRunnable with code 29 is posted three seconds later instead.
 * importContacts reads each contact and then that contact's phone numbers, making one Contact per
 * number. Each Contact goes to a ContactImportTask posted 50 ms later, and the screen finishes
 * once the last one is posted.
 */
package krt.invoice.maker.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;

import app.back.DispatchRunnable;

import base.BaseActivity;

import helpers.PermissionHelper;

import java.util.ArrayList;

import krt.invoice.maker.R;

import app.database.InvoiceDatabase;

import app.model.Contact;

import app.tasks.ContactImportTask;

import message.MessageHelper;

public class SyncContactList extends BaseActivity {

    public InvoiceDatabase dataStore;
    /**
     * Matched in onRequestPermissionsResult; results carrying any other code are ignored.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sync_contact);
        dataStore = new InvoiceDatabase(this);
        if (PermissionHelper.checkPermission( this,Manifest.permission.READ_CONTACTS )
                != PackageManager.PERMISSION_GRANTED) {
            //Ask for permission if not granted
            PermissionHelper.requestPermissions( this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
        } else {
            new Handler().postDelayed(new DispatchRunnable(29,this),3000);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE){
            // An empty result array or a denial imports nothing and leaves the screen open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //Permission granted, import the contacts
                importContacts();
            }
        }
    }


    //Method to import my phone contacts
    public final void importContacts() {
        ArrayList<Contact> contactList = new ArrayList<Contact>();
        // The permission is checked again here; when it is missing it is requested again and
        // contactList stays empty, so the loop below posts nothing.
        if (PermissionHelper.checkPermission( this,Manifest.permission.READ_CONTACTS )
                != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions( this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
        } else {
            contactList = new ArrayList<Contact>();
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            // The query may return null; the count test skips reading when the cursor is null or
            // has no rows.
            if ((cur != null ? cur.getCount() : 0) > 0) {
                while (cur != null && cur.moveToNext()) {
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    ArrayList<String> phoneNumbers = new ArrayList<>();
                    // The contact's _ID is bound as contact_id, so pCur returns only that
                    // contact's phone rows; two numbers give two Contact entries with the same
                    // name, and no number gives none.
                    String[] selectionArgs = new String[]{ id };
                    String[] projection = new String[]{
                            ContactsContract.CommonDataKinds.Phone._ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER};
                    String sortOrder = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " ASC";
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "contact_id = ?",
                            selectionArgs, sortOrder);
                    if (pCur != null) {
                        while (pCur.moveToNext()){
                            phoneNumbers.add(pCur.getString(
                                    pCur.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        }
                        pCur.close();
                    }


                    for (String phoneNo: phoneNumbers){
                        Contact user = new Contact( phoneNo, name);
                        contactList.add( user );
                    }
                }
            }
            if (cur != null){
                cur.close();
            }
        }

        // The counter reaches the list size on the last element, so the success message and finish
        // come right after the last task is posted, before any task runs; an empty list shows no
        // message and does not finish.
        int i = 0;
        for(Contact contact:contactList) {
            String phoneNo = contact.phone;
            String name = contact.name;
            // Every task gets the same 50 ms delay, so they run one after another in posting order
            // on this thread's looper.
            new Handler().postDelayed(new ContactImportTask(this,phoneNo,name,6),50);

            i++;
            if (i >= contactList.size()){

                MessageHelper.show(getApplicationContext(),"L","C", R.drawable.icons8_ok_125px,"\u0644\u06cc\u0633\u062a \u0645\u062e\u0627\u0637\u0628\u06cc\u0646 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f\u060c \u0628\u0631\u0627\u0633\u0627\u0633 \u0646\u06cc\u0627\u0632 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0646\u06cc\u062f.");
                this.finish();
                break;
            }
        }

    }

}//End Of Class
