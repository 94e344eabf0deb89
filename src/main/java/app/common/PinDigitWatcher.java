/*
 * Spreads typed digits across three text fields. When the watched text reaches two characters, the
 * first character stays in the first field and the second moves into the second field, which takes
 * focus. When the text is cleared, focus moves to the third field.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

public class PinDigitWatcher implements TextWatcher {

    private final AppCompatEditText first;
    private final AppCompatEditText second;
    private final AppCompatEditText third;

    public PinDigitWatcher(AppCompatEditText first, AppCompatEditText second, AppCompatEditText third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // With "4" present and "7" typed, the first field is set to "4" and the second to "7",
        // with the cursor placed after it.
        if (charSequence.length() == 2) {
            this.first.setText(charSequence.charAt(0) + "");
            this.second.requestFocus();
            this.second.setText(charSequence.charAt(1) + "");
            // set cursor to end of current text
            this.second.setSelection(this.second.getText().length());

        } else if (charSequence.length() == 0) {
            this.third.requestFocus();
            this.third.setSelection(this.third.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
