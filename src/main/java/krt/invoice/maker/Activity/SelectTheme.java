/*
 * Shows three theme cards, each with its own preview label, plus a back image. Every one of these
 * seven views gets its own SelectThemeClick carrying this activity and a distinct code, and the
 * listener does the work.
 */
package krt.invoice.maker.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import app.listeners.SelectThemeClick;

import krt.invoice.maker.R;

public class SelectTheme extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_theme);
        CardView theme01Card = (CardView) findViewById(R.id.theme_card_01);
        CardView theme02Card = (CardView) findViewById(R.id.theme_card_02);
        CardView theme03Card = (CardView) findViewById(R.id.theme_card_03);
        TextView theme01Preview = (TextView) findViewById(R.id.preview_theme_01);
        TextView theme02Preview = (TextView) findViewById(R.id.preview_theme_02);
        TextView theme03Preview = (TextView) findViewById(R.id.preview_theme_03);
        ImageView back = (ImageView) findViewById(R.id.back);
        // Codes run 0 for back, 1 to 3 for the theme cards in order and 4 to 6 for the matching
        // preview labels, so one listener class tells the clicks apart by code.
        back.setOnClickListener(new SelectThemeClick(this,0
        ));
        theme01Card.setOnClickListener(new SelectThemeClick(this,1
        ));
        theme02Card.setOnClickListener(new SelectThemeClick(this,2
        ));
        theme03Card.setOnClickListener(new SelectThemeClick(this,3
        ));
        theme01Preview.setOnClickListener(new SelectThemeClick(this,4
        ));
        theme02Preview.setOnClickListener(new SelectThemeClick(this,5
        ));
        theme03Preview.setOnClickListener(new SelectThemeClick(this,6
        ));
    }
}
