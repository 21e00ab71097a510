/*
 * Makes one field take its input only from the shared keypad. Call it once per field; after that,
 * every tap on the field or focus it gains points the same keypad at that field.
 */
package itech.trianglecalculator;

import android.view.View;
import android.widget.EditText;

/**
 * Joins the activity's fields to its own keyboard.
 */
public class global {
    /**
     * Keeps the system keyboard from showing for field; a tap on field, or its focus, shows
     * keyboard joined to it.
     */
    public static void setKeyboard(final EditText field, final MyKeyboard keyboard) {
        field.setShowSoftInputOnFocus(false);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.show(field);
            }
        });
        // Both listeners are needed: the first tap on an unfocused field gives it focus without a
        // click, and a tap on a field that is already focused only clicks.
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) keyboard.show(field);
            }
        });
    }
}
