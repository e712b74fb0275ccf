/*
 * Displays the image viewer layout and gives its back image a NavigationClickListener built with
 * code 6 and this activity; nothing else is set up here.
 */
package krt.invoice.maker.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import base.BaseActivity;

import listeners.NavigationClickListener;

import krt.invoice.maker.R;

public class ImageViewer extends BaseActivity  {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new NavigationClickListener(6,this));
    }
}
