/*
 * Opens an attachment url in a web view with JavaScript on. The WebViewClient keeps followed links
 * inside the view, the chrome client drives the progress bar and puts the page title in the
 * toolbar, and back steps through the view's history before leaving.
 */
package com.quamevel.ui.fileOpen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamevel.R;
import com.quamevel.databinding.FilesOpenWebBinding;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Shows an attachment through a web page, e.g. an office file in the online viewer.
 */
public class FileOpenWebActivity extends AbstractAppActivity {

    private FilesOpenWebBinding binding;

    public static Intent newIntent(String url) {
        Intent intent = new Intent(GlobalContext.getInstance(), FileOpenWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.files_open_web);
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, a followed link would be handed to an outside browser instead of
        // loading here.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again while a later page loads.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.toolbarTitle.setText(title);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page in the view and only leaves the screen when there is
        // none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
