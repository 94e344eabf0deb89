/*
 * Owns the FaqViewModel of the FAQ screen. The view model is scoped to this fragment in onCreate,
 * and FAQFragment pages look it up through requireParentFragment, so they share this instance and
 * its categories. onViewCreated finds the tab and pager views, wires back to the host, subscribes
 * to the data and failure streams, shows loading and starts the request.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.R;

import app.common.BaseFragment;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;

/**
 * The FAQ: one tab per category, each with its questions (FAQFragment), built once the FAQ is
 * loaded (MultiTypeObserver kind 4).
 */
public class FAQCategoriesFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface FAQCategoriesListener {
        void goBack();
    }

    public TabLayout tb;
    public ViewPager2 vpFaq;
    public FAQCategoriesListener listener;
    public FaqViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof FAQCategoriesListener)) {
            // Fails at attach if the host cannot handle back.
            throw new IllegalStateException("Host must implement FAQCategoriesListener");
        }
        listener = (FAQCategoriesListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the instance outlives view recreation and is the one the
        // child pages find.
        viewModel = new ViewModelProvider(this).get(FaqViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tb = view.findViewById(R.id.tb_faq);
        vpFaq = view.findViewById(R.id.vp_faq);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.goBack());
        // Tied to the view lifecycle, so the observer is removed with the view and is not
        // registered twice after the view is recreated.
        viewModel.faqLiveData.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        // Failures from the view model are observed separately from the data stream.
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        // Every new view starts a fresh load, even if the view model already holds categories.
        showLoading();
        viewModel.loadFaq();
    }
}
