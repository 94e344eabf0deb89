/*
 * Reuses ProfileFragment's whole flow and changes only the layout id and the edit handler. The
 * edit handler is a ViewClickHandler in place of ClickHandler2, and the keyboard actions of the
 * two fields stay as in the parent.
 */
package com.sydevan.me.ui.home.profile;

import com.sydevan.me.R;

import app.common.EditorActionHandler;
import app.common.EditorActionHandler2;
import app.common.ViewClickHandler;

/**
 * "My profile" of the second home: as ProfileFragment, in the second layout.
 */
public class HardeesProfileFragment extends ProfileFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_hardees;
    }

    @Override
    public void bindFieldActions() {
        tvEdit.setOnClickListener(new ViewClickHandler(this));
        etName.setOnEditorActionListener(new EditorActionHandler2(this));
        etEmail.setOnEditorActionListener(new EditorActionHandler(this));
    }
}
