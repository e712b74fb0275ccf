/*
 * Links a checkbox to the given button: checking it gives the button the fm_blue_bt background and
 * makes it clickable, and unchecking gives it fm_gray_button and makes it unclickable.
 */
package app.listeners;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.CompoundButton;

import krt.invoice.maker.Activity.Terms;
import krt.invoice.maker.R;

public final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final Terms terms;
   public final Button button;

   public TermsCheckedListener(Terms terms, Button button) {
      this.terms = terms;
      this.button = button;
   }

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      Resources resources = this.terms.getResources();
      Button target = this.button;
      boolean clickable;
      if (isChecked) {
         target.setBackground(resources.getDrawable(R.drawable.fm_blue_bt));
         clickable = true;
      } else {
         target.setBackground(resources.getDrawable(R.drawable.fm_gray_button));
         clickable = false;
      }

      // Clickability follows isChecked on every change, so the button's own click listener works
      // again as soon as the box is checked.
      target.setClickable(clickable);
   }
}
