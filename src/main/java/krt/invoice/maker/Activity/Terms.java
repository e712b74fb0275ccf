/*
 * Terms-acceptance screen with a consent sentence holding two links, a checkbox and a confirm
 * button. The listeners are cross-wired: TermsCheckedListener receives the button and ClickHandler
 * (value 2) receives the checkbox.
 */
package krt.invoice.maker.Activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import base.BaseActivity;

import app.listeners.TermsCheckedListener;

import app.invoice.listeners.ClickHandler;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

public class Terms extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms);
        getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);

        CheckBox cb = findViewById(R.id.checkBox);
        TextView terms = findViewById(R.id.terms_text);
        Button btn = findViewById(R.id.confirm_terms);
        btn.setClickable(false);
        // The checkbox has no label of its own; the consent wording lives in the terms TextView
        // beside it.
        cb.setText("");
        // The placeholder is replaced before Html.fromHtml parses the markup, so both anchors
        // point at the same AppValues.app_terms_link.
        terms.setText(Html.fromHtml(("من " + "<a style=\"color:#1E88E5;\" href=\"{{TERMS_LINK}}\">قوانین، شرایط استفاده از خدمات</a> و <a "
                                            + "style=\"color:#1E88E5;\" href=\"{{TERMS_LINK}}\">حریم خصوصی</a> را مطالعه کردم و می‌پذیرم.").replace("{{TERMS_LINK}}",
                                                                                                                                                  AppValues.app_terms_link)));
        terms.setClickable(true);
        // Without LinkMovementMethod, the spans produced by fromHtml render as links but taps do
        // not open them.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        btn.setOnClickListener(new ClickHandler(this, 2, cb));
        cb.setOnCheckedChangeListener(new TermsCheckedListener(this, btn));
    }

}
