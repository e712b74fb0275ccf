/*
 * Shows a questions-and-answers page loaded from an HTML file in the app's assets into a WebView.
 * Before the layout is set, a bundle naming the screen and its class goes to the FirebaseAnalytics
 * instance. The back image is wired to a NavigationClickListener built with code 5.
 */
package krt.invoice.maker.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import base.BaseActivity;

import listeners.NavigationClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import krt.invoice.maker.R;

public class FAQs_WebView extends BaseActivity  {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "FAQ Page");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FAQ Class");
        mFirebaseAnalytics.a(bundle);
        setContentView(R.layout.activity_web_faqs);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new NavigationClickListener(5,this));
        webView = (WebView) findViewById(R.id.webview);

        // JavaScript is switched on before the load so that scripts inside the local page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/html/faq.html");
}
}
