/*
 * Shows one web page in a WebView with a progress bar, taking the page address and title from the
 * launching Intent. initView loads the url, enables JavaScript and DOM storage, turns off caching,
 * and exposes the activity to page scripts. The WebViewClient shows the bar while a page loads and
 * hides it when loading ends. It cancels loads that hit SSL errors, hands four listed URL schemes
 * to other apps, and keeps every other link inside this WebView. The WebChromeClient feeds load
 * progress into the bar, and the back key walks the WebView history before the screen closes.
 */
package cn.melvirio.wuranyuan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;

public class SubjectSpecialWebActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Page address from the "url" extra; initView passes it to loadUrl.
     */
    private String url;
    private String title;

    @Override
    public void initIntent(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity).setBackImage(R.drawable.back_white).setTitle(title).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.layout_webviwe);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        super.initView();
        // The load starts before the settings below are applied and before the clients are
        // attached.
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        //            设置WebView属性，允许执行js脚本
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        //            设置JavaScript接口，供js调用
        webView.addJavascriptInterface(this, "android");
        //屏蔽缩放控制组件
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling the handler stops loading any page whose certificate check failed.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        // A null url returns false and leaves loading to the WebView. Every other url returns
        // true: a listed scheme goes to an outside app, and anything else is loaded again through
        // view.loadUrl in this same WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            try {
                // For example, "tel:123" becomes an ACTION_VIEW intent with that URI, opened by
                // whichever app handles the scheme.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is set directly as the bar's progress.
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes one page back and consumes the key. Back with no history finishes
        // the activity. Any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's resources. The null check covers the case where the view
        // was never bound.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder; until this runs, webView and
        // progressBar are null.
        ButterKnife.bind(this);
    }
}
