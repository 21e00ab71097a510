/*
 * Runs the real activity headlessly, replays a scripted list of user actions, and dumps the result
 * as text and as an image. run builds the activity and walks the taps property. After each action
 * it drains the main looper so posted work settles before the next one. It then prints the visible
 * views, the keypad state, started intents, the clipboard, finishing and selected log lines. Last,
 * screenshot re-lays the window at full content height and saves it. main lets this run as a plain
 * program, with an exit code.
 */
package itech.trianglecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric, its host here, and does the phone's part. The system
 * property taps holds the user's actions in order: ID=TEXT puts TEXT into a field, ID taps a view
 * or selects a drawer item, back presses the back key. Then it prints what the screen shows and
 * writes a screenshot of the whole window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Only log entries under these tags are echoed. The Ads tag is where the stub interstitial
     * logs each show.
     */
    private static final List<String> TAGS = Arrays.asList("ContentValues", "TAG", "dev", "Ads");

    /**
     * Exits 0 when the test passed and 1 otherwise, so a script can check the run.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TrianglecalculatorActivity activity =
                Robolectric.buildActivity(TrianglecalculatorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // An unset or blank property splits into a single empty string, which is skipped below.
        // Actions are separated by any run of whitespace, so a value given after = cannot contain
        // spaces.
        for (String action : System.getProperty("taps", "").trim().split("\\s+")) {
            if (action.isEmpty()) continue;
            if (action.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                // The limit of 2 keeps any further = inside the text. For example, eta=1=2 sets
                // eta to "1=2".
                String[] parts = action.split("=", 2);
                int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
                // getIdentifier returns 0 for an unknown name, so a misspelt id fails loudly here
                // rather than as a null view.
                if (id == 0) throw new IllegalArgumentException("No view has the id " + parts[0]);
                // Text is checked first, then drawer menu items, then plain clicks. A drawer item
                // has no view of its own to click, so it must go through the menu. A value given
                // for a view that is not an EditText fails on the cast.
                if (parts.length == 2) ((EditText) activity.findViewById(id)).setText(parts[1]);
                else if (menu.findItem(id) != null) menu.performIdentifierAction(id, 0);
                else activity.findViewById(id).performClick();
            }
            // Runs work posted by the action, such as redraws or the stub ad load, before the next
            // action or the printout.
            shadowOf(Looper.getMainLooper()).idle();
        }

        View keyboard = activity.findViewById(R.id.kb1);
        print(activity.findViewById(R.id.drawer_layout), keyboard);
        System.out.println("keyboard: " + (keyboard.isShown() ? "shown" : "hidden"));
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity returns and removes the newest intent first. Adding each at the
        // front therefore prints them in the order they were started.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(0, "opened: " + intent.getAction() + " " + intent.getData());
        }
        opened.forEach(System.out::println);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        }
        if (activity.isFinishing()) System.out.println("finished");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (TAGS.contains(item.tag)) System.out.println("log: " + item.tag + ": " + item.msg);
        }
        screenshot(activity);
    }

    private static void print(View view, View keyboard) {
        // The keypad subtree is skipped entirely, since its state is printed as one line. isShown
        // is false when any ancestor is hidden, so collapsed parts print nothing.
        if (view == keyboard || !view.isShown()) return;
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        // ToggleButton is itself a TextView, so it must be tested first to print on or off instead
        // of its label.
        if (view instanceof ToggleButton) {
            System.out.println(name + ": " + (((ToggleButton) view).isChecked() ? "on" : "off"));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Blue is reported only for EditTexts whose text is exactly Color.BLUE, the colour the
            // tests use for values the app worked out.
            boolean blue = view instanceof EditText && text.getCurrentTextColor() == Color.BLUE;
            System.out.println(name + ": " + text.getText() + (blue ? " (blue)" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), keyboard);
            }
        }
    }

    /** Lays the window out tall enough for the whole scrolling part, draws it and saves it. */
    private static void screenshot(TrianglecalculatorActivity activity) throws Exception {
        View window = activity.getWindow().getDecorView();
        View content = ((ViewGroup) activity.findViewById(R.id.drawer_layout)).getChildAt(0);
        int width = window.getWidth();
        // Measures the content at its current width with no height limit, to learn how tall it
        // wants to be.
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Grows the window by however much the content outgrows its current height. A window of
        // 800 whose content is 700 tall but wants 1500 becomes 1600 tall.
        int height = window.getHeight() + content.getMeasuredHeight() - content.getHeight();
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the call throws if the target folder
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
