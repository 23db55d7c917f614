/*
 * Formats an EditText as a phone number of up to ten digits in the pattern "(XXX) XXX XX XX" while
 * the user types. afterTextChanged hands non-empty text to setFinalString, which strips
 * non-digits, truncates to ten, rebuilds the grouped string and writes it back. It then moves the
 * cursor over any punctuation it added or removed. beforeLength carries the previous digit count
 * between calls, so a smaller count is treated as a deletion. isEditing keeps the nested change
 * fired by setText from being formatted again, and getTextValue returns the digits alone.
 */
package com.mirovel.android.core.view.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

@SuppressWarnings("unused")
public class PhoneTextWatcher implements TextWatcher {
    boolean isEditing = false;
    String originalValue;
    int beforeLength = 0;
    private EditText editText;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    private void setFinalString(String paramString) {
        String str = "";
        // Only digits are kept; text with no digits at all reaches case 0 and clears the field.
        originalValue = paramString.replaceAll("\\D+", "");
        int cutRemaining = originalValue.length();
        if (cutRemaining > 10) {
            cutRemaining = 10;
            originalValue = originalValue.substring(0, cutRemaining);
        }
        // The cursor is read before setText replaces the text, so it is an index into the
        // unformatted input.
        int selectionStart = editText.getSelectionStart();
        int mRemainingValueLength = originalValue.length();

        // Splits the digits into groups of 3, 3, 2 and 2, each empty until enough digits exist;
        // "5551234567" gives "555", "123", "45" and "67".
        String[] mRemainingFiveStr = new String[]{
                mRemainingValueLength > 1 ? originalValue.substring(0, mRemainingValueLength > 3 ? 3 : mRemainingValueLength): originalValue,
                mRemainingValueLength > 3 ? originalValue.substring(3, mRemainingValueLength > 6 ? 6 : mRemainingValueLength) : "",
                mRemainingValueLength > 6 ? originalValue.substring(6, mRemainingValueLength > 8 ? 8 : mRemainingValueLength) : "",
                mRemainingValueLength > 8 ? originalValue.substring(8, mRemainingValueLength > 10 ? 10 : mRemainingValueLength) : "",
        };

        // Brackets and spaces appear only once a group starts: four digits "5551" give "(555) 1",
        // and ten give "(555) 123 45 67".
        switch (mRemainingValueLength) {
            default:
                str = originalValue;
                break;
            case 1:
            case 2:
            case 3:
                str = "(" + mRemainingFiveStr[0];
                break;
            case 4:
            case 5:
            case 6:
                str = "(" + mRemainingFiveStr[0] + ") " + mRemainingFiveStr[1];
                break;
            case 7:
            case 8:
                str = "(" + mRemainingFiveStr[0] + ") " + mRemainingFiveStr[1] + " " + mRemainingFiveStr[2];
                break;
            case 9:
            case 10:
                str = "(" + mRemainingFiveStr[0] + ") " + mRemainingFiveStr[1] + " " + mRemainingFiveStr[2] +
                        " " + mRemainingFiveStr[3];
                break;
            case 0:
                break;
        }

        editText.setText(str);
        // On deletion the cursor is pulled left past punctuation. In "(555) 123 45 67", position 5
        // or 6 goes to 4, just after "555"; 10 goes to 9 and 13 to 12.
        if (mRemainingValueLength < beforeLength) {
            if (selectionStart != 5 && selectionStart != 6) {
                if (selectionStart != 10) {
                    if (selectionStart == 13) {
                        selectionStart = 12;
                    }
                } else {
                    selectionStart = 9;
                }
            } else {
                selectionStart = 4;
            }
        } else if (selectionStart != 1) {
            if (selectionStart != 10) {
                if (selectionStart != 13) {
                    if (selectionStart == 5 || selectionStart == 6) {
                        selectionStart = 7;
                    }
                } else {
                    selectionStart = 14;
                }
            } else {
                selectionStart = 11;
            }
        } else {
            selectionStart = 2;
        }
        paramString = str;
        // The adjusted cursor is clamped to the formatted text, since it can lie past the end once
        // digits were dropped or the field was cleared.
        if (selectionStart > paramString.length()) {
            selectionStart = paramString.length();
        } else if (selectionStart < 0) {
            selectionStart = 0;
        }
        editText.setSelection(selectionStart);
        // Kept for the next call to compare against.
        beforeLength = mRemainingValueLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edit) {
        // Empty text is left as is and beforeLength is reset, so the next edit counts as an
        // insertion.
        if (!isEditing && edit != null && edit.length() > 0) {
            // Set before setFinalString because its setText calls back into this method.
            isEditing = true;
            setFinalString(edit.toString());
            isEditing = false;
        } else if (edit != null && edit.length() == 0) {
            beforeLength = 0;
        }
    }

    /**
     * Strips the brackets and spaces added by formatting, leaving only the digits of the current
     * text.
     */
    public String getTextValue() {
        if (editText.getText() != null)
            return editText.getText().toString().replaceAll("\\D+", "");
        return null;
    }
}
