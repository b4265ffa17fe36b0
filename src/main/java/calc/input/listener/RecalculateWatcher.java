/*
 * A text listener that, once an edit has been applied, passes the activity it was built with to
 * the static MainActivity.recalculate; the two earlier callbacks do nothing.
 */
package calc.input.listener;

import android.text.Editable;
import android.text.TextWatcher;

import de.torrotra.rsa_calculator.MainActivity;

/**
 * Recomputes the activity's RSA values whenever the text of a watched input field changes.
 */
public class RecalculateWatcher implements TextWatcher {

    private final MainActivity activity;

    public RecalculateWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per change, after the Editable already holds the new text.
        MainActivity.recalculate(activity);
    }
}
