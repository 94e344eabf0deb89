/*
 * Shows a backend-hosted information page in a WebView under a title. newInstance stores the page
 * id in the arguments, and onViewCreated reads it back, sets the title with titleOf and hands the
 * address from pageUrl to loadPage. loadPage is static and takes its views as parameters, so the
 * contactless screen, which uses the same layout, calls it too. Back is passed to the host through
 * StaticPageListener, which onAttach requires.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;

import app.common.AppPrefs;
import app.common.BaseFragment;

/**
 * An information page of the app (terms and conditions, privacy policy), shown from the backend's
 * page of that id in the app's language and country. Argument "id": the page, as the side menus
 * number them (PAGE_TERMS, PAGE_PRIVACY).
 */
public class StaticPageFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface StaticPageListener {
        void goBack();
    }

    public static final String ARG_ID = "id";
    public static final int PAGE_TERMS = 1;
    public static final int PAGE_PRIVACY = 2;

    public AppCompatTextView tvTitle;
    public WebView webView;
    public ProgressBar pbLoading;
    public StaticPageListener listener;

    /**
     * Keeping the id in the arguments means it is still there when the system recreates the
     * fragment.
     */
    public static StaticPageFragment newInstance(int id) {
        StaticPageFragment fragment = new StaticPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The backend's address of the page with the id, in the app's language and country.
     */
    public static String pageUrl(int id) {
        AppPrefs prefs = AppPrefs.getInstance();
        // The id, language and country are appended without encoding, straight after the service
        // base URL. With id 2 the result is base + "page?id=2&language=" + app language +
        // "&country=" + country key, so the base must already end with a path separator.
        return prefs.getServiceBaseUrl() + "page?id=" + id + "&language=" + prefs.getAppLanguage()
                + "&country=" + prefs.getCountryKey();
    }

    /** The page's title, by its id. */
    public static int titleOf(int id) {
        // Every id other than PAGE_PRIVACY, including unknown ones, gets the terms title.
        return id == PAGE_PRIVACY ? R.string.side_menu_privacy_policy
                : R.string.side_menu_terms_and_conditions;
    }

    /**
     * Shows the page at the address in the view, with the progress bar until it has loaded.
     */
    public static void loadPage(WebView webView, ProgressBar pbLoading, String url) {
        // The client replaces any earlier one on the view. Setting a client also keeps followed
        // links loading inside this WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                // Only place the bar is hidden, so it stays visible until a page finishes.
                pbLoading.setVisibility(View.GONE);
            }
        });
        // Shown before loadUrl so the bar is up from the moment loading starts.
        pbLoading.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host cannot handle back.
        if (!(context instanceof StaticPageListener)) {
            throw new IllegalStateException("Host must implement StaticPageListener");
        }
        listener = (StaticPageListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.web_view);
        pbLoading = view.findViewById(R.id.pb_loading);
        // Without arguments the terms page is shown, which matches titleOf's default.
        int id = getArguments() != null ? getArguments().getInt(ARG_ID) : PAGE_TERMS;
        tvTitle.setText(titleOf(id));
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.goBack());
        // Runs on each new view, so a recreated view loads the page again.
        loadPage(webView, pbLoading, pageUrl(id));
    }
}
