/*
 * Fills the screen with a WebView built in code, with no layout file, and loads one fixed page
 * into it.
 */
package com.miroRia;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("https://www.loyalty-shop.example/");
    }
}
