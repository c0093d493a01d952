package com.dorlaria.appshop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toolbar;

import com.dorlaria.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that shows a web page under the toolbar. In order: initializeOptions, createWebLayout,
 * init, initToolbar, bindToolbarMenu, then the page at url loads; onMessage("onPageFinished", url)
 * follows each load.
 */
public class H5Activity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /** The screen's colours, as "#rrggbb"; null keeps the theme's. */
    public static class Options {
        public String statusBarColor;
        public String toolbarColor;
    }

    /** The web view of the page. */
    public static class AppView extends WebView {
        public AppView(Context context) {
            super(context);
        }

        public View getView() {
            return this;
        }
    }

    protected String url;
    protected Options cfg;
    protected AppView appView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeOptions();
        appView = new AppView(this);
        setContentView(createWebLayout(appView.getView()));
        init();
        initToolbar();
        bindToolbarMenu(new ArrayList<H5Action>());
        appView.loadUrl(url);
    }

    /** Keeps a url already set, else takes the url extra; fills cfg. */
    protected void initializeOptions() {
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        cfg = new Options();
    }

    /** The screen's content around the web view; by default the web view alone. */
    protected View createWebLayout(View webView) {
        return webView;
    }

    /** JavaScript on, and onMessage("onPageFinished", url) after each page load. */
    protected void init() {
        appView.getSettings().setJavaScriptEnabled(true);
        appView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                onMessage("onPageFinished", loaded);
            }
        });
    }

    /** The toolbar's colours; its navigation icon closes the screen. */
    protected void initToolbar() {
        headerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (cfg.toolbarColor != null) {
            headerToolbar.setBackgroundColor(Color.parseColor(cfg.toolbarColor));
        }
        if (cfg.statusBarColor != null) {
            getWindow().setStatusBarColor(Color.parseColor(cfg.statusBarColor));
        }
    }

    /** The page's actions as toolbar items. */
    public void bindToolbarMenu(List<H5Action> menus) {
    }

    /** A message about the page; the answer goes back to whoever sent it. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
