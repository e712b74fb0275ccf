/*
 * Builds right-to-left Persian invoice and shipping-label HTML from values stored in the
 * UserProfile preferences, supplies matching CSS that loads a font from the cache directory, turns
 * HTML into a PDF through an off-screen WebView, and turns a PDF back into page bitmaps. Each HTML
 * builder reads one %%%-separated PrintInfo record through getInvoiceField or getLabelField and
 * writes markup containing {{...}} placeholders. It then fills those placeholders with a chain of
 * String.replace calls. Other static helpers sit alongside: a bridge that waits on a TaskHandle
 * through a continuation, bounded system-property parsing, premium-offer dialogs, and a lazily
 * found loader thread whose context class loader is cached. The mutable static fields are the two
 * cache prefix strings, which the builders set on every call, and the loader thread and
 * class-loader fields.
 */
package app.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import callback.Callback;

import jobs.CancellableContinuation;

import app.coroutines.ContextualJob;

import dialogs.ActionDialog;

import dispatch.Dispatcher;

import executors.TaskExecutor;
import executors.TaskListener;

import helpers.PrefUtil;

import checks.CoroutineIntercepts;

import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;

import krt.invoice.maker.Activity.CreatePDF02;
import krt.invoice.maker.R;

import listeners.DialogClickListener;

import monitor.StateHolder;

import nodes.Node;

import payment.DismissListener;

import pool.ThreadSafePool;

import util.PrefLists;

import printing.PdfCallback;

import ranges.NumberRange;

import symbols.DecisionState;

import tasks.TaskHandle;

import webview.PdfWebViewClient;

public abstract class InvoiceHtml {

    public static final DecisionState noDecisionState;
    public static final StateHolder sharedMonitor;
    public static String cachePathPrefix;
    /**
     * Does the same job as cachePathPrefix, but buildShippingLabelHtml sets and uses it. Every
     * label build overwrites it.
     */
    public static String cacheUrlPrefix;

    /**
     * Created once with the value 10. Every Node that createDispatchedFlow builds receives this
     * same instance, so all those flows share one dispatcher.
     */
    public static final Dispatcher limitedDispatcher;
    static {
            // The static block runs once when the class loads, so these three objects exist before
            // any method here is called.
            noDecisionState = new DecisionState("NO_DECISION", 3);
            sharedMonitor = new StateHolder();
            limitedDispatcher = new Dispatcher(10);
        }
    /**
     * Bridges a TaskHandle to a suspended continuation. A finished task is answered at once from
     * its exception, its cancelled flag or its result. For an unfinished task, a
     * CancellableContinuation is wrapped around the intercepted continuation and handed to a
     * TaskListener registered on TaskExecutor.EXECUTOR, so the task's completion can reach it
     * later.
     */
    public static final Object awaitTask(TaskHandle task, ContextualJob continuation) {
        if (!task.isComplete()) {
            // The mode argument 1 and the intercepted continuation are passed through unchanged.
            // The TaskListener registered below receives this same object.
            CancellableContinuation cancellableContinuation = new CancellableContinuation(1, CoroutineIntercepts.intercepted(continuation));
            cancellableContinuation.initCancellability();
            task.addOnCompleteListener(TaskExecutor.EXECUTOR, new TaskListener(cancellableContinuation));
            // Returns what the continuation reports right after the listener is registered. The
            // task's outcome is routed to the continuation through the listener.
            return cancellableContinuation.getResult();
        }
        // On the finished-task path, an exception is checked before the cancelled flag, so a task
        // that both failed and was cancelled surfaces its exception.
        Exception exception = task.getException();
        if (exception != null) {
            // sneakyThrow lets a checked exception leave this method as it is, without wrapping
            // and without a throws clause. The throw keyword only tells the compiler this path
            // ends, because sneakyThrow never returns normally.
            throw sneakyThrow(exception);
        }
        // Reached only when the task has no exception. A cancelled task becomes a
        // CancellationException whose message names the task.
        if (task.canceled) {
            throw new CancellationException("Task " + task + " was cancelled normally.");
        }
        return task.getResult();
    }

    /**
     * Accepts 1 and above. For example, 0 or -3 throws IllegalArgumentException with a message
     * that PrefLists.concat builds from the fixed text and the rejected number.
     */
    public static final void requirePositiveParallelism(int i) {
        if (i >= 1) {
            return;
        }
        String message = PrefLists.concat("Expected positive parallelism level, but got ", i);
        throw new IllegalArgumentException(message.toString());
    }

    public static String toDataUri(String imagePath) {
        try {
            String relativePath = imagePath.replace("file://", "");
            File imageFile = new File(relativePath);
            FileInputStream fis = new FileInputStream(imageFile);
            // The buffer is sized from File.length() cast to int, so the whole file is held in one
            // array in memory.
            byte[] imageData = new byte[(int) imageFile.length()];
            fis.read(imageData);
            fis.close();
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(imageData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the HTML into a new off-screen WebView whose PdfWebViewClient receives the target file
     * and the callback. loadData returns at once, so the PDF is not finished when this method
     * returns; the outcome reaches the caller only through that client. WebView must be created
     * and used on the UI thread, so call this from there.
     */
    public static void renderHtmlToPdf(final Context context, final File pdfFile,
                                       String htmlContent, final PdfCallback callback) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new PdfWebViewClient(webView, pdfFile, callback));
        // loadData treats its content like a URL, where # starts a fragment and cuts off
        // everything after it. Encoding every # as %23 keeps CSS colours such as #fff, and the #
        // added before the invoice number. replaceAll takes a regex, but # has no special meaning
        // there.
        htmlContent = htmlContent.replaceAll("#", "%23");
        webView.loadData(htmlContent, "text/HTML", "UTF-8");
    }

    public static String labelStyleSheet(Context context) {
        File mbFile = new File(context.getCacheDir(), "mb.ttf");
        String mbFontPath = "file://" + mbFile.getAbsolutePath();
        return "@font-face {\n" +
                "        font-family: 'Vazir';\n" +
                "        src: url('" + mbFontPath + "');\n" +
                "    }\n" +
                "\n" +
                "        @page {\n" +
                "            size: A4;\n" +
                "            margin: 0;\n" +
                "        }\n" +
                "\n" +
                "        body {\n" +
                "            font-family: 'Vazir', sans-serif;\n" +
                "            background-color: #f7f7f7;\n" +
                "            padding: 20px;\n" +
                "            margin: 0;\n" +
                "        }\n" +
                "\n" +
                "        .container {\n" +
                "            border: 1px solid #ddd;\n" +
                "            background-color: #fff;\n" +
                "            padding: 20px;\n" +
                "            box-sizing: border-box;\n" +
                "            margin: 0 auto;\n" +
                "        }\n" +
                "\n" +
                "        .header {\n" +
                "            display: flex;\n" +
                "            align-items: center;\n" +
                "            justify-content: space-between;\n" +
                "            margin-bottom: 20px;\n" +
                "        }\n" +
                "\n" +
                "        .header img {\n" +
                "            max-width: 100px;\n" +
                "        }\n" +
                "\n" +
                "        .info-table {\n" +
                "            width: 100%;\n" +
                "            border-collapse: collapse;\n" +
                "            margin-bottom: 20px;\n" +
                "        }\n" +
                "\n" +
                "        .info-table th,\n" +
                "        .info-table td {\n" +
                "            padding: 10px;\n" +
                "            border: 1px solid #ddd;\n" +
                "            text-align: right;\n" +
                "        }\n" +
                "\n" +
                "        .info-table th {\n" +
                "            background-color: #f2f2f2;\n" +
                "        }\n" +
                "\n" +
                "        .icon {\n" +
                "            width: 20px;\n" +
                "            margin-right: 10px;\n" +
                "            vertical-align: middle;\n" +
                "        }";
    }

    /**
     * CSS counterpart for buildInvoiceHtml, using the same cached mb.ttf font face; it reads only
     * getCacheDir from the activity. It sets right-to-left direction on the body and styles the
     * classes the invoice emits: invoice, header, section, the totals cells, watermark,
     * image-section with part1 and part2, and page-break. Its page-break-after rule starts a new
     * printed page after the marker div written for long goods lists.
     */
    public static String invoiceStyleSheet(final CreatePDF02 createPDF02) {
        File mbFile = new File(createPDF02.getCacheDir(), "mb.ttf");
        String mbFontPath = "file://" + mbFile.getAbsolutePath();


        return "@font-face {\n" +
                "        font-family: 'Vazir';\n" +
                "        src: url('" + mbFontPath + "');\n" +
                "    }\n" +
                "\n" +
                "        @page {\n" +
                "            size: A4;\n" +
                "            margin: 0;\n" +
                "        }\n" +
                "\n" +
                "        body {\n" +
                "            font-family: 'Vazir', Arial, sans-serif;\n" +
                "            direction: rtl;\n" +
                "            margin: 0;\n" +
                "            padding: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice {\n" +
                "            max-width: 800px;\n" +
                "            margin: 0 auto;\n" +
                "            border: 1px solid #ccc;\n" +
                "            background: #fff;\n" +
                "            text-align: right;\n" +
                "            padding-top: 7px;\n" +
                "            padding-bottom: 7px;\n" +
                "            padding-left: 15px;\n" +
                "            padding-right: 15px;\n" +
                "            position: relative;\n" +
                "        }\n" +
                "\n" +
                "        .invoice h1 {\n" +
                "            font-size: 1.5em;\n" +
                "            text-align: center;\n" +
                "            margin-bottom: 6px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .header {\n" +
                "            display: flex;\n" +
                "            justify-content: space-between;\n" +
                "            align-items: center;\n" +
                "            margin-bottom: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .logo img {\n" +
                "            max-width: 80px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .image-section img {\n" +
                "            max-width: 85px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .footer {\n" +
                "            text-align: center;\n" +
                "            margin-top: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .sign-stamp {\n" +
                "            display: flex;\n" +
                "            justify-content: center;\n" +
                "            align-items: center;\n" +
                "            margin-bottom: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .sign-stamp img {\n" +
                "            max-width: 100px;\n" +
                "            margin-right: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .description {\n" +
                "            font-size: 12px;\n" +
                "            text-align: center;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .page-counter {\n" +
                "            font-size: 11px;\n" +
                "            position: absolute;\n" +
                "            bottom: 10px;\n" +
                "            right: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .section {\n" +
                "            margin-bottom: 18px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .section-title {\n" +
                "            font-weight: normal;\n" +
                "            font-size: 14px;\n" +
                "            color: #4a4a4a;\n" +
                "            margin-bottom: 3px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .section-content {\n" +
                "            font-size: 14px;\n" +
                "            display: flex;\n" +
                "            justify-content: space-between;\n" +
                "        }\n" +
                "\n" +
                "        .invoice .section-content div {\n" +
                "            flex: 1;\n" +
                "            margin-right: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice table {\n" +
                "            width: 100%;\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "\n" +
                "        .invoice table th,\n" +
                "        .invoice table td {\n" +
                "            padding: 3px;\n" +
                "            text-align: right;\n" +
                "            border-bottom: 1px solid #ddd;\n" +
                "        }\n" +
                "\n" +
                "        .invoice table th {\n" +
                "            background: #f5f5f5;\n" +
                "        }\n" +
                "\n" +
                "        .invoice table td.quantity,\n" +
                "        .invoice table td.price {\n" +
                "            text-align: right;\n" +
                "        }\n" +
                "\n" +
                "        .invoice table td.total {\n" +
                "            font-weight: bold;\n" +
                "            font-size: 13px;\n" +
                "        }\n" +
                "\n" +
                "        .invoice table td.total2 {\n" +
                "            font-weight: normal;\n" +
                "            font-size: 13px;\n" +
                "        }\n" +
                "\n" +
                "        .footer {\n" +
                "            background-color: #fff;\n" +
                "            padding: 10px;\n" +
                "            text-align: right;\n" +
                "        }\n" +
                "\n" +
                "        .footer-title {\n" +
                "            font-size: 16px;\n" +
                "            font-weight: bold;\n" +
                "            margin-bottom: 10px;\n" +
                "            text-align: right;\n" +
                "        }\n" +
                "\n" +
                "        .footer-text {\n" +
                "            font-size: 14px;\n" +
                "            color: #4a4a4a;\n" +
                "            text-align: right;\n" +
                "        }\n" +
                "\n" +
                "        .watermark {\n" +
                "            display: flex;\n" +
                "            align-items: center;\n" +
                "            justify-content: space-between;\n" +
                "            background-color: #fff;\n" +
                "            padding: 10px;\n" +
                "            direction: rtl;\n" +
                "        }\n" +
                "\n" +
                "        .left-text {\n" +
                "            font-weight: bold;\n" +
                "            font-size: 13px;\n" +
                "            color: #000;\n" +
                "            margin-right: 5px;\n" +
                "        }\n" +
                "\n" +
                "        .right-content {\n" +
                "            display: flex;\n" +
                "            align-items: center;\n" +
                "        }\n" +
                "\n" +
                "        .image {\n" +
                "            width: 20px;\n" +
                "            height: 20px;\n" +
                "            margin-left: 5px;\n" +
                "        }\n" +
                "\n" +
                "        .right-text {\n" +
                "            font-weight: bold;\n" +
                "            font-size: 13px;\n" +
                "            color: #000;\n" +
                "            margin-left: 5px;\n" +
                "        }\n" +
                "\n" +
                "        .image-section {\n" +
                "            display: flex;\n" +
                "            align-items: center;\n" +
                "            justify-content: space-between;\n" +
                "            background-color: #fff;\n" +
                "            padding: 20px;\n" +
                "            direction: rtl;\n" +
                "        }\n" +
                "\n" +
                "        .part1 {\n" +
                "            flex-basis: 25%;\n" +
                "            text-align: center;\n" +
                "        }\n" +
                "\n" +
                "        .part2 {\n" +
                "            flex-basis: 50%;\n" +
                "            text-align: center;\n" +
                "        }\n" +
                "\n" +
                "        .part-title {\n" +
                "            font-size: 14px;\n" +
                "            color: #333;\n" +
                "            margin-bottom: 5px;\n" +
                "        }\n" +
                "\n" +
                "        .part-image {\n" +
                "            max-width: 80px;\n" +
                "            margin-right: 10px;\n" +
                "        }\n" +
                "\n" +
                ".page-break {\n" +
                "    page-break-after: always;\n" +
                "  }\n" +
                "        .part-text {\n" +
                "            font-size: 14px;\n" +
                "            color: #000;\n" +
                "            font-weight: bold;\n" +
                "        }\n" +
                "a:link, a:visited {\n" +
                "  background-color: #6b60c8;\n" +
                "  color: #fff;\n" +
                "  padding: 4px 8px;\n" +
                "  text-align: center;\n" +
                "  text-decoration: none;\n" +
                "  display: inline-block;\n" +
                "  border-radius: 8px; \n" +
                "}\n" +
                "\n" +
                "a:hover, a:active {\n" +
                "  background-color: #6b60c8;\n" +
                "}";
    }
    /**
     * Builds shipping-label HTML in two passes. The first pass appends fixed markup with {{...}}
     * placeholders and picks the logo img from the preferences. The second pass replaces each
     * placeholder with a value from the PrintInfo record or the store profile, with numbers and
     * phones passed through PersianUtils first. The style element is left empty, so the layout
     * depends on pairing the result with labelStyleSheet.
     */
    public static String buildShippingLabelHtml(final Context context) {
        // Must be set before the logo branch below, which strips this prefix from the stored logo
        // path.
        cacheUrlPrefix = "file://" + context.getCacheDir().getAbsolutePath()+"/";

        SharedPreferences sharedPreferences = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        getLabelField(context, "GOODS_LIST").split("##");
        StringBuilder string = new StringBuilder();
        string.append("<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\">");
        string.append("<head><meta charset=\"UTF-8\"> <title>Shipping Label</title> ");
        string.append(" <style> </style> </head>\n");
        string.append("<body>\n    <div class=\"container\">\n        <div class=\"header\">\n");
        // Logo choice has three cases. If the switch reads ON and a stored path is present, that
        // path is used relative to the cache directory. If the switch reads ON but the stored
        // value is empty, logo.png is used. If the switch is not ON, tt.png is used.
        // buildInvoiceHtml repeats the same three-way pattern.
        if (PrefUtil.prefEquals(sharedPreferences, "_invoice_offon_logo", null, "ON")) {
            if (!PrefUtil.prefEquals(sharedPreferences, "_store_logo", null, "")) {
                String storeLogo = sharedPreferences.getString("_store_logo", null);
                // If the stored path does not contain the prefix, replace leaves it unchanged and
                // the full stored string becomes the src.
                String logoPath = storeLogo.replace(cacheUrlPrefix, "");
                string.append("                <img src=\"");
                string.append(logoPath);
                string.append("\" alt=\"Logo\">\n");
            } else {
                string.append("                <img src=\"logo.png\" alt=\"Logo\">\n");
            }
        } else {
            string.append("                <img src=\"tt.png\" alt=\"Logo\">\n");
        }
        // Each placeholder here must match its replace call at the end exactly, including the
        // receiver-phone token spelled {(ReceiverPhone}}. A placeholder with no matching replace
        // stays visible in the output.
        string.append("            <div class=\"time\">\n" +
                "                <span> | </span> <span>مبلغ قابل پرداخت {{LabelPrice}} {{InvoiceCurrency}} می باشد</span> |\n" +
                "            </div>\n" +
                "        </div>\n" +
                "        <table class=\"info-table\">\n" +
                "            <tr>\n" +
                "                <th>اطلاعات فرستنده</th>\n" +
                "                <th>جزئیات بیشتر</th>\n" +
                "            </tr>\n" +
                "            <tr>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>account</title>\n" +
                "                        <path d=\"M12,4A4,4 0 0,1 16,8A4,4 0 0,1 12,12A4,4 0 0,1 8,8A4,4 0 0,1 12,4M12,14C16.42,14 20,15.79 20,18V20H4V18C4,15.79 7.58,14 12,14Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> {{SenderName}}\n" +
                "                </td>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>credit-card</title>\n" +
                "                        <path d=\"M20 4H4A2 2 0 0 0 2 6V18A2 2 0 0 0 4 20H20A2 2 0 0 0 22 18V6A2 2 0 0 0 20 4M20 11H4V8H20Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> کارت خوان | نقدی | آنلاین\n" +
                "                </td>\n" +
                "            </tr>\n" +
                "            <tr>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>phone</title>\n" +
                "                        <path d=\"M6.62,10.79C8.06,13.62 10.38,15.94 13.21,17.38L15.41,15.18C15.69,14.9 16.08,14.82 16.43,14.93C17.55,15.3 18.75,15.5 20,15.5A1,1 0 0,1 21,16.5V20A1,1 0 0,1 20,21A17,17 0 0,1 3,4A1,1 0 0,1 4,3H7.5A1,1 0 0,1 8.5,4C8.5,5.25 8.7,6.45 9.07,7.57C9.18,7.92 9.1,8.31 8.82,8.59L6.62,10.79Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> {{SenderPhone}}\n" +
                "                </td>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>clock-time-eight</title>\n" +
                "                        <path d=\"M12 2C6.5 2 2 6.5 2 12C2 17.5 6.5 22 12 22C17.5 22 22 17.5 22 12S17.5 2 12 2M7.7 15.5L7 14.2L11 11.9V7H12.5V12.8L7.7 15.5Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> تحویل {{LabelDate}}\n" +
                "                </td>\n" +
                "            </tr>\n" +
                "            <tr>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>map-marker</title>\n" +
                "                        <path d=\"M12,11.5A2.5,2.5 0 0,1 9.5,9A2.5,2.5 0 0,1 12,6.5A2.5,2.5 0 0,1 14.5,9A2.5,2.5 0 0,1 12,11.5M12,2A7,7 0 0,0 5,9C5,14.25 12,22 12,22C12,22 19,14.25 19,9A7,7 0 0,0 12,2Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> {{SenderAddress}}\n" +
                "                </td>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>package</title>\n" +
                "                        <path d=\"M5.12,5H18.87L17.93,4H5.93L5.12,5M20.54,5.23C20.83,5.57 21,6 21,6.5V19A2,2 0 0,1 19,21H5A2,2 0 0,1 3,19V6.5C3,6 3.17,5.57 3.46,5.23L4.84,3.55C5.12,3.21 5.53,3 6,3H18C18.47,3 18.88,3.21 19.15,3.55L20.54,5.23M6,18H12V15H6V18Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> شماره بسته </span> {{BoxNumber}} اکسپرس\n" +
                "                </td>\n" +
                "            </tr>\n" +
                "        </table>\n" +
                "    <table class=\"info-table\">\n" +
                "    <tr>\n" +
                "        <th>اطلاعات گیرنده</th>\n" +
                "    </tr>\n" +
                "    <tr>\n" +
                "        <td>\n" +
                "            <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                <title>account</title>\n" +
                "                <path d=\"M12,4A4,4 0 0,1 16,8A4,4 0 0,1 12,12A4,4 0 0,1 8,8A4,4 0 0,1 12,4M12,14C16.42,14 20,15.79 20,18V20H4V18C4,15.79 7.58,14 12,14Z\" />\n" +
                "            </svg>\n" +
                "            <span> </span> {{ReceiverName}}\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "            <tr>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>map-marker</title>\n" +
                "                        <path d=\"M12,11.5A2.5,2.5 0 0,1 9.5,9A2.5,2.5 0 0,1 12,6.5A2.5,2.5 0 0,1 14.5,9A2.5,2.5 0 0,1 12,11.5M12,2A7,7 0 0,0 5,9C5,14.25 12,22 12,22C12,22 19,14.25 19,9A7,7 0 0,0 12,2Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> {{ReceiverAddress}}\n" +
                "                </td>\n" +
                "            </tr>\n" +
                "            <tr>\n" +
                "                <td>\n" +
                "                    <svg class=\"icon\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\">\n" +
                "                        <title>phone</title>\n" +
                "                        <path d=\"M6.62,10.79C8.06,13.62 10.38,15.94 13.21,17.38L15.41,15.18C15.69,14.9 16.08,14.82 16.43,14.93C17.55,15.3 18.75,15.5 20,15.5A1,1 0 0,1 21,16.5V20A1,1 0 0,1 20,21A17,17 0 0,1 3,4A1,1 0 0,1 4,3H7.5A1,1 0 0,1 8.5,4C8.5,5.25 8.7,6.45 9.07,7.57C9.18,7.92 9.1,8.31 8.82,8.59L6.62,10.79Z\" />\n" +
                "                    </svg>\n" +
                "                    <span> </span> {(ReceiverPhone}} \n" +
                "                </td>\n" +
                "            </tr>\n" +
                "        </table>\n" +
                "        <div class=\"package-number\">\n" +
                "            <strong> </strong> {{LabelDescription}}\n" +
                "        </div>\n" +
                "    </div>\n</body> </html>\n");
        // CLIENT_LIST is a comma-separated record read by position: 1 is the name, 2 the first
        // mobile, 3 the second mobile and 4 the address. A missing position or an empty string
        // keeps the fallback text; in "5,N,0912,,A", position 3 is empty, so the second mobile
        // shows the fallback. split drops trailing empty strings, so a record ending in commas is
        // shorter and its last positions fall back through the length checks.
        String[] clientFields = getLabelField(context, "CLIENT_LIST").split(",");
        String lable_customer_name = "نامشخص";
        if (clientFields.length > 1) {
            String param01 = clientFields[1];
            if (!param01.equals("")) {
                lable_customer_name = clientFields[1];
            }
        }
        String lable_customer_mobile01 ="نامشخص";
        if (clientFields.length > 2) {
            String param02 = clientFields[2];
            if (!param02.equals("")) {
                lable_customer_mobile01 = clientFields[2];
            }
        }
        String lable_customer_mobile02 = "نامشخص";
        if (clientFields.length> 3) {
            String param03 = clientFields[3];
            if (!param03.equals("")) {
                lable_customer_mobile02 = clientFields[3];
            }
        }
        String lable_customer_adrs = "نامشخص";
        if (clientFields.length > 4) {
            String param04 = clientFields[4];
            if (!param04.equals("")) {
                lable_customer_adrs = clientFields[4];
            }
        }
        // Placeholders are filled one replace at a time, and each call replaces every occurrence.
        // KOL_TOTAL from PrintInfo becomes the payable amount. The store name, phone and address
        // come from the profile, with fallback text when they are unset or empty.
        String totalfinal = string.toString().replace("{{LabelPrice}}", helpers.PersianUtils.formatNumber(getLabelField(context, "KOL_TOTAL")));
        String shopname = totalfinal.replace("{{SenderName}}", readProfilePref(context, "_store_name", "فروشگاه من"));
        String replace = shopname.replace("{{SenderPhone}}", helpers.PersianUtils.toPersianDigits(readProfilePref(context, "_store_phone", "تلفن فروشگاه")));
        String paydate = replace.replace("{{LabelDate}}", helpers.PersianUtils.toPersianDigits(getLabelField(context, "PAYDATE")));
        String storeaddress = paydate.replace("{{SenderAddress}}", readProfilePref(context, "_store_adrs", "آدرس فروشگاه تنظیم نشده است"));
        // NUMBER from PrintInfo becomes the box number, converted to Persian digits like the other
        // numeric fields.
        String boxnumber = storeaddress.replace("{{BoxNumber}}", helpers.PersianUtils.toPersianDigits(getLabelField(context, "NUMBER")));
        String cname = boxnumber.replace("{{ReceiverName}}", lable_customer_name);
        String cadrs = cname.replace("{{ReceiverAddress}}", helpers.PersianUtils.toPersianDigits(lable_customer_adrs));
        // Both mobiles are joined as "first | second" before digit conversion, so a missing one
        // shows the fallback text beside the other.
        String lable_customer_mobile03 = lable_customer_mobile01 + " | " + lable_customer_mobile02;
        String lable_customer_mobileFinal = cadrs.replace("{(ReceiverPhone}}", helpers.PersianUtils.toPersianDigits(lable_customer_mobile03));
        // MonetaryUnit is read with a null default. If it is absent, getString returns null and
        // String.replace throws NullPointerException, so the currency must be stored before
        // building.
        String currency = lable_customer_mobileFinal.replace("{{InvoiceCurrency}}", sharedPreferences.getString("MonetaryUnit", null));
        // DES is inserted as stored, without digit conversion or number formatting.
        String description = currency.replace("{{LabelDescription}}", getLabelField(context, "DES"));

        return description;
    }

    /**
     * Builds the invoice HTML in order: a header with logo, title, store address and owner, and a
     * QR slot; a block of invoice and client details; one table row per goods entry; a totals
     * table; a footer with the description; signature and stamp images; and a watermark with a
     * page counter. It sums the items and discounts while writing the rows, derives tax from those
     * sums, then fills the placeholders from PrintInfo and the store profile in one long replace
     * chain. A goods list with 9 or more rows gets a page break and a two-page counter.
     */
    public static String buildInvoiceHtml(final CreatePDF02 createPDF02) {
    // Must be set before any image path is stripped below; the logo, signature and stamp branches
    // all rely on it.
    cachePathPrefix = "file://" + createPDF02.getCacheDir().getAbsolutePath()+"/";

    SharedPreferences sharedPreferences = createPDF02.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    // Running sums over the goods rows. productTotal adds unit price times quantity;
    // discountOnProducts adds per-unit discount times quantity.
    long productTotal = 0;
    long discountOnProducts  = 0;
    // GOODS_LIST holds rows separated by ##, with fields inside a row separated by commas. An
    // empty list still splits into one empty row, whose field lookups throw, so at least one
    // well-formed row is required.
    String[] goodsRows = getInvoiceField(createPDF02, "GOODS_LIST").split("##");
    int i = 0;
    StringBuilder string = new StringBuilder();
    string.append("<!DOCTYPE html>\n<html lang=\"fa\" dir=\"rtl\">\n<head>\n");
    string.append("    <meta charset=\"UTF-8\">\n    <title>فاکتور خرید</title>\n    ");
    string.append(" <style>\n    </style>\n</head>\n<body>\n    <div id=\"contentContainer\" class=\"invoice\">\n");
    string.append("        <div class=\"header\">\n            <div class=\"image-section\">\n");

    // Same three-way logo choice as the shipping label, but it strips cachePathPrefix instead.
    if (PrefUtil.prefEquals(sharedPreferences, "_invoice_offon_logo", null, "ON")) {
        if (!PrefUtil.prefEquals(sharedPreferences, "_store_logo", null, "")) {
            String storeLogo = sharedPreferences.getString("_store_logo", null);
            String formattedLogo = storeLogo.replace(InvoiceHtml.cachePathPrefix, "");
            string.append("                <img src=\"");
            string.append(formattedLogo);
            string.append("\" alt=\"Logo\">\n");
        } else {
            string.append("                <img src=\"logo.png\" alt=\"Logo\">\n");
        }
    } else {
        string.append("                <img src=\"tt.png\" alt=\"Logo\">\n");
    }
        string.append(  "            </div>\n");
        string.append(  "            <div class=\"description\">\n");
        string.append(  "                <h1>{{InvoiceTitle}}</h1>\n");
        string.append(  "                <div class=\"section-title\">{{InvoiceStoreAddress}}</div>\n");
        string.append(  "                <div class=\"section-title\">{{InvoiceStoreOwner}}</div>\n");
        string.append(  "            </div>\n");
        string.append(  "            <div class=\"logo\">\n");
        string.append(  "");

        // The QR slot shows qr.png when the QR switch reads ON. Otherwise it shows tt.png, the
        // same image used when a logo, signature or stamp is switched off.
        if (PrefUtil.appendAndGetString(string, "", sharedPreferences, "_invoice_offon_QR", null).equals("ON")) {
            string.append("                <img src=\"qr.png\" alt=\"QR\">\n");

        } else {
            string.append("                <img src=\"tt.png\" alt=\"QR\">\n");

        }



        string.append( "            </div>\n        </div>\n");
        string.append( "        <div class=\"section\">\n");
        string.append( "            <!--- <div class=\"section-title\">اطلاعات فروشگاه</div> -->\n");
        string.append( "            <div class=\"section-content\">\n");
        string.append( "                <div>\n");
        string.append( "                    <strong>شماره فاکتور:</strong>\n");
        string.append( "                    <span>{{InvoiceNumber}}</span>\n");
        string.append( "                    <br>\n");
        string.append( "                    <strong>تاریخ فاکتور:</strong>\n");
        string.append( "                    <span>{{InvoiceDate}}</span>\n");
        string.append( "                    <br>\n");
        string.append( "                    <strong>تاریخ تسویه:</strong>\n");
        string.append( "                    <span>{{InvoicePayTime}}</span>\n");
        string.append( "                </div>\n");
        string.append( "                <div>\n");
        string.append( "                    <strong>فروشنده:</strong>\n");
        string.append( "                    <span>{{InvoiceClientName}}</span>\n");
        string.append( "                    <br>\n");
        string.append( "                    <strong>آدرس فروشنده:</strong>\n");
        string.append( "                    <span>{{InvoiceClientAddress}}</span>\n");
        string.append( "                    <br>\n");
        string.append( "                    <strong>شماره تماس:</strong>\n");
        string.append( "                    <span>{{InvoiceClientPhone}}</span>\n");
        string.append( "                </div>\n");
        string.append( "            </div>\n        </div>\n");
        string.append( "        <div class=\"section\">\n");
        string.append( "            <table>\n");
        string.append( "                <thead>\n");
        string.append( "                    <tr>\n");
        // The name column spans 3 and every other column spans 1, matching the colspan values
        // written into each body row below.
        string.append( "                        <th colspan=");
        string.append("\"");
        string.append("3");
        string.append("\"");
        string.append(">نام کالا</th>\n");
        string.append( "                        <th colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(">تعداد</th>\n");
        string.append( "                        <th colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(">قیمت واحد</th>\n");
        string.append( "                        <th colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(">تخفیف</th>\n");
        string.append( "                        <th colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(">قیمت کل {{InvoiceCurrency}}</th>\n");
        string.append( "                    </tr>\n");
        string.append( "                </thead>\n");
        string.append( "                <tbody>\n");

    long productTotalV01;
    // Each row needs at least 7 comma-separated fields: 1 is the name, 2 the unit price, 3 the
    // text printed after the quantity, 4 the quantity and 6 the per-unit discount. A non-numeric
    // price, quantity or discount makes Long.parseLong throw NumberFormatException, which is not
    // caught and aborts the whole build.
    while (goodsRows.length > i) {
        String[] goodsFields = goodsRows[i].split(",");
            // Row total is unit price times quantity, without the discount. For the row
            // "7,Pen,1500,pcs,3,x,200" it is 1500 * 3 = 4500.
            productTotalV01 = Long.parseLong(goodsFields[2]) * Long.parseLong(goodsFields[4]);
        string.append("     <tr>\n        <td colspan=");
        string.append("\"");
        string.append("3");
        string.append("\"");
        string.append(">");
        string.append(goodsFields[1]);
        string.append("</td>\n        <td colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(" class=");
        string.append("\"");
        string.append("quantity");
        string.append("\"");
        string.append(">");
        string.append(helpers.PersianUtils.formatNumber(goodsFields[4]));
        string.append(" ");
        string.append(goodsFields[3]);
        string.append("</td>\n        <td colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(" class=");
        string.append("\"");
        string.append("price");
        string.append("\"");
        string.append(">");
        string.append(helpers.PersianUtils.formatNumber(goodsFields[2]));
        string.append("</td>\n        <td colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(" class=");
        string.append("\"");
        string.append("discount");
        string.append("\"");
        string.append(">");
        // The discount cell shows field 6 as stored, per unit, while the running discount below
        // multiplies it by the quantity.
        string.append(helpers.PersianUtils.formatNumber(goodsFields[6]));
        string.append("</td>\n        <td colspan=");
        string.append("\"");
        string.append("1");
        string.append("\"");
        string.append(" class=");
        string.append("\"");
        string.append("total");
        string.append("\"");
        string.append(">");
        string.append(helpers.PersianUtils.formatNumber(String.valueOf(productTotalV01)));
        string.append("</td>\n      </tr>\n");

        // Adds the same product again, this time to the invoice sums. With the example row,
        // productTotal grows by 4500 and discountOnProducts by 200 * 3 = 600.
        productTotal += Long.parseLong(goodsFields[2]) * Long.parseLong(goodsFields[4]);
        discountOnProducts += Long.parseLong(goodsFields[6]) * Long.parseLong(goodsFields[4]);

            i++;
    }

        string.append("                </tbody>\n            </table>\n");
    // Nine or more rows are laid out as two pages. A watermark with the first-page counter is
    // written, then a page-break div that the page-break CSS turns into a new page, so the totals
    // section starts the second page.
    if (goodsRows.length >= 9) {
        string.append("<br>\n<div class=\"watermark\">\n");
        // The icon pair and its caption are written unless UserStatus reads GOLD; the final
        // watermark repeats the same check.
        if (!PrefUtil.appendAndGetString(string, "", sharedPreferences, "UserStatus", null).equals("GOLD")) {
                string.append("    <div class=\"right-content\">\n        <img class=\"image\" src=\"ios.png\" alt=\"Image 2\">\n        <img class=\"image\" src=\"android3.png\" alt=\"Image 1\">\n        <div class=\"right-text\">ساخته شده توسط نرم افزار فاکتورتون</div>\n    </div>\n");
            }

        string.append( "    <div class=\"left-text\">صفحه 1/2</div>\n</div>\n");
            string.append("<div class=\"page-break\"></div>\n");
    }

    // The totals table holds only placeholders. The values are computed after the markup is
    // finished and swapped in by the replace chain below.
    string.append("<br>\n<table>\n    <tbody>\n        <tr>\n            <th colspan=\"5\" class=\"text-right\"></th>\n            <th class=\"total\"></th>\n            <th colspan=\"2\" class=\"text-right\">جمع:</th>\n            <th class=\"total\">");
    string.append("{{InvoiceSumItems}}");
    string.append("</th>\n        </tr>\n        <tr>\n            <td colspan=\"5\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"2\" class=\"text-right\">جمع تخفیف:</td>\n            <td class=\"total\">");
    string.append("{{InvoiceTotalDiscount}}");
    string.append("</td>\n        </tr>\n        <tr>\n            <td colspan=\"5\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"2\" class=\"text-right\">مالیات:</td>\n            <td class=\"total\">");
    string.append("{{InvoiceTax}}");
    string.append("</td>\n        </tr>\n        <tr>\n            <td colspan=\"5\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"2\" class=\"text-right\">جمع کل:</td>\n            <td class=\"total\">");
    string.append("{{InvoiceTotal}}");
    string.append("</td>\n        </tr>\n        <tr>\n            <td colspan=\"5\" class=\"text-right\"></td>\n            <td class=\"total2\"></td>\n            <td colspan=\"2\" class=\"text-right\">هزینه ارسال:</td>\n            <td class=\"total\">");
    string.append("{{InvoiceShipping}}");
    string.append("</td>\n        </tr>\n        <tr>\n            <th colspan=\"5\" class=\"text-right\">وضعیت فاکتور خرید:</th>\n            <th class=\"total\">");
    string.append("{{InvoiceStatus}}");

        string.append("</th>\n            <th colspan=\"2\" class=\"text-right\">قابل پرداخت:</th>\n            <th class=\"total\">");
    string.append("{{InvoicePriceToPay}}");
    string.append(" ");
    string.append("{{InvoiceCurrency}}</th>\n        </tr>\n    </tbody>\n</table>\n</div>\n");
        string.append("<div class=\"footer\">\n    <div class=\"footer-title\">توضیحات</div>\n    <div class=\"footer-text\">مانده فاکتورهای پرداخت نشده: ");
    // {{InvoicePriceToPay}} and {{InvoiceCurrency}} appear more than once. Because String.replace
    // fills every occurrence, one replace call covers both the totals row and this footer line.
    string.append("{{InvoicePriceToPay}}");
    string.append(" ");
    string.append("{{InvoiceCurrency}}");
    string.append(" می باشد.</div>\n    <div class=\"footer-text\">");
    string.append("{{InvoiceDescription}}");
    string.append("</div>\n</div>\n");
        string.append("<div class=\"image-section\">\n    <div class=\"part1\">\n        <div class=\"part-text\">امضای فروشنده</div>\n        <img class=\"part-image\" src=\"tt.png\" alt=\"Image 3\">\n    </div>\n    <div class=\"part2\">\n        <div class=\"part-text\">امضای خریدار</div>\n");
    // The signature slot uses the same three-way choice: the stored _invoice_sign path, then
    // sign.png when the switch is on but the path is empty, then tt.png when the switch is off.
    // The stamp slot below follows the same pattern with _invoice_stamp and stamp.png.
    if (PrefUtil.appendAndGetString(string, "", sharedPreferences, "_invoice_offon_sign", null).equals("ON")) {
        if (!PrefUtil.prefEquals(sharedPreferences, "_invoice_sign", null, "")) {
            String signPath = sharedPreferences.getString("_invoice_sign", null);
            string.append("                <img class=\"part-image\" src=\"");
            string.append(signPath.replace(InvoiceHtml.cachePathPrefix, ""));
            string.append("\" alt=\"Image 3\">\n");
        } else {
            string.append("        <img class=\"part-image\" src=\"sign.png\" alt=\"Image 3\">\n");
        }
    } else {
        string.append("        <img class=\"part-image\" src=\"tt.png\" alt=\"Image 3\">\n");
    }

    if (PrefUtil.prefEquals(sharedPreferences, "_invoice_offon_stamp", null, "ON")) {
        if (!PrefUtil.prefEquals(sharedPreferences, "_invoice_stamp", null, "")) {
            String stampPath = sharedPreferences.getString("_invoice_stamp", null);
            string.append("                <img class=\"part-image\" src=\"");
            string.append(stampPath.replace(InvoiceHtml.cachePathPrefix, ""));
            string.append("\" alt=\"Image 2\">\n");
        } else {
                string.append("        <img class=\"part-image\" src=\"stamp.png\" alt=\"Image 3\">\n");
        }
    } else {
        string.append("        <img class=\"part-image\" src=\"tt.png\" alt=\"Image 3\">\n");
    }
        string.append("    </div>\n    <div class=\"part1\">\n        <div class=\"part-text\">{{InvoiceFixedText}}</div>\n");
        string.append("    </div>\n</div>\n");
        string.append("<div class=\"watermark\">\n");
    if (!PrefUtil.appendAndGetString(string, "", sharedPreferences, "UserStatus", null).equals("GOLD")) {
        string.append("    <div class=\"right-content\">\n        <img class=\"image\" src=\"ios.png\" alt=\"Image 2\">\n        <img class=\"image\" src=\"android3.png\" alt=\"Image 1\">\n        <div class=\"right-text\">ساخته شده توسط نرم افزار فاکتورتون</div>\n    </div>\n");
    }
    // The closing counter matches the split made earlier. With 9 or more rows it shows the
    // second-page value; otherwise it shows the single-page value.
    if (goodsRows.length >= 9) {
        string.append("    <div class=\"left-text\">صفحه ");
        string.append("\u06f2/");
        string.append("\u06f2");
        string.append("</div>\n");
    } else {
        string.append("    <div class=\"left-text\">صفحه ");
        string.append("\u0661/");
        string.append("\u0661");
        string.append("</div>\n");
    }
        string.append("</div>\n</div>\n</body>\n</html>");
        String financePreview = string.toString();

    // Reads CLIENT_LIST by position, as the shipping label does. Any position that is missing or
    // empty keeps the fallback text, and split drops trailing empty fields.
    String[] clientFields = getInvoiceField(createPDF02, "CLIENT_LIST").split(",");
    String invoiceInitialStatus = "پرداخت نشده است";
    // Only the exact STATUS value NO gives the unpaid text. Any other value, including an empty
    // string, is shown as paid.
    if (getInvoiceField(createPDF02, "STATUS").equals("NO")) {
        invoiceInitialStatus = "پرداخت نشده است";
    } else {
        invoiceInitialStatus = "پرداخت شده است";
    }
    // Total discount adds the invoice-level DISCOUNT field to the per-row discounts. With DISCOUNT
    // 1000 and the example row, it is 1000 + 600 = 1600.
    long productTotalV2 = Long.parseLong(getInvoiceField(createPDF02, "DISCOUNT")) + discountOnProducts;
    // Tax is TAX percent of the undiscounted items sum, using integer division that drops the
    // remainder. TAX 9 on 4500 gives 40500 / 100 = 405.
    long invoiceTax = (Long.parseLong(getInvoiceField(createPDF02, "TAX")) *  productTotal) / 100;
    String customer_name = "نامشخص";
    if (clientFields.length > 1) {
        String valueofCustomerName = clientFields[1];
        if (!valueofCustomerName.equals("")) {
            customer_name = clientFields[1];
        }
    }
    String customer_mobile01 = "نامشخص";
    if (clientFields.length > 2) {
        String valueofCustomerMobile01 = clientFields[2];
        if (!valueofCustomerMobile01.equals("")) {
            customer_mobile01 = clientFields[2];
        }
    }
    String customer_mobile02 = "نامشخص";
    if (clientFields.length > 3) {
        String valueofCustomerMobile02 = clientFields[3];
        if (!valueofCustomerMobile02.equals("")) {
            customer_mobile02 = clientFields[3];
        }
    }
    String customer_address = "نامشخص";
    if (clientFields.length > 4) {
        String valueofCustomerAddress = clientFields[4];
        if (!valueofCustomerAddress.equals("")) {
            customer_address = clientFields[4];
        }
    }
    // TITLE is not in getInvoiceField's key table, so it reads position 0 of PrintInfo. The owner
    // line joins the store name and phone with " | ". The invoice number gets a leading #, which
    // renderHtmlToPdf later encodes as %23.
    String staticFieldsInvoiceFilled = financePreview.replace("{{InvoiceTitle}}", getInvoiceField(createPDF02, "TITLE"))
            .replace("{{InvoiceStoreAddress}}", readStorePref(createPDF02, "_store_adrs", "آدرس فروشگاه تنظیم نشده است"))
            .replace("{{InvoiceStoreOwner}}",  readStorePref(createPDF02, "_store_name", "فروشگاه من") + " | " + helpers.PersianUtils.toPersianDigits(readStorePref(createPDF02, "_store_phone", "تلفن فروشگاه")))
            .replace("{{InvoiceNumber}}", "#" +helpers.PersianUtils.toPersianDigits(getInvoiceField(createPDF02, "NUMBER")))
            .replace("{{InvoiceDate}}", helpers.PersianUtils.toPersianDigits(getInvoiceField(createPDF02, "DATE")))
            .replace("{{InvoicePayTime}}", helpers.PersianUtils.toPersianDigits(getInvoiceField(createPDF02, "PAYDATE")))
            .replace("{{InvoiceClientName}}", customer_name)
            .replace("{{InvoiceClientAddress}}", helpers.PersianUtils.toPersianDigits(customer_address))
            .replace("{{InvoiceClientPhone}}", helpers.PersianUtils.toPersianDigits(customer_mobile01 + " | " + customer_mobile02));
        // As in the shipping label, an absent MonetaryUnit makes this replace throw
        // NullPointerException.
        String staticCurrency = staticFieldsInvoiceFilled.replace("{{InvoiceCurrency}}", sharedPreferences.getString("MonetaryUnit", null));
        // The items sum is the productTotal built while writing the rows; with only the example
        // row it shows 4500, formatted by PersianUtils.
        String staticInvoiceSumItems = staticCurrency.replace("{{InvoiceSumItems}}", helpers.PersianUtils.formatNumber(String.valueOf(productTotal )));
        String staticCardOwner = staticInvoiceSumItems.replace("{{InvoiceBankInfo}}", readStorePref(createPDF02, "_store_bank_owner", "تنظیم نشده است"));
        String staticDiscount = staticCardOwner.replace("{{InvoiceTotalDiscount}}", helpers.PersianUtils.formatNumber(String.valueOf(productTotalV2)));
        String staticShaba = staticDiscount.replace("{{InvoiceCardNumber}}", helpers.PersianUtils.toPersianDigits(readStorePref(createPDF02, "_store_card_number", "تنظیم نشده است")));
        String staticTaxPrice = staticShaba.replace("{{InvoiceTax}}", helpers.PersianUtils.formatNumber(String.valueOf(invoiceTax)));
        String staticAccountNumber = staticTaxPrice.replace("{{InvoiceAccountNumber}}", helpers.PersianUtils.toPersianDigits(readStorePref(createPDF02, "_store_bank_account_number", "تنظیم نشده است")));
        // The grand total, shipping and payable amount are taken from PrintInfo as stored and only
        // formatted. They are not checked against the sums computed above.
        String staticKolPrice = staticAccountNumber.replace("{{InvoiceTotal}}", helpers.PersianUtils.formatNumber(getInvoiceField(createPDF02, "KOL_TOTAL")));
        String staticBankName = staticKolPrice.replace("{{InvoiceSheba}}", helpers.PersianUtils.toPersianDigits(readStorePref(createPDF02, "_store_bank_sheba", "تنظیم نشده است")));
        String staticShippingPrice = staticBankName.replace("{{InvoiceShipping}}", helpers.PersianUtils.formatNumber(getInvoiceField(createPDF02, "SHIPPING")));
        String staticInvoiceStatus = staticShippingPrice.replace("{{InvoiceStatus}}", invoiceInitialStatus);
        String staticBankToPay = staticInvoiceStatus.replace("{{InvoicePriceToPay}}", helpers.PersianUtils.formatNumber(getInvoiceField(createPDF02, "AMOUNT")));
        String staticDescription = staticBankToPay.replace("{{InvoiceDescription}}", getInvoiceField(createPDF02, "DES"));
        String staticZarinpalLink = staticDescription.replace("{{InvoiceZarinpal}}", readStorePref(createPDF02, "_store_zarinpal", ""));
        // The fixed note falls back to a default sentence when _invoice_fix_note is unset or
        // empty.
        String staticTerms = staticZarinpalLink.replace("{{InvoiceFixedText}}", readStorePref(createPDF02, "_invoice_fix_note", "از همکاری با شما مفتخریم"));
        String CounterPage = staticTerms.replace("{{InvoicePageCounter}}", helpers.PersianUtils.toPersianDigits("صفحه 1/1"));
        return CounterPage;
    }

    /**
     * Returns the profile string for key, or fallback when PrefUtil.prefEquals reports the stored
     * value, read with a null default, as equal to the empty string. readProfilePref below has the
     * same body and reads the same UserProfile file.
     */
    public static String readStorePref(Context context, String key, String fallback) {
        SharedPreferences prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        return PrefUtil.prefEquals(prefs, key, null, "") ? fallback : prefs.getString(key, null);
    }

    public static String readProfilePref(Context context, String key, String fallback) {
        SharedPreferences prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        return PrefUtil.prefEquals(prefs, key, null, "") ? fallback : prefs.getString(key, null);
    }

    /**
     * Reads one field of the PrintInfo record, an invoice stored as fields joined by %%%. Keys map
     * to fixed positions 1 to 14, and any other key, TITLE included, reads position 0. For
     * example, TAX reads parts[3] and GOODS_LIST reads parts[14]. A record with fewer parts than
     * the requested position makes the array access throw ArrayIndexOutOfBoundsException.
     */
    public static String getInvoiceField(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        int index = 0;
        if (key.equals("NUMBER")) index = 1;
        else if (key.equals("SHIPPING")) index = 2;
        else if (key.equals("TAX")) index = 3;
        else if (key.equals("DATE")) index = 4;
        else if (key.equals("PAYDATE")) index = 5;
        else if (key.equals("STATUS")) index = 6;
        else if (key.equals("AMOUNT")) index = 7;
        else if (key.equals("KOL_TOTAL")) index = 8;
        else if (key.equals("DISCOUNT")) index = 9;
        else if (key.equals("CASH")) index = 10;
        else if (key.equals("CHECK")) index = 11;
        else if (key.equals("DES")) index = 12;
        else if (key.equals("CLIENT_LIST")) index = 13;
        else if (key.equals("GOODS_LIST")) index = 14;
        String[] parts = PrefLists.split(prefs, "PrintInfo", null, "%%%");
        return parts[index];
    }

    /**
     * Same source and key table as getInvoiceField, but the shipping-label builder reads through
     * this one. A change to the record layout has to be made in both tables.
     */
    public static String getLabelField(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        int index = 0;
        if (key.equals("NUMBER")) index = 1;
        else if (key.equals("SHIPPING")) index = 2;
        else if (key.equals("TAX")) index = 3;
        else if (key.equals("DATE")) index = 4;
        else if (key.equals("PAYDATE")) index = 5;
        else if (key.equals("STATUS")) index = 6;
        else if (key.equals("AMOUNT")) index = 7;
        else if (key.equals("KOL_TOTAL")) index = 8;
        else if (key.equals("DISCOUNT")) index = 9;
        else if (key.equals("CASH")) index = 10;
        else if (key.equals("CHECK")) index = 11;
        else if (key.equals("DES")) index = 12;
        else if (key.equals("CLIENT_LIST")) index = 13;
        else if (key.equals("GOODS_LIST")) index = 14;
        String[] parts = PrefLists.split(prefs, "PrintInfo", null, "%%%");
        return parts[index];
    }

    /**
     * Parses two year/month/day strings and returns the number of days from the second date to the
     * first. The result is positive when dateOne is later: for dateOne ten days after dateTwo it
     * returns 10. Dates are validated against the ISO calendar by LocalDate.of.
     */
    public static long daysBetweenDates(String dateOne, String dateTwo) {
        try {
            // Each date needs at least three slash-separated numeric parts. Fewer parts or
            // non-digit text throws inside the outer try and ends in the final catch.
            String[] firstDateParts = dateOne.split("/");
            int firstDateYear = Integer.parseInt(firstDateParts[0]);
            int firstDateMonth = Integer.parseInt(firstDateParts[1]);
            int firstDateDay = Integer.parseInt(firstDateParts[2]);

            String[] secondDateParts = dateTwo.split("/");
            int secondDateYear = Integer.parseInt(secondDateParts[0]);
            int secondDateMonth = Integer.parseInt(secondDateParts[1]);
            int secondDateDay = Integer.parseInt(secondDateParts[2]);

            boolean firstDateValid = false;
            boolean secondDateValid = false;

            // Validate the first date
            try {
                // Only validity is recorded here; the LocalDate is rebuilt below once both dates
                // are known to be valid. An impossible date, such as month 13 or day 31 in a
                // 30-day month, leaves the flag false.
                LocalDate firstDate = LocalDate.of(firstDateYear, firstDateMonth, firstDateDay);
                firstDateValid = true;
            } catch (Exception e) {
            }

            // Validate the second date
            try {
                LocalDate secondDate = LocalDate.of(secondDateYear, secondDateMonth, secondDateDay);
                secondDateValid = true;
            } catch (Exception e) {
            }

            // If both dates are valid
            long differenceInDays = 0;
            if (firstDateValid && secondDateValid) {
                LocalDate firstDate = LocalDate.of(firstDateYear, firstDateMonth, firstDateDay);
                LocalDate secondDate = LocalDate.of(secondDateYear, secondDateMonth, secondDateDay);
                differenceInDays = ChronoUnit.DAYS.between(secondDate, firstDate);
            } else {
                System.out.println("Invalid date entered.");
                // Invalid dates return 12344321 instead of throwing, so callers must compare
                // against this exact value to tell it apart from a real day count.
                return 12344321;
            }

            return differenceInDays;
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures return the same 12344321 as invalid dates, so callers cannot tell the
            // two cases apart.
            return 12344321;
        }
    }

    /**
     * Renders every page of a PDF into a bitmap at the page's own width and height, and returns
     * the bitmaps in page order.
     */
    public static LinkedList renderPdfPages(final File pdfFile) {
        LinkedList<Bitmap> pages = new LinkedList();
        // A null or missing file throws IllegalStateException; every other failure is handled
        // inside.
        if (pdfFile == null || !pdfFile.exists()) {
            throw new IllegalStateException("PDF File Does Not Exist");
        } else {
            try {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer pdfRenderer = new PdfRenderer(pfd);

                int pageCount = pdfRenderer.getPageCount();

                for (int i = 0; i < pageCount; i++) {
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next one is opened.
                    PdfRenderer.Page page = pdfRenderer.openPage(i);
                    // ARGB_8888 uses 4 bytes per pixel. An A4 page of 595 by 842 points takes 595
                    // * 842 * 4 ≈ 2 MB, and all pages are held in the list at once.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                     pages.add(bitmap);
                    page.close();
                }

                pdfRenderer.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return pages;
        }
    }

    /**
     * Shows the bs_get_premium layout in an ActionDialog. OK passes the dialog, the given status
     * and the activity to a DialogClickListener with 1, and cancel gets a DismissListener with 4.
     */
    public static void showPremiumDialog(Activity activity, String status) {
        final ActionDialog newActionDialog = new ActionDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.bs_get_premium, null);
        Button btn_ok = (Button) view.findViewById(R.id._action_ok);
        Button btn_cancel = (Button) view.findViewById(R.id._action_cancel);
        btn_ok.setOnClickListener(new DialogClickListener(newActionDialog, status, activity, 1));
        btn_cancel.setOnClickListener(new DismissListener(newActionDialog, 4));
        newActionDialog.setContentView(view);
        newActionDialog.show();
    }

    /**
     * Variant that shows status as the message in the _action_des text view. OK gets a
     * DialogClickListener with the fixed status TWO and 0, and cancel gets a DismissListener with
     * 3.
     */
    public static void showPremiumDialogWithText(Activity activity, String status) {
        final ActionDialog newActionDialog = new ActionDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.bs_get_premium, null);
        TextView txt_des = (TextView) view.findViewById(R.id._action_des);
        Button btn_ok = (Button) view.findViewById(R.id._action_ok);
        Button btn_cancel = (Button) view.findViewById(R.id._action_cancel);
        String newStatus = "TWO";
        txt_des.setText(status);
        btn_ok.setOnClickListener(new DialogClickListener(newActionDialog, newStatus, activity, 0));
        btn_cancel.setOnClickListener(new DismissListener(newActionDialog, 3));
        newActionDialog.setContentView(view);
        newActionDialog.show();
    }


    /**
     * Reads a system property as a base-10 long bounded by minValue and maxValue. An absent
     * property, or one blocked by a SecurityException, returns defaultValue untouched. A present
     * value that does not parse, or parses outside the range, throws IllegalStateException instead
     * of falling back.
     */
    public static final long getLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
        String property = null;
        try {
            property = System.getProperty(propertyName);
        } catch (SecurityException unused) {
        }
        if (property != null) {
            if (!(10 <= new NumberRange(2, 36).last)) {
                throw new IllegalArgumentException("radix 10 was not in valid range " + new NumberRange(2, 36));
            }
            int length = property.length();
            Long parsed = null;
            if (length != 0) {
                char firstChar = property.charAt(0);
                long limit = -Long.MAX_VALUE;
                int index = 0;
                boolean negative = false;
                boolean malformed = false;
                // A first character below '0' must be a sign. A lone sign such as "-" is
                // malformed, '-' switches the lower limit to Long.MIN_VALUE, '+' is skipped, and
                // anything else, such as a space, is malformed. Characters at or above '0' are
                // left to the digit loop.
                if (firstChar < '0') {
                    if (length == 1) {
                        malformed = true;
                    } else if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                        index = 1;
                    } else if (firstChar == '+') {
                        index = 1;
                    } else {
                        malformed = true;
                    }
                }
                if (!malformed) {
                    // Digits are accumulated as a negative number so that Long.MIN_VALUE fits
                    long result = 0L;
                    long initialLimit = -256204778801521550L;
                    long limitBeforeMultiply = initialLimit;
                    // Trace of "-42": after the sign, index is 1; digit 4 gives 0*10-4 = -4 and
                    // digit 2 gives -40-2 = -42. At the end of input -42 is returned unchanged
                    // because negative is set. "+7" ends with result -7 and returns 7.
                    while (true) {
                        if (index >= length) {
                            parsed = negative ? result : -result;
                            break;
                        }
                        // Character.digit also accepts non-ASCII decimal digits. Any other
                        // character stops the loop with parsed still null, so "12a" is rejected as
                        // a whole rather than read as 12.
                        int digit = Character.digit((int) property.charAt(index), 10);
                        if (digit < 0) {
                            break;
                        }
                        // Overflow guard before multiplying by 10, in two stages. The first time
                        // result drops below the preset bound, the bound is recomputed as limit /
                        // 10 and checked again. A later crossing, or falling below limit / 10,
                        // ends parsing as overflow.
                        if (result < limitBeforeMultiply) {
                            if (limitBeforeMultiply != initialLimit) {
                                break;
                            }
                            limitBeforeMultiply = limit / 10;
                            if (result < limitBeforeMultiply) {
                                break;
                            }
                        }
                        long multiplied = result * 10;
                        long digitValue = digit;
                        // After multiplying, result*10 - digit must not go below limit. For the
                        // positive input 9223372036854775808 the last digit would pass
                        // -Long.MAX_VALUE, so the value is rejected. -9223372036854775808 fits
                        // because its limit is Long.MIN_VALUE.
                        if (multiplied < limit + digitValue) {
                            break;
                        }
                        result = multiplied - digitValue;
                        index++;
                    }
                }
            }
            // parsed stays null for an empty string, a lone sign, a bad first character, a
            // non-digit or an overflow. Each of these cases throws here, naming the property and
            // its raw value.
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + property + "'").toString());
            }
            defaultValue = parsed;
                // The range is inclusive at both ends. Only a parsed value is range-checked; a
                // returned default is never checked.
                if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                    throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'').toString());
                }
            }
        return defaultValue;
    }

    /**
     * Narrows getLongProperty to int. Bit 4 of mask replaces minValue with 1, and bit 8 replaces
     * maxValue with Integer.MAX_VALUE, so mask 12 gives the range 1..Integer.MAX_VALUE. Both
     * bounds are ints, so a value that passes the range check fits in int before the cast.
     */
    public static int getIntProperty(String propertyName, int defaultValue, int minValue, int maxValue, int mask) {
        return (int) getLongProperty(propertyName, defaultValue, (mask & 4) != 0 ? 1 : minValue, (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }
    /**
     * Wraps a new ThreadSafePool of the given size, the callback and the shared limitedDispatcher
     * in a Node, passing 13 unchanged. Each call gets its own pool but the same dispatcher.
     */
    public static Node createDispatchedFlow(int size, Callback callback) {
        ThreadSafePool pool = new ThreadSafePool(size);
        Dispatcher dispatcher = limitedDispatcher;
        return new Node(pool, callback, dispatcher, 13);}

    /**
     * Both fields are volatile, and within this class they are assigned only inside synchronized
     * static methods, so other threads see the latest thread and loader.
     */
    public static volatile Thread loaderThread;
    public static volatile ClassLoader cachedClassLoader;

    /**
     * Returns the cached loader, computing it on first use. A null result is not kept: the null
     * check runs again on the next call, so the lookup repeats until a loader is found.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (cachedClassLoader == null) {
            cachedClassLoader = loadDynamiteClassLoader();
        }
        return cachedClassLoader;
    }

    /**
     * Finds or creates the loader thread once, then reads its context class loader while holding
     * that thread's monitor. If no thread can be found it returns null; a SecurityException while
     * reading the loader is logged and also yields null.
     */
    public static synchronized ClassLoader loadDynamiteClassLoader() {
        ClassLoader contextClassLoader = null;
        if (loaderThread == null) {
            loaderThread = findDynamiteLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }
        synchronized (loaderThread) {
            try {
                contextClassLoader = loaderThread.getContextClassLoader();
            } catch (SecurityException sve) {
                Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + sve.getMessage());
            }
        }
        return contextClassLoader;
    }

    /**
     * Searches under the main thread's group for a child group with a fixed name and creates that
     * group if it is absent. Inside the group it looks for a thread with a fixed name; if there is
     * none, it creates and starts a DynamiteLoaderThread. The lock on Void.class is shared across
     * the process, so any other code that synchronizes on that class object waits for this search.
     */
    public static synchronized Thread findDynamiteLoaderThread() {
        // Always starts from the main looper's thread, so the group is a child of the main
        // thread's group whichever thread calls this.
        Thread thread = Looper.getMainLooper().getThread();

        ThreadGroup parentThreadGroup = thread.getThreadGroup();
        if (parentThreadGroup == null) {
            return null;
        }
        Thread gmsDynamiteThread = null;
        synchronized (Void.class) {
            try {
                // Both arrays are sized from activeGroupCount and activeCount, and enumerate fills
                // at most that many slots.
                int nestedThreadGroupCount = parentThreadGroup.activeGroupCount();
                ThreadGroup[] nestedThreadGroups = new ThreadGroup[nestedThreadGroupCount];
                parentThreadGroup.enumerate(nestedThreadGroups);

                ThreadGroup dynamiteLoaderThreadGroup = null;
                for (ThreadGroup group : nestedThreadGroups) {
                    if ("dynamiteLoader".equals(group.getName())) {
                        dynamiteLoaderThreadGroup = group;
                        break;
                    }
                }

                if (dynamiteLoaderThreadGroup == null) {
                    // A group created here has no threads, so the search below finds nothing and a
                    // new thread is always started.
                    dynamiteLoaderThreadGroup = new ThreadGroup(parentThreadGroup, "dynamiteLoader");
                }

                int threadCount = dynamiteLoaderThreadGroup.activeCount();
                Thread[] threads = new Thread[threadCount];
                dynamiteLoaderThreadGroup.enumerate(threads);

                for (Thread t : threads) {
                    if ("GmsDynamite".equals(t.getName())) {
                        gmsDynamiteThread = t;
                        break;
                    }
                }

                if (gmsDynamiteThread == null) {
                    gmsDynamiteThread = new DynamiteLoaderThread(dynamiteLoaderThreadGroup);
                    // The new thread starts with a null context class loader.
                    // loadDynamiteClassLoader therefore returns null for it until one is set
                    // elsewhere, and getDynamiteClassLoader keeps retrying.
                    gmsDynamiteThread.setContextClassLoader(null);
                    gmsDynamiteThread.start();
                }
            } catch (SecurityException sve) {
                // On a SecurityException the search stops, and whatever thread was found so far,
                // possibly null, is returned.
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + sve.getMessage());
            }
        }
        return gmsDynamiteThread;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op at run time, so the original Throwable is thrown
        // as it is. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(e), which the compiler treats as ending the path.
        throw (T) thrown;
    }


}
