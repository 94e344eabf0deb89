package com.sydevan.me.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.ClickHandler;

import com.sydevan.me.R;

/**
 * Choosing the app's language (English or Arabic); continue stores it and the host restarts so
 * every screen is built in it (ClickHandler kind 19).
 */
public class ChooseCountryAndLanguageFragment extends BaseFragment {

    /** What the host does once the language is stored. */
    public interface ChooseLanguageListener {
        void restartActivity();
    }

    public AppCompatRadioButton rbEnglish;
    public AppCompatRadioButton rbArabic;
    public ChooseLanguageListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ChooseLanguageListener)) {
            throw new IllegalStateException("Host must implement ChooseLanguageListener");
        }
        listener = (ChooseLanguageListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_language, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rbEnglish = view.findViewById(R.id.rb_english);
        rbArabic = view.findViewById(R.id.rb_arabic);
        boolean arabic = AppPrefs.getInstance().isArabic();
        rbArabic.setChecked(arabic);
        rbEnglish.setChecked(!arabic);
        view.findViewById(R.id.bt_continue).setOnClickListener(new ClickHandler(this));
    }
}
