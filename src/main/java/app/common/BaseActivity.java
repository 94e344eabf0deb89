/*
 * Gives each screen shared helpers: fragment transactions that all stop once the activity is
 * finishing and commit allowing state loss, a status-bar fade, a progress dialog kept in a field,
 * and failure handling that picks the failure dialog or a toast. The stored language is applied in
 * onCreate before the views exist. Its only state is the last reported login flag, the current
 * sync dialog and the running status-bar animator, each replaced rather than stacked when a new
 * one starts. clearSession restarts the activity on a fresh task.
 */
package app.common;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.FailureResponse;

import java.util.Locale;

/**
 * Base of the app's activities: puts screens (fragments) into a container with or without a back
 * stack entry, colours the status bar, shows toasts, alerts and the menu-sync progress, reports
 * failures, and keeps the resources in the language chosen in the preferences.
 */
public class BaseActivity extends AppCompatActivity {

    /** The last login state a screen reported; null until one does. */
    public Boolean loggedIn;
    /**
     * The one sync dialog, null when none has been shown or after hideSyncProgress.
     */
    public Dialog syncProgressDialog;
    /**
     * The running status-bar fade, kept so that a new colour can cancel it first.
     */
    public ValueAnimator statusBarAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is applied before the views are built, so they are inflated with it.
        applyLanguage(AppPrefs.getInstance().getAppLanguage());
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the screen in the container and records it on the back stack under the tag.
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        // Skipped while finishing, since the new screen would never be seen.
        if (isFinishing()) return;
        // commitAllowingStateLoss lets the change go through even after the state has been saved,
        // though it may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Adds the screen on top of the one in the container, which stays underneath, and records it
     * on the back stack under the tag.
     */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        // add leaves the lower screen attached, so back removes only the top one and the lower one
        // reappears without being rebuilt.
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Puts the home screen in the container as the root: no back stack entry, so back on home
     * leaves the app.
     */
    public void replaceHomeFragment(int containerId, Fragment fragment, String tag) {
        // With no back stack entry, back never pops the home screen; the tag still lets it be
        // looked up.
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Puts a screen in the container as the root, untagged and without a back stack entry.
     */
    public void loadFragment(int containerId, Fragment fragment) {
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * As replaceFragment, with the new screen sliding in and sliding out again on back.
     */
    public void replaceFragmentWithAnimation(int containerId, Fragment fragment, String tag) {
        if (isFinishing()) return;
        // The four animations are enter, exit, pop-enter and pop-exit, so the same slide plays
        // forward and again on back.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Fades the status bar from its current colour to the given one; darkIcons draws the bar's
     * icons dark, for a light colour.
     */
    public void setStatusBarColor(int color, boolean darkIcons) {
        // A fade still running is cancelled so that two animators never write the colour at once.
        if (statusBarAnimator != null) {
            statusBarAnimator.cancel();
        }
        // Starts from the bar's present colour, which may be partway through a fade that was just
        // cancelled.
        int from = getWindow().getStatusBarColor();
        statusBarAnimator = ValueAnimator.ofArgb(from, color);
        statusBarAnimator.setDuration(250);
        statusBarAnimator.addUpdateListener(new StatusBarColorListener(this, darkIcons));
        statusBarAnimator.start();
    }

    public void showToast(String message) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An alert with the message and an OK button.
     */
    public void showAlertMessage(String message) {
        // Nothing is shown for a null message or on a finishing activity.
        if (isFinishing() || message == null) return;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Sets the resources' locale to the language ("Ar" or "En", as stored in the preferences),
     * right to left for Arabic. A null language means English.
     */
    public void applyLanguage(String language) {
        // Any value other than "Ar" in any case, null included, gives English.
        Locale locale = "Ar".equalsIgnoreCase(language) ? new Locale("ar") : new Locale("en");
        // setDefault also changes formatting done with the default locale, such as numbers, across
        // the process.
        Locale.setDefault(locale);
        Resources resources = getBaseContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // updateConfiguration changes the base context's resources in place, so strings loaded
        // afterwards come in the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // getWindow can return null, so the decor view's direction is set only when there is a
        // window.
        if (getWindow() != null) {
            getWindow().getDecorView().setLayoutDirection(
                    "Ar".equalsIgnoreCase(language) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * After the user's data has been cleared (logout): drops every screen and starts this activity
     * afresh on a new task, so it opens as for a guest.
     */
    public void clearSession() {
        // A null name with the inclusive flag pops the whole back stack at once, before the
        // restart.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Intent intent = new Intent(this, getClass());
        // NEW_TASK with CLEAR_TASK removes every activity of the task and starts this one as its
        // only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A screen reports whether a user is logged in; a change is logged as the user type.
     */
    public void onLoginStateChanged(boolean isLoggedIn) {
        // The null check makes the first report always log; after that, a report logs only when
        // the value flips.
        if (loggedIn == null || loggedIn != isLoggedIn) {
            loggedIn = isLoggedIn;
            Bundle bundle = new Bundle();
            bundle.putString("user_type", isLoggedIn ? "Registered" : "Guest");
            // With no analytics instance, the state is still recorded but nothing is logged.
            if (App.firebaseAnalytics != null) {
                App.firebaseAnalytics.logEvent("user_type", bundle);
            }
        }
    }

    /**
     * A blocking progress while the menu syncs; shown at most once.
     */
    public void showSyncProgress() {
        // A second call while one is showing returns here, keeping the field on the dialog that
        // hideSyncProgress must dismiss.
        if (isFinishing() || (syncProgressDialog != null && syncProgressDialog.isShowing())) return;
        syncProgressDialog = new Dialog(this);
        syncProgressDialog.setContentView(R.layout.dialog_progress);
        // Not cancelable, so neither back nor a tap outside closes it; only hideSyncProgress does.
        syncProgressDialog.setCancelable(false);
        if (syncProgressDialog.getWindow() != null) {
            syncProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        syncProgressDialog.show();
    }

    public void hideSyncProgress() {
        if (syncProgressDialog != null && syncProgressDialog.isShowing()) {
            syncProgressDialog.dismiss();
        }
        // Cleared even when not showing, so the next showSyncProgress builds a new dialog.
        syncProgressDialog = null;
    }

    /**
     * Tells the user a request failed: a failure that carries actions gets the failure dialog,
     * whose redirection action (a link) is opened; any other gets its message, or the generic
     * one, in a toast.
     */
    public void onApiFailure(FailureResponse failure) {
        if (failure == null || isFinishing()) return;
        if (failure.getAttributesList() != null && !failure.getAttributesList().isEmpty()) {
            // The listener ignores isPrimary and identifiers; every button's attribute goes to
            // openFailureAction.
            AppDialogs.showFailureDialog(failure, this, (attributes, isPrimary, identifiers) -> openFailureAction(attributes));
        } else {
            String message = failure.getMessage();
            showToast(message != null && !message.isEmpty() ? message
                    : getString(R.string.txt_something_went_wrong));
        }
    }

    private void openFailureAction(Attributes attributes) {
        // Only REDIRECTION attributes whose action contains "://" are opened, so plain text or
        // relative actions are never handed to ACTION_VIEW.
        if (attributes != null && "REDIRECTION".equalsIgnoreCase(attributes.getType())
                && attributes.getAction() != null && attributes.getAction().contains("://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attributes.getAction())));
            } catch (android.content.ActivityNotFoundException ignored) {
                // No app takes the link: the dialog has closed and the user stays here.
            }
        }
    }
}
