package app.tasks;

import krt.invoice.maker.Activity.SyncContactList;

/**
 * Posted by SyncContactList once per imported phone number. Kind 6 stores the contact as a client
 * with only its name and phone; the other client fields stay empty for the user to fill in.
 */
public final class ContactImportTask implements Runnable {
    public final SyncContactList activity;
    public final String phone;
    public final String name;
    public final int kind;

    public ContactImportTask(SyncContactList activity, String phone, String name, int kind) {
        this.activity = activity;
        this.phone = phone;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                activity.dataStore.insertClient(name, phone, "", "", "", "");
                break;
        }
    }
}
