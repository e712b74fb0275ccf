/*
 * Runs one of many small deferred actions chosen by the integer kind fixed at construction and
 * applied to target, which each case casts to the type it expects. The actions include UI
 * refreshes, process lifecycle events, activity recreation, animation result delivery, PDF and
 * label generation, database backup, CSV export, and launching system document pickers. The
 * runnable holds no state beyond kind and target, so a caller must pair each kind with a target of
 * the matching type. Any kind without its own case, such as 3 or 12, falls into the default case
 * that imports contacts.
 */
package app.back;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.invoice.InvoiceHtml;

import app.layout.ClearIconDelegate;
import app.layout.DropdownIconDelegate;

import app.task.callback.PrefsQueue;
import app.task.callback.SettleRunnable;

import batching.BatchScheduler;

import callbacks.TaskCallback;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import helpers.PrefUtil;
import core.RecreateCallbacks;
import core.RecreateHelper;
import core.RecreateRunnable;

import drag.DragHelper;

import fragments.BaseFragment;
import fragment.TransitionViews;
import fragment.ViewStateOwner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import krt.invoice.maker.Activity.CreateLABEL;
import krt.invoice.maker.Activity.CreatePDF;
import krt.invoice.maker.Activity.CreatePDF02;
import krt.invoice.maker.Activity.CreatePNG;
import krt.invoice.maker.Activity.ExportDB.ExportDatabase;
import krt.invoice.maker.Activity.ExportDB.ExportDatabaseAndroid10;
import krt.invoice.maker.Activity.ExportDB.ExportExcel;
import krt.invoice.maker.Activity.ExportDB.ImportDatabase;
import krt.invoice.maker.Activity.ExportDB.ImportDatabaseAndroid10;
import krt.invoice.maker.Activity.ExportFailed;
import krt.invoice.maker.Activity.SyncContactList;
import krt.invoice.maker.R;

import logging.WarningLogger;

import lottie.AnimationTask;
import lottie.ResultListener;
import lottie.TaskResult;

import messaging.PendingIntentTask;

import pdf.PdfPrinter;

import tasks.TaskHandle;

import message.MessageHelper;

import work.PendingWork;

public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the case in run; it cannot change after construction.
     */
    public final int kind;
    /**
     * Object the chosen action works on; its runtime type depends on kind.
     */
    public final Object target;


    public DispatchRunnable(int kind, Object target) {

        this.target = target;
        this.kind = kind;

    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((BaseActivity) target).invalidateOptionsMenu();
                break;
            case 1:
                // Runs the pending action and then clears it, so running this runnable a second
                // time does nothing.
                DeferredRunner invalidator = (DeferredRunner) target;
                Runnable runnable = invalidator.pending;
                if (runnable != null) {
                    runnable.run();
                    invalidator.pending = null;
                }
                break;
            case 2:
                DrawTracker.report((DrawTracker) target);
                break;
            case 4:
                // Does nothing if the activity is already finishing. On API 28 and up it recreates
                // directly; below that it first tries a reflective route through RecreateHelper
                // and falls back to plain recreate when that route is unavailable or throws.
                Activity activity = (Activity)target;
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    boolean recreated = false;
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        recreated = true;
                    } else {
                        // On API 26 and 27 the reflected relaunch method is required; on older
                        // levels the reflective path ends in activity.recreate between the two
                        // posted RecreateRunnables.
                        boolean relaunchApi = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1;
                        Method relaunchMethod = RecreateHelper.relaunchMethod;
                        // Recreating through the activity thread needs the reflected members to be present
                        if (!(relaunchApi && relaunchMethod == null)
                                && !(RecreateHelper.stopMethod == null && RecreateHelper.altStopMethod == null)) {
                            try {
                                // A null token or main thread skips the reflective path and leaves
                                // recreated false, so the plain recreate below still runs.
                                Object token = RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before recreation starts,
                                        // and the RecreateRunnable given the application and
                                        // callbacks is posted in finally, so it is queued even if
                                        // the relaunch call throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = RecreateHelper.mainHandler;
                                        handler.post(new RecreateRunnable(callbacks, token, 1));
                                        try {
                                            if (relaunchApi) {
                                                // The nine arguments must match the reflected
                                                // method's parameter list in order; only the token
                                                // comes from this activity.
                                                relaunchMethod.invoke(mainThread, new Object[]{token, null, null, 0,
                                                        Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new RecreateRunnable(application, callbacks, 2));
                                        }
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable ignore) {
                                // Falls back to a plain recreate below
                            }
                        }
                    }
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                break;
            case 5:
                View view = (View) target;
                // Asks the input method service from the view's own context to show the keyboard
                // for this view, with no flags.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);

                break;
            case 6:
                ArrayList transitioningViews = (ArrayList) target;

                // INVISIBLE keeps the views' layout space.
                TransitionViews.setVisibility(View.INVISIBLE, transitioningViews);
                break;
            case 7:
                // Applies the saved view state to the owner's state controller and then clears
                // savedViewState, so the same bundle is restored only once.
                BaseFragment holder = (BaseFragment) target;
                ViewStateOwner viewOwner = holder.viewOwner;
                Bundle savedState = holder.savedViewState;
                viewOwner.stateController.restore(savedState);
                holder.savedViewState = null;
                break;
            case 8:
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) target;
                // ON_PAUSE is sent only when no activity is resumed, and ON_STOP only when none is
                // started and a pause was already sent; e.g. resumed=0 and started=1 send ON_PAUSE
                // but not ON_STOP.
                if (processOwner.resumedCounter == 0) {
                    processOwner.pauseSent = true;
                    processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.stopSent = true;
                }
                break;
            case 9:
                AnimationTask animationTask = (AnimationTask) target;
                // A null result means nothing has been produced yet, so no listener is called.
                TaskResult result = animationTask.result;
                if (result != null) {
                    // A non-null value goes to the success listeners; otherwise the stored
                    // exception goes to the failure listeners.
                    if (result.value != null) {
                        Object value = result.value;
                        synchronized (animationTask) {
                            // Iterates over a copy, so listeners added or removed during onResult
                            // do not change this pass.
                            for (Iterator it =
                                        new ArrayList<>(animationTask.successListeners).iterator();
                                    it.hasNext(); ) {
                                ResultListener l = (ResultListener) it.next();
                                l.onResult(value);
                            }
                        }
                    } else {
                        Throwable error = result.exception;
                        synchronized (animationTask) {
                            ArrayList loadedListeners = new ArrayList<>(animationTask.failureListeners);
                            // With no failure listener registered, the error is logged as a
                            // warning so it is not lost silently.
                            if (loadedListeners.isEmpty()) {
                                WarningLogger.warning("Lottie encountered an error but no failure listener was added:", error);
                            } else {
                                for (int i = 0, s = loadedListeners.size(); i < s; i++) {
                                    ((ResultListener) loadedListeners.get(i)).onResult(error);
                                }
                            }
                        }
                    }
                }
                break;
            case 10:
                PendingWork thisElement = (PendingWork) target;
                // Attaches a kind 6 TaskCallback that holds this PendingWork to the work's handle.
                TaskCallback subscriber = new TaskCallback(6, thisElement);
                ((TaskHandle) thisElement.handle).addCallback(subscriber);
                break;
            case 11:
                ((CarouselLayoutManager) target).m0();
                break;
            case 13:
                // Clears posted first so that settle can post this runnable again. While the drag
                // helper keeps settling, the behavior is driven again toward targetState. Once
                // settling ends, the state becomes targetState only if the behavior is still in
                // STATE_SETTLING.
                SettleRunnable task = (SettleRunnable) target;
                task.posted = false;
                DragHelper dragHelper = ((SideSheetBehavior) task.behavior).viewDragHelper;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    task.settle(task.targetState);
                } else {
                    SideSheetBehavior behavior = (SideSheetBehavior) task.behavior;
                    if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
                        behavior.setStateInternal(task.targetState);
                    }
                }
                break;
            case 14:
                ((ClearIconDelegate) target).updateIcon(true);
                break;
            case 15:
                // Reads whether the popup is showing right now, updates the icon to match, and
                // records the same value in dropdownShown.
                DropdownIconDelegate dropdown = (DropdownIconDelegate) target;
                boolean popupShowing = dropdown.autoCompleteView.isPopupShowing();
                dropdown.updateIcon(popupShowing);
                dropdown.dropdownShown = popupShowing;
                break;
            case 16:
                ((TextInputLayout) target).s.requestLayout();
                break;
            case 17:
                BatchScheduler bufferer = (BatchScheduler) target;
                bufferer.flush(false);
                break;
            case 18:
                // Holds the queue's lock while joining every queued entry, each followed by
                // separator, into one string stored under key; e.g. entries a and b with separator
                // ; give a;b;. commit writes synchronously, so this thread waits for the write.
                PrefsQueue prefsQueue = (PrefsQueue) target;
                synchronized (prefsQueue.queue) {
                    SharedPreferences.Editor editor = prefsQueue.prefs.edit();
                    String string = prefsQueue.key;
                    StringBuilder builder = new StringBuilder();
                    for (Iterator<String> it = ((ArrayDeque<String>) prefsQueue.queue).iterator(); it.hasNext(); ) {
                        String event = it.next();
                        builder.append(event).append(prefsQueue.separator);
                    }
                    editor
                            .putString(string, builder.toString())
                            .commit();
                }
                break;
            case 19:
                // Logs a warning that names the intent's action, then completes the pending
                // completion with a null result.
                PendingIntentTask launch = (PendingIntentTask) target;
                String tag = "FirebaseMessaging";
                String action = launch.intent.getAction();
                Log.w(tag, "Service took too long to process intent: " + action + " finishing.");
                launch.completion.complete(null);
                break;
            case 20:
                CreateLABEL create = (CreateLABEL) target;
                try {
                    // nextInt(99000000) yields 0 to 98,999,999, and adding 1,000,000 gives
                    // 1,000,000 to 99,999,999; e.g. 0 produces Label1000000.pdf.
                    int randomNumber = new java.util.Random().nextInt(99000000) + 1000000;
                    String fileName = "Label" + randomNumber + ".pdf";
                    // isReady is cleared before printing. If building the HTML or printing throws,
                    // the ExportFailed screen is opened and this activity finishes.
                    create.isReady = false;
                    PdfPrinter.print(create, InvoiceHtml.buildShippingLabelHtml(create.getApplicationContext()), InvoiceHtml.labelStyleSheet(create.getApplicationContext()), fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    create.startActivity(new Intent(create, ExportFailed.class));
                    create.finish();
                }
                break;
            case 21: {
                CreatePDF createPDF01 = (CreatePDF) target;
                createPDF01.selfFinish = false;
                // Uses the same number range as the label case. When PDFGenerationSwitcher matches
                // METHOD-01 the invoice is printed from HTML; any other value uses
                // generateInvoice. Both branches handle failure the same way, by opening
                // ExportFailed and finishing.
                int InvoiceRandomNumber = new java.util.Random().nextInt(99000000) + 1000000;
                String InvoiceFileName = PrefUtil.concat("Invoice", InvoiceRandomNumber, ".pdf");
                Intent errorIntent;
                if (PrefUtil.prefEquals(createPDF01.prefs, "PDFGenerationSwitcher", null, "METHOD-01")) {
                    try {
                        PdfPrinter.print(createPDF01, helpers.PersianUtils.invoicePage(createPDF01), helpers.PersianUtils.invoiceStyle(createPDF01), InvoiceFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorIntent = new Intent(createPDF01, ExportFailed.class);
                        createPDF01.startActivity(errorIntent);
                        createPDF01.finish();
                    }
                } else {
                    try {
                        createPDF01.generateInvoice(InvoiceFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorIntent = new Intent(createPDF01, ExportFailed.class);
                        createPDF01.startActivity(errorIntent);
                        createPDF01.finish();
                    }
                }
                break;
            }
            case 22: {
                // Follows case 21, but clears canExitFlag, reads the switch from userProfilePrefs,
                // and uses InvoiceHtml or createInvoicePdf.
                CreatePDF02 createPDF = (CreatePDF02) target;
                createPDF.canExitFlag = false;
                int randomNumber = new java.util.Random().nextInt(99000000) + 1000000;
                String fileName = PrefUtil.concat("Invoice", randomNumber, ".pdf");
                Intent errorIntent;
                if (PrefUtil.prefEquals(createPDF.userProfilePrefs, "PDFGenerationSwitcher", null, "METHOD-01")) {
                    try {
                        PdfPrinter.print(createPDF, InvoiceHtml.buildInvoiceHtml(createPDF), InvoiceHtml.invoiceStyleSheet(createPDF), fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorIntent = new Intent(createPDF, ExportFailed.class);
                        createPDF.startActivity(errorIntent);
                        createPDF.finish();
                    }
                } else {
                    try {
                        createPDF.createInvoicePdf(fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorIntent = new Intent(createPDF, ExportFailed.class);
                        createPDF.startActivity(errorIntent);
                        createPDF.finish();
                    }
                }
                break;
            }
            case 23:
                BaseActivity create2 = (CreatePNG) target;
                try {
                    // Opens the system picker restricted to openable PDF documents; the result
                    // returns to this activity under request code 1, and any exception while
                    // starting the picker is ignored.
                    Intent _intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    _intent.setType("application/pdf");
                    _intent.addCategory(Intent.CATEGORY_OPENABLE);
                    create2.startActivityForResult(_intent, 1);
                } catch (Exception e) {

                }
                break;
            case 24:
                ExportDatabase export = (ExportDatabase) target;
                // Asks the system to create a document whose suggested name is backup, then
                // randomSuffix, then .krt; the chosen location returns under request code 1.
                Intent _intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                _intent.setType("application/octet-stream");
                _intent.putExtra(Intent.EXTRA_TITLE, "backup" + export.randomSuffix + ".krt");
                export.startActivityForResult(_intent, 1);
                break;
            case 25:
                ExportDatabaseAndroid10 export2 = (ExportDatabaseAndroid10) target;
                try {
                    // Copies the factorsazdb database file into a backup file in the public
                    // Downloads folder, or into a named folder under the external storage root
                    // when media is not mounted, creating the folder if it is missing. On success
                    // a message is shown and the activity finishes; an IOException is only
                    // printed.
                    File fileLocation = export2.getDatabasePath("factorsazdb");
                    File downloadsDir;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    } else {
                        downloadsDir = new File(Environment.getExternalStorageDirectory(), "Google Drive");
                    }
                    if (!downloadsDir.exists()) {
                        downloadsDir.mkdirs();
                    }
                    File backupFile = new File(downloadsDir, "backup" + export2.randomSuffix + ".db");
                    FileChannel src = new FileInputStream(fileLocation).getChannel();
                    FileChannel dst = new FileOutputStream(backupFile).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    MessageHelper.show(export2.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "\u0641\u0627\u06cc\u0644 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0633\u0627\u062e\u062a\u0647 \u0634\u062f.");
                    export2.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 26:
                // Writes the Invoice table as comma-separated text to fileName in the public
                // Downloads folder: one header line of 20 names from columnHeaders, then 20
                // columns per row.
                ExportExcel export3 = (ExportExcel) target;
                String InvoiceType;
                File newDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!newDir.exists()) {
                    newDir.mkdirs();
                }
                File file = new File(newDir, export3.fileName);
                try {
                    FileWriter writer = new FileWriter(file);
                    String DB_PATH = export3.getDatabasePath("factorsazdb").getAbsolutePath();
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
                    Cursor cursor = db.rawQuery("SELECT * FROM Invoice", null);
                    // Write column headers
                    for (int j = 0; j < 20; j++) {
                        writer.append(ExportExcel.columnHeaders[j]).append(",");
                    }
                    writer.append("\n");
                    // Write data rows
                    while (cursor.moveToNext()) {
                        for (int f = 0; f < 20; f++) {
                            // Stored markers are turned into display text: exact TRUE and FALSE,
                            // values containing NO, or YES, the invoice type codes, and ## becomes
                            // a space. Only the first matching branch applies, so a value
                            // containing both NO, and ## gets only the NO, replacement.
                            InvoiceType = cursor.getString(f);
                            if (InvoiceType.equals("TRUE")) {
                                InvoiceType = "\u0645\u062b\u0628\u062a";
                            } else if (InvoiceType.equals("FALSE")) {
                                InvoiceType = "\u0645\u0646\u0641\u06cc";
                            } else if (InvoiceType.contains("NO,")) {
                                InvoiceType = InvoiceType.replace("NO,", "\u0645\u0646\u0641\u06cc \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a: ");
                            } else if (InvoiceType.contains("YES")) {
                                InvoiceType = "\u0645\u062b\u0628\u062a \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a:  \u0635\u0641\u0631 ";
                            } else if (InvoiceType.equals("SALES_INVOICE") || InvoiceType.equals("FIX")) {
                                InvoiceType = "\u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634";
                            } else if (InvoiceType.equals("PISH_INVOICE")) {
                                InvoiceType = "\u067e\u06cc\u0634 \u0641\u0627\u06a9\u062a\u0648\u0631";
                            } else if (InvoiceType.equals("PURCHASE_INVOICE")) {
                                InvoiceType = "\u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f";
                            } else if (InvoiceType.contains("##")) {
                                InvoiceType = InvoiceType.replace("##", " ");
                            }

                            // A value that contains a comma is wrapped in double quotes so it
                            // stays one field; e.g. a,b is written as "a,b".
                            if (InvoiceType.contains(",")) {
                                InvoiceType = "\"" + InvoiceType + "\"";
                            }
                            // Every field, including the last, is followed by a comma, so each
                            // line ends with a trailing comma before the newline.
                            writer.append(InvoiceType).append(",");
                        }
                        writer.append("\n"); // New line after each row
                    }
                    cursor.close();
                    db.close();
                    writer.flush();
                    writer.close();
                    MessageHelper.show(export3.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "\u0641\u0627\u06cc\u0644 \u0627\u06a9\u0633\u0644 \u062f\u0631 \u067e\u0648\u0634\u0647 \u062f\u0627\u0646\u0644\u0648\u062f \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f.");
                    export3.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    MessageHelper.show(export3.getApplicationContext(), "L", "C", R.drawable.icons8_cancel_125px, "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u06af\u0631\u0641\u062a\u0646 \u062e\u0631\u0648\u062c\u06cc \u0627\u06a9\u0633\u0644 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627\u0634\u06cc\u062f.");
                    Toast.makeText(export3, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                }
                break;
            case 27:
                BaseActivity importDatabase = (ImportDatabase) target;
                // Opens a document picker for any MIME type; the result returns under request code
                // 2.
                Intent intent0 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent0.setType("*/*");
                importDatabase.startActivityForResult(intent0, 2);
                break;
            case 28:
                BaseActivity importAndroid10 = (ImportDatabaseAndroid10) target;
                // Like case 27, but limited to openable documents and returning under request code
                // 1.
                Intent _intent0 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                _intent0.addCategory(Intent.CATEGORY_OPENABLE);
                _intent0.setType("*/*");
                importAndroid10.startActivityForResult(_intent0, 1);
                break;
            default:
                // Every kind not matched above lands here, so its target must be a
                // SyncContactList.
                SyncContactList sync = (SyncContactList) target;
                sync.importContacts();
                break;
        }
    }

}
