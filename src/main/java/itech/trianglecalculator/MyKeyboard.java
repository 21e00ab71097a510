/*
 * A number keypad built from the keyboard layout. The constructor inflates the keys into this
 * LinearLayout and sends every key in KEYS to onClick. show points the keypad at one EditText, and
 * each press then edits that field's text at its selection. Presses go to the last field shown
 * until the next show, and do nothing before any show.
 */
package itech.trianglecalculator;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The app's own number keyboard (kb1): its keys type at the cursor of the field that it is joined
 * to by global.setKeyboard.
 */
public class MyKeyboard extends LinearLayout implements View.OnClickListener {
    private static final int[] KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8,
            R.id.button_9, R.id.button_dot, R.id.button_delete};
    private EditText field;

    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.keyboard, this, true);
        for (int key : KEYS) findViewById(key).setOnClickListener(this);
    }

    /**
     * Shows the keyboard and joins it to field.
     */
    public void show(EditText field) {
        this.field = field;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (field == null) return;
        Editable text = field.getText();
        // The selection may run backwards, and may be -1 when the field has none, so the ends are
        // ordered and clamped to 0. A selection from 5 back to 2 gives start 2 and end 5.
        int start = Math.max(0, Math.min(field.getSelectionStart(), field.getSelectionEnd()));
        int end = Math.max(0, Math.max(field.getSelectionStart(), field.getSelectionEnd()));
        // Delete removes the selection, or the character before the cursor.
        if (v.getId() == R.id.button_delete) {
            // With no selection and the cursor at 3, start becomes 2, so delete(2, 3) removes one
            // character. At 0, the range stays empty and nothing is removed.
            if (start == end && start > 0) start--;
            text.delete(start, end);
        } else {
            // The key's label is what gets typed, and it replaces any selected text.
            text.replace(start, end, ((Button) v).getText());
        }
    }
}
