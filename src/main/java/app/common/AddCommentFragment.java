/*
 * Abstract fragment that exposes its underline view publicly, so a focus listener outside the
 * fragment can restyle it.
 */
package app.common;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Instabug feature-requests' add-comment screen, with what its focus listener uses: the line under
 * the comment field, thicker and in the primary colour while the field has focus.
 */
public abstract class AddCommentFragment extends Fragment {

  public View underlineView;
}
