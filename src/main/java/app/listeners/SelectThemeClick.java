/*
 * Handles taps on the theme selection screen, with each listener bound to one mode number. Mode 0
 * closes SelectTheme, and mode 1 shows a Persian message that template 01 without colour was
 * selected, then closes. Mode 4 opens ImageViewer. Modes 2, 3, 5 and any other value show the same
 * Persian notice that the template will come in a later release, and the screen stays open.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import krt.invoice.maker.Activity.ImageViewer;
import krt.invoice.maker.Activity.SelectTheme;
import krt.invoice.maker.R;
import message.MessageHelper;

public final class SelectThemeClick implements View.OnClickListener {
   public final int clickMode;
   public final SelectTheme activity;

   public SelectThemeClick(SelectTheme activity, int clickMode) {
      this.clickMode = clickMode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.clickMode) {
         case 0: {
            SelectTheme theme = this.activity;
            theme.finish();
            break;
         }
         case 1: {
            SelectTheme theme = this.activity;
            // Uses the application context, which stays valid after the finish call below closes
            // this activity.
            MessageHelper.show(theme.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "قالب 01 غیر رنگی انتخاب شد.");
            theme.finish();
            break;
         }
         case 2: {
            SelectTheme theme = this.activity;
            MessageHelper.show(theme.getApplicationContext(), "S", "C", R.drawable.icons8_chat_bubble_125px, "این قالب در نسخه بعدی دردسترس قرار خواهد گرفت. صبور باشید...");
            break;
         }
         case 3: {
            SelectTheme theme = this.activity;
            MessageHelper.show(theme.getApplicationContext(), "S", "C", R.drawable.icons8_chat_bubble_125px, "این قالب در نسخه بعدی دردسترس قرار خواهد گرفت. صبور باشید...");
            break;
         }
         case 4: {
            SelectTheme theme = this.activity;
            // The activity stays open under ImageViewer; unlike mode 1, no message is shown and
            // finish is not called.
            Intent intent = new Intent(theme, ImageViewer.class);
            theme.startActivity(intent);
            break;
         }
         case 5: {
            SelectTheme theme = this.activity;
            MessageHelper.show(theme.getApplicationContext(), "S", "C", R.drawable.icons8_chat_bubble_125px, "این قالب در نسخه بعدی دردسترس قرار خواهد گرفت. صبور باشید...");
            break;
         }
         default: {
            SelectTheme theme = this.activity;
            MessageHelper.show(theme.getApplicationContext(), "S", "C", R.drawable.icons8_chat_bubble_125px, "این قالب در نسخه بعدی دردسترس قرار خواهد گرفت. صبور باشید...");
         }
      }

   }
}
