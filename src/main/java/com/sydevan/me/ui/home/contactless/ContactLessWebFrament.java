/*
 * Shows an address passed in the arguments, under a fixed title. It reuses the web page layout and
 * StaticPageFragment.loadPage, so the loading bar and in-view navigation behave as on the
 * information pages. Back goes to the host through ContactLessWebListener, which onAttach
 * requires.
 */
package com.sydevan.me.ui.home.contactless;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.StaticPageFragment;

import app.common.BaseFragment;

/**
 * The contactless-delivery page a home banner links to, shown in the app. Argument "web_link":
 * its address.
 */
public class ContactLessWebFrament extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface ContactLessWebListener {
        void goBack();
    }

    /**
     * Key of the page address in the arguments; whoever creates the fragment must put a string
     * here.
     */
    public static final String ARG_WEB_LINK = "web_link";

    public ContactLessWebListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach if the host cannot handle back.
        if (!(context instanceof ContactLessWebListener)) {
            throw new IllegalStateException("Host must implement ContactLessWebListener");
        }
        listener = (ContactLessWebListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatTextView) view.findViewById(R.id.tv_title)).setText(R.string.acc_contactless_title);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.goBack());
        // A missing bundle or a missing link leaves the WebView empty and the progress bar as the
        // layout defines it.
        String link = getArguments() != null ? getArguments().getString(ARG_WEB_LINK) : null;
        if (link != null) {
            // Relies on fragment_web_page having the same web_view and pb_loading ids that
            // StaticPageFragment uses.
            StaticPageFragment.loadPage(view.findViewById(R.id.web_view), view.findViewById(R.id.pb_loading), link);
        }
    }
}
