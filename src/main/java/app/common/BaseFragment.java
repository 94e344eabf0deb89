/*
 * Gives every screen fragment one shared progress dialog, toast errors and a failure path.
 * showLoading and hideLoading bracket a request, and handleFailure ends it: it hides the progress,
 * then hands the failure to a BaseActivity host or shows a toast itself. onDestroyView closes any
 * progress still open. The progressDialog field is the only state, and it is null whenever no
 * progress is showing.
 */
package app.common;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.R;
import com.sydevan.me.data.model.FailureResponse;

/**
 * Base of the app's screens: a blocking progress while a request runs, error messages, failure
 * handling through the host activity, the keyboard and the screen size.
 */
public class BaseFragment extends Fragment {

    /**
     * Null when no progress shows; hideLoading always resets it, so the next showLoading builds a
     * fresh dialog on the current activity.
     */
    public Dialog progressDialog;

    /**
     * Shows the blocking progress; a second call while it shows does nothing.
     */
    public void showLoading() {
        // A finishing or detached activity cannot host a new window, so the call does nothing
        // then.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = new Dialog(getActivity());
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        // The transparent window background replaces the default dialog frame, leaving only the
        // layout's own drawing.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showError(String message) {
        // Null or empty messages are dropped, so callers can pass a server message without
        // checking it first.
        if (getContext() != null && message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A request failed: the progress goes away and the host activity reports the failure; without
     * one, its message is shown.
     */
    public void handleFailure(FailureResponse failureResponse) {
        // Hidden first, so the progress goes away even when the failure is null and nothing else
        // happens.
        hideLoading();
        if (failureResponse == null) return;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onApiFailure(failureResponse);
        } else if (getContext() != null) {
            String message = failureResponse.getMessage();
            // Falls back to the generic string when the server message is null or empty; getString
            // needs an attached fragment, which the getContext check above ensures.
            showError(message != null && !message.isEmpty() ? message : getString(R.string.txt_something_went_wrong));
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            AppUtils.hideKeyboard(getActivity());
        }
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    public void onDestroyView() {
        // A progress left showing would leak the window once the view is gone.
        hideLoading();
        super.onDestroyView();
    }
}
