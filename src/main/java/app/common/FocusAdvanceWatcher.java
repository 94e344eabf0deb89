package app.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Moves focus between three inputs as the watched text changes.
 */
public class FocusAdvanceWatcher implements TextWatcher {

        public final AppCompatEditText firstInput;
        public final AppCompatEditText secondInput;
        public final AppCompatEditText thirdInput;

        public FocusAdvanceWatcher(AppCompatEditText first, AppCompatEditText second, AppCompatEditText third) {
            firstInput = first;
            secondInput = second;
            thirdInput = third;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Two characters split into the first and second inputs; setting text on them fires
            // their own watchers, so attaching this watcher to those inputs can call it again.
            if (s.length() == 2) {
                // Two characters: split them across the first and second inputs.

                // set first input
                firstInput.setText(s.charAt(0) + "");

                // set next input focus
                secondInput.requestFocus();

                // set second edit text
                secondInput.setText(s.charAt(1) + "");
                // set cursor position to the end of the text
                secondInput.setSelection(secondInput.getText().length());
            } else if (s.length() == 0) {
                // The input was cleared:
                // switch to the third input
                thirdInput.requestFocus();


                // set cursor position to the end of the text
                thirdInput.setSelection(thirdInput.getText().length());
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            Log.d("beforeTextChanged", s.toString());
        }
    }
