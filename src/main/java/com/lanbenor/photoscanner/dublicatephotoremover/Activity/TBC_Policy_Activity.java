/*
 * Shows a policy web page on a fullscreen screen, with a progress bar over it until the page
 * finishes. onCreate wires the back control, then ui() binds the views and sets up the WebView,
 * and init() starts the load and hides the bar when loading ends.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.R;

public class TBC_Policy_Activity extends AppCompatActivity {
    ImageView back;
    private ProgressBar progress_bar;
    private WebView webview;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_policy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.back = findViewById(R.id.back);
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TBC_Policy_Activity.this.onBackPressed();
            }
        });
        // ui() must run before init(), because init() reads the webview and progress_bar fields
        // that ui() assigns; in the reverse order it would throw a NullPointerException.
        ui();
        init();
    }

    private void ui() {
        this.progress_bar = findViewById(R.id.progress_bar);
        this.webview = findViewById(R.id.wv_privacy_policy);
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode and the single-column layout fit the page to the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The page is not served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        this.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webview.setScrollbarFadingEnabled(true);
        // From KitKat the layer is drawn in hardware. Older versions draw it in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void init() {
        this.webview.loadUrl("https://privacy-policy.example/");
        this.webview.requestFocus();
        this.progress_bar.setVisibility(View.VISIBLE);
        // The client is attached after loadUrl, but the load runs asynchronously, so
        // onPageFinished for this load still reaches this client.
        this.webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try {
                    // The bar is shown just before the load begins and is hidden only here, so it
                    // stays visible until a page finishes.
                    TBC_Policy_Activity.this.progress_bar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
