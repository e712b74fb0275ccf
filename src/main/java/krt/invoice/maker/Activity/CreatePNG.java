/*
 * Turns a PDF the user picks into one PNG image per page. onCreate fills the info card with a PNG
 * icon and texts. It then posts a DispatchRunnable with code 23 to run three seconds later. The
 * picked document comes back through onActivityResult under request code 1. There a worker thread
 * opens the Uri, draws each page onto a fixed-size white bitmap and saves it. The UI thread then
 * shows a result message and, on success, closes the activity.
 */
package krt.invoice.maker.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import app.back.DispatchRunnable;

import helpers.PersianUtils;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import krt.invoice.maker.R;

import message.MessageHelper;

public class CreatePNG extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pdf);

        ImageView image = findViewById(R.id.info_card_image);
        TextView title = findViewById(R.id.info_card_title);
        TextView description = findViewById(R.id.info_card_des);

        image.setImageResource(R.drawable.icons8_png_125px_purple);
        title.setText("خروجی Png عکس");
        description.setText("خروجی PDF فاکتور را انتخاب کنید تا تبدیل به عکس شود.");

        // A Handler built with no arguments binds to the calling thread's Looper. Here that is the
        // main thread, so the DispatchRunnable runs on the UI thread after 3000 ms.
        new Handler().postDelayed(new DispatchRunnable(23, this), 3000);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the request code is 1 and the result was successful
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Without data there is no Uri, so nothing happens and the activity stays open.
            if (data != null) {
                Uri uri = data.getData(); // Get the Uri of the selected file
                // Both branches render pages the same way and differ only in storage: API 30 and
                // above and versions before API 29 write a File into the public Pictures directory,
                // API 29 inserts a MediaStore row. The pages are rendered on a worker thread; the
                // message and finish run on the UI thread.
                new Thread(() -> {
                // RELATIVE_PATH, used in the other branch, exists only from API 29, so the
                // MediaStore path is limited to Q and the File path covers every other version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    try {
                        // The file is opened read-only, as PdfRenderer needs a seekable
                        // descriptor. A null return skips all rendering, with no message and no
                        // finish.
                        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                        if (parcelFileDescriptor != null) {
                            PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);
                            // A page count of zero skips the loop, yet the success message still
                            // shows.
                            int pageCount = renderer.getPageCount();

                            for (int i = 0; i < pageCount; i++) {
                                PdfRenderer.Page page = renderer.openPage(i);
                                // Each page becomes a fixed 2480 by 3508 pixel image, whatever the
                                // source size. At four bytes per pixel for ARGB_8888, each bitmap
                                // holds 34,799,360 bytes (about 33 MiB), and a new one is
                                // allocated for every page.
                                int pageWidth = 2480;
                                int pageHeight = 3508;
                                Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                // A new ARGB_8888 bitmap starts transparent, so it is filled white
                                // first. Any area the scaled page does not cover stays white in
                                // the PNG.
                                canvas.drawColor(Color.WHITE);

                                float scaleWidth = (float) pageWidth / page.getWidth();
                                float scaleHeight = (float) pageHeight / page.getHeight();
                                // Taking the smaller ratio keeps the aspect ratio and fits the
                                // whole page inside the bitmap. For a 595 by 842 point page,
                                // 2480/595 ≈ 4.168 and 3508/842 ≈ 4.166, so scale ≈ 4.166 and the
                                // page fills all the height and nearly all the width.
                                float scale = Math.min(scaleWidth, scaleHeight);
                                canvas.scale(scale, scale);

                                // The canvas is used only to build the scaled matrix, which
                                // becomes the render transform. A null clip lets the page draw
                                // into the whole bitmap, and print mode asks for high-quality
                                // output.
                                page.render(bitmap, null, canvas.getMatrix(), PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

                                // The page index is zero-based, so the first page's name starts
                                // with Page_0_rnd followed by the value from PersianUtils.randomInt.
                                String temporaryName = "Page_" + i + "_rnd" + PersianUtils.randomInt(1000000, 99999999) + ".png";
                                File saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                File imageFile = new File(saveDirectory, temporaryName);
                                FileOutputStream outputStream = new FileOutputStream(imageFile);
                                // PNG is lossless, so the quality value of 100 has no effect.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                outputStream.close();

                                // PdfRenderer allows only one open page at a time, so each page
                                // must be closed before the next openPage.
                                page.close();
                            }

                            renderer.close();
                            // UI work goes back to the main thread. finish runs only after every
                            // page has been written.
                            runOnUiThread(() -> {
                                MessageHelper.show(getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "خروجی عکس در پوشه دانلود و گالری ذخیره شد.");
                                finish();
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // After an IOException the activity stays open and only the error message
                        // shows. Pages saved before the failure remain in Pictures.
                        runOnUiThread(() -> MessageHelper.show(getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "\u0645\u0634\u06a9\u0644\u06cc \u0631\u062e \u062f\u0627\u062f \u0644\u0637\u0641\u0627 \u0645\u062c\u062c\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f."));
                    }
                } else {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                        if (parcelFileDescriptor != null) {
                            PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);
                            int pageCount = renderer.getPageCount();
                            for (int i = 0; i < pageCount; i++) {
                                PdfRenderer.Page page = renderer.openPage(i);
                                int pageWidth = 2480;
                                int pageHeight = 3508;
                                Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                canvas.drawColor(Color.WHITE);
                                float scaleWidth = (float) pageWidth / page.getWidth();
                                float scaleHeight = (float) pageHeight / page.getHeight();
                                float scale = Math.min(scaleWidth, scaleHeight);
                                canvas.scale(scale, scale);
                                page.render(bitmap, null, canvas.getMatrix(), PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                                String temporaryName = "Page_" + i + "_rnd" + PersianUtils.randomInt(1000000, 99999999) + ".png";

                                // This describes the new MediaStore row. RELATIVE_PATH places the
                                // image under Pictures in shared storage, and the display name
                                // follows the same pattern as in the File branch.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, temporaryName);
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                                // insert returns the content Uri of the new row, or null if the
                                // provider refuses it. On null, this page is skipped silently and
                                // the loop goes on.
                                Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                if (imageUri != null) {
                                    // The stream writes into the file behind the new row. A null
                                    // stream also skips the page.
                                    OutputStream outputStream = getContentResolver().openOutputStream(imageUri);
                                    if (outputStream != null) {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                        outputStream.close();
                                    }
                                }

                                page.close();
                            }

                            renderer.close();
                            runOnUiThread(() -> {
                                MessageHelper.show(getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "خروجی عکس در پوشه دانلود و گالری ذخیره شد.");
                                finish();
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The handling matches the File branch; only the message text differs.
                        runOnUiThread(() -> MessageHelper.show(getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "دستگاه شما قادر به گرفتن خروجی PNG نیست."));
                    }
                }
                }).start();
            }
        }
    }
}
