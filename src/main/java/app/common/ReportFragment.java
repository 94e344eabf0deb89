/*
 * Offers a bug-report fragment's email check and send button state to its subclasses. The views
 * and presenter are public fields that must be set before these methods are used.
 */
package app.common;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Instabug's bug-report fragment, with what its email watcher uses: the message and email fields,
 * the hint shown under an empty email field, and the send button.
 */
public abstract class ReportFragment extends Fragment {

  /** The report presenter: whether an email address is asked for. */
  public interface Presenter {
    boolean isEmailEnabled();
  }

  public Presenter presenter;
  public EditText messageInput;
  public EditText emailInput;
  public View emailHintView;
  public View sendButton;

  /** Whether the email field holds a well-formed address. */
  public boolean isEmailValid() {
    String email = emailInput.getText().toString().trim();
    return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  public void setSendButtonEnabled(boolean enabled) {
    sendButton.setEnabled(enabled);
    // A disabled button is shown at half opacity as well as being unclickable.
    sendButton.setAlpha(enabled ? 1f : 0.5f);
  }
}
