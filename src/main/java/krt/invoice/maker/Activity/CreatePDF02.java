/*
 * Builds an invoice as an HTML page from stored invoice fields and UserProfile preferences, then
 * passes it to InvoiceHtml.renderHtmlToPdf to write a PDF into the public Downloads folder.
 * onCreate loads the layout and schedules a DispatchRunnable 2550 ms later, and createInvoicePdf
 * assembles the markup. It first appends a fixed template in order: style with an embedded font,
 * header images, item rows, totals, footer, signature and stamp images, and watermark. The logo,
 * QR, signature and stamp images are chosen by ON/OFF preferences, and only at the end are the
 * {{...}} placeholders swapped for values. canExitFlag is checked on every resume and closes the
 * activity when it is false.
 */
package krt.invoice.maker.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import app.back.DispatchRunnable;

import helpers.PersianUtils;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Base64;
import java.util.Objects;

import krt.invoice.maker.R;

import printing.PdfCallback;

import app.invoice.InvoiceHtml;

public class CreatePDF02 extends BaseActivity {
    /**
     * Opened on the UserProfile preferences file in onCreate; createInvoicePdf reads the same file
     * through its own local handle rather than through this field.
     */
    public SharedPreferences userProfilePrefs;
    /**
     * Starts true, and onResume finishes the activity whenever it is false, so setting it false
     * from elsewhere makes the next return to this screen close it.
     */
    public boolean canExitFlag = true;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pdf);
        userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
        Handler handler = new Handler();
        // Posts a DispatchRunnable built with 22 and this activity, to run 2550 ms later on the
        // looper of the thread calling onCreate, which for an activity is the main thread.
        handler.postDelayed(new DispatchRunnable(22, this), 2550L);
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (!canExitFlag) finish();
    }
    /**
     * Precondition: UserProfile must hold _store_logo, _invoice_sign, _invoice_stamp and
     * MonetaryUnit, since requireNonNull throws NullPointerException when getString returns null.
     * The ON/OFF keys and UserStatus must also be present, because their values are compared with
     * equals directly. The cache directory is expected to hold mb.ttf and the png files named
     * below.
     */
    public final void createInvoicePdf(String fileName) {
        // Output goes to fileName inside the shared public Downloads directory, not app-private
        // storage; the same File is handed to both the renderer and the callback.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        Context context = getApplicationContext();
        // A second handle to the same UserProfile file as userProfilePrefs; every preference check
        // in this method goes through it.
        SharedPreferences prefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
        String goodsList = InvoiceHtml.getInvoiceField(this, "GOODS_LIST");
        // GOODS_LIST holds items separated by ## and each item is a comma list; an empty field
        // still splits into one empty element, so the item loop below runs at least once.
        String[] items = goodsList.split("##");
        // Assigned before any image path is built, because each toDataUri call below concatenates
        // this static prefix; as a static field on InvoiceHtml it stays set for later users of
        // that class.
        InvoiceHtml.cachePathPrefix = "file://" + getCacheDir().getAbsolutePath() + "/";
        String fontPath = "file://" + new File(getCacheDir(), "mb.ttf").getAbsolutePath();
        // Each image is turned into a data URI up front, even when the preference checks later
        // pick a different one, so the finished HTML carries its images inline instead of as file
        // references.
        String ttPng = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "tt.png");
        // The stored logo, signature and stamp preference values are passed to toDataUri
        // unchanged, without the cache prefix the bundled images get.
        String storeLogo = InvoiceHtml.toDataUri(Objects.requireNonNull(prefs.getString("_store_logo", null)));
        String defaultLogo = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "logo.png");
        String qrPng = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "qr.png");
        String iosPng = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "ios.png");
        String androidPng = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "android3.png");
        String signature = InvoiceHtml.toDataUri(Objects.requireNonNull(prefs.getString("_invoice_sign", null)));
        String signDefault = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "sign.png");
        String stamp = InvoiceHtml.toDataUri(Objects.requireNonNull(prefs.getString("_invoice_stamp", null)));
        String stampDefault = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "stamp.png");
        // Build HTML
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"fa\" dir=\"rtl\">\n<head>\n    <meta charset=\"UTF-8\">\n    <title>\u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f</title>\n     <style>\n     @font-face { font-family: 'Vazir'; src: url('");
        // Embed the font file as a base64 data URI
        String fontData;
        // Reads the whole font into one array sized from the file length and base64-encodes it
        // into a data URI, so the renderer gets the font inside the CSS @font-face rule.
        try {
            File fontFile = new File(fontPath.replace("file://", ""));
            FileInputStream stream = new FileInputStream(fontFile);
            byte[] bytes = new byte[(int) fontFile.length()];
            stream.read(bytes);
            stream.close();
            fontData = "data:font/ttf;base64," + Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            fontData = null;
        }
        html.append(fontData);
        // Closes the @font-face url and adds the stylesheet: the page-break class forces a new
        // page after its element, and @page sets A4 with no margin. The string ends inside the
        // header's image-section div, so an img tag is opened next.
        html.append("'); } .page-break { page-break-after: always; } @page { size: A4; margin: 0; } body { font-family: 'Vazir', Arial, sans-serif; direction: rtl; margin: 0; padding: 10px; } .invoice { max-width: 800px; margin: 0 auto; border: 1px solid #ccc; background: #fff; text-align: right; padding-top: 7px; padding-bottom: 7px; padding-left: 15px; padding-right: 15px; position: relative; } .invoice h1 { font-size: 1.5em; text-align: center; margin-bottom: 6px; } .invoice .header { display: flex; justify-content: space-between; align-items: center; margin-bottom: 10px; } .invoice .logo img { max-width: 80px; } .invoice .image-section img { max-width: 85px; } .invoice .footer { text-align: center; margin-top: 10px; } .invoice .sign-stamp { display: flex; justify-content: center; align-items: center; margin-bottom: 10px; } .invoice .sign-stamp img { max-width: 100px; margin-right: 10px; } .invoice .description { font-size: 12px; text-align: center; } .invoice .page-counter { font-size: 11px; position: absolute; bottom: 10px; right: 10px; } .invoice .section { margin-bottom: 18px; } .invoice .section-title { font-weight: normal; font-size: 14px; color: #4a4a4a; margin-bottom: 3px; } .invoice .section-content { font-size: 14px; display: flex; justify-content: space-between; } .invoice .section-content div { flex: 1; margin-right: 10px; } .invoice table { width: 100%; border-collapse: collapse; } .invoice table th, .invoice table td { padding: 3px; text-align: right; border-bottom: 1px solid #ddd; } .invoice table th { background: #e8e8e8; } .invoice table td.quantity, .invoice table td.price { text-align: right; } .invoice table td.total { font-weight: bold; font-size: 13px; } .invoice table td.total2 { font-weight: normal; font-size: 13px; } .footer { background-color: #fff; padding: 10px; text-align: right; } .footer-title { font-size: 16px; font-weight: bold; margin-bottom: 10px; text-align: right; } .footer-text { font-size: 14px; color: #4a4a4a; text-align: right; } .watermark { display: flex; align-items: center; justify-content: space-between; background-color: #fff; padding: 10px; direction: rtl; } .left-text { font-weight: bold; font-size: 13px; color: #000; margin-right: 5px; } .right-content { display: flex; align-items: center; } .image { width: 20px; height: 20px; margin-left: 5px; } .right-text { font-weight: bold; font-size: 13px; color: #000; margin-left: 5px; } .image-section { display: flex; align-items: center; justify-content: space-between; background-color: #fff; padding: 20px; direction: rtl; } .part1 { flex-basis: 25%; text-align: center; } .part2 { flex-basis: 50%; text-align: center; } .part-title { font-size: 14px; color: #333; margin-bottom: 5px; } .part-image { max-width: 80px; margin-right: 10px; } .part-text { font-size: 14px; color: #000; font-weight: bold; } a:link, a:visited { background-color: #6b60c8; color: #fff; padding: 4px 8px; text-align: center; text-decoration: none; display: inline-block; border-radius: 8px; } a:hover, a:active { background-color: #6b60c8; } \n    </style>\n</head>\n<body>\n    <div id=\"contentContainer\" class=\"invoice\">\n        <div class=\"header\">\n            <div class=\"image-section\">\n");

        // With _invoice_offon_logo ON, a non-empty _store_logo uses the stored logo and an empty
        // one uses logo.png from the cache; any other value gives tt.png. Each branch only opens
        // the img tag and its src, and the closing quote and alt come in the next append.
        if (prefs.getString("_invoice_offon_logo", null).equals("ON")) {
            if (!prefs.getString("_store_logo", null).equals("")) {
                html.append("                <img src=\"").append(storeLogo);
            } else {
                html.append("                <img src=\"").append(defaultLogo);
            }
        } else {
            html.append("                <img src=\"").append(ttPng);
        }
        // Closes the logo tag, writes the title, address and owner placeholders that are filled in
        // later, and opens the src of the QR image.
        html.append("\" alt=\"Logo\">\n            </div>\n            <div class=\"description\">\n                <h1>{{InvoiceTitle}}</h1>\n                <div class=\"section-title\">{{InvoiceStoreAddress}}</div>\n                <div class=\"section-title\">{{InvoiceStoreOwner}}</div>\n            </div>\n            <div class=\"logo\">\n                <img src=\"");

        // qr.png is used only when _invoice_offon_QR is exactly ON; any other value gives tt.png.
        if (prefs.getString("_invoice_offon_QR", null).equals("ON")) {
            html.append(qrPng);
        } else {
            html.append(ttPng);
        }

        // Finishes the header, adds the invoice and client detail blocks with placeholders, and
        // opens the item table body that the loop fills.
        html.append("\" alt=\"QR\">\n            </div>\n        </div>\n        <div class=\"section\">\n            <!--- <div class=\"section-title\">\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0641\u0631\u0648\u0634\u06af\u0627\u0647</div> -->\n            <div class=\"section-content\">\n                <div>\n                    <strong>\u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631:</strong>\n                    <span>{{InvoiceNumber}}</span>\n                    <br>\n                    <strong>\u062a\u0627\u0631\u06cc\u062e \u0641\u0627\u06a9\u062a\u0648\u0631:</strong>\n                    <span>{{InvoiceDate}}</span>\n                    <br>\n                    <strong>\u062a\u0627\u0631\u06cc\u062e \u062a\u0633\u0648\u06cc\u0647:</strong>\n                    <span>{{InvoicePayTime}}</span>\n                </div>\n                <div>\n                    <strong>\u0641\u0631\u0648\u0634\u0646\u062f\u0647:</strong>\n                    <span>{{InvoiceClientName}}</span>\n                    <br>\n                    <strong>\u0622\u062f\u0631\u0633 \u0641\u0631\u0648\u0634\u0646\u062f\u0647:</strong>\n                    <span>{{InvoiceClientAddress}}</span>\n                    <br>\n                    <strong>\u0634\u0645\u0627\u0631\u0647 \u062a\u0645\u0627\u0633:</strong>\n                    <span>{{InvoiceClientPhone}}</span>\n                </div>\n            </div>\n        </div>\n        <div class=\"section\">\n            <table>\n                <thead>\n                    <tr>\n                        <th colspan=\"3\">\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627</th>\n                        <th colspan=\"1\">\u062a\u0639\u062f\u0627\u062f</th>\n                        <th colspan=\"1\">\u0642\u06cc\u0645\u062a \u0648\u0627\u062d\u062f</th>\n                        <th colspan=\"1\">\u062a\u062e\u0641\u06cc\u0641</th>\n                        <th colspan=\"1\">\u0642\u06cc\u0645\u062a \u06a9\u0644 {{InvoiceCurrency}}</th>\n                    </tr>\n                </thead>\n                <tbody>\n");

        // Running sums for the totals rows: totalPrice adds price times quantity for each item,
        // and discountTotal adds the per-unit discount times quantity.
        long totalPrice = 0, discountTotal = 0;
        for (int i = 0; items.length > i; i++) {
            // Fields used are 1 name, 2 unit price, 3 text shown after the quantity, 4 quantity
            // and 6 discount. Each item needs at least seven comma fields, and fields 2, 4 and 6
            // must parse as long, or the method throws.
            String[] product = items[i].split(",");

            // The row total is price times quantity before discount: for price 2000, quantity 3
            // and discount 100 the row shows 6000, while discountTotal grows by 300.
            long itemTotal = (Long.parseLong(product[2]) * Long.parseLong(product[4]));
            // Numbers go through PersianUtils.formatNumber, while the name and field 3 are
            // inserted as the text they hold.
            html.append("     <tr>\n" +
                            "        <td colspan=\"3\">").append(product[1]).append("</td>\n" +
                            "        <td colspan=\"1\" class=\"quantity\">").append(PersianUtils.formatNumber(product[4])).append(" ").append(product[3]).append("</td>\n" +
                            "        <td colspan=\"1\" class=\"price\">").append(PersianUtils.formatNumber(product[2])).append("</td>\n" +
                            "        <td colspan=\"1\" class=\"discount\">").append(PersianUtils.formatNumber(product[6])).append("</td>\n" +
                            "        <td colspan=\"1\" class=\"total\">").append(PersianUtils.formatNumber(String.valueOf(itemTotal))).append("</td>\n" +
                            "      </tr>\n");
            // Same product as itemTotal, added to the sum shown in {{InvoiceSumItems}} and used as
            // the base for tax.
            totalPrice += (Long.parseLong(product[2]) * Long.parseLong(product[4]));
            // Discount counts per unit, so field 6 is multiplied by quantity; the invoice-level
            // DISCOUNT is added to this sum later.
            discountTotal += (Long.parseLong(product[6]) * Long.parseLong(product[4]));
        }
        html.append("                </tbody>\n")
                .append("            </table>\n");

        // With nine or more items the totals move to a second page: a watermark row with a page
        // counter is written, then a page-break div, so the next page starts with the totals
        // table.
        if (items.length >= 9) {
            html.append("<br>\n" +
                    "<div class=\"watermark\">\n");
            // The block with ios.png, android3.png and a fixed line of text appears only when
            // UserStatus is not GOLD; the same check is repeated in the last watermark row.
            if (!prefs.getString("UserStatus", null).equals("GOLD")) {
                html.append("    <div class=\"right-content\">\n")
                        .append("        <img class=\"image\" src=\"").append(iosPng).append("\" alt=\"IOS\">\n")
                        .append("        <img class=\"image\" src=\"").append(androidPng).append("\" alt=\"Android\">\n")
                        .append("        <div class=\"right-text\">\u0633\u0627\u062e\u062a\u0647 \u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631\u062a\u0648\u0646</div>\n")
                        .append("    </div>\n");
            }
            // Counter text for the first page, always followed by the page-break div.
            html.append("    <div class=\"left-text\">\u0635\u0641\u062d\u0647 1/2</div>\n")
                    .append("</div>\n" +
                            "<div class=\"page-break\"></div>\n");
        }

        // Closes the invoice div after the totals table, then opens the footer with the balance
        // line and description placeholders.
        html.append("<br>\n<table>\n    <tbody>\n        <tr>\n            <th colspan=\"4\" class=\"text-right\"></th>\n            <th class=\"total\"></th>\n            <th colspan=\"1\" class=\"text-right\">\u062c\u0645\u0639:</th>\n            <th class=\"total\">{{InvoiceSumItems}}</th>\n        </tr>\n        <tr>\n            <td colspan=\"4\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"1\" class=\"text-right\">\u062c\u0645\u0639 \u062a\u062e\u0641\u06cc\u0641:</td>\n            <td class=\"total\">{{InvoiceTotalDiscount}}</td>\n        </tr>\n        <tr>\n            <td colspan=\"4\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"1\" class=\"text-right\">\u0645\u0627\u0644\u06cc\u0627\u062a:</td>\n            <td class=\"total\">{{InvoiceTax}}</td>\n        </tr>\n        <tr>\n            <td colspan=\"4\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"1\" class=\"text-right\">\u062c\u0645\u0639 \u06a9\u0644:</td>\n            <td class=\"total\">{{InvoiceTotal}}</td>\n        </tr>\n        <tr>\n            <td colspan=\"4\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"1\" class=\"text-right\">\u0647\u0632\u06cc\u0646\u0647 \u0627\u0631\u0633\u0627\u0644:</td>\n            <td class=\"total\">{{InvoiceShipping}}</td>\n        </tr>\n        <tr>\n            <th colspan=\"4\" class=\"text-right\">\u0648\u0636\u0639\u06cc\u062a \u0641\u0627\u06a9\u062a\u0648\u0631 \u062e\u0631\u06cc\u062f:</th>\n            <th class=\"total\">{{InvoiceStatus}}</th>\n            <th colspan=\"1\" class=\"text-right\">\u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a:</th>\n            <th class=\"total\">{{InvoicePriceToPay}} {{InvoiceCurrency}}</th>\n        </tr>\n    </tbody>\n</table>\n</div>\n<div class=\"footer\">\n    <div class=\"footer-title\">\u062a\u0648\u0636\u06cc\u062d\u0627\u062a</div>\n    <div class=\"footer-text\">\u0645\u0627\u0646\u062f\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647: {{InvoicePriceToPay}} {{InvoiceCurrency}} \u0645\u06cc \u0628\u0627\u0634\u062f.</div>\n    <div class=\"footer-text\">{{InvoiceDescription}}</div>\n");
        // The link is added only when the store link preference checked here is non-empty and
        // UserStatus is GOLD; its href placeholder is filled from that same preference during
        // replacement.
        if (!prefs.getString("_store_zarinpal", null).equals("")) {
            if (prefs.getString("UserStatus", null).equals("GOLD")) {
                html.append("    <div style=\"direction: rtl; text-align: left;\"><a " + "href=\"{{InvoiceZarinpal}}\">\u067e\u0631\u062f\u0627\u062e\u062a \u0648 \u062a\u0633\u0648\u06cc\u0647 \u062d\u0633\u0627\u0628 (\u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f)</a></div>\n");
            }
        }
        // Closes the footer and opens the signature section; the first part always shows tt.png
        // under its caption, whatever the preferences hold.
        html.append("</div>\n" +
                "<div class=\"image-section\">\n" +
                "    <div class=\"part1\">\n" +
                "        <div class=\"part-text\">\u0627\u0645\u0636\u0627\u06cc \u0645\u0634\u062a\u0631\u06cc</div>\n" +
                "        <img class=\"part-image\" src=\"").append(ttPng).append("\" alt=\"Image 3\">\n" +
                "    </div>\n" +
                "    <div class=\"part2\">\n" +
                "        <div class=\"part-text\">\u0627\u0645\u0636\u0627\u06cc \u0641\u0631\u0648\u0634\u0646\u062f\u0647</div>\n");
        // With _invoice_offon_sign ON, a non-empty _invoice_sign uses the stored signature, and an
        // empty one reassigns signature to sign.png; any other value gives tt.png. Only the
        // leading spaces differ between the two inner branches.
        if (prefs.getString("_invoice_offon_sign", null).equals("ON")) {
            if (!prefs.getString("_invoice_sign", null).equals("")) {
                html.append("                <img class=\"part-image\" src=\"");
            } else {
                html.append("        <img class=\"part-image\" src=\"");
                signature = signDefault;
            }
            html.append(signature);
        } else {
            html.append("        <img class=\"part-image\" src=\"").append(ttPng);
        }
        // Default alt text for the stamp tag; it changes only when a stored stamp is used.
        String stampAltEnd = "\" alt=\"Image 3\">\n";
        // Closes the signature tag opened just above, before the stamp tag starts.
        html.append("\" alt=\"Image 3\">\n");

        // ON with a non-empty _invoice_stamp gives the stored stamp and alt Image 2, and ON with
        // an empty one gives stamp.png. Any other value gives tt.png; both of these last cases
        // keep alt Image 3.
        if (prefs.getString("_invoice_offon_stamp", null).equals("ON")) {
            if (!prefs.getString("_invoice_stamp", null).equals("")) {
                html.append("                <img class=\"part-image\" src=\"").append(stamp);
                stampAltEnd = "\" alt=\"Image 2\">\n";
            } else {
                html.append("        <img class=\"part-image\" src=\"").append(stampDefault);
            }
        } else {
            html.append("        <img class=\"part-image\" src=\"").append(ttPng);
        }
        html.append(stampAltEnd);
        // Closes the seller part, adds the fixed-note part, and opens the final watermark row at
        // the end of the document.
        html.append("    </div>\n" +
                        "    <div class=\"part1\">\n" +
                        "        <div class=\"part-text\">{{InvoiceFixedText}}</div>\n" +
                        "    </div>\n" +
                        "</div>\n" +
                        "<div class=\"watermark\">\n");
        if (!prefs.getString("UserStatus", null).equals("GOLD")) {
            html.append("    <div class=\"right-content\">\n")
                    .append("        <img class=\"image\" src=\"").append(iosPng).append("\" alt=\"IOS\">\n")
                    .append("        <img class=\"image\" src=\"").append(androidPng).append("\" alt=\"Android\">\n")
                    .append("        <div class=\"right-text\">\u0633\u0627\u062e\u062a\u0647 \u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631\u062a\u0648\u0646</div>\n")
                    .append("    </div>\n");
        }
        // The counter text uses the same nine-item test as the earlier page break, so the last
        // counter follows the same split. The closing tags then end the invoice div, body and
        // html.
        html.append(items.length >= 9 ? "    <div class=\"left-text\">\u0635\u0641\u062d\u0647 \u06f2/\u06f2</div>\n" : "    <div class=\"left-text\">\u0635\u0641\u062d\u0647 \u0661/\u0661</div>\n")
                .append("</div>\n")
                .append("</div>\n")
                .append("</body>\n")
                .append("</html>");
        // The template is complete here, and the steps below only replace placeholders with
        // String.replace, which changes every occurrence. So {{InvoiceCurrency}} and
        // {{InvoicePriceToPay}}, each written more than once, are all filled.
        String builtHtml = html.toString();

        // Replace placeholders
        String[] clientInfo = InvoiceHtml.getInvoiceField(this, "CLIENT_LIST").split(",");
        // Any STATUS other than exactly NO selects the second text.
        String status = InvoiceHtml.getInvoiceField(this, "STATUS").equals("NO") ? "\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a" : "\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647 \u0627\u0633\u062a";
        // The shown discount is the invoice-level DISCOUNT plus the per-item discounts summed in
        // the loop; DISCOUNT must parse as long.
        long totalDiscount = Long.parseLong(InvoiceHtml.getInvoiceField(this, "DISCOUNT")) + discountTotal;
        // TAX is a percentage of the undiscounted item sum, multiplied before dividing so integer
        // division truncates only once: TAX 9 on 1050 gives 9450 / 100 = 94.
        long tax = Long.parseLong(InvoiceHtml.getInvoiceField(this, "TAX")) * totalPrice / 100L;
        // Client fields come from CLIENT_LIST split on commas: 1 name, 2 and 3 joined with | on
        // the phone line, and 4 address. Each is checked for length and emptiness because split
        // drops trailing empty fields. For a,Name,,0912 the phone line gets the fallback text then
        // 0912, and the address falls back since there is no index 4.
        String htmlContent = builtHtml
                .replace("{{InvoiceTitle}}", InvoiceHtml.getInvoiceField(this, "TITLE"))
                .replace("{{InvoiceStoreAddress}}", InvoiceHtml.readStorePref(this, "_store_adrs", "\u0622\u062f\u0631\u0633 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a"))
                .replace("{{InvoiceStoreOwner}}", InvoiceHtml.readStorePref(this, "_store_name", "\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0645\u0646") + " | " + PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(this, "_store_phone", "\u062a\u0644\u0641\u0646 \u0641\u0631\u0648\u0634\u06af\u0627\u0647")))
                .replace("{{InvoiceNumber}}", "#" + PersianUtils.toPersianDigits(InvoiceHtml.getInvoiceField(this, "NUMBER")))
                .replace("{{InvoiceDate}}", PersianUtils.toPersianDigits(InvoiceHtml.getInvoiceField(this, "DATE")))
                .replace("{{InvoicePayTime}}", PersianUtils.toPersianDigits(InvoiceHtml.getInvoiceField(this, "PAYDATE")))
                .replace("{{InvoiceClientName}}", clientInfo.length > 1 && !clientInfo[1].equals("") ? clientInfo[1] : "\u0646\u0627\u0645\u0634\u062e\u0635")
                .replace("{{InvoiceClientAddress}}", PersianUtils.toPersianDigits((clientInfo.length > 4 && !clientInfo[4].equals("") ? clientInfo[4] : "\u0646\u0627\u0645\u0634\u062e\u0635")))
                .replace("{{InvoiceClientPhone}}", PersianUtils.toPersianDigits((clientInfo.length > 2 && !clientInfo[2].equals("") ? clientInfo[2] : "\u0646\u0627\u0645\u0634\u062e\u0635") + " | " + (clientInfo.length > 3 && !clientInfo[3].equals("") ? clientInfo[3] : "\u0646\u0627\u0645\u0634\u062e\u0635")))
                .replace("{{InvoiceCurrency}}", Objects.requireNonNull(prefs.getString("MonetaryUnit", null)))
                .replace("{{InvoiceSumItems}}", PersianUtils.formatNumber(String.valueOf(totalPrice)))
                .replace("{{InvoiceBankInfo}}", InvoiceHtml.readStorePref(this, "_store_bank_owner", "\u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a"))
                .replace("{{InvoiceTotalDiscount}}", PersianUtils.formatNumber(String.valueOf(totalDiscount)))
                .replace("{{InvoiceCardNumber}}", PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(this, "_store_card_number", "\u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a")))
                .replace("{{InvoiceTax}}", PersianUtils.formatNumber(String.valueOf(tax)))
                .replace("{{InvoiceAccountNumber}}", PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(this, "_store_bank_account_number", "\u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a")))
                .replace("{{InvoiceTotal}}", PersianUtils.formatNumber(InvoiceHtml.getInvoiceField(this, "KOL_TOTAL")))
                .replace("{{InvoiceSheba}}", PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(this, "_store_bank_sheba", "\u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a")))
                .replace("{{InvoiceShipping}}", PersianUtils.formatNumber(InvoiceHtml.getInvoiceField(this, "SHIPPING")))
                .replace("{{InvoiceStatus}}", status)
                .replace("{{InvoicePriceToPay}}", PersianUtils.formatNumber(InvoiceHtml.getInvoiceField(this, "AMOUNT")))
                .replace("{{InvoiceDescription}}", InvoiceHtml.getInvoiceField(this, "DES"))
                .replace("{{InvoiceZarinpal}}", InvoiceHtml.readStorePref(this, "_store_zarinpal", ""))
                .replace("{{InvoiceFixedText}}", InvoiceHtml.readStorePref(this, "_invoice_fix_note", "\u0627\u0632 \u0647\u0645\u06a9\u0627\u0631\u06cc \u0628\u0627 \u0634\u0645\u0627 \u0645\u0641\u062a\u062e\u0631\u06cc\u0645"))
                .replace("{{InvoicePageCounter}}", PersianUtils.toPersianDigits("\u0635\u0641\u062d\u0647 1/1"));

        // Generate PDF
        InvoiceHtml.renderHtmlToPdf(context, file, htmlContent, new PdfCallback(this, file, 14));
    }
}
