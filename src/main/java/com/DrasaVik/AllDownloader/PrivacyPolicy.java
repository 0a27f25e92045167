/*
 * Consent screen that shows a bundled HTML page in a WebView and lets the user continue only once
 * both checkboxes are ticked. On acceptance it writes isFirstRun=false to the same "PREFERENCE"
 * file MainActivity reads, then opens StartScreen and finishes the task, so later launches skip
 * this screen. TermsWebViewClient keeps link navigation inside the WebView.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.core.ActivityLauncher;

public class PrivacyPolicy extends AppCompatActivity {

    public WebView termsWebView;
    public Button acceptButton;
    public CheckBox firstCheck, secondCheck;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp);
        new ActivityLauncher(PrivacyPolicy.this);

        termsWebView = findViewById(R.id.termsweb);
        acceptButton = findViewById(R.id.accept_button);
        firstCheck = findViewById(R.id.first_check);
        secondCheck = findViewById(R.id.second_check);
        // The android_asset path reads from the APK's assets, so the text shows without network
        // access.
        termsWebView.loadUrl("file:///android_asset/ppandtu.html");
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setSaveFormData(true);
        termsWebView.getSettings().setBuiltInZoomControls(false);
        // Without a client, link taps would be handed to another app; this one keeps them here.
        termsWebView.setWebViewClient(new TermsWebViewClient());


        acceptButton.setOnClickListener(new AcceptClickListener());
    }


    /**
     * Passes every callback to WebViewClient except shouldOverrideUrlLoading, which keeps links in
     * this view.
     */
    public class TermsWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL itself and returning true makes this WebView handle the navigation
            // instead of the system.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    public class AcceptClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both boxes must be checked; with either one unchecked, only the toast shows and no
            // state changes.
            if (firstCheck.isChecked() && secondCheck.isChecked()) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next MainActivity start sees false.
                getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
                        .putBoolean("isFirstRun", false).apply();
                startActivity(new Intent(PrivacyPolicy.this, StartScreen.class));
                // finishAffinity also closes activities below this one in the task, so back from
                // StartScreen cannot reach the consent page.
                finishAffinity();
            } else {
                Toast.makeText(getApplicationContext(), "Check above options to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
