/*
 * Drives the activity under Robolectric the way a user would. Values go into the six fields,
 * buttons are clicked, and drawer items are fired through the menu. Each test checks fields,
 * messages, toggles, clipboard, started intents and pixels of the drawn triangle. Every test
 * starts from a freshly set-up activity. Each tap, and the setup, is followed by draining the main
 * looper, so posted work such as the stub ad load has already run when assertions read state.
 */
package itech.trianglecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Runs the activity as the app joins it: values put into the fields, taps through the layout's
 * onClick joins, drawer items through the NavigationView's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrianglecalculatorActivityTest {
    /**
     * Angle fields A, B, C come first, then sides a, b, c. calculate empties all six before it
     * fills any.
     */
    private static final int[] FIELDS = {R.id.etaa, R.id.etbb, R.id.etcc, R.id.eta, R.id.etb, R.id.etc};
    private TrianglecalculatorActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. The idle that follows
        // delivers the stub interstitial, whose load posts its callback.
        activity = Robolectric.buildActivity(TrianglecalculatorActivity.class).setup().get();
        idle();
    }

    @Test
    public void startSolvesTheSample() {
        assertEquals("Triangle Calculator", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.kb1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnsol1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnsol2).getVisibility());
        // A fresh activity already shows a solved sample triangle, without any Calculate tap.
        assertSolved("73.4", "48.19", "58.41");
        assertTrue(text(R.id.tvreport).contains("Area : 107.33 unit2"));
    }

    @Test
    public void calculateSolvesReportsAndDraws() {
        Bitmap before = copy();
        calculate(R.id.eta, "3", R.id.etb, "4", R.id.etc, "5");
        // For sides 3, 4 and 5: c² = 25 = 3² + 4², so C is 90 degrees, and A = atan(3/4) = 36.87.
        assertSolved("36.87", "53.13", "90.0");
        assertFalse(blue(R.id.eta));
        String report = text(R.id.tvreport);
        // Area is 3·4/2 = 6. The circumradius is the hypotenuse over 2, which is 2.5. The inradius
        // is (3+4−5)/2 = 1.
        assertTrue(report.contains("Area : 6.0 unit2"));
        assertTrue(report.contains("R(Circumcircle): 2.5 unit"));
        assertTrue(report.contains("R(Incircle) : 1.0 unit"));
        // C lies at (3.2, 2.4), 60 px to a unit, from A at (40, 340).
        assertEquals(Color.BLACK, drawing().getPixel(232, 196));
        assertFalse(before.sameAs(drawing()));
    }

    @Test
    public void twoSolutionsAreOffered() {
        // An ambiguous case: sin B = 10·sin 30° / 6 = 0.833, so B is 56.44 or 180 − 56.44 =
        // 123.56. The first is shown until btnsol2 is tapped.
        calculate(R.id.etaa, "30", R.id.eta, "6", R.id.etb, "10");
        assertEquals("There are 2 solutions.", text(R.id.tverror));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnsol1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnsol2).getVisibility());
        assertEquals("56.44", text(R.id.etbb));
        tap(R.id.btnsol2);
        assertEquals("123.56", text(R.id.etbb));
        tap(R.id.btnsol1);
        assertEquals("56.44", text(R.id.etbb));
    }

    @Test
    public void drawingOptionsRedrawAndClearTheOthers() {
        // The sequence expects xy, values and cg to clear one another, label to sit alongside cg,
        // and every tap to change the picture.
        assertRedraws(R.id.tbtnxy);
        assertChecked(true, false, false, false, false);
        assertRedraws(R.id.tbtncg);
        assertRedraws(R.id.tbtnvalues);
        assertChecked(false, false, false, true, false);
        assertRedraws(R.id.tbtncg);
        assertChecked(false, false, false, false, true);
        assertRedraws(R.id.tbtnlabel);
        assertChecked(false, false, true, false, true);
        // Red pixels appear only once the circles toggle is on.
        assertEquals(0, count(Color.RED));
        assertRedraws(R.id.tbtncircles);
        assertTrue(count(Color.RED) > 0);
    }

    @Test
    public void copyPutsTheReportOnTheClipboard() {
        tap(R.id.btncopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(R.id.tvreport), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearDrawsTheSampleAfterAFailedCalculation() {
        // Copied before any calculation, so it holds the sample picture that Clear must reproduce
        // pixel for pixel.
        Bitmap sample = copy();
        calculate(R.id.eta, "3", R.id.etb, "4", R.id.etc, "5");
        tap(R.id.tbtnxy);
        // 1 + 2 is less than 10, so this fails the side test after a good triangle and the xy
        // option were drawn.
        calculate(R.id.eta, "1", R.id.etb, "2", R.id.etc, "10");
        assertEquals("There is a side longer than sumation of others.", text(R.id.tverror));
        tap(R.id.btnclear);
        // Clear empties all six fields, removes the blue colour and restores the prompt. It leaves
        // only the label toggle checked and redraws the sample.
        for (int id : FIELDS) assertEquals("", text(id));
        assertFalse(blue(R.id.etaa));
        assertEquals("Enter 3 values,one of them a side , angles in degrees.", text(R.id.tverror));
        assertChecked(false, false, true, false, false);
        assertTrue(sample.sameAs(drawing()));
    }

    @Test
    public void keyboardTypesIntoTheJoinedField() {
        View keyboard = activity.findViewById(R.id.kb1);
        field(R.id.eta).setText("");
        // Focus alone, with no click, must show the keypad.
        field(R.id.eta).requestFocus();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (int key : new int[] {R.id.button_1, R.id.button_2, R.id.button_dot, R.id.button_5}) tap(key);
        assertEquals("12.5", text(R.id.eta));
        tap(R.id.button_delete);
        // With no selection, delete removes the character before the cursor.
        assertEquals("12.", text(R.id.eta));
        tap(R.id.btncal);
        assertEquals(View.GONE, keyboard.getVisibility());
        field(R.id.etb).setText("");
        // A click on the field, which also focuses it, re-points the keypad at etb.
        tap(R.id.etb);
        tap(R.id.button_3);
        assertEquals("3", text(R.id.etb));
        // The first back press only hides the keypad. The second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensStoreLinks() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        select(R.id.cone_cal);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.conecalculator",
                intent.getDataString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        select(R.id.rateme);
        assertEquals("market://details?id=itech.trianglecalculator",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // From here, starting an intent that no installed activity handles throws
        // ActivityNotFoundException. The second rateme passes only if the activity survives that.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(R.id.rateme);

        drawer.openDrawer(GravityCompat.START, false);
        select(R.id.allfree);
        // allfree starts nothing and leaves the drawer open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void everyFourthCalculationShowsTheLoadedInterstitial() {
        tap(R.id.btncal);
        tap(R.id.btncal);
        // The stub interstitial logs each show under Ads, so the log count is the number of ads
        // shown: none after two taps, one after the third.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        tap(R.id.btncal);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void calSolvesEachCase() {
        // Angle A is 90 with sides 4 and 5: a = √(16+25) = 6.40, and B = atan(4/5) = 38.66.
        calculate(R.id.etaa, "90", R.id.etb, "4", R.id.etc, "5");
        assertEquals("6.4", text(R.id.eta));
        assertSolved("90.0", "38.66", "51.34");
        // C = 180 − 30 − 60 = 90. Then a = 10·sin 30° = 5.0 and b = 10·sin 60° = 8.66.
        calculate(R.id.etaa, "30", R.id.etbb, "60", R.id.etc, "10");
        assertEquals("90.0", text(R.id.etcc));
        assertEquals("5.0", text(R.id.eta));
        assertEquals("8.66", text(R.id.etb));
        // Two angles with no side still give the third angle, 70.
        calculate(R.id.etaa, "50", R.id.etbb, "60");
        assertEquals("70.0", text(R.id.etcc));
    }

    @Test
    public void calTellsWhatIsWrong() {
        Bitmap before = copy();
        calculate(R.id.etaa, "-30", R.id.etb, "4", R.id.etc, "5");
        assertEquals("ERROR : Data Entry.", text(R.id.tverror));
        // The bad value stays in the field, and the picture is left as it was.
        assertEquals("-30", text(R.id.etaa));
        assertTrue(before.sameAs(drawing()));
        calculate(R.id.eta, "3", R.id.etb, "4", R.id.etc, "5", R.id.etaa, "30");
        assertEquals("Data is too much.", text(R.id.tverror));
        calculate(R.id.eta, "3", R.id.etb, "4");
        assertEquals("Data is not enough.", text(R.id.tverror));
        assertEquals("", text(R.id.etc));
        calculate(R.id.eta, ".", R.id.etb, "4", R.id.etc, "5");
        assertEquals("ERROR : Data Entry.", text(R.id.tverror));
        // 3 + 4 equals 7, so a side equal to the sum of the other two is rejected as well.
        calculate(R.id.eta, "3", R.id.etb, "4", R.id.etc, "7");
        assertEquals("There is a side longer than sumation of others.", text(R.id.tverror));
        // sin B = 10·0.5 / 2 = 2.5, which is above 1, so no B exists.
        calculate(R.id.etaa, "30", R.id.eta, "2", R.id.etb, "10");
        assertEquals("There is no solution.", text(R.id.tverror));
        // With A obtuse, only a > b gives a triangle. Here 10 < 11.
        calculate(R.id.etaa, "120", R.id.eta, "10", R.id.etb, "11");
        assertEquals("There is no solution.", text(R.id.tverror));
        assertEquals("", text(R.id.etbb));
        // 180 + 10 already exceeds 180. In the next case 100 + 90 = 190.
        calculate(R.id.etaa, "180", R.id.etbb, "10", R.id.etc, "5");
        assertEquals("A+B+C must equal 180 degree. ", text(R.id.tverror));
        calculate(R.id.etaa, "100", R.id.etbb, "90", R.id.eta, "5");
        assertEquals("A+B+C must equal 180 degree. ", text(R.id.tverror));
        assertEquals("", text(R.id.etcc));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after each click, so redraws and posted work have finished before the caller asserts.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void select(int id) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(id, 0);
        // The drawer slides as the window draws its frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about a second, let the slide settle before isDrawerOpen is read.
        for (int frame = 0; frame < 60; frame++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean blue(int id) {
        return field(id).getCurrentTextColor() == Color.BLUE;
    }

    /** Empties the fields, puts each value into the field before it, and taps Calculate. */
    private void calculate(Object... idsAndValues) {
        for (int id : FIELDS) field(id).setText("");
        for (int i = 0; i < idsAndValues.length; i += 2) {
            field((Integer) idsAndValues[i]).setText((String) idsAndValues[i + 1]);
        }
        tap(R.id.btncal);
    }

    /** The angles A, B and C read these values, in blue as found. */
    private void assertSolved(String angleA, String angleB, String angleC) {
        assertEquals(angleA, text(R.id.etaa));
        assertEquals(angleB, text(R.id.etbb));
        assertEquals(angleC, text(R.id.etcc));
        assertTrue(blue(R.id.etaa) && blue(R.id.etbb) && blue(R.id.etcc));
    }

    private void assertChecked(boolean xy, boolean circles, boolean label, boolean values, boolean cg) {
        int[] ids = {R.id.tbtnxy, R.id.tbtncircles, R.id.tbtnlabel, R.id.tbtnvalues, R.id.tbtncg};
        boolean[] expected = {xy, circles, label, values, cg};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((ToggleButton) activity.findViewById(ids[i])).isChecked());
        }
    }

    /**
     * The copy keeps the old pixels, so the check holds even if the activity redraws into the same
     * bitmap.
     */
    private void assertRedraws(int toggle) {
        Bitmap before = copy();
        tap(toggle);
        assertFalse(before.sameAs(drawing()));
    }

    private Bitmap drawing() {
        // Fails on the cast unless the ImageView holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    private Bitmap copy() {
        // A detached snapshot; drawing() returns the live bitmap that later draws may change.
        return drawing().copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Counts only exact ARGB matches, so blended edge pixels of other shades are not included.
     */
    private int count(int color) {
        Bitmap bitmap = drawing();
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) count++;
            }
        }
        return count;
    }
}
