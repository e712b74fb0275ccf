/*
 * Builds a sales invoice as one HTML string and hands it to InvoiceHtml.renderHtmlToPdf, which
 * writes a file in the public Downloads folder and reports to a PdfCallback. generateInvoice first
 * gets the CSS from invoiceStyle, then passes it into buildInvoicePage. buildInvoicePage writes
 * the page from the "UserProfile" preferences, with {{...}} markers where values go. It then
 * replaces those markers with invoice fields read through InvoiceHtml.getInvoiceField and store
 * settings read through InvoiceHtml.readStorePref. buildInvoicePage also sets the shared static
 * InvoiceHtml.cachePathPrefix, and the image lookups that follow depend on it.
 */
package krt.invoice.maker.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import app.back.DispatchRunnable;

import base.BaseActivity;

import printing.PdfCallback;

import helpers.PersianUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Base64;

import krt.invoice.maker.R;

import app.invoice.InvoiceHtml;

/**
 * Builds the invoice as one HTML page, fills its {{...}} placeholders, and hands the result to
 * InvoiceHtml.renderHtmlToPdf. The work runs on a delay rather than directly in onCreate.
 */
public class CreatePDF extends BaseActivity {

    /**
     * Set in onCreate. buildInvoicePage opens its own handle on the same "UserProfile" file and
     * does not use this field.
     */
    public SharedPreferences prefs;
    /**
     * Starts true, so onResume leaves the activity open. Only after something sets it to false
     * does the next onResume close the activity.
     */
    public boolean selfFinish = true;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pdf);
        prefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
        Handler h = new Handler();
        // The delay is 2550 ms, and the task runs on the main thread's Handler. DispatchRunnable 21
        // picks the print method (PDFGenerationSwitcher) and the output name.
        h.postDelayed(new DispatchRunnable(21, this), 2550);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, so a false flag closes it on
        // return from any other screen.
        if (!selfFinish) {
            finish();
        }
    }

    /**
     * The argument is the output file name, resolved inside the public Downloads directory. Java
     * evaluates arguments left to right, so invoiceStyle runs first and its CSS goes into
     * buildInvoicePage.
     */
    public final void generateInvoice(String string) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), string);

        // The renderer gets the application context, while the callback gets this activity
        // instance.
        Context ctx2 = getApplicationContext();

            // The same file object chosen at the start of the method is passed both to renderHtmlToPdf
            // and to the callback.
            InvoiceHtml.renderHtmlToPdf(ctx2, file, buildInvoicePage(invoiceStyle()), new PdfCallback(CreatePDF.this, file,13));
        }

    /** The page's style: the Vazir face from the cached mb.ttf, inlined, and the page's rules. */
    public final String invoiceStyle() {
        // Builds a file URL and strips the scheme off again at the next step, so the path read is
        // just the absolute path of mb.ttf in the cache directory.
        String mbUrl = "file://" + new File(getCacheDir(), "mb.ttf").getAbsolutePath();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("     @font-face { font-family: 'Vazir'; src: url('");

        // Embed the font file as a base64 data URI
        String vazirFontBase64 = null;
        try {

            String fontPath = mbUrl.replace("file://", "");


            File fontFile = new File(fontPath);
            FileInputStream fontInputStream = new FileInputStream(fontFile);
            // The buffer is sized from the file length. For example, a 40,000-byte font becomes
            // 13,334 base64 groups, which is 53,336 characters after the data: prefix.
            byte[] fontBytes = new byte[(int) fontFile.length()];
            fontInputStream.read(fontBytes);
            fontInputStream.close();


            String base64Font = Base64.getEncoder().encodeToString(fontBytes);
            vazirFontBase64 = "data:font/ttf;base64," + base64Font;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The font is inlined as a data URI, so the rendered page needs no file access to load it.
        stringBuilder.append(vazirFontBase64);


    // The string opens by closing the url(' quote and the @font-face block. .page-break is what
    // buildInvoicePage uses to split long invoices, and @page sets A4 with no margin.
    stringBuilder.append("'); } .page-break { page-break-after: always; } @page { size: A4; margin: 0; } body { font-family: 'Vazir', Arial, sans-serif; direction: rtl; margin: 0; padding: 10px; } .invoice { max-width: 800px; margin: 0 auto; border: 1px solid #ccc; background: #fff; text-align: right; padding-top: 7px; padding-bottom: 7px; padding-left: 15px; padding-right: 15px; position: relative; } .invoice h1 { font-size: 1.5em; text-align: center; margin-bottom: 6px; } .invoice .header { display: flex; justify-content: space-between; align-items: center; margin-bottom: 10px; } .invoice .logo img { max-width: 80px; } .invoice .image-section img { max-width: 85px; } .invoice .footer { text-align: center; margin-top: 10px; } .invoice .sign-stamp { display: flex; justify-content: center; align-items: center; margin-bottom: 10px; } .invoice .sign-stamp img { max-width: 100px; margin-right: 10px; } .invoice .description { font-size: 12px; text-align: center; } .invoice .page-counter { font-size: 11px; position: absolute; bottom: 10px; right: 10px; } .invoice .section { margin-bottom: 18px; } .invoice .section-title { font-weight: normal; font-size: 14px; color: #4a4a4a; margin-bottom: 3px; } .invoice .section-content { font-size: 14px; display: flex; justify-content: space-between; } .invoice .section-content div { flex: 1; margin-right: 10px; } .invoice table { width: 100%; border-collapse: collapse; } .invoice table th, .invoice table td { padding: 3px; text-align: right; border-bottom: 1px solid #ddd; } .invoice table th { background: #e8e8e8; } .invoice table td.quantity, .invoice table td.price { text-align: right; } .invoice table td.total { font-weight: bold; font-size: 13px; } .invoice table td.total2 { font-weight: normal; font-size: 13px; } .footer { background-color: #fff; padding: 10px; text-align: right; } .footer-title { font-size: 16px; font-weight: bold; margin-bottom: 10px; text-align: right; } .footer-text { font-size: 14px; color: #4a4a4a; text-align: right; } .watermark { display: flex; align-items: center; justify-content: space-between; background-color: #fff; padding: 10px; direction: rtl; } .left-text { font-weight: bold; font-size: 13px; color: #000; margin-right: 5px; } .right-content { display: flex; align-items: center; } .image { width: 20px; height: 20px; margin-left: 5px; } .right-text { font-weight: bold; font-size: 13px; color: #000; margin-left: 5px; } .image-section { display: flex; align-items: center; justify-content: space-between; background-color: #fff; padding: 20px; direction: rtl; } .part1 { flex-basis: 25%; text-align: center; } .part2 { flex-basis: 50%; text-align: center; } .part-title { font-size: 14px; color: #333; margin-bottom: 5px; } .part-image { max-width: 80px; margin-right: 10px; } .part-text { font-size: 14px; color: #000; font-weight: bold; } a:link, a:visited { background-color: #6b60c8; color: #fff; padding: 4px 8px; text-align: center; text-decoration: none; display: inline-block; border-radius: 8px; } a:hover, a:active { background-color: #6b60c8; } \n");
        return stringBuilder.toString();
    }

    /** The sales invoice's page, with the given style inside its style element. */
    public final String buildInvoicePage(String style) {
        // Every key read with a null default and then compared with equals must exist, or a
        // NullPointerException follows. These are the logo, QR, sign and stamp switches, the
        // stored logo, sign and stamp, the payment link, and UserStatus.
        SharedPreferences mPrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);

        // Rows are separated by "##" and fields by ",". Field 1 is the name, 2 the unit price, 3
        // the unit, 4 the count and 6 the discount. An empty list still splits into one empty row,
        // and that row has no field 2 to parse.
        String[] goods = InvoiceHtml.getInvoiceField(CreatePDF.this, "GOODS_LIST").split("##");

        // Must be set before the toDataUri calls below. The trailing slash lets the file names be
        // appended directly.
        InvoiceHtml.cachePathPrefix = "file://" + getCacheDir().getAbsolutePath() + "/";
        // tt.png is the image used in every slot whose feature is switched off. All the images are
        // converted up front, whether or not they end up in the page.
        String ttUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "tt.png");
        String logoOnUrl = InvoiceHtml.toDataUri(mPrefs.getString("_store_logo", null));
        String defaultLogoUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "logo.png");
        String qrOnUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "qr.png");
        String iosUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "ios.png");
        String androidUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "android3.png");
        String signOnUrl = InvoiceHtml.toDataUri(mPrefs.getString("_invoice_sign", null));
        String defaultSignUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "sign.png");
        String stampOnUrl = InvoiceHtml.toDataUri(mPrefs.getString("_invoice_stamp", null));
        String defaultStampUrl = InvoiceHtml.toDataUri(InvoiceHtml.cachePathPrefix + "stamp.png");


        StringBuilder stringBuilder = new StringBuilder();

        // The document is declared Persian and right-to-left, which matches the body direction in
        // the CSS.
        stringBuilder.append("<!DOCTYPE html>\n" +
                "<html lang=\"fa\" dir=\"rtl\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>فاکتور</title>\n"+
                "     <style>\n");
        stringBuilder.append(style);
        stringBuilder.append(
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "    <div id=\"contentContainer\" class=\"invoice\">\n" +
            "        <div class=\"header\">\n" +
            "            <div class=\"image-section\">\n");


        // Logo rule: switch ON with a stored logo uses the stored logo, switch ON with an empty
        // value uses logo.png, and anything else uses tt.png. Each branch leaves the src attribute
        // open, and the next append closes it.
        if (mPrefs.getString("_invoice_offon_logo", null).equals("ON")) {
            if (!mPrefs.getString("_store_logo", null).equals("")) {
                stringBuilder.append("                <img src=\"").append(logoOnUrl);
            } else {
                stringBuilder.append("                <img src=\"").append(defaultLogoUrl);
            }
        } else {
            stringBuilder.append("                <img src=\"").append(ttUrl);
        }


        stringBuilder.append("\" alt=\"Logo\">\n" +
            "            </div>\n" +
            "            <div class=\"description\">\n" +
            "                <h1>{{InvoiceTitle}}</h1>\n" +
            "                <div class=\"section-title\">{{InvoiceStoreAddress}}</div>\n" +
            "                <div class=\"section-title\">{{InvoiceStoreOwner}}</div>\n" +
            "            </div>\n" +
            "            <div class=\"logo\">\n" +
            "                <img src=\"");
        // The QR slot uses the cached qr.png only when its switch is "ON", and tt.png otherwise.
        if (mPrefs.getString("_invoice_offon_QR", null).equals("ON")) {
            stringBuilder.append(qrOnUrl);
        } else {
            stringBuilder.append(ttUrl);
        }
        // The item header spans 7 columns (3+1+1+1+1), and every row in the loop must use the same
        // spans.
        stringBuilder.append("\" alt=\"QR\">\n" +
                "            </div>\n" +
                "        </div>\n" +
                "        <div class=\"section\">\n" +
                "            <!--- <div class=\"section-title\">اطلاعات فروشگاه</div> -->\n" +
                "            <div class=\"section-content\">\n" +
                "                <div>\n" +
                "                    <strong>شماره فاکتور:</strong>\n" +
                "                    <span>{{InvoiceNumber}}</span>\n" +
                "                    <br>\n" +
                "                    <strong>تاریخ فاکتور:</strong>\n" +
                "                    <span>{{InvoiceDate}}</span>\n" +
                "                    <br>\n" +
                "                    <strong>تاریخ تسویه:</strong>\n" +
                "                    <span>{{InvoicePayTime}}</span>\n" +
                "                </div>\n" +
                "                <div>\n" +
                "                    <strong>طرف حساب آقای/ خانم:</strong>\n" +
                "                    <span>{{InvoiceClientName}}</span>\n" +
                "                    <br>\n" +
                "                    <strong>آدرس مشتری:</strong>\n" +
                "                    <span>{{InvoiceClientAddress}}</span>\n" +
                "                    <br>\n" +
                "                    <strong>شماره تماس:</strong>\n" +
                "                    <span>{{InvoiceClientPhone}}</span>\n" +
                "                </div>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "        <div class=\"section\">\n" +
                "            <table>\n" +
                "                <thead>\n" +
                "                    <tr>\n" +
                "                        <th colspan=\"3\">کالا/خدمات</th>\n" +
                "                        <th colspan=\"1\">تعداد</th>\n" +
                "                        <th colspan=\"1\">قیمت واحد</th>\n" +
                "                        <th colspan=\"1\">تخفیف</th>\n" +
                "                        <th colspan=\"1\">قیمت کل {{InvoiceCurrency}}</th>\n" +
                "                    </tr>\n" +
                "                </thead>\n" +
                "                <tbody>\n");


        long totPrice = 0;
        long totDiscount = 0;

        // k holds the row count, so k > j is the same test as j < goods.length.
        for (int j = 0, k = goods.length; k > j; j++) {
            String[] gd = goods[j].split(",");
            long mPrice = Long.parseLong(gd[2]);
            long mCount = Long.parseLong(gd[4]);
            // This is the row total shown in the table, and the row discount is not subtracted.
            // For example, price 12000 and count 3 give 36000.
            long totalAlone = mPrice * mCount;


            stringBuilder.append("     <tr>\n" +
                    "        <td colspan=\"3\">")
                    .append(gd[1])
                    .append("</td>\n")
                    .append("        <td colspan=\"1\" class=\"quantity\">")
                    .append(PersianUtils.formatNumber(gd[4]))
                    .append(" ")
                    .append(gd[3])
                    .append("</td>\n")
                    .append("        <td colspan=\"1\" class=\"price\">")
                    .append(PersianUtils.formatNumber(gd[2]))
                    .append("</td>\n")
                    .append("        <td colspan=\"1\" class=\"discount\">")
                    .append(PersianUtils.formatNumber(gd[6]))
                    .append("</td>\n")
                    .append("        <td colspan=\"1\" class=\"total\">")
                    .append(PersianUtils.formatNumber(String.valueOf(totalAlone)))
                    .append("</td>\n")
                    .append("      </tr>\n");


            // The same product is computed again for the grand sum. Field 6 is also multiplied by
            // the count, so a discount of 500 on 3 units adds 1500.
            totPrice += Long.parseLong(gd[2]) * Long.parseLong(gd[4]);
            totDiscount += Long.parseLong(gd[6]) * Long.parseLong(gd[4]);
        }


        stringBuilder.append("                </tbody>\n" +
                "            </table>\n");


        // With 9 or more rows, the first page ends here with its own footer and a page break, and
        // the summary and signatures move to a second page. With 8 rows there is no break.
        if (goods.length >= 9) {
            stringBuilder.append("<br>\n<div class=\"watermark\">\n");
            // Any status other than "GOLD" adds the two store badges and the made-by line to this
            // footer.
            if (!mPrefs.getString("UserStatus",null).equals("GOLD")) {
                stringBuilder.append("    <div class=\"right-content\">\n" +
                        "        <img class=\"image\" src=\"")
                        .append(iosUrl).append("\" alt=\"IOS\">\n")

                        .append("        <img class=\"image\" src=\"")
                        .append(androidUrl).append("\" alt=\"Android\">\n")

                        .append("        <div class=\"right-text\">ساخته شده توسط نرم افزار فاکتورتون</div>\n" +
                                "    </div>\n");
            }

            // The counter is fixed text because this footer only appears on the first of two
            // pages.
            stringBuilder.append("    <div class=\"left-text\">صفحه 1/2</div>\n" +
                            "</div>\n" +
                            "<div class=\"page-break\"></div>\n");

                }
        // The summary table also spans 7 columns (3+1+2+1): payment details on the right and
        // totals on the left.
        stringBuilder.append("<br>\n" +
                "<table>\n" +
                "    <tbody>\n" +
                "        <tr>\n" +
                "            <th colspan=\"3\" class=\"text-right\">اطلاعات پرداخت</th>\n" +
                "            <th class=\"total\"></th>\n" +
                "            <th colspan=\"2\" class=\"text-right\">جمع:</th>\n" +
                "            <th class=\"total\">{{InvoiceSumItems}}</th>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td colspan=\"3\" class=\"text-right\">صاحب حساب و نام بانک:</td>\n" +
                "            <td class=\"total2\">{{InvoiceBankInfo}}</td>\n" +
                "            <td colspan=\"2\" class=\"text-right\">جمع تخفیف:</td>\n" +
                "            <td class=\"total\">{{InvoiceTotalDiscount}}</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td colspan=\"3\" class=\"text-right\">شماره کارت:</td>\n" +
                "            <td class=\"total2\">{{InvoiceCardNumber}}</td>\n" +
                "            <td colspan=\"2\" class=\"text-right\">مالیات:</td>\n" +
                "            <td class=\"total\">{{InvoiceTax}}</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td colspan=\"3\" class=\"text-right\">شماره حساب:</td>\n" +
                "            <td class=\"total2\">{{InvoiceAccountNumber}}</td>\n" +
                "            <td colspan=\"2\" class=\"text-right\">جمع کل:</td>\n" +
                "            <td class=\"total\">{{InvoiceTotal}}</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td colspan=\"3\" class=\"text-right\">شماره شبا:</td>\n" +
                "            <td class=\"total2\">{{InvoiceSheba}}</td>\n" +
                "            <td colspan=\"2\" class=\"text-right\">هزینه ارسال:</td>\n" +
                "            <td class=\"total\">{{InvoiceShipping}}</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <th colspan=\"3\" class=\"text-right\">وضعیت فاکتور:</th>\n" +
                "            <th class=\"total\">{{InvoiceStatus}}</th>\n" +
                "            <th colspan=\"2\" class=\"text-right\">قابل پرداخت:</th>\n" +
                "            <th class=\"total\">{{InvoicePriceToPay}} {{InvoiceCurrency}}</th>\n" +
                "        </tr>\n" +
                "    </tbody>\n" +
                "</table>\n" +
                "</div>\n" +
                "<div class=\"footer\">\n" +
                "    <div class=\"footer-title\">توضیحات</div>\n" +
                "    <div class=\"footer-text\">مانده فاکتورهای پرداخت نشده: {{InvoicePriceToPay}} {{InvoiceCurrency}} می باشد.</div>\n" +
                "    <div class=\"footer-text\">{{InvoiceDescription}}</div>\n");


        // The payment link is shown only when a link is stored and the status is "GOLD". Its href
        // is filled later from the same preference.
        if (!mPrefs.getString("_store_zarinpal", null).equals("") && mPrefs.getString("UserStatus",null).equals("GOLD")) {
            stringBuilder.append("    <div style=\"direction: rtl; text-align: left;\"><a href=\"{{InvoiceZarinpal}}\">پرداخت و تسویه حساب (کلیک کنید)</a></div>\n");
        }

        // The customer signature column always shows tt.png, no matter which switches are set.
        stringBuilder.append("</div>\n" +
                "<div class=\"image-section\">\n" +
                "    <div class=\"part1\">\n" +
                "        <div class=\"part-text\">امضای مشتری</div>\n" +
                "        <img class=\"part-image\" src=\"").append(ttUrl).append("\" alt=\"Image 3\">\n" +
                "    </div>\n" +
                "    <div class=\"part2\">\n" +
                "        <div class=\"part-text\">امضای فروشنده</div>\n");


        // These keep their empty values unless the matching switch is "ON".
        String signUrl = "";
        String stampUrl = "";
        // Same three-way rule as the logo: a stored signature, then the cached sign.png, then
        // tt.png. The branches differ only in leading spaces.
        if (mPrefs.getString("_invoice_offon_sign", null).equals("ON")) {
            if (!mPrefs.getString("_invoice_sign", null).equals("")) {
                stringBuilder.append("                <img class=\"part-image\" src=\"");
                signUrl  = signOnUrl;
            } else {
                stringBuilder.append("        <img class=\"part-image\" src=\"");
                signUrl = defaultSignUrl;
            }
            stringBuilder.append(signUrl);
        } else {
            stringBuilder.append("        <img class=\"part-image\" src=\"").append(ttUrl);
        }

        stringBuilder.append("\" alt=\"Image 3\">\n");


        // The alt text becomes "Image 2" only when a stored stamp is used. In every other case it
        // stays "Image 3".
        String stampAlt = "\" alt=\"Image 3\">\n";
        if (mPrefs.getString("_invoice_offon_stamp", null).equals("ON")) {
            if (!mPrefs.getString("_invoice_stamp", null).equals("")) {
                stringBuilder.append("                <img class=\"part-image\" src=\"");
                stampUrl = stampOnUrl;
                stampAlt = "\" alt=\"Image 2\">\n";

            } else {
                stringBuilder.append("        <img class=\"part-image\" src=\"");
                stampUrl = defaultStampUrl;
            }
            stringBuilder.append(stampUrl);
        } else {
            stringBuilder.append("        <img class=\"part-image\" src=\"").append(ttUrl);
        }

        stringBuilder.append(stampAlt);




        stringBuilder.append("    </div>\n" +
                "    <div class=\"part1\">\n" +
                "        <div class=\"part-text\">{{InvoiceFixedText}}</div>\n" +
                "    </div>\n" +
                "</div>\n" +
                "<div class=\"watermark\">\n");

        // The same non-"GOLD" badge as on the first-page footer, repeated on the last page.
        if (!mPrefs.getString("UserStatus",null).equals("GOLD")) {
            stringBuilder.append("    <div class=\"right-content\">\n" +
                            "        <img class=\"image\" src=\"")
                    .append(iosUrl).append("\" alt=\"IOS\">\n")
                    .append("        <img class=\"image\" src=\"")
                    .append(androidUrl).append("\" alt=\"Android\">\n")
                    .append("        <div class=\"right-text\">ساخته شده توسط نرم افزار فاکتورتون</div>\n" +
                            "    </div>\n");
        }


        // Uses the same threshold of 9 rows as the page-break test, so the counter matches whether
        // a second page was started.
        if (goods.length >= 9) {
            stringBuilder.append("    <div class=\"left-text\">صفحه \u06f2/\u06f2</div>\n");
        } else {
            stringBuilder.append("    <div class=\"left-text\">صفحه \u0661/\u0661</div>\n");
        }
        stringBuilder.append("</div>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>");


        // Markers are filled only after the whole page is built. String.replace changes every
        // match, so markers used more than once are all filled, such as the currency (three
        // places) and the amount to pay (twice).
        String html = stringBuilder.toString();

        // Index 0 is skipped. Fields 1 to 4 are the name, two phone numbers and the address. split
        // drops trailing empty fields, so "x,Ali,,," has length 2 and the phones and address keep
        // their defaults.
        String[] client = InvoiceHtml.getInvoiceField(CreatePDF.this, "CLIENT_LIST").split(",");
        // Only the exact value "NO" gives the unpaid label. Any other value is shown as paid.
        String statu = InvoiceHtml.getInvoiceField(CreatePDF.this, "STATUS").equals("NO") ? "پرداخت نشده" : "پرداخت شده";


            // The invoice-level discount plus the summed row discounts. For example, 1000 plus
            // 1500 gives 2500.
            long bdisc = Long.parseLong(InvoiceHtml.getInvoiceField(CreatePDF.this, "DISCOUNT")) + totDiscount;

            // TAX is a percentage of the pre-discount sum, and it is multiplied before dividing.
            // For example, 9 × 36050 = 324450, which divides to 3244 because integer division
            // drops the remainder.
            long btax = Long.parseLong(InvoiceHtml.getInvoiceField(CreatePDF.this, "TAX")) * totPrice / 100;


        // Each default stays in place when its client field is missing or empty.
        String cname = "نامشخص";
        String cmob1 = "نامشخص";
        String cmob2 = "نامشخص";
        String cadrs = "نامشخص";

        if (client.length > 1) {
            if (!client[1].equals("")) {
                cname = client[1];
            }
        }
        if (client.length > 2) {
            if (!client[2].equals("")) {
                cmob1 = client[2];
            }
        }
        if (client.length > 3) {
            if (!client[3].equals("")) {
                cmob2 = client[3];
            }
        }
        if (client.length > 4) {
            if (!client[4].equals("")) {
                cadrs = client[4];
            }
        }



            html = html.replace("{{InvoiceTitle}}", InvoiceHtml.getInvoiceField(CreatePDF.this, "TITLE"));
            html = html.replace("{{InvoiceStoreAddress}}", InvoiceHtml.readStorePref(CreatePDF.this, "_store_adrs", "آدرس فروشگاه تنظیم نشده است"));
            // The store name and phone share one line, and only the phone has its digits
            // converted.
            html = html.replace("{{InvoiceStoreOwner}}", InvoiceHtml.readStorePref(CreatePDF.this, "_store_name", "فروشگاه من") + " | " + PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(CreatePDF.this, "_store_phone", "تلفن فروشگاه")));

            html = html.replace("{{InvoiceNumber}}", "#" + PersianUtils.toPersianDigits(InvoiceHtml.getInvoiceField(CreatePDF.this, "NUMBER")));
            html = html.replace("{{InvoiceDate}}", PersianUtils.toPersianDigits(InvoiceHtml.getInvoiceField(CreatePDF.this, "DATE")));
            html = html.replace("{{InvoicePayTime}}", PersianUtils.toPersianDigits(InvoiceHtml.getInvoiceField(CreatePDF.this, "PAYDATE")));
            html = html.replace("{{InvoiceClientName}}", cname);
            html = html.replace("{{InvoiceClientAddress}}", PersianUtils.toPersianDigits(cadrs));

            // Both numbers are joined, so if both are missing the default text appears twice
            // around the bar.
            html = html.replace("{{InvoiceClientPhone}}", PersianUtils.toPersianDigits(cmob1 + " | " + cmob2));



            // String.replace throws a NullPointerException on a null replacement, so MonetaryUnit
            // must be set.
            html = html.replace("{{InvoiceCurrency}}", mPrefs.getString("MonetaryUnit", null));
            // The item sum is price × count over all rows, with no discount or tax taken off.
            html = html.replace("{{InvoiceSumItems}}", PersianUtils.formatNumber(String.valueOf(totPrice)));
            html = html.replace("{{InvoiceBankInfo}}", InvoiceHtml.readStorePref(CreatePDF.this, "_store_bank_owner", "تنظیم نشده است"));
            html = html.replace("{{InvoiceTotalDiscount}}", PersianUtils.formatNumber(String.valueOf(bdisc)));
            html = html.replace("{{InvoiceCardNumber}}", PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(CreatePDF.this, "_store_card_number", "تنظیم نشده است")));
            html = html.replace("{{InvoiceTax}}", PersianUtils.formatNumber(String.valueOf(btax)));
            html = html.replace("{{InvoiceAccountNumber}}", PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(CreatePDF.this, "_store_bank_account_number", "تنظیم نشده است")));
             // The grand total is printed as stored, not recomputed from the sum, discount and tax
             // shown above it.
             html = html.replace("{{InvoiceTotal}}", PersianUtils.formatNumber(InvoiceHtml.getInvoiceField(CreatePDF.this, "KOL_TOTAL")));
            html = html.replace("{{InvoiceSheba}}", PersianUtils.toPersianDigits(InvoiceHtml.readStorePref(CreatePDF.this, "_store_bank_sheba", "تنظیم نشده است")));
            html = html.replace("{{InvoiceShipping}}", PersianUtils.formatNumber(InvoiceHtml.getInvoiceField(CreatePDF.this, "SHIPPING")));
            html = html.replace("{{InvoiceStatus}}", statu);
            // The stored amount fills both the amount-to-pay cell and the footer's balance
            // sentence.
            html = html.replace("{{InvoicePriceToPay}}", PersianUtils.formatNumber(InvoiceHtml.getInvoiceField(CreatePDF.this, "AMOUNT")));
            html = html.replace("{{InvoiceDescription}}", InvoiceHtml.getInvoiceField(CreatePDF.this, "DES"));
            html = html.replace("{{InvoiceZarinpal}}", InvoiceHtml.readStorePref(CreatePDF.this, "_store_zarinpal", ""));
            // When no fixed note is stored, the default text passed here is shown under the
            // signatures.
            html = html.replace("{{InvoiceFixedText}}", InvoiceHtml.readStorePref(CreatePDF.this, "_invoice_fix_note", "از همکاری با شما مفتخریم"));
          html = html.replace("{{InvoicePageCounter}}", PersianUtils.toPersianDigits("صفحه 1/1"));



            return html;
        }

    }
