/*
 * Solves a triangle from three of its six values (angles in degrees, sides in any unit) and
 * derives area, perimeter, circle radii, heights, vertex coordinates and centroid. It then draws
 * the result onto a bitmap with optional overlays. A calculation runs setinputs to read the text
 * fields into fields and presence flags. cal then picks a case from how many sides and angles were
 * given and fills in the rest, and drawdata and setoutputs render the triangle and write every
 * value back into the fields and the report. All inputs, results and flags live in shared fields,
 * so cal works on whatever they hold and overwrites them with values rounded to two decimals.
 * Problems surface through display_error, which the last alert to run sets, and through the error
 * flag, which makes calbtn return before drawing.
 */
package itech.trianglecalculator;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

public class TrianglecalculatorActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    EditText etA, etB, etC, eta, etb, etc;
    TextView tvreport, tverror;
    Button btncal;
    Button btnsol1, btnsol2;
    Button btnclear, btncopy;
    ImageView imageView;
    ToggleButton tbtnxy, tbtncircles, tbtnlabel, tbtnvalues, tbtncg;
    MyKeyboard keyboard;
    /**
     * Each flag is 1 when its field had text and 0 when it was empty; lowercase letters are sides
     * and uppercase letters the opposite angles, and cal picks its case from the sums of these
     * flags.
     */
    int fa, fb, fc, fA, fB, fC;//flag
    /**
     * Angles are in degrees, and a value whose field was empty is 0 until cal fills it. The
     * coordinates put vertex A at the origin, B on the positive x axis and C with a negative y.
     */
    double angleA, angleB, angleC, sideA, sideB, sideC, x1, y1, x2, y2, x3, y3 ;//input values
    /**
     * xg, yg is the centroid; rin and rout are the incircle and circumcircle radii, and ha to hc
     * are the heights onto sides a to c.
     */
    double xg, yg, perimeter, area, rin ,rout, ha, hb, hc;
    double semiPerimeter;
    /**
     * Pixels per unit, set in draw so the triangle fits the drawing area.
     */
    double scale;
    /**
     * A 40 px margin on each side around a 300 px drawing area gives a 380 px square bitmap.
     */
    int bitmap_offset = 40;
    int bitmap_size = 300 + 2 * bitmap_offset;
    /**
     * One bitmap is reused by every draw, which erases and repaints it.
     */
    Bitmap bitMap = Bitmap.createBitmap(bitmap_size, bitmap_size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    String report;
    int clearoption = 1;
    /**
     * sol2 picks the second, obtuse answer in the two-answer SSA case; flage2solutions tells
     * calbtn to show the buttons that switch between the answers.
     */
    Boolean sol1 = true, sol2 = false, flage2solutions = false, no_solution = false;
    String display_error;
    /**
     * Set by parse failures and by checks in cal; calbtn then skips drawing, output and the ad.
     */
    boolean error;
    /**
     * Grows by 0.5 per successful calculation, so it reaches a multiple of 2 on the 4th, 8th and
     * later calculations.
     */
    double ad_counter1 = 0;

    //Google
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trianglecalculator);

        // google admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        toolbar.setTitle("Triangle Calculator");

        keyboard = findViewById(R.id.kb1);
        // The system soft keyboard is kept hidden and the custom keyboard view also starts hidden;
        // the six fields are wired to the custom one below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        keyboard.setVisibility(View.GONE);

        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        etA = findViewById(R.id.etaa);
        etB = findViewById(R.id.etbb);
        etC = findViewById(R.id.etcc);
        eta = findViewById(R.id.eta);
        etb = findViewById(R.id.etb);
        etc = findViewById(R.id.etc);


        tvreport = findViewById(R.id.tvreport);
        tverror = findViewById(R.id.tverror);


        btncal = findViewById(R.id.btncal);
        btnsol1 = findViewById(R.id.btnsol1);
        btnsol2 = findViewById(R.id.btnsol2);
        btnclear = findViewById(R.id.btnclear);
        btncopy = findViewById(R.id.btncopy);

        tbtnxy = findViewById(R.id.tbtnxy);
        tbtncircles = findViewById(R.id.tbtncircles);
        tbtnlabel = findViewById(R.id.tbtnlabel);
        tbtnvalues = findViewById(R.id.tbtnvalues);
        tbtncg = findViewById(R.id.tbtncg);

        imageView = findViewById(R.id.imageView);
        //data
        tbtnlabel.setChecked(true);
        tverror.setText("Enter 3 values,one of them a side , angles in degrees.");
        // With every field empty, cal reports too little data and sets error, so this first run
        // draws nothing and its message replaces the prompt set above.
        calbtn(null);
        btnsol1.setVisibility(View.GONE);
        btnsol2.setVisibility(View.GONE);

        //keyboard set

        global.setKeyboard(etA,keyboard);
        global.setKeyboard(etB,keyboard);
        global.setKeyboard(etC,keyboard);
        global.setKeyboard(eta,keyboard);
        global.setKeyboard(etb,keyboard);
        global.setKeyboard(etc,keyboard);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is showing; only when it is already hidden
        // does it finish the activity.
        if (keyboard.getVisibility() == View.GONE) {
            finish();
        }
        keyboard.setVisibility(View.GONE);
    }
    //buttons events

    public void calbtn(View v) {
        // Per-run state is reset so answer buttons, messages and the two-answer case from a
        // previous run do not carry over.
        btnsol1.setVisibility(View.GONE);
        btnsol2.setVisibility(View.GONE);
        error = false;
        flage2solutions = false;
        sol2 = false;
        display_error = "";
        clearoption = 1;
        // A field holding text that is not a number makes parseDouble throw inside setinputs, so
        // cal is skipped and the catch below sets the data-entry message.
        try {
            setinputs();
            cal();
        } catch (NumberFormatException e) {
            alert_data_error();
            error = true;
        }
        // The text shown is whichever alert ran last, or empty when none did.
        tverror.setText(display_error);
        if (error == true) return;
        drawdata();
        setoutputs();
        blue_format();

        // Only the SSA case with two possible answers sets this flag, so only then are the answer
        // buttons shown.
        if (flage2solutions) {
            btnsol1.setVisibility(View.VISIBLE);
            btnsol2.setVisibility(View.VISIBLE);
        }
        show_Ad();
    }


    public void callxy(View v) {
        // Coordinate, label and value text are drawn at the same spots beside the vertices, so
        // turning one on turns the others off before redrawing.
        tbtnlabel.setChecked(false);
        tbtnvalues.setChecked(false);
        drawdata();
    }

    public void callcircles(View v) {
        drawdata();
    }

    public void calllabel(View v) {
        tbtnxy.setChecked(false);
        tbtnvalues.setChecked(false);
        drawdata();
    }

    public void callvalues(View v) {
        // The values overlay also clashes with the centroid overlay, whose vertex A text sits
        // where angle A is written.
        tbtnxy.setChecked(false);
        tbtnlabel.setChecked(false);
        tbtncg.setChecked(false);
        drawdata();
    }

    public void callcg(View v) {
        // The centroid overlay writes vertex A's coordinates where the values overlay writes angle
        // A, so only the values toggle is turned off.
        tbtnvalues.setChecked(false);
        drawdata();
    }

    public void callcopy(View v) {
        // The report is rebuilt from the current fields so the copied text matches what is shown.
        report();
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", report);
        clipboard.setPrimaryClip(clip);
    }

    public void callsol1(View v) {
        // cal reruns with the flags still marking the given values; in the SSA branch it reads
        // only those and replaces the derived ones with the acute answer.
        sol2 = false;
        cal();
        drawdata();
        setoutputs();
    }

    public void callsol2(View v) {
        // Same as callsol1 but asks angle_given_2sides_angle for 180 minus the acute answer.
        sol2 = true;
        cal();
        drawdata();
        setoutputs();
    }

    public void callclear(View v) {

        clearinputs();
    }


    /**
     * Validates the current fields, fills in the missing sides and angles for the case that was
     * given, then derives everything else. It reads and writes only shared fields and reports
     * through error and display_error, which it never clears itself.
     */
    public void cal() {

        this.keyboard.setVisibility(View.GONE);
        clearfoucs();

        //check Data error
        if (angleA < 0 | angleB < 0 | angleC < 0 | sideA < 0 | sideB < 0 | sideC < 0) {
            // Negative input sets error; the rest of cal still runs and calbtn drops the result.
            alert_data_error();
            error = true;
        }

        //check data
        if (fa + fb + fc + fA + fB + fC > 3) alert_data_too_much();
        if (fa + fb + fc + fA + fB + fC < 3) {
            // Two angles and no side is accepted: getangels finds the third angle but every side
            // stays 0, so area is 0 and the heights and radii come out as 0/0, which Math.round
            // below turns into 0.
            if (fa + fb + fc == 0 & fA + fB + fC == 2) getangels();
            else {
                alert_data_not_enough();
                error = true;
            }
        }
        // Checks the triangle inequality; with sides 3, 4 and 8, 8 >= 3 + 4 sets error.
        checksides();

        if (fa + fb + fc == 3 & fA + fB + fC == 0) sss();

        // Three angles and no side: getangels only checks them, as none is 0 to fill unless a 0
        // was typed.
        if (fa + fb + fc == 0 & fA + fB + fC == 3) getangels();

        //SAS & SSA
        if (fa + fb + fc == 2 & fA + fB + fC == 1) {
            // two sides and the included angle
            if (fa * 1 + fb * 2 + fc * 3 + fA * 4 + fB * 5 + fC * 6 == 9) {
                // The weighted flag sum above (1 to 3 for sides a to c, 4 to 6 for angles A to C)
                // is 9 only when the given angle lies between the two given sides: b, c with A
                // gives 2 + 3 + 4, while b, c with B gives 10. Exactly one side flag is 0, so one
                // block runs; sss then recomputes every angle, the given one included, from the
                // three sides.
                if (fc == 0) {
                    sideC = side_given_2sides_angle(sideA, sideB, angleC);
                    sss();
                }
                if (fb == 0) {
                    sideB = side_given_2sides_angle(sideA, sideC, angleB);
                    sss();
                }
                if (fa == 0) {
                    sideA = side_given_2sides_angle(sideB, sideC, angleA);
                    sss();
                }

            }
            // fA * 4 - fa is 3 only when angle A and side a were both given (4 - 1), which is the
            // SSA case; the other given side decides which block runs.
            if (fA * 4 - fa * 1 == 3) {
                if (fb == 1) {
                    // The side opposite the sought angle goes first. Example: A = 30, a = 5, b = 8
                    // gives sin B = 0.5 * 8 / 5 = 0.8, so B is 53.13 or, with sol2, 126.87. C is
                    // the remainder and c comes from the law of cosines.
                    angleB = angle_given_2sides_angle(sideB, sideA, angleA);
                    angleC = 180 - angleA - angleB;
                    sideC = side_given_2sides_angle(sideA, sideB, angleC);

                }
                if (fc == 1) {
                    angleC = angle_given_2sides_angle(sideC, sideA, angleA);
                    angleB = 180 - angleA - angleC;
                    sideB = side_given_2sides_angle(sideA, sideC, angleB);
                }
            }
            // Same SSA pattern for angle B with side b: 5 - 2 = 3.
            if (fB * 5 - fb * 2 == 3) {
                if (fa == 1) {
                    angleA = angle_given_2sides_angle(sideA, sideB, angleB);
                    angleC = 180 - angleA - angleB;
                    sideC = side_given_2sides_angle(sideB, sideA, angleC);
                }
                if (fc == 1) {
                    angleC = angle_given_2sides_angle(sideC, sideB, angleB);
                    angleA = 180 - angleB - angleC;
                    sideA = side_given_2sides_angle(sideB, sideC, angleA);
                }
            }
            // Same SSA pattern for angle C with side c: 6 - 3 = 3.
            if (fC * 6 - fc * 3 == 3) {
                if (fa == 1) {
                    angleA = angle_given_2sides_angle(sideA, sideC, angleC);
                    angleB = 180 - angleC - angleA;
                    sideB = side_given_2sides_angle(sideC, sideA, angleB);
                }
                if (fb == 1) {
                    angleB = angle_given_2sides_angle(sideB, sideC, angleC);
                    angleA = 180 - angleB - angleC;
                    sideA = side_given_2sides_angle(sideC, sideB, angleA);
                }
            }
        }


        //ASA
        if (fa + fb + fc == 1 & fA + fB + fC == 2) {
            // One side and two angles: getangels completes the angles first, then the law of sines
            // scales the given side by a ratio of sines. Example: a = 10, A = 30, B = 60 gives C =
            // 90, b = 10 * sin 60 / sin 30 = 17.32 and c = 20.
            getangels();
            if (fa == 1) {
                sideB = side_given_side_2angles(angleB, sideA, angleA);
                sideC = side_given_side_2angles(angleC, sideA, angleA);
            }
            if (fb == 1) {
                sideA = side_given_side_2angles(angleA, sideB, angleB);
                sideC = side_given_side_2angles(angleC, sideB, angleB);
            }
            if (fc == 1) {
                sideA = side_given_side_2angles(angleA, sideC, angleC);
                sideB = side_given_side_2angles(angleB, sideC, angleC);
            }
        }

        // end of ASA

        // report
        area = area(sideA, sideB, sideC);
        perimeter = Perimeter(sideA, sideB, sideC);
        rin = rin(sideA, sideB, sideC);
        rout = rout(sideA, sideB, sideC);
        // Each height comes from area = base * height / 2, so for sides 3, 4, 5 with area 6, ha =
        // 12 / 3 = 4.
        ha = 2 * area / sideA;
        hb = 2 * area / sideB;
        hc = 2 * area / sideC;


        // A sits at the origin and B at (c, 0); C is b units from A at angle A, with y negated so
        // it is drawn above AB on a canvas whose y grows downward. For a = 3, b = 4, c = 5, angle
        // A is 36.87 and C lands at (3.2, -2.4).
        x1=0;
        y1=0;
        x2=sideC;
        y2=0;
        x3=sideB * Math.cos(angleA * Math.PI / 180);
        y3=-sideB * Math.sin(angleA * Math.PI / 180);

        // The centroid is the mean of the vertices: (0 + 5 + 3.2) / 3 = 2.73 and -2.4 / 3 = -0.8
        // for the example above.
        xg=(x1+x2+x3)/3;
        yg=(y1+y2+y3)/3;


        // Each value is rounded to two decimals and stored back, so drawing, output and any rerun
        // from the answer buttons use the rounded values; 36.8699 becomes 36.87.
        angleA = Math.round(angleA * 100.0) / 100.0;
        angleB = Math.round(angleB * 100.0) / 100.0;
        angleC = Math.round(angleC * 100.0) / 100.0;
        sideA = Math.round(sideA * 100.0) / 100.0;
        sideB = Math.round(sideB * 100.0) / 100.0;
        sideC = Math.round(sideC * 100.0) / 100.0;

        area = Math.round(area * 100.0) / 100.0;
        perimeter = Math.round(perimeter * 100.0) / 100.0;
        rin = Math.round(rin * 100.0) / 100.0;
        rout = Math.round(rout * 100.0) / 100.0;
        ha = Math.round(ha * 100.0) / 100.0;
        hb = Math.round(hb * 100.0) / 100.0;
        hc = Math.round(hc * 100.0) / 100.0;
        x1 = Math.round(x1 * 100.0) / 100.0;
        x2 = Math.round(x2 * 100.0) / 100.0;
        x3 = Math.round(x3 * 100.0) / 100.0;
        y1 = Math.round(y1 * 100.0) / 100.0;
        y2 = Math.round(y2 * 100.0) / 100.0;
        y3 = Math.round(y3 * 100.0) / 100.0;
        xg = Math.round(xg * 100.0) / 100.0;
        yg = Math.round(yg * 100.0) / 100.0;

        hideKeyboard();


    }

    /**
     * Law of cosines solved for the angle opposite the first argument, in degrees: sides 5, 3, 4
     * give acos((9 + 16 - 25) / 24) = 90. Sides that cannot form a triangle push the cosine
     * outside [-1, 1] and Math.acos returns NaN.
     */
    private double angle_given_sides(double a, double b, double c) {
        double x = Math.acos(((b * b) + (c * c) - (a * a)) / (2 * b * c));
        return x * 180 / Math.PI;
    }


    /**
     * Law of cosines for the side opposite angle C, which lies between sides a and b; 3, 4 and 90
     * give 5.
     */
    private double side_given_2sides_angle(double a, double b, double C) {

        return Math.sqrt((a * a) + (b * b) - 2 * a * b * Math.cos(C * Math.PI / 180));
    }

    /**
     * Law of sines: the side opposite angle A, from side b and its opposite angle B.
     */
    private double side_given_side_2angles(double A, double b, double B) {

        return b * (Math.sin(A * Math.PI / 180) / Math.sin(B * Math.PI / 180));
    }


    /**
     * Solves the SSA case for the angle opposite side a, where A is the known angle and b the side
     * opposite it, using sin = sin A * a / b. As side effects it resets flage2solutions and may
     * set error and a message.
     */
    private double angle_given_2sides_angle(double a, double b, double A) {
        double sin = Math.sin(A * Math.PI / 180) * a / b;
        flage2solutions = false;
        double x = 0;
        // A sine above 1 means the known side is too short to reach, and a right or obtuse known
        // angle needs the longest side; error makes calbtn return before drawing.
        if (sin > 1 | (A >= 90 & b <= a)) {
            alert_no_solution();
            error = true;
        }
        // An acute known angle opposite the shorter side, with sin below 1, allows an acute and an
        // obtuse answer; sol2 picks 180 minus the acute one.
        if (sin < 1 & b < a & A < 90) {
            flage2solutions = true;
            x = Math.asin(sin) * 180 / Math.PI;
            if (sol2 == true) x = 180 - x;
            there_are_2_solutions();
        }
        // & binds tighter than |, so this reads (b >= a & sin <= 1) | sin == 1: a known side at
        // least as long gives one answer, and sin exactly 1 gives 90. When sin is above 1 nothing
        // sets x and 0 is returned.
        if (b >= a & sin <= 1 | sin == 1) x = Math.asin(sin) * 180 / Math.PI;
        return x;
    }

    /**
     * Checks and completes the angles: any angle of 180 or more is rejected, then each angle that
     * is 0 becomes 180 minus the other two, so B = 50 and C = 60 give A = 70.
     */
    private void getangels() {
        if (angleA >= 180) {
            alert_angles_error();
            error = true;
            return;
        }

        if (angleB >= 180) {
            alert_angles_error();
            error = true;
            return;
        }

        if (angleC >= 180) {
            alert_angles_error();
            error = true;
            return;
        }


        if (angleA == 0) angleA = 180 - angleB - angleC;
        if (angleB == 0) angleB = 180 - angleA - angleC;
        if (angleC == 0) angleC = 180 - angleB - angleA;

        // Two given angles of 180 or more in all leave no room for the third.
        if (angleA <= 0 | angleB <= 0 | angleC <= 0) {
            alert_angles_error();
            error = true;
        }

        // Compared within rounding. Unlike the checks above, this only sets the message and leaves
        // error unchanged.
        if (Math.abs(angleA + angleB + angleC - 180) > 1e-9) alert_angles_error();

    }

    /**
     * Each side is passed first to angle_given_sides as the side opposite the angle being found.
     */
    private void sss() {

        angleA = angle_given_sides(sideA, sideB, sideC);
        angleB = angle_given_sides(sideB, sideA, sideC);
        angleC = angle_given_sides(sideC, sideA, sideB);
    }

    private void checksides() {
        // Only triangles with every side known are checked; each failing side sets the same
        // message and error.
        if (sideA != 0 & sideB != 0 & sideC != 0) {


            if (sideA >= sideB + sideC) {
                alert_sides_error();
                error = true;
            }
            if (sideB >= sideA + sideC) {
                alert_sides_error();
                error = true;
            }

            if (sideC >= sideB + sideA) {
                alert_sides_error();
                error = true;
            }
        }
    }

    private double area(double side1, double side2, double side3) {
        // Heron's formula: sides 3, 4, 5 give s = 6 and sqrt(3 * 6 * 2 * 1) = 6.
        double s = (side1 + side2 + side3) * 0.5;
        return Math.sqrt((s - side1) * s * (s - side2) * (s - side3));
    }

    private double rout(double side1, double side2, double side3) {
        // Circumradius abc / (4 * area), with the area written as a product under the root: 3, 4,
        // 5 give 60 / sqrt(12 * 6 * 4 * 2) = 60 / 24 = 2.5.
        return (side1 * side2 * side3) / Math.sqrt((side1 + side2 + side3) * (side2 + side3 - side1) * (side1 + side3 - side2) * (side1 + side2 - side3));
    }

    private double rin(double side1, double side2, double side3) {
        // Inradius is area over semiperimeter, so 3, 4, 5 give 12 / 12 = 1.
        return 2 * area(side1, side2, side3) / Perimeter(side1, side2, side3);
    }

    // draw functions; the coordinate fields are used, not the float parameters
    private void draw(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Paints the triangle and every checked overlay with the origin at vertex A and y pointing
        // down; when error is set it returns at once and bitMap keeps the previous picture.
        if (error) return;

        Canvas canvas = new Canvas(bitMap);
        double xmax = 0;

        // The scale fits the horizontal extent into 300 px: the larger of x2 and x3, or the full
        // width x2 - x3 when C lies left of A. For 3, 4, 5, xmax is 5 and scale is 60 px per unit.
        if (this.x2 >= this.x3) {xmax = this.x2; scale = (bitmap_size - 2 * bitmap_offset) / xmax;}

        if (this.x3 >= this.x2) {xmax = this.x3; scale = (bitmap_size - 2 * bitmap_offset) / xmax;}

        if (this.x3 <= 0) {xmax = this.x2 - this.x3; scale = (bitmap_size - 2 * bitmap_offset) / xmax;}

        // A triangle taller than that width is scaled instead so the circumcircle spans 300 px,
        // 150 px per radius unit.
        if (Math.abs(this.y3) > xmax) {scale = (bitmap_size * 0.5 - bitmap_offset) / rout;}

        if (no_solution) canvas.drawText("There is no solution", 50, bitmap_size / 2, paint);

        double rout2 = scale * rout, rin2 = rin * scale, xg2 = xg * scale, yg2 = yg * scale;

        float cx = (float) (this.x1 * scale), cy = (float) (this.y1 * scale), dx = (float) (this.x2 * scale), dy = (float) (this.y2 * scale), ex = (float) (this.x3 * scale), ey = (float) (this.y3 * scale);
        // Distance from the circumcenter to the midpoint of AB, from R squared minus half of c
        // squared; for 3, 4, 5 it is sqrt(150^2 - 150^2) = 0, as the circumcenter is the midpoint
        // of the hypotenuse.
        float r = (float) (Math.sqrt((rout2 * rout2) - ((sideC * scale) * (sideC * scale) / 4)));

        // The origin moves to the bottom-left inside the margin; when C lies left of A it shifts
        // right by C's offset so that C lands on the margin.
        if (this.x3 >= 0) canvas.translate(bitmap_offset, bitmap_size - bitmap_offset);
        if (this.x3 < 0) canvas.translate(Math.abs(ex) + bitmap_offset, bitmap_size - bitmap_offset);
        // The previous drawing is erased before the white background is filled; the font is loaded
        // from assets on every draw.
        bitMap.eraseColor(Color.TRANSPARENT);
        Typeface robotoLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
        paint.setTypeface(robotoLight);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(-bitmap_size, -bitmap_size, bitmap_size, bitmap_size, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(Color.BLACK);

        paint.setStrokeWidth(3f);
        canvas.drawLine(cx, cy, dx, dy, paint);
        canvas.drawLine(dx, dy, ex, ey, paint);
        canvas.drawLine(ex, ey, cx, cy, paint);

        //xy checkbox
        if (tbtnxy.isChecked()) {
            // Text sits just below A and B and above C; C's y is negated back so it shows as a
            // positive height.
            paint.setColor(Color.parseColor("#02a61a"));
            paint.setTextSize(18);
            paint.setStrokeWidth(1);

            canvas.drawText("A (" + this.x1 + "," + this.y1 + ")", cx, cy + 20, paint);
            canvas.drawText("B (" + this.x2 + "," + this.y2 + ")", dx - 60, dy + 20, paint);
            canvas.drawText("C (" + this.x3 + "," + -this.y3 + ")", ex, ey - 15, paint);
        }

        //values
        if (tbtnvalues.isChecked()) {
            // Each side length is written near the midpoint of its side, and each angle beside its
            // vertex.
            paint.setColor(Color.MAGENTA);
            paint.setTextSize(18);
            paint.setStrokeWidth(1);

            canvas.drawText(String.valueOf(sideC), (cx + dx) / 2, (cy + dy) / 2 + 20, paint);
            canvas.drawText(String.valueOf(sideA), (dx + ex) / 2 + 20, (dy + ey) / 2, paint);
            canvas.drawText(String.valueOf(sideB), (ex + cx) / 2 - 20, (ey + cy) / 2, paint);

            canvas.drawText(angleA + "˚", cx, cy + 20, paint);
            canvas.drawText(angleB + "˚", dx - 60, dy + 20, paint);
            canvas.drawText(angleC + "˚", ex, ey - 15, paint);
        }

        //label
        if (tbtnlabel.isChecked()) {
            paint.setColor(Color.BLUE);
            paint.setTextSize(18);
            paint.setStrokeWidth(1);

            canvas.drawText("A", cx, cy + 20, paint);
            canvas.drawText("B", dx - 20, dy + 20, paint);
            canvas.drawText("C", ex, ey - 15, paint);
            canvas.drawText("c", (cx + dx) / 2, (cy + dy) / 2 + 20, paint);
            canvas.drawText("a", (dx + ex) / 2 + 20, (dy + ey) / 2, paint);
            canvas.drawText("b", (ex + cx) / 2 - 20, (ey + cy) / 2, paint);

        }

        //circles
        if (tbtncircles.isChecked()) {
            paint.setStrokeWidth(1);

            paint.setColor(Color.RED);
            // m is the midpoint of AB in pixels, the x of the circumcenter.
            float m=(float)((sideC*scale)*0.5);
            // The incircle centre's x is the tangent length from A, rin / tan(A / 2); for 3, 4, 5
            // that is 1 / tan(18.43) = 3 units, equal to s - a.
            float r2 = (float) (rin2 / Math.tan(angleA * 0.5 * Math.PI / 180));


            // The circumcenter lies above AB on C's side when angle C is at most 90 and below AB
            // when C is obtuse; a small cross marks it.
            if (angleC <= 90) {
                canvas.drawCircle(m , -r, (float) rout2, paint);
                canvas.drawLine(m- 5, -r, m + 5, -r, paint);
                canvas.drawLine(m, -r- 5, m,-r + 5, paint);
            }
            if (angleC > 90) {
                canvas.drawCircle(m, r, (float) rout2, paint);
                canvas.drawLine(m - 5, r, m + 5, r, paint);
                canvas.drawLine(m, r - 5, m,r + 5, paint);
            }

            // The incircle touches AB, so its centre sits rin2 above it.
            canvas.drawCircle(r2, (float) (-rin2), (float) rin2, paint);
            canvas.drawLine(r2 - 5, (float) (-rin2), r2 + 5, (float) (-rin2), paint);
            canvas.drawLine(r2, (float) (-rin2) - 5, r2, (float) (-rin2) + 5, paint);
        }
        //cg
        if (tbtncg.isChecked()) {

            paint.setColor(Color.BLUE);
            paint.setTextSize(18);
            paint.setStrokeWidth(1);

            // The label shows the centroid's y negated back to positive, while the dot uses canvas
            // coordinates.
            canvas.drawText("C.G ( " + (float) (xg) + "," + (float) (-yg) + " )", (float) (xg2 + 20), (float) (yg2 + 20), paint);
            canvas.drawText("A (" + this.x1 + "," + this.y1 + ")", cx, cy + 20, paint);

            // FILL stays set on the shared Paint afterwards; each draw sets the style again before
            // stroking.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) (xg2), (float) (yg2), 5, paint);
        }

    }

    // read data from the text fields
    private void setinputs() {
        // Every flag starts at 1, and an empty field clears its flag and value. Non-empty fields
        // are parsed in order, so when a later one throws NumberFormatException the earlier fields
        // are already updated.
        fA=1;
        fB=1;
        fC=1;
        fa=1;
        fb=1;
        fc=1;

        if (etA.getText().toString().isEmpty()) {fA=0;angleA=0;}
        if (etB.getText().toString().isEmpty()) {fB=0;angleB=0;}
        if (etC.getText().toString().isEmpty()) {fC=0;angleC=0;}
        if (eta.getText().toString().isEmpty()) {fa=0;sideA=0;}
        if (etb.getText().toString().isEmpty()) {fb=0;sideB=0;}
        if (etc.getText().toString().isEmpty()) {fc=0;sideC=0;}

        if (fA==1) angleA=Double.parseDouble(etA.getText().toString());
        if (fB==1) angleB=Double.parseDouble(etB.getText().toString());
        if (fC==1) angleC=Double.parseDouble(etC.getText().toString());
        if (fa==1) sideA=Double.parseDouble(eta.getText().toString());
        if (fb==1) sideB=Double.parseDouble(etb.getText().toString());
        if (fc==1) sideC=Double.parseDouble(etc.getText().toString());


    }

    // show data in textviews
    private void setoutputs() {
        // Every value, given or derived, goes back into its field as rounded text, which the next
        // calculation parses again.
        etA.setText(String.valueOf(angleA));
        etB.setText(String.valueOf(angleB));
        etC.setText(String.valueOf(angleC));
        eta.setText(String.valueOf(sideA));
        etb.setText(String.valueOf(sideB));
        etc.setText(String.valueOf(sideC));
        report();
        tvreport.setText(report);


    }

    // build the report text
    private void report() {

        // Built from the shared fields; C's y and the centroid's y are negated so they show as
        // positive heights above AB.
        report="REPORT :-\n\n"+
                "Side a = "+sideA+" unit\n"+
                "Sied b = "+sideB+ " unit\n"+
                "Side c = "+sideC+ " unit\n\n"+

                "Angle A = "+angleA+" ˚\n"+
                "Angle B = "+angleB+" ˚\n"+
                "Angle C = "+angleC+" ˚\n\n"+

                "Area : "+area+" unit2\n"+
                "Perimeter : "+perimeter+" unit\n\n"+

                "R(Circumcircle): "+rout+" unit\n"+
                "R(Incircle) : "+rin+" unit\n\n"+

                "Hight (Ha) : "+ha+" unit\n"+
                "Hight (Hb) : "+hb+" unit\n"+
                "Hight (Hc) : "+hc+" unit\n\n"+

                "A (x,y) : "+"("+x1+" , "+y1+" )\n"+
                "B (x,y) : "+"("+x2+" , "+y2+" )\n"+
                "C (x,y) : "+"("+x3+" , "+-y3+" )\n"+
                "CG (x,y) : "+"("+xg+" , "+-yg+" )\n";

    }


    private void clearinputs() {
        // Empties all fields and resets the toggles, then seeds sides 18, 14 and 16 as given and
        // runs cal and drawdata. The picture shows that triangle while the fields stay empty, as
        // setoutputs is not called.
        clearoption = 1;
        error = false;
        etA.setText("");
        etB.setText("");
        etC.setText("");

        eta.setText("");
        etb.setText("");
        etc.setText("");
        tvreport.setText("");
        tverror.setText("Enter 3 values,one of them a side , angles in degrees.");
        black_format();
        sideA=18;
        sideB=14;
        sideC=16;
        fa=1;
        fb=1;
        fc=1;
        fA=0;
        fB=0;
        fC=0;
        tbtnxy.setChecked(false);
        tbtncircles.setChecked(false);
        tbtnlabel.setChecked(true);
        tbtnvalues.setChecked(false);
        tbtncg.setChecked(false);
        cal();
        drawdata();
        // Clears any two-answer state left by an earlier calculation and hides its buttons.
        flage2solutions = false;
        btnsol1.setVisibility(View.GONE);
        btnsol2.setVisibility(View.GONE);
    }

    private void drawdata() {
        draw((float)x1,(float)y1,(float)x2,(float)y2,(float)x3,(float)y3);
        // The image view receives the same bitmap object on every call.
        imageView.setImageBitmap(bitMap);
    }


    private void blue_format() {
        // Derived values, whose flags are 0, turn blue; given ones keep their color.
        if (fA==0) etA.setTextColor(Color.BLUE);
        if (fB==0) etB.setTextColor(Color.BLUE);
        if (fC==0) etC.setTextColor(Color.BLUE);
        if (fa==0) eta.setTextColor(Color.BLUE);
        if (fb==0) etb.setTextColor(Color.BLUE);
        if (fc==0) etc.setTextColor(Color.BLUE);
    }
    private void black_format() {
        // All six fields go back to black when the form is cleared.
        etA.setTextColor(Color.BLACK);
        etB.setTextColor(Color.BLACK);
        etC.setTextColor(Color.BLACK);
        eta.setTextColor(Color.BLACK);
        etb.setTextColor(Color.BLACK);
        etc.setTextColor(Color.BLACK);
    }

    // keyboard
    private void hideKeyboard() {
        // Hides the system soft keyboard from whichever view holds focus; nothing happens when no
        // view does.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(etA, InputMethodManager.SHOW_IMPLICIT);
            mgr.showSoftInput(etB, InputMethodManager.SHOW_IMPLICIT);
            mgr.showSoftInput(etC, InputMethodManager.SHOW_IMPLICIT);
            mgr.showSoftInput(eta, InputMethodManager.SHOW_IMPLICIT);
            mgr.showSoftInput(etb, InputMethodManager.SHOW_IMPLICIT);
            mgr.showSoftInput(etc, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    //alerts
    public void alertfileerror() {
        // Dialog whose only OK button just dismisses it.
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setTitle("CONE CALCULATOR");
        ad.setMessage("ERROR:File not saved,Pls check the permission");
        ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        ad.show();
    }

    public void alertfilesaved() {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setTitle("CONE CALCULATOR");
        ad.setMessage("File is saved succesfully at:" + "Root ");
        ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        ad.show();
    }

    public void alert_angles_error() {
        // Each alert only stores its message, overwriting any earlier one; calbtn shows it after
        // cal, so the last check to run decides the text.
        display_error = "A+B+C must equal 180 degree. ";
    }

    public void alert_data_error() {
        display_error = "ERROR : Data Entry.";
    }

    public void alert_data_too_much() {
        display_error = "Data is too much.";
    }

    public void alert_data_not_enough() {
        display_error = "Data is not enough.";
    }

    public void alert_no_solution() {
        display_error = "There is no solution.";
    }

    public void there_are_2_solutions() {
        display_error = "There are 2 solutions.";
    }

    public void alert_sides_error() {
        display_error = "There is a side longer than sumation of others.";
    }

    // butten events
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // url stays null for items with no store page, such as rating and the all-free item; only
        // a non-null url opens a browser intent.
        String url = null;
        boolean allfree = false;
        if (id == R.id.cone_cal) {
            url = "https://play.google.com/store/apps/details?id=com.example.conecalculator";
        }
        if (id == R.id.cone_cal_lite) {
            url = "https://play.google.com/store/apps/details?id=com.example.conecalculatorlite";
        }
        if (id == R.id.cone_plus) {
            url = "https://play.google.com/store/apps/details?id=com.example.coneplus";
        }
        if (id == R.id.mat_cal) {
            url = "https://play.google.com/store/apps/details?id=com.example.android.materialcalculator";
        }
        if (id == R.id.PLM) {
            url = "https://play.google.com/store/apps/details?id=example.mould_calculator";
        }
        if (id == R.id.poly_cal) {
            url = "https://play.google.com/store/apps/details?id=example.plygoncalculator";
        }
        if (id == R.id.tri_cal) {
            url = "https://play.google.com/store/apps/details?id=example.trianglecalculator";
        }
        if (id == R.id.rateme) {
            call_ratting();
        }
        if (id == R.id.allfree) {
            allfree = true;
        }
        if (allfree != true & url != null) {
            Uri uriUrl = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The all-free item opens nothing and leaves the drawer open.
        if (allfree != true)
            drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    // app Ranking
    public void call_ratting() {
        // Opens this app's store page through the market scheme; if no installed app handles it,
        // the exception is swallowed and nothing happens.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {

            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }
    private void clearfoucs(){
        // Focus is cleared from every field before cal hides the keyboards.
        etA.clearFocus();
        etB.clearFocus();
        etC.clearFocus();
        eta.clearFocus();
        etb.clearFocus();
        etc.clearFocus();
    }

    //google ad
    private void load_Ad()
    {
        // Loading finishes later on the callback, which stores the ad or clears the reference on
        // failure.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    private void show_Ad()
    {
        // A new load starts on every call, but the ad shown is one from an earlier load that has
        // already arrived.
        load_Ad();
        ad_counter1 = ad_counter1 + 0.5;
        // The counter runs 0.5, 1, 1.5, 2, so only every fourth call tries to show an ad.
        if (ad_counter1 % 2 == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            Log.d("dev", String.valueOf(ad_counter1));
        }
    }

    private double Perimeter(double s1,double s2,double s3){
        // Sum of the three sides; rin divides twice the area by it.
        return s1+s2+s3;
    }
}
