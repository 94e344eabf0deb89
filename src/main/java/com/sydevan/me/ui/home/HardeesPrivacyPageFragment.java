/*
 * Shows one static information page in a web view, with a title bar and a back arrow. The page id
 * from the arguments picks the title and the address through StaticPageFragment's helpers, and
 * those helpers also load the page while the progress bar shows. The back arrow hands control to
 * the host activity through PrivacyPageListener, which onAttach requires.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;

import app.common.BaseFragment;

/**
 * The information pages of the second home (terms and conditions, privacy policy), as
 * StaticPageFragment shows them, in the second layout. Argument "page": the page's id.
 */
public class HardeesPrivacyPageFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface PrivacyPageListener {
        void goBack();
    }

    public static final String ARG_PAGE = "page";

    public PrivacyPageListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach means a wrong host is found at once, not later as a null listener when
        // back is tapped.
        if (!(context instanceof PrivacyPageListener)) {
            throw new IllegalStateException("Host must implement PrivacyPageListener");
        }
        listener = (PrivacyPageListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_page_hardees, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the terms page is shown; with arguments but no "page" key, getInt
        // yields 0.
        int page = getArguments() != null ? getArguments().getInt(ARG_PAGE) : StaticPageFragment.PAGE_TERMS;
        ((AppCompatTextView) view.findViewById(R.id.tv_title)).setText(StaticPageFragment.titleOf(page));
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.goBack());
        // The web view and the progress bar come from this fragment's own layout, so both ids must
        // exist in it.
        StaticPageFragment.loadPage(view.findViewById(R.id.web_view), view.findViewById(R.id.pb_loading),
                StaticPageFragment.pageUrl(page));
    }
}
