/*
 * Closes the ExportFailed screen on click: onClick switches on the mode given at construction, but
 * mode 0 and every other value both call finish, so any view using this listener dismisses the
 * activity.
 */
package app.listeners;

import android.view.View;

import krt.invoice.maker.Activity.ExportFailed;

public final class ExportFailedClick implements View.OnClickListener {
   public final int clickMode;
   public final ExportFailed activity;

   public ExportFailedClick(ExportFailed activity, int clickMode) {
      this.clickMode = clickMode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.clickMode) {
         case 0:
            ExportFailed exportFailed = this.activity;
            exportFailed.finish();
            break;
         default:
            ExportFailed failedScreen = this.activity;
            failedScreen.finish();
      }
   }
}
