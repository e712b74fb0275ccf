/*
 * Handles a click in an invoice action dialog, choosing the action by a fixed actionType code.
 * Codes 0, 4 and 5 save to the database, to PDF and to PNG. Code 1 sends a text through the stored
 * SMS panel, 2 opens an SMS app with a reminder, 3 opens a PDF picker, and any other code exports
 * a label. Each save branch checks the activity fields and the client and goods selections. It
 * then calls SaveResult with a mode taken from taskType and its own output format. The SMS
 * branches first require the GOLD user status, then read comma-separated preference records for
 * the invoice header, the client and the panel.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.invoice.InvoiceHtml;
import helpers.PrefUtil;
import util.PrefLists;
import dialogs.ActionDialog;
import message.MessageHelper;

import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.R;

/**
 * actionType is set once in the constructor, so one listener instance always runs the same branch.
 */
public final class InvoiceExportListener implements View.OnClickListener {
    public final AddInvoice invoice;
    public final ActionDialog dialog;
    /**
     * Codes 0 to 5 pick a named branch, and any other value, negative ones included, goes to the
     * label export.
     */
    public final int actionType;

    public InvoiceExportListener(AddInvoice invoice, ActionDialog dialog, int actionType) {
        this.invoice = invoice;
        this.dialog = dialog;
        this.actionType = actionType;
    }

    @Override
    public final void onClick(View view) {
        // Every path in every case ends in break, so no case falls through into the next one.
        switch (actionType) {
            case 0: {
                // Save to the database
                // The dialog closes before validation, so when data is missing the user is back on
                // the form with only the error message shown.
                dialog.dismiss();

                // This is the same required-field check as in the PDF, PNG and label branches, so
                // keep all four in step. Both the client and goods selections stored in
                // preferences must be non-empty; an unset one counts as empty.
                if (invoice.invoiceTitle.isEmpty()
                        || invoice.invoiceNumber.isEmpty()
                        || String.valueOf(invoice.shippingCost).isEmpty()
                        || invoice.invoiceTax.isEmpty()
                        || invoice.invoiceDate.isEmpty()
                        || invoice.invoicePayTime.isEmpty()
                        || invoice.userProfilePrefs.getString("ClientSingleList", "").isEmpty()
                        || invoice.userProfilePrefs.getString("GoodsSingleList", "").isEmpty()) {
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "لطفا تمامی اطلاعات لازم را تکمیل کنید.");
                    break;
                }

                // taskType "UPDATE" maps to an update and "ADD" to an add, and any other value is
                // saved as "PURCHASE_ADD".
                if (invoice.taskType.equals("UPDATE")) {
                    invoice.SaveResult("UPDATE", "SQL");
                    break;
                } else if (invoice.taskType.equals("ADD")) {
                    invoice.SaveResult("ADD", "SQL");
                    break;
                } else {
                    invoice.SaveResult("PURCHASE_ADD", "SQL");
                    break;
                }
            }
            case 1: {
                // Send the invoice as a message through the connected SMS panel
                dialog.dismiss();
                // A user whose status is not GOLD gets the premium dialog and nothing is sent.
                if (!PrefUtil.prefEquals(invoice.userProfilePrefs, "UserStatus", null, "GOLD")) {
                    InvoiceHtml.showPremiumDialogWithText(invoice, "ارسال فاکتور به صورت پیام فقط مخصوص کاربران طلایی است و کاربران عادی امکان استفاده از این افزونه را ندارند.");
                    break;
                }
                // An empty panel setting stops here. Otherwise the success message appears at
                // once, before the header is checked and before the send task starts.
                if (PrefUtil.prefEquals(invoice.userProfilePrefs, "_store_sms_panel", null, "")) {
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_box_important_125px, "ابتدا پنل پیامک خود را از تنظیمات به اپلیکیشن متصل کنید.");
                    break;
                } else {
                    MessageHelper.show(invoice, "L", "C", R.drawable.icons8_checkmark_green_125px, "درصورت صحیح بودن اطلاعات پیامک به طرف حساب ارسال شده است.");
                }
                // The panel record needs at least six parts. Part 0 picks the provider, parts 1 to
                // 4 go to SmsSendTask with part 4 before part 3, and part 5 is the message
                // template.
                String[] params = PrefLists.split(invoice.userProfilePrefs, "_store_sms_panel", null, ",");
                if (!PrefUtil.prefEquals(invoice.userProfilePrefs, "InvoiceHeader", null, "")) {
                    // In the InvoiceHeader record, part 1 is the invoice number and part 4 the
                    // date. The record is split once for each value.
                    String invoiceNumber = PrefLists.split(invoice.userProfilePrefs, "InvoiceHeader", null, ",")[1];
                    String invoiceDate = PrefLists.split(invoice.userProfilePrefs, "InvoiceHeader", null, ",")[4];

                    // With no client selected, the name stays empty and the phone stays null when
                    // passed to the send task.
                    String clientName = "", clientPhone = null;
                    if (!PrefUtil.prefEquals(invoice.userProfilePrefs, "ClientSingleList", null, "")) {
                        String[] clientData = PrefLists.split(invoice.userProfilePrefs, "ClientSingleList", null, ",");
                        clientPhone = clientData[2];
                        clientName = clientData[1];
                    }
                    // String.replace swaps every occurrence of each placeholder, and the link
                    // placeholder is always replaced with an empty string.
                    String invoiceParsedMessage = params[5];
                    invoiceParsedMessage = invoiceParsedMessage.replace("{{نام_فروشگاه}}", invoice.userProfilePrefs.getString("_store_name", null));
                    invoiceParsedMessage = invoiceParsedMessage.replace("{{تاریخ_شمسی}}", invoiceDate);
                    // The amount is inserted as String.valueOf(priceToPay), with no thousands
                    // separators added.
                    invoiceParsedMessage = invoiceParsedMessage.replace("{{مبلغ_فاکتور}}", String.valueOf(invoice.priceToPay));
                    invoiceParsedMessage = invoiceParsedMessage.replace("{{نام_طرف_حساب}}", clientName);
                    invoiceParsedMessage = invoiceParsedMessage.replace("{{شماره_فاکتور}}", invoiceNumber);
                    invoiceParsedMessage = invoiceParsedMessage.replace("{{لینک_فاکتور}}", "");

                    // The provider value sets the first SmsSendTask argument: the first name
                    // checked gives 0, the second gives 2, and any other value gives 1. The second
                    // argument is 0 for all three.
                    if (params[0].equals("IDEA_PARDAZAN"))
                        new SmsSendTask(invoice, 0, 0).execute(params[1], params[2], params[4], params[3], clientPhone, invoiceParsedMessage);
                    else if (params[0].equals("WEB_ONE"))
                        new SmsSendTask(invoice, 2, 0).execute(params[1], params[2], params[4], params[3], clientPhone, invoiceParsedMessage);
                    else
                        new SmsSendTask(invoice, 1, 0).execute(params[1], params[2], params[4], params[3], clientPhone, invoiceParsedMessage);

                } else {
                    // Without an invoice header nothing is sent, but the success message from
                    // above has already been shown.
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_box_important_125px, "ابتدا طرف حساب را انتخاب کنید.");
                }
                break;
            }
            // Share by SMS intent
            case 2: {
                // Share via any installed SMS app using simple prefilled text
                dialog.dismiss();
                // The same GOLD check as the panel send, although this branch only opens an
                // external app.
                if (!PrefUtil.prefEquals(invoice.userProfilePrefs, "UserStatus", null, "GOLD")) {
                    InvoiceHtml.showPremiumDialogWithText(invoice, "ارسال فاکتور به صورت پیام فقط مخصوص کاربران طلایی است و کاربران عادی امکان استفاده از این افزونه را ندارند.");
                    break;
                }
                String[] params = invoice.userProfilePrefs.getString("_store_sms_panel", "").split(",");
                if (!PrefUtil.prefEquals(invoice.userProfilePrefs, "InvoiceHeader", null, "")) {
                    String invoiceNumber = PrefLists.split(invoice.userProfilePrefs, "InvoiceHeader", null, ",")[1];
                    String invoiceDate = PrefLists.split(invoice.userProfilePrefs, "InvoiceHeader", null, ",")[4];

                    // Client data comes from the same ClientSingleList parts as in case 1: part 1
                    // is the name and part 2 the phone.
                    String clientName = "", clientPhone = null;
                    if (!PrefUtil.prefEquals(invoice.userProfilePrefs, "ClientSingleList", null, "")) {
                        String[] clientData = PrefLists.split(invoice.userProfilePrefs, "ClientSingleList", null, ",");
                        clientPhone = clientData[2];
                        clientName = clientData[1];
                    }

                    // Default reminder template for an unpaid invoice
                    String sample = "مشتری گرامی فروشگاه {{نام_فروشگاه}} آقا/خانم {{نام_طرف_حساب}} شما یک فاکتور پرداخت نشده دارید. شماره فاکتور {{شماره_فاکتور}} به مبلغ {{مبلغ_فاکتور}} تومان تاریخ تسویه فاکتور {{تاریخ_شمسی}} می‌باشد. جزئیات فاکتور به همین شماره در پیامرسان ارسال خواهد شد. {{لینک_فاکتور}} باتشکر از توجه شما {{نام_فروشگاه}}";
                    // This branch fills the fixed sample text rather than the panel's template.
                    String message = sample;
                    message = message.replace("{{نام_فروشگاه}}", invoice.userProfilePrefs.getString("_store_name", null));
                    message = message.replace("{{تاریخ_شمسی}}", invoiceDate);
                    message = message.replace("{{مبلغ_فاکتور}}", String.valueOf(invoice.priceToPay));
                    message = message.replace("{{نام_طرف_حساب}}", clientName);
                    message = message.replace("{{شماره_فاکتور}}", invoiceNumber);
                    message = message.replace("{{لینک_فاکتور}}", "");

                    // ACTION_SENDTO with an smsto: URI limits the choice to SMS apps. Uri.encode
                    // escapes the phone number, and the sms_body extra prefills the text.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("smsto:" + Uri.encode(String.valueOf(clientPhone))));
                    sendIntent.putExtra("sms_body", String.valueOf(message));
                    // The resolveActivity check avoids starting an intent that no app can handle.
                    // Request code 1 here is also used by the PDF picker in case 3.
                    if (sendIntent.resolveActivity(invoice.getPackageManager()) != null)
                        invoice.startActivityForResult(sendIntent, 1);
                    else Toast.makeText(invoice, "No SMS app found." , Toast.LENGTH_SHORT).show();
                } else {
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_box_important_125px, "ابتدا طرف حساب را انتخاب کنید.");
                }
                break;
            }
            case 3: {
                // Select PDF
                dialog.dismiss();
                Intent chooseFile;
                // ACTION_GET_CONTENT with the application/pdf type lets any file-picking app
                // return a PDF. The result comes back to the activity with request code 1.
                chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("application/pdf");
                if (chooseFile.resolveActivity(invoice.getPackageManager()) != null)
                    invoice.startActivityForResult(chooseFile, 1);
                else Toast.makeText(invoice, "فایل منیجر پیدا نشد!", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                // Save as PDF
                dialog.dismiss();

                // Same required-field check as case 0, and a failure leaves the dialog closed.
                if (invoice.invoiceTitle.isEmpty()
                        || invoice.invoiceNumber.isEmpty()
                        || String.valueOf(invoice.shippingCost).isEmpty()
                        || invoice.invoiceTax.isEmpty()
                        || invoice.invoiceDate.isEmpty()
                        || invoice.invoicePayTime.isEmpty()
                        || invoice.userProfilePrefs.getString("ClientSingleList", "").isEmpty()
                        || invoice.userProfilePrefs.getString("GoodsSingleList", "").isEmpty()) {
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "لطفا تمامی اطلاعات لازم را تکمیل کنید.");
                    break;
                }

                // Same taskType mapping as the database save, with PDF as the output format.
                if (invoice.taskType.equals("UPDATE")) {
                    invoice.SaveResult("UPDATE", "PDF");
                    break;
                } else if (invoice.taskType.equals("ADD")) {
                    invoice.SaveResult("ADD", "PDF");
                    break;
                } else {
                    invoice.SaveResult("PURCHASE_ADD", "PDF");
                    break;
                }
            }
            case 5: {
                // Save as PNG image
                dialog.dismiss();

                if (invoice.invoiceTitle.isEmpty()
                        || invoice.invoiceNumber.isEmpty()
                        || String.valueOf(invoice.shippingCost).isEmpty()
                        || invoice.invoiceTax.isEmpty()
                        || invoice.invoiceDate.isEmpty()
                        || invoice.invoicePayTime.isEmpty()
                        || invoice.userProfilePrefs.getString("ClientSingleList", "").isEmpty()
                        || invoice.userProfilePrefs.getString("GoodsSingleList", "").isEmpty()) {
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "لطفا تمامی اطلاعات لازم را تکمیل کنید.");
                    break;
                }

                // Same taskType mapping, with PNG as the output format.
                if (invoice.taskType.equals("UPDATE")) {
                    invoice.SaveResult("UPDATE", "PNG");
                    break;
                } else if (invoice.taskType.equals("ADD")) {
                    invoice.SaveResult("ADD", "PNG");
                    break;
                } else {
                    invoice.SaveResult("PURCHASE_ADD", "PNG");
                    break;
                }
            }
            // Reached for any actionType not matched above, and it exports as a label.
            default: {
                // Save as label
                dialog.dismiss();

                if (invoice.invoiceTitle.isEmpty()
                        || invoice.invoiceNumber.isEmpty()
                        || String.valueOf(invoice.shippingCost).isEmpty()
                        || invoice.invoiceTax.isEmpty()
                        || invoice.invoiceDate.isEmpty()
                        || invoice.invoicePayTime.isEmpty()
                        || invoice.userProfilePrefs.getString("ClientSingleList", "").isEmpty()
                        || invoice.userProfilePrefs.getString("GoodsSingleList", "").isEmpty()) {
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "لطفا تمامی اطلاعات لازم را تکمیل کنید.");
                    break;
                }

                // Same taskType mapping, with LABEL as the output format.
                if (invoice.taskType.equals("UPDATE")) {
                    invoice.SaveResult("UPDATE", "LABEL");
                    break;
                } else if (invoice.taskType.equals("ADD")) {
                    invoice.SaveResult("ADD", "LABEL");
                    break;
                } else {
                    invoice.SaveResult("PURCHASE_ADD", "LABEL");
                    break;
                }
            }
        }
    }
}
