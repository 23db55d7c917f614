/*
 * Keeps an EditText's decimal input to a single comma-style separator. The constructor appends an
 * input filter that blocks a second separator and turns a leading one into "0,". afterTextChanged
 * then rewrites any remaining dots to commas, restores the cursor and hands the string to the
 * protected onTextChanged(String) hook for subclasses. The isEditing flag stops the rewrite from
 * reprocessing the change that its own setText call fires.
 */
package com.mirovel.android.core.view.textwatcher;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

@SuppressWarnings("unused")
public class NumberTextWatcher implements TextWatcher {
    private EditText editText;
    private boolean isEditing = false;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;

        // Allows only a single decimal separator; a leading separator becomes "0,"
        InputFilter decimalInputFilter =
                (source, start, end, dest, dstart, dend) -> {
                    // Source is compared as a whole string, so only a single separator character
                    // typed on its own is caught; typing "." into an empty field yields "0,"
                    // instead.
                    if ((source.equals(",") || source.equals(".")) && dest.toString().isEmpty())
                        return "0,";
                    else if ((source.equals(",") || source.equals("."))
                            && dest.toString().split(",").length > 1)
                        return "";
                    else if ((source.equals(",") || source.equals("."))
                            && (dest.toString().contains(".") || dest.toString().contains(",")))
                        return "";
                    return null;
                };

        // Existing filters are copied into an array one slot longer, so the decimal filter runs
        // after them instead of replacing them, and a length limit, for example, still applies.
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        for (int i = 0; i < filters.length; i++) {
            newFilters[i] = filters[i];
        }
        newFilters[newFilters.length - 1] = decimalInputFilter;
        editText.setFilters(newFilters);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isEditing) {
            isEditing = true;

            String value = s.toString();

            if (value.length() > 0 && value.contains(".")) {
                int prevLength = s.length();

                int cursorPosition = editText.getSelectionStart();

                // The replacement is one character for one, so the length is unchanged and
                // newCursor equals cursorPosition; "12.5" with the cursor at 4 becomes "12,5" with
                // the cursor still at 4.
                value = value.replace(".", ",");

                editText.setText(value);

                onTextChanged(value);

                int currentLength = editText.getText().length();
                int newCursor = cursorPosition + (currentLength - prevLength);

                // A cursor at 0 or past the new text falls back to the end of the text.
                if (cursorPosition > 0 && cursorPosition <= currentLength) {
                    editText.setSelection(newCursor);
                } else {
                    editText.setSelection(currentLength > 0 ? currentLength : 0);
                }
            }

            // Runs for every edit outside the guard, so subclasses also see values that had no dot
            // to replace.
            onTextChanged(value);

            isEditing = false;
        }
    }

    /**
     * Empty hook for subclasses; it receives the text with commas in place of dots.
     */
    protected void onTextChanged(String value) {

    }
}
