/*
 * Runs a one-way analysis of variance on three, four or five groups of numbers typed into five
 * text boxes. When the F ratio passes the critical value for the chosen significance level, it
 * also shows Scheffé pairwise statistics with each group's mean and spread. onCreate stores the
 * value separator from shared preferences in the inputs field, and btnAnova passes that same
 * separator to Methods.txtArray for every box, so onCreate must run before any computation.
 * btnAnova picks one of three branches by which boxes are filled, writes the ANOVA table into
 * TextViews, takes critical values from the Apache Commons Math F distribution and switches result
 * rows on or off to fit the group count. onBackPressed asks for confirmation before leaving while
 * any box still holds text.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.commons.math3.distribution.FDistribution;

/**
 * Screen state is shared between onCreate and btnAnova through these fields. Every statistic is
 * recomputed from the boxes on each tap, so nothing carries over between runs except text already
 * written into the result views and their visibility.
 */
public class Anova extends AppCompatActivity {
    RadioGroup radioGroup;
    /**
     * In btnAnova, alfa5 pairs with the 0.95 quantile F95 and alfa1 with the 0.99 quantile F99,
     * for both the displayed critical value and the significance test. If neither is checked, the
     * computation block does not run.
     */
    RadioButton alfa1, alfa5;
    /**
     * Hint shown above the input boxes. onCreate sets it to match the stored separator.
     */
    TextView commaHint;
    /**
     * Separator read once in onCreate and handed unchanged to every Methods.txtArray call. A comma
     * or a newline also picks a matching hint, and any other stored string is still passed through
     * as it is.
     */
    String inputs;

    /**
     * Binds the radio buttons and loads the separator at creation, so they are ready before the
     * compute button can be pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anova);

        // The action bar title comes from the same string resource used for this analysis
        // elsewhere in the layout resources.
        getSupportActionBar().setTitle(R.string.anova);

        radioGroup = (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);

        //Get the input method
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // When no "input_method" entry has ever been saved, the separator defaults to a comma,
        // which in turn selects the comma hint below.
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaAnova);

        // Only the two recognised separators change the hint text. For any other stored value the
        // hint keeps whatever text the layout gives it.
        if (inputs.equals(",")) {
            commaHint.setText(R.string.PutComma);
        }

        // A stored newline separator means one value per line, so the newline hint replaces the
        // comma hint.
        if (inputs.equals("\n")) {
            commaHint.setText(R.string.newLine);
        }

    }

    /**
     * Leaves at once when all five boxes are empty. Otherwise it asks first, so a stray back press
     * does not discard typed data.
     */
    @Override
    public void onBackPressed() {
        EditText txtValues = (EditText) findViewById(R.id.txtValues);
        EditText txtValues2 = (EditText) findViewById(R.id.txtValues2);
        EditText txtValues3 = (EditText) findViewById(R.id.txtValues3);
        EditText txtValues4 = (EditText) findViewById(R.id.txtValues4);
        EditText txtValues5 = (EditText) findViewById(R.id.txtValues5);
        // All five boxes must be empty to skip the dialog. A box holding only spaces still counts
        // as text and triggers the confirmation.
        if (txtValues.getText().toString().isEmpty() && txtValues2.getText().toString().isEmpty()
                && txtValues3.getText().toString().isEmpty() && txtValues4.getText().toString().isEmpty()
                && txtValues5.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            // setCancelable(false) means the dialog cannot be dismissed by touching outside it or
            // pressing back again; the user must answer. The "no" button has no listener, so it
            // only closes the dialog and the screen stays as it was.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The qualified Anova.super is needed because inside the anonymous
                            // listener a bare super would mean the listener's own superclass.
                            // Calling this activity's onBackPressed instead would run the
                            // empty-box check again and reopen the dialog.
                            Anova.super.onBackPressed();
                        }
                    }).setNegativeButton(R.string.no, null).show();
        }
    }

    /**
     * Compute handler taking a View, the signature of a click handler. It validates that at least
     * three groups and a level are given, runs the branch matching the number of filled boxes,
     * then reveals the base result table. It writes only to views and shows toasts; it returns
     * nothing.
     */
    public void btnAnova(View view) {

        // The outer try catches failures outside the three inner try blocks, mainly the
        // Methods.txtArray calls, which sit before each inner try.
        try {
            // precision prints three decimals and NO prints whole numbers. For example, an F of 27
            // shows as "27.000" and a degrees-of-freedom value of 2.0 as "2". Both format with the
            // default locale's symbols.
            final DecimalFormat precision = new DecimalFormat("0.000");
            final DecimalFormat NO = new DecimalFormat("0");
            final EditText txtValues = (EditText) findViewById(R.id.txtValues);
            final EditText txtValues2 = (EditText) findViewById(R.id.txtValues2);
            final EditText txtValues3 = (EditText) findViewById(R.id.txtValues3);
            final EditText txtValues4 = (EditText) findViewById(R.id.txtValues4);
            final EditText txtValues5 = (EditText) findViewById(R.id.txtValues5);

            // Warns only when the first three groups are present but no significance level is
            // picked. With no level chosen, the main block below is skipped, so this toast
            // explains the missing output.
            if (!alfa5.isChecked() && !alfa1.isChecked() && txtValues.length() > 0 && txtValues2.length() > 0
                    && txtValues3.length() > 0) {
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
            }

            // Three non-empty groups are the minimum. Any empty box among the first three gets
            // this warning, and the main block below is skipped.
            if (txtValues.length() == 0 || txtValues2.length() == 0 || txtValues3.length() == 0) {
                Toast.makeText(this, R.string.ThreeGroups, Toast.LENGTH_LONG).show();
            }
            // Together with the two warnings above, this gate gives three outcomes for a tap:
            // missing group data, missing level, or computation. Boxes four and five are optional
            // here and only decide which branch runs.
            if (txtValues.length() > 0 && txtValues2.length() > 0 && txtValues3.length() > 0 &&
                    (alfa5.isChecked() || alfa1.isChecked())) {
                // The ANOVA table and Scheffé text views are looked up once here and shared by all
                // three group-count branches, which write into the same views.
                final TextView f = (TextView) findViewById(R.id.txtF);
                final TextView dfView1 = (TextView) findViewById(R.id.txtDF1);
                final TextView critic = (TextView) findViewById(R.id.txtCritic);
                final TextView dfView2 = (TextView) findViewById(R.id.txtDF2);
                final TextView dfView3 = (TextView) findViewById(R.id.txtDF3);
                final TextView SumSq1 = (TextView) findViewById(R.id.txtSumSq);
                final TextView SumSq2 = (TextView) findViewById(R.id.txtSumSq2);
                final TextView SumSq3 = (TextView) findViewById(R.id.txtSumSq3);
                final TextView MeanSq = (TextView) findViewById(R.id.txtMeanSq);
                final TextView MeanSq2 = (TextView) findViewById(R.id.txtMeanSq2);
                final TextView sch1 = (TextView) findViewById(R.id.txtSch1);
                final TextView sch2 = (TextView) findViewById(R.id.txtSch2);
                final TextView sch3 = (TextView) findViewById(R.id.txtSch3);
                final TextView sch44 = (TextView) findViewById(R.id.txtSch44);
                final TextView sch4 = (TextView) findViewById(R.id.txtSch4);
                final TextView sch5 = (TextView) findViewById(R.id.txtSch5);
                final TextView sch6 = (TextView) findViewById(R.id.txtSch6);
                final TextView sch7 = (TextView) findViewById(R.id.txtSch7);
                final TextView sch8 = (TextView) findViewById(R.id.txtSch8);
                final TextView sch9 = (TextView) findViewById(R.id.txtSch9);
                final TextView sch10 = (TextView) findViewById(R.id.txtSch10);
                final TextView sch14 = (TextView) findViewById(R.id.txtSch14);
                final TextView sch15 = (TextView) findViewById(R.id.txtSch15);
                final TextView sch16 = (TextView) findViewById(R.id.txtSch16);
                final TextView sch17 = (TextView) findViewById(R.id.txtSch17);
                final TextView sch18 = (TextView) findViewById(R.id.txtSch18);
                final TextView sch19 = (TextView) findViewById(R.id.txtSch19);
                final TextView sch20 = (TextView) findViewById(R.id.txtSch20);
                final TextView sch21 = (TextView) findViewById(R.id.txtSch21);
                final TextView sch22 = (TextView) findViewById(R.id.txtSch22);
                final TextView sch23 = (TextView) findViewById(R.id.txtSch23);
                final TextView txtResult22 = (TextView) findViewById(R.id.txtResult22);
                final TextView txtResult33 = (TextView) findViewById(R.id.txtResult33);
                final TextView txtResult44 = (TextView) findViewById(R.id.txtResult44);
                // OR-ing the underline flag into the existing paint flags keeps any other flags.
                // Repeated taps therefore leave the headings in the same state.
                txtResult22.setPaintFlags(txtResult22.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult33.setPaintFlags(txtResult33.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult44.setPaintFlags(txtResult44.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // Three-group branch. The tests on boxes four and five make the three branches
                // mutually exclusive. A tap with box five filled but box four empty matches none
                // of them, so no statistics are computed for it.
                if (txtValues.length() > 0 && txtValues2.length() > 0 && txtValues3.length() > 0 && txtValues4.length() == 0 && txtValues5.length() == 0) {

                    // Each box is turned into a double array using the stored separator. These
                    // calls run outside the inner try, so a failure here is caught by the outer
                    // catch instead.
                    double[] x1 = Methods.txtArray(txtValues, inputs);
                    double[] x2 = Methods.txtArray(txtValues2, inputs);
                    double[] x3 = Methods.txtArray(txtValues3, inputs);
                    double Sx1, Sx2, Sx3, Sx1x1, Sx2x2, Sx3x3;
                    // Group sizes are kept as doubles so that the reciprocals 1 / N1 in the
                    // Scheffé formulas are fractional. With int sizes, 1 / 3 would be 0 and the
                    // denominator would collapse to zero.
                    double N1 = x1.length;
                    double N2 = x2.length;
                    double N3 = x3.length;
                    // Shows the count of values read per group, so the user can check the
                    // separator split the input as expected. Only Arabic and English locales get
                    // this toast; any other language shows none.
                    if (Locale.getDefault().getLanguage().equals("ar"))
                        Toast.makeText(this, String.valueOf("المجموعة الاولى ="+ NO.format(N1)
                                +" , المجموعة الثانية ="+ NO.format(N2)+" , المجموعة الثالثة ="+ NO.format(N3)),
                                Toast.LENGTH_LONG).show();

                    if (Locale.getDefault().getLanguage().equals("en"))
                        Toast.makeText(this, String.valueOf("Group1 ="+ NO.format(N1)
                                +" , Group2 ="+ NO.format(N2)+" , Group3 ="+ NO.format(N3)),
                                Toast.LENGTH_LONG).show();

                    // The formulas below treat each Sx as the group total and each SxXX as the
                    // group's sum of squared values. Worked example for groups {1,2,3}, {4,5,6},
                    // {7,8,9}: totals 6, 15, 24 and sums of squares 14, 77, 194.
                    Sx1 = Methods.sumArray(x1);
                    Sx2 = Methods.sumArray(x2);
                    Sx3 = Methods.sumArray(x3);
                    Sx1x1 = Methods.sumArrayXX(x1);
                    Sx2x2 = Methods.sumArrayXX(x2);
                    Sx3x3 = Methods.sumArrayXX(x3);
                    // Total number of observations across the groups, 9 in the running example,
                    // stored as a double for the divisions that follow.
                    final double N = x1.length + x2.length + x3.length;
                    double sumTotal = Sx1 + Sx2 + Sx3;
                    // The grand total squared over N. In the example, sumTotal is 45, so tC = 2025
                    // / 9 = 225.
                    double tC = (sumTotal * sumTotal) / N;// Total Correction
                    // The raw sum of squares minus the correction. In the example, 14 + 77 + 194 =
                    // 285, so SStotal = 285 - 225 = 60.
                    double SStotal = Sx1x1 + Sx2x2 + Sx3x3 - tC;//Sum of Squares- Total
                    // Each group total squared over its own size, summed, minus the correction.
                    // Here x1.length is an int, but Sx1 * Sx1 is a double, so the division is in
                    // floating point. Example: 36/3 + 225/3 + 576/3 - 225 = 12 + 75 + 192 - 225 =
                    // 54.
                    double SSbg = ((Sx1 * Sx1) / x1.length) + ((Sx2 * Sx2) / x2.length) + ((Sx3 * Sx3) / x3.length) - tC;//Sum of Squares- Between
                    // Taken by subtraction rather than summed per group. In the example, 60 - 54 =
                    // 6, which equals the three groups' squared deviations from their own means, 2
                    // each.
                    double SSwg = SStotal - SSbg;//Sum of Squares- Within
                    // m is the group count fixed by this branch. It gives df1 = m - 1 = 2 and
                    // later scales the Scheffé critical value.
                    int m = 3;
                    double df1 = m - 1;
                    double MSbg = SSbg / df1;//Mean Square- Between
                    // df2 = N - m is 6 in the example, and df3 = N - 1 is 8. If every group holds
                    // a single value, df2 is 0. The double division below then gives a non-finite
                    // value instead of throwing, and the FDistribution constructor rejects the
                    // zero degrees of freedom, which lands in the inner catch.
                    double df2 = N - m;
                    double MSwg = SSwg / df2;//Mean Square- Within
                    double df3 = N - 1;
                    // In the example, MSbg = 54 / 2 = 27 and MSwg = 6 / 6 = 1, so F = 27.
                    double F = MSbg / MSwg;//F ratio

                    // The table values are written before the F distribution is built. If building
                    // it throws, the numbers already shown stay on screen, and the catch returns
                    // before the base table is revealed.
                    try {
                        SumSq1.setText(String.valueOf(precision.format(SSbg)));//Sum of Squares- Between
                        SumSq2.setText(String.valueOf(precision.format(SSwg)));//Sum of Squares- Within
                        SumSq3.setText(String.valueOf(precision.format(SStotal)));//Sum of Squares- Total
                        MeanSq.setText(String.valueOf(precision.format(MSbg)));//Mean Square- Between
                        MeanSq2.setText(String.valueOf(precision.format(MSwg)));//Mean Square- Within
                        // Degrees of freedom are whole numbers stored as doubles, so the "0"
                        // pattern shows them without decimals.
                        dfView1.setText(String.valueOf(NO.format(df1)));
                        dfView2.setText(String.valueOf(NO.format(df2)));
                        dfView3.setText(String.valueOf(NO.format(df3)));
                        f.setText(String.valueOf(precision.format(F)));//F ratio

                        // An F distribution with df1 numerator and df2 denominator degrees of
                        // freedom. It is used here only for its inverse cumulative probability,
                        // not for sampling.
                        FDistribution fDistribution = new FDistribution(null, df1, df2);
                        // Upper quantiles: F95 is the value exceeded with probability 0.05, and
                        // F99 the one exceeded with probability 0.01. For degrees of freedom (2,
                        // 6), these are about 5.14 and 10.92.
                        double F95 = fDistribution.inverseCumulativeProbability(1 - 0.05);
                        double F99 = fDistribution.inverseCumulativeProbability(1 - 0.01);

                        // The critical value box shows whichever quantile matches the checked
                        // level. Both quantiles are always computed, so switching the level only
                        // needs another tap.
                        if (alfa5.isChecked() && txtValues.length() > 0) {
                            critic.setText(String.valueOf(precision.format(F95)));
                        } else if (alfa1.isChecked() && txtValues.length() > 0) {
                            critic.setText(String.valueOf(precision.format(F99)));
                        }

                        // Post-hoc rows are revealed only when F strictly exceeds the critical
                        // value for the chosen level; an F exactly equal to it counts as not
                        // significant. In the example, 27 > 5.14 at 5 percent and 27 > 10.92 at 1
                        // percent, so the Scheffé rows appear either way.
                        if (F > F95 && alfa5.isChecked() && txtValues4.length() == 0 ||
                                F > F99 && alfa1.isChecked() && txtValues4.length() == 0) {


                            // The row and container views are looked up again inside each
                            // visibility branch. They are local to that branch and not shared with
                            // the other branches.
                            final LinearLayout txtResult3 = (LinearLayout) findViewById(R.id.txtResult3);
                            final LinearLayout txtResult4 = (LinearLayout) findViewById(R.id.txtResult4);
                            final TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            final TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                            final TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                            final TableRow twentyTwo = (TableRow) findViewById(R.id.twentyTwo);
                            final TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                            final TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                            final TableRow nineteen = (TableRow) findViewById(R.id.nineteen);
                            final TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                            final TableRow eighteen = (TableRow) findViewById(R.id.eighteen);
                            final TableRow twenty = (TableRow) findViewById(R.id.twenty);
                            final TableRow twentyOne = (TableRow) findViewById(R.id.twentyOne);
                            final TableLayout zero4 = (TableLayout) findViewById(R.id.zero4);
                            final TableLayout zero5 = (TableLayout) findViewById(R.id.zero5);
                            final TableLayout zero6 = (TableLayout) findViewById(R.id.zero6);
                            final TableLayout zero7 = (TableLayout) findViewById(R.id.zero7);
                            final TableLayout zero8 = (TableLayout) findViewById(R.id.zero8);
                            final TableRow twentyThree = (TableRow) findViewById(R.id.twentyThree);
                            final TableRow twentyFour = (TableRow) findViewById(R.id.twentyFour);
                            final TableRow twentyFive = (TableRow) findViewById(R.id.twentyFive);
                            final TableRow twentySix = (TableRow) findViewById(R.id.twentySix);
                            final TableRow twentySeven = (TableRow) findViewById(R.id.twentySeven);
                            final TableRow twentyEight = (TableRow) findViewById(R.id.twentyEight);
                            final TableRow twentyNine = (TableRow) findViewById(R.id.twentyNine);
                            final TableRow thirty = (TableRow) findViewById(R.id.thirty);
                            final TableRow thirtyOne = (TableRow) findViewById(R.id.thirtyOne);
                            final TableRow thirtyTwo = (TableRow) findViewById(R.id.thirtyTwo);

                            // Every result row is set explicitly, not only the ones needed now.
                            // This way, rows left visible by an earlier four- or five-group run
                            // are hidden when only three groups are entered. For three groups,
                            // fourteen, seventeen, nineteen, fifteen, eighteen, twenty, twentyOne,
                            // zero7, zero8 and twentyNine through thirtyTwo stay hidden.
                            txtResult3.setVisibility(View.VISIBLE);
                            txtResult4.setVisibility(View.VISIBLE);
                            twelve.setVisibility(View.VISIBLE);
                            thirteen.setVisibility(View.VISIBLE);
                            sixteen.setVisibility(View.VISIBLE);
                            twentyTwo.setVisibility(View.VISIBLE);
                            fourteen.setVisibility(View.GONE);
                            seventeen.setVisibility(View.GONE);
                            nineteen.setVisibility(View.GONE);
                            fifteen.setVisibility(View.GONE);
                            eighteen.setVisibility(View.GONE);
                            twenty.setVisibility(View.GONE);
                            twentyOne.setVisibility(View.GONE);
                            zero4.setVisibility(View.VISIBLE);
                            zero5.setVisibility(View.VISIBLE);
                            zero6.setVisibility(View.VISIBLE);
                            zero7.setVisibility(View.GONE);
                            zero8.setVisibility(View.GONE);
                            twentyThree.setVisibility(View.VISIBLE);
                            twentyFour.setVisibility(View.VISIBLE);
                            twentyFive.setVisibility(View.VISIBLE);
                            twentySix.setVisibility(View.VISIBLE);
                            twentySeven.setVisibility(View.VISIBLE);
                            twentyEight.setVisibility(View.VISIBLE);
                            twentyNine.setVisibility(View.GONE);
                            thirty.setVisibility(View.GONE);
                            thirtyOne.setVisibility(View.GONE);
                            thirtyTwo.setVisibility(View.GONE);


                            //-------------------------- SCHEFFE--------------------------//
                            double Xbar1 = Sx1 / N1;//X-bar for group 1
                            // Each mean is the group total over its size. In the example, 6/3 = 2,
                            // 15/3 = 5 and 24/3 = 8.
                            double Xbar2 = Sx2 / N2;//X-bar for group 2
                            double Xbar3 = Sx3 / N3;//X-bar for group 3
                            // Only element 4 of each returned array is read, and it is displayed
                            // beside the matching group mean.
                            double S1[] = Methods.std(x1);
                            double S2[] = Methods.std(x2);
                            double S3[] = Methods.std(x3);
                            // Squared difference of two means divided by MSwg times the sum of the
                            // reciprocal sizes. The result is set against the Scheffé critical
                            // value written to sch44 below. Example: (2 - 5)² / (1 × (1/3 + 1/3))
                            // = 9 / 0.667 = 13.5. With unequal sizes 2 and 4, the reciprocal sum
                            // would be 0.75.
                            double Sch1 = ((Xbar1 - Xbar2) * (Xbar1 - Xbar2)) / (MSwg * ((1 / N1) + (1 / N2)));//Scheffe (Test for G1-G2 comparison)
                            // Group 1 against group 3. In the example, (2 - 8)² / (2/3) = 36 × 1.5
                            // = 54.
                            double Sch2 = ((Xbar1 - Xbar3) * (Xbar1 - Xbar3)) / (MSwg * ((1 / N1) + (1 / N3)));//Scheffe (Test for G1-G3 comparison)
                            // Group 2 against group 3. In the example, (5 - 8)² / (2/3) = 13.5,
                            // the same as group 1 against group 2 because both mean gaps are 3.
                            double Sch3 = ((Xbar2 - Xbar3) * (Xbar2 - Xbar3)) / (MSwg * ((1 / N2) + (1 / N3)));//Scheffe (Test for G2-G3 comparison)
                            // The three statistics fill the first three comparison views. The
                            // views for four- and five-group pairs keep their old text but stay
                            // hidden in this branch.
                            sch1.setText(String.valueOf(precision.format(Sch1)));//Scheffe (Test for G1-G2 comparison)
                            sch2.setText(String.valueOf(precision.format(Sch2)));//Scheffe (Test for G1-G3 comparison)
                            sch3.setText(String.valueOf(precision.format(Sch3)));//Scheffe (Test for G2-G3 comparison)
                            //---display the X-Bar and Standard Deviation----//
                            sch14.setText(String.valueOf(precision.format(Xbar1)));
                            // Each group's mean and the spread value from Methods.std are written
                            // in pairs, group by group, into consecutive views.
                            sch15.setText(String.valueOf(precision.format(S1[4])));
                            sch16.setText(String.valueOf(precision.format(Xbar2)));
                            sch17.setText(String.valueOf(precision.format(S2[4])));
                            sch18.setText(String.valueOf(precision.format(Xbar3)));
                            sch19.setText(String.valueOf(precision.format(S3[4])));
                        } else {

                            // Not significant at the chosen level, so every post-hoc row and
                            // container is hidden. Scheffé values from an earlier run remain as
                            // text in their views but are not visible.
                            final LinearLayout txtResult3 = (LinearLayout) findViewById(R.id.txtResult3);
                            final LinearLayout txtResult4 = (LinearLayout) findViewById(R.id.txtResult4);
                            final TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            final TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                            final TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                            final TableRow twentyTwo = (TableRow) findViewById(R.id.twentyTwo);
                            final TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                            final TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                            final TableRow nineteen = (TableRow) findViewById(R.id.nineteen);
                            final TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                            final TableRow eighteen = (TableRow) findViewById(R.id.eighteen);
                            final TableRow twenty = (TableRow) findViewById(R.id.twenty);
                            final TableRow twentyOne = (TableRow) findViewById(R.id.twentyOne);
                            final TableLayout zero4 = (TableLayout) findViewById(R.id.zero4);
                            final TableLayout zero5 = (TableLayout) findViewById(R.id.zero5);
                            final TableLayout zero6 = (TableLayout) findViewById(R.id.zero6);
                            final TableLayout zero7 = (TableLayout) findViewById(R.id.zero7);
                            final TableLayout zero8 = (TableLayout) findViewById(R.id.zero8);
                            final TableRow twentyThree = (TableRow) findViewById(R.id.twentyThree);
                            final TableRow twentyFour = (TableRow) findViewById(R.id.twentyFour);
                            final TableRow twentyFive = (TableRow) findViewById(R.id.twentyFive);
                            final TableRow twentySix = (TableRow) findViewById(R.id.twentySix);
                            final TableRow twentySeven = (TableRow) findViewById(R.id.twentySeven);
                            final TableRow twentyEight = (TableRow) findViewById(R.id.twentyEight);
                            final TableRow twentyNine = (TableRow) findViewById(R.id.twentyNine);
                            final TableRow thirty = (TableRow) findViewById(R.id.thirty);
                            final TableRow thirtyOne = (TableRow) findViewById(R.id.thirtyOne);
                            final TableRow thirtyTwo = (TableRow) findViewById(R.id.thirtyTwo);

                            txtResult3.setVisibility(View.GONE);
                            txtResult4.setVisibility(View.GONE);
                            twelve.setVisibility(View.GONE);
                            thirteen.setVisibility(View.GONE);
                            sixteen.setVisibility(View.GONE);
                            twentyTwo.setVisibility(View.GONE);
                            fourteen.setVisibility(View.GONE);
                            seventeen.setVisibility(View.GONE);
                            nineteen.setVisibility(View.GONE);
                            fifteen.setVisibility(View.GONE);
                            eighteen.setVisibility(View.GONE);
                            twenty.setVisibility(View.GONE);
                            twentyOne.setVisibility(View.GONE);
                            zero4.setVisibility(View.GONE);
                            zero5.setVisibility(View.GONE);
                            zero6.setVisibility(View.GONE);
                            zero7.setVisibility(View.GONE);
                            zero8.setVisibility(View.GONE);
                            twentyThree.setVisibility(View.GONE);
                            twentyFour.setVisibility(View.GONE);
                            twentyFive.setVisibility(View.GONE);
                            twentySix.setVisibility(View.GONE);
                            twentySeven.setVisibility(View.GONE);
                            twentyEight.setVisibility(View.GONE);
                            twentyNine.setVisibility(View.GONE);
                            thirty.setVisibility(View.GONE);
                            thirtyOne.setVisibility(View.GONE);
                            thirtyTwo.setVisibility(View.GONE);
                        }

                        // The Scheffé criterion is (m - 1) times the chosen F quantile, and each
                        // pairwise statistic above is read against it. In the example, 2 × 5.14 ≈
                        // 10.28, so 13.5 and 54 exceed it. It is written even when the Scheffé
                        // rows are hidden.
                        if (alfa5.isChecked() && txtValues.length() > 0) {
                            sch44.setText(String.valueOf(precision.format((m - 1) * F95)));
                        } else if (alfa1.isChecked() && txtValues.length() > 0) {
                            sch44.setText(String.valueOf(precision.format((m - 1) * F99)));
                        }
                    } catch (Exception e) {
                        // Any failure in the table, distribution or Scheffé step ends up here.
                        Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
                        // The early return skips the block that reveals the base ANOVA table, so
                        // after a failure the table is not newly shown.
                        return;
                    }
                }
                // Four-group branch: boxes one to four filled and box five empty. The calculation
                // follows the three-group branch with a fourth total added to every sum.
                if (txtValues.length() > 0 && txtValues2.length() > 0 && txtValues3.length() > 0 && txtValues4.length() > 0 && txtValues5.length() == 0) {

                    // Parsed with the same separator as the other boxes. A failure here reaches
                    // the outer catch, because the inner try starts only after the sums.
                    double[] x1 = Methods.txtArray(txtValues, inputs);
                    double[] x2 = Methods.txtArray(txtValues2, inputs);
                    double[] x3 = Methods.txtArray(txtValues3, inputs);
                    double[] x4 = Methods.txtArray(txtValues4, inputs);
                    double Sx1, Sx2, Sx3, Sx4, Sx1x1, Sx2x2, Sx3x3, Sx4x4;
                    double N1 = x1.length;
                    double N2 = x2.length;
                    double N3 = x3.length;
                    double N4 = x4.length;
                    // Same group-count feedback as the three-group branch with a fourth count
                    // added. Again only Arabic and English locales get a toast.
                    if (Locale.getDefault().getLanguage().equals("ar"))
                        Toast.makeText(this, String.valueOf("المجموعة الاولى ="+ NO.format(N1)
                                +" , المجموعة الثانية ="+ NO.format(N2)+" , المجموعة الثالثة ="+ NO.format(N3)
                                +" , المجموعة الرابعة ="+ NO.format(N4)),
                                Toast.LENGTH_LONG).show();

                    if (Locale.getDefault().getLanguage().equals("en"))
                        Toast.makeText(this, String.valueOf("Group1 ="+ NO.format(N1)
                                +" , Group2 ="+ NO.format(N2)+" , Group3 ="+ NO.format(N3)+" , Group4 ="+ NO.format(N4)),
                                Toast.LENGTH_LONG).show();

                    // Worked example adding group {10,11,12} to the earlier three: totals 6, 15,
                    // 24, 33 and sums of squares 14, 77, 194, 365.
                    Sx1 = Methods.sumArray(x1);
                    Sx2 = Methods.sumArray(x2);
                    Sx3 = Methods.sumArray(x3);
                    Sx4 = Methods.sumArray(x4);
                    Sx1x1 = Methods.sumArrayXX(x1);
                    Sx2x2 = Methods.sumArrayXX(x2);
                    Sx3x3 = Methods.sumArrayXX(x3);
                    Sx4x4 = Methods.sumArrayXX(x4);
                    // Twelve values in the four-group example.
                    final double N = x1.length + x2.length + x3.length + x4.length;
                    double sumTotal = Sx1 + Sx2 + Sx3 + Sx4;
                    // The grand total is 78, so tC = 6084 / 12 = 507.
                    double tC = (sumTotal * sumTotal) / N;// Total Correction
                    // 14 + 77 + 194 + 365 = 650, so SStotal = 650 - 507 = 143.
                    double SStotal = Sx1x1 + Sx2x2 + Sx3x3 + Sx4x4 - tC;//Sum of Squares- Total
                    // 12 + 75 + 192 + 363 = 642, minus 507, gives SSbg = 135.
                    double SSbg = ((Sx1 * Sx1) / x1.length) + ((Sx2 * Sx2) / x2.length) + ((Sx3 * Sx3) / x3.length) + ((Sx4 * Sx4) / x4.length) - tC;//Sum of Squares- Between
                    // 143 - 135 = 8, which is four groups each contributing 2 squared deviations
                    // from their own means.
                    double SSwg = SStotal - SSbg;//Sum of Squares- Within
                    // Four groups give df1 = 3, so MSbg = 135 / 3 = 45.
                    int m = 4;
                    double df1 = m - 1;
                    double MSbg = SSbg / df1;//Mean Square- Between
                    // df2 = 12 - 4 = 8 and df3 = 11, so MSwg = 8 / 8 = 1.
                    double df2 = N - m;
                    double MSwg = SSwg / df2;//Mean Square- Within
                    double df3 = N - 1;
                    // F = 45 / 1 = 45 in the four-group example.
                    double F = MSbg / MSwg;//F ratio

                    try {
                        SumSq1.setText(String.valueOf(precision.format(SSbg)));//Sum of Squares- Between
                        SumSq2.setText(String.valueOf(precision.format(SSwg)));//Sum of Squares- Within
                        SumSq3.setText(String.valueOf(precision.format(SStotal)));//Sum of Squares- Total
                        MeanSq.setText(String.valueOf(precision.format(MSbg)));//Mean Square- Between
                        MeanSq2.setText(String.valueOf(precision.format(MSwg)));//Mean Square- Within
                        dfView1.setText(String.valueOf(NO.format(df1)));
                        dfView2.setText(String.valueOf(NO.format(df2)));
                        dfView3.setText(String.valueOf(NO.format(df3)));
                        f.setText(String.valueOf(precision.format(F)));//F ratio

                        // Degrees of freedom (3, 8) in the example. The 0.95 quantile there is
                        // about 4.07, so F = 45 is significant.
                        FDistribution fDistribution = new FDistribution(null, df1, df2);
                        double F95 = fDistribution.inverseCumulativeProbability(1 - 0.05);
                        double F99 = fDistribution.inverseCumulativeProbability(1 - 0.01);

                        if (alfa5.isChecked() && txtValues.length() > 0) {
                            critic.setText(String.valueOf(precision.format(F95)));
                        } else if (alfa1.isChecked() && txtValues.length() > 0) {
                            critic.setText(String.valueOf(precision.format(F99)));
                        }

                        // Same strict comparison against the chosen quantile as the three-group
                        // branch. Box four is known to be filled in this branch.
                        if (F > F95 && alfa5.isChecked() && txtValues4.length() != 0 ||
                                F > F99 && alfa1.isChecked() && txtValues4.length() != 0) {


                            final LinearLayout txtResult3 = (LinearLayout) findViewById(R.id.txtResult3);
                            final LinearLayout txtResult4 = (LinearLayout) findViewById(R.id.txtResult4);
                            final TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            final TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                            final TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                            final TableRow twentyTwo = (TableRow) findViewById(R.id.twentyTwo);
                            final TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                            final TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                            final TableRow nineteen = (TableRow) findViewById(R.id.nineteen);
                            final TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                            final TableRow eighteen = (TableRow) findViewById(R.id.eighteen);
                            final TableRow twenty = (TableRow) findViewById(R.id.twenty);
                            final TableRow twentyOne = (TableRow) findViewById(R.id.twentyOne);
                            final TableLayout zero4 = (TableLayout) findViewById(R.id.zero4);
                            final TableLayout zero5 = (TableLayout) findViewById(R.id.zero5);
                            final TableLayout zero6 = (TableLayout) findViewById(R.id.zero6);
                            final TableLayout zero7 = (TableLayout) findViewById(R.id.zero7);
                            final TableLayout zero8 = (TableLayout) findViewById(R.id.zero8);
                            final TableRow twentyThree = (TableRow) findViewById(R.id.twentyThree);
                            final TableRow twentyFour = (TableRow) findViewById(R.id.twentyFour);
                            final TableRow twentyFive = (TableRow) findViewById(R.id.twentyFive);
                            final TableRow twentySix = (TableRow) findViewById(R.id.twentySix);
                            final TableRow twentySeven = (TableRow) findViewById(R.id.twentySeven);
                            final TableRow twentyEight = (TableRow) findViewById(R.id.twentyEight);
                            final TableRow twentyNine = (TableRow) findViewById(R.id.twentyNine);
                            final TableRow thirty = (TableRow) findViewById(R.id.thirty);
                            final TableRow thirtyOne = (TableRow) findViewById(R.id.thirtyOne);
                            final TableRow thirtyTwo = (TableRow) findViewById(R.id.thirtyTwo);

                            // For four groups, rows fifteen, eighteen, twenty, twentyOne, zero8,
                            // thirtyOne and thirtyTwo stay hidden, and every other result row is
                            // shown. Each row is set explicitly so a preceding run with a
                            // different group count does not leave stale rows visible.
                            txtResult3.setVisibility(View.VISIBLE);
                            txtResult4.setVisibility(View.VISIBLE);
                            twelve.setVisibility(View.VISIBLE);
                            thirteen.setVisibility(View.VISIBLE);
                            sixteen.setVisibility(View.VISIBLE);
                            twentyTwo.setVisibility(View.VISIBLE);
                            fourteen.setVisibility(View.VISIBLE);
                            seventeen.setVisibility(View.VISIBLE);
                            nineteen.setVisibility(View.VISIBLE);
                            fifteen.setVisibility(View.GONE);
                            eighteen.setVisibility(View.GONE);
                            twenty.setVisibility(View.GONE);
                            twentyOne.setVisibility(View.GONE);
                            zero4.setVisibility(View.VISIBLE);
                            zero5.setVisibility(View.VISIBLE);
                            zero6.setVisibility(View.VISIBLE);
                            zero7.setVisibility(View.VISIBLE);
                            zero8.setVisibility(View.GONE);
                            twentyThree.setVisibility(View.VISIBLE);
                            twentyFour.setVisibility(View.VISIBLE);
                            twentyFive.setVisibility(View.VISIBLE);
                            twentySix.setVisibility(View.VISIBLE);
                            twentySeven.setVisibility(View.VISIBLE);
                            twentyEight.setVisibility(View.VISIBLE);
                            twentyNine.setVisibility(View.VISIBLE);
                            thirty.setVisibility(View.VISIBLE);
                            thirtyOne.setVisibility(View.GONE);
                            thirtyTwo.setVisibility(View.GONE);


                            //-------------------------- SCHEFFE--------------------------//
                            double Xbar1 = Sx1 / N1;//X-bar for group 1
                            // Means in the four-group example are 2, 5, 8 and 11.
                            double Xbar2 = Sx2 / N2;//X-bar for group 2
                            double Xbar3 = Sx3 / N3;//X-bar for group 3
                            double Xbar4 = Sx4 / N4;//X-bar for group 4
                            double S1[] = Methods.std(x1);
                            double S2[] = Methods.std(x2);
                            double S3[] = Methods.std(x3);
                            double S4[] = Methods.std(x4);
                            // Six comparisons cover every pair of four groups, since 4 × 3 / 2 =
                            // 6. The formula is the same as the three-group branch, with MSwg now
                            // pooled over all four groups.
                            double Sch1 = ((Xbar1 - Xbar2) * (Xbar1 - Xbar2)) / (MSwg * ((1 / N1) + (1 / N2)));//Scheffe (Test for G1-G2 comparison)
                            double Sch2 = ((Xbar1 - Xbar3) * (Xbar1 - Xbar3)) / (MSwg * ((1 / N1) + (1 / N3)));//Scheffe (Test for G1-G3 comparison)
                            double Sch3 = ((Xbar2 - Xbar3) * (Xbar2 - Xbar3)) / (MSwg * ((1 / N2) + (1 / N3)));//Scheffe (Test for G2-G3 comparison)
                            // Group 1 against group 4. In the example, (2 - 11)² / (2/3) = 81 ×
                            // 1.5 = 121.5.
                            double Sch4 = ((Xbar1 - Xbar4) * (Xbar1 - Xbar4)) / (MSwg * ((1 / N1) + (1 / N4)));//Scheffe (Test for G1-G4 comparison)
                            double Sch5 = ((Xbar2 - Xbar4) * (Xbar2 - Xbar4)) / (MSwg * ((1 / N2) + (1 / N4)));//Scheffe (Test for G2-G4 comparison)
                            double Sch6 = ((Xbar3 - Xbar4) * (Xbar3 - Xbar4)) / (MSwg * ((1 / N3) + (1 / N4)));//Scheffe (Test for G3-G4 comparison)
                            sch1.setText(String.valueOf(precision.format(Sch1)));//Scheffe (Test for G1-G2 comparison)
                            sch2.setText(String.valueOf(precision.format(Sch2)));//Scheffe (Test for G1-G3 comparison)
                            sch3.setText(String.valueOf(precision.format(Sch3)));//Scheffe (Test for G2-G3 comparison)
                            sch4.setText(String.valueOf(precision.format(Sch4)));//Scheffe (Test for G1-G4 comparison)
                            sch5.setText(String.valueOf(precision.format(Sch5)));//Scheffe (Test for G2-G4 comparison)
                            sch6.setText(String.valueOf(precision.format(Sch6)));//Scheffe (Test for G3-G4 comparison)
                            //---display the X-Bar and Standard Deviation----//
                            sch14.setText(String.valueOf(precision.format(Xbar1)));
                            sch15.setText(String.valueOf(precision.format(S1[4])));
                            sch16.setText(String.valueOf(precision.format(Xbar2)));
                            sch17.setText(String.valueOf(precision.format(S2[4])));
                            sch18.setText(String.valueOf(precision.format(Xbar3)));
                            sch19.setText(String.valueOf(precision.format(S3[4])));
                            // The fourth group's mean and spread fill the pair of views that the
                            // three-group layout keeps hidden.
                            sch20.setText(String.valueOf(precision.format(Xbar4)));
                            sch21.setText(String.valueOf(precision.format(S4[4])));
                        } else {

                            // Below the critical value, all post-hoc views are hidden, exactly as
                            // in the three-group branch.
                            final LinearLayout txtResult3 = (LinearLayout) findViewById(R.id.txtResult3);
                            final LinearLayout txtResult4 = (LinearLayout) findViewById(R.id.txtResult4);
                            final TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            final TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                            final TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                            final TableRow twentyTwo = (TableRow) findViewById(R.id.twentyTwo);
                            final TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                            final TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                            final TableRow nineteen = (TableRow) findViewById(R.id.nineteen);
                            final TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                            final TableRow eighteen = (TableRow) findViewById(R.id.eighteen);
                            final TableRow twenty = (TableRow) findViewById(R.id.twenty);
                            final TableRow twentyOne = (TableRow) findViewById(R.id.twentyOne);
                            final TableLayout zero4 = (TableLayout) findViewById(R.id.zero4);
                            final TableLayout zero5 = (TableLayout) findViewById(R.id.zero5);
                            final TableLayout zero6 = (TableLayout) findViewById(R.id.zero6);
                            final TableLayout zero7 = (TableLayout) findViewById(R.id.zero7);
                            final TableLayout zero8 = (TableLayout) findViewById(R.id.zero8);
                            final TableRow twentyThree = (TableRow) findViewById(R.id.twentyThree);
                            final TableRow twentyFour = (TableRow) findViewById(R.id.twentyFour);
                            final TableRow twentyFive = (TableRow) findViewById(R.id.twentyFive);
                            final TableRow twentySix = (TableRow) findViewById(R.id.twentySix);
                            final TableRow twentySeven = (TableRow) findViewById(R.id.twentySeven);
                            final TableRow twentyEight = (TableRow) findViewById(R.id.twentyEight);
                            final TableRow twentyNine = (TableRow) findViewById(R.id.twentyNine);
                            final TableRow thirty = (TableRow) findViewById(R.id.thirty);
                            final TableRow thirtyOne = (TableRow) findViewById(R.id.thirtyOne);
                            final TableRow thirtyTwo = (TableRow) findViewById(R.id.thirtyTwo);

                            txtResult3.setVisibility(View.GONE);
                            txtResult4.setVisibility(View.GONE);
                            twelve.setVisibility(View.GONE);
                            thirteen.setVisibility(View.GONE);
                            sixteen.setVisibility(View.GONE);
                            twentyTwo.setVisibility(View.GONE);
                            fourteen.setVisibility(View.GONE);
                            seventeen.setVisibility(View.GONE);
                            nineteen.setVisibility(View.GONE);
                            fifteen.setVisibility(View.GONE);
                            eighteen.setVisibility(View.GONE);
                            twenty.setVisibility(View.GONE);
                            twentyOne.setVisibility(View.GONE);
                            zero4.setVisibility(View.GONE);
                            zero5.setVisibility(View.GONE);
                            zero6.setVisibility(View.GONE);
                            zero7.setVisibility(View.GONE);
                            zero8.setVisibility(View.GONE);
                            twentyThree.setVisibility(View.GONE);
                            twentyFour.setVisibility(View.GONE);
                            twentyFive.setVisibility(View.GONE);
                            twentySix.setVisibility(View.GONE);
                            twentySeven.setVisibility(View.GONE);
                            twentyEight.setVisibility(View.GONE);
                            twentyNine.setVisibility(View.GONE);
                            thirty.setVisibility(View.GONE);
                            thirtyOne.setVisibility(View.GONE);
                            thirtyTwo.setVisibility(View.GONE);
                        }

                        // The criterion uses m - 1 = 3. In the example, 3 × 4.07 ≈ 12.21 at the 5
                        // percent level.
                        if (alfa5.isChecked() && txtValues.length() > 0) {
                            sch44.setText(String.valueOf(precision.format((m - 1) * F95)));
                        } else if (alfa1.isChecked() && txtValues.length() > 0) {
                            sch44.setText(String.valueOf(precision.format((m - 1) * F99)));
                        }
                    } catch (Exception e) {
                        // Failures in this branch show the same message and return before the base
                        // table is revealed.
                        Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Five-group branch, taken only when every box holds text.
                if (txtValues.length() > 0 && txtValues2.length() > 0 && txtValues3.length() > 0 && txtValues4.length() > 0 && txtValues5.length() > 0) {

                    // All five boxes are parsed with the shared separator before any sums are
                    // taken.
                    double[] x1 = Methods.txtArray(txtValues, inputs);
                    double[] x2 = Methods.txtArray(txtValues2, inputs);
                    double[] x3 = Methods.txtArray(txtValues3, inputs);
                    double[] x4 = Methods.txtArray(txtValues4, inputs);
                    double[] x5 = Methods.txtArray(txtValues5, inputs);
                    double Sx1, Sx2, Sx3, Sx4, Sx5, Sx1x1, Sx2x2, Sx3x3, Sx4x4, Sx5x5;
                    double N1 = x1.length;
                    double N2 = x2.length;
                    double N3 = x3.length;
                    double N4 = x4.length;
                    double N5 = x5.length;
                    // Count feedback for all five groups, again only for Arabic and English
                    // locales.
                    if (Locale.getDefault().getLanguage().equals("ar"))
                        Toast.makeText(this, String.valueOf("المجموعة الاولى ="+ NO.format(N1)
                                        +" , المجموعة الثانية ="+ NO.format(N2)+" , المجموعة الثالثة ="+ NO.format(N3)
                                        +" , المجموعة الرابعة ="+ NO.format(N4)+" , المجموعة الخامسة ="+ NO.format(N5)),
                                Toast.LENGTH_LONG).show();

                    if (Locale.getDefault().getLanguage().equals("en"))
                        Toast.makeText(this, String.valueOf("Group1 ="+ NO.format(N1)
                                        +" , Group2 ="+ NO.format(N2)+" , Group3 ="+ NO.format(N3)+" , Group4 ="+ NO.format(N4)
                                        +" , Group5 ="+ NO.format(N5)),
                                Toast.LENGTH_LONG).show();

                    // Worked example adding group {13,14,15} to the earlier four: the fifth total
                    // is 42 and its sum of squares is 590.
                    Sx1 = Methods.sumArray(x1);
                    Sx2 = Methods.sumArray(x2);
                    Sx3 = Methods.sumArray(x3);
                    Sx4 = Methods.sumArray(x4);
                    Sx5 = Methods.sumArray(x5);
                    Sx1x1 = Methods.sumArrayXX(x1);
                    Sx2x2 = Methods.sumArrayXX(x2);
                    Sx3x3 = Methods.sumArrayXX(x3);
                    Sx4x4 = Methods.sumArrayXX(x4);
                    Sx5x5 = Methods.sumArrayXX(x5);
                    // Fifteen values in the five-group example.
                    final double N = x1.length + x2.length + x3.length + x4.length + x5.length;
                    double sumTotal = Sx1 + Sx2 + Sx3 + Sx4 + Sx5;
                    // The grand total is 120, so tC = 14400 / 15 = 960.
                    double tC = (sumTotal * sumTotal) / N;// Total Correction
                    // 650 + 590 = 1240, so SStotal = 1240 - 960 = 280.
                    double SStotal = Sx1x1 + Sx2x2 + Sx3x3 + Sx4x4 + Sx5x5 - tC;//Sum of Squares- Total
                    // 642 + 1764/3 = 642 + 588 = 1230, minus 960, gives SSbg = 270.
                    double SSbg = ((Sx1 * Sx1) / x1.length) + ((Sx2 * Sx2) / x2.length) + ((Sx3 * Sx3) / x3.length) +
                            ((Sx4 * Sx4) / x4.length) + ((Sx5 * Sx5) / x5.length) - tC;//Sum of Squares- Between
                    // 280 - 270 = 10, two per group across five groups.
                    double SSwg = SStotal - SSbg;//Sum of Squares- Within
                    // Five groups give df1 = 4, so MSbg = 270 / 4 = 67.5.
                    int m = 5;
                    double df1 = m - 1;
                    double MSbg = SSbg / df1;//Mean Square- Between
                    // df2 = 15 - 5 = 10 and df3 = 14, so MSwg = 10 / 10 = 1.
                    double df2 = N - m;
                    double MSwg = SSwg / df2;//Mean Square- Within
                    double df3 = N - 1;
                    // F = 67.5 in the five-group example.
                    double F = MSbg / MSwg;//F ratio

                    try {
                        SumSq1.setText(String.valueOf(precision.format(SSbg)));//Sum of Squares- Between
                        SumSq2.setText(String.valueOf(precision.format(SSwg)));//Sum of Squares- Within
                        SumSq3.setText(String.valueOf(precision.format(SStotal)));//Sum of Squares- Total
                        MeanSq.setText(String.valueOf(precision.format(MSbg)));//Mean Square- Between
                        MeanSq2.setText(String.valueOf(precision.format(MSwg)));//Mean Square- Within
                        dfView1.setText(String.valueOf(NO.format(df1)));
                        dfView2.setText(String.valueOf(NO.format(df2)));
                        dfView3.setText(String.valueOf(NO.format(df3)));
                        f.setText(String.valueOf(precision.format(F)));//F ratio

                        // Degrees of freedom (4, 10). The 0.95 quantile is about 3.48.
                        FDistribution fDistribution = new FDistribution(null, df1, df2);
                        double F95 = fDistribution.inverseCumulativeProbability(1 - 0.05);
                        double F99 = fDistribution.inverseCumulativeProbability(1 - 0.01);

                        if (alfa5.isChecked() && txtValues.length() > 0) {
                            critic.setText(String.valueOf(precision.format(F95)));
                        } else if (alfa1.isChecked() && txtValues.length() > 0) {
                            critic.setText(String.valueOf(precision.format(F99)));
                        }

                        // The same strict test as the other branches. With five groups, box five
                        // is known to be non-empty here.
                        if (F > F95 && alfa5.isChecked() && txtValues5.length() > 0 ||
                                F > F99 && alfa1.isChecked() && txtValues5.length() > 0) {


                            final LinearLayout txtResult3 = (LinearLayout) findViewById(R.id.txtResult3);
                            final LinearLayout txtResult4 = (LinearLayout) findViewById(R.id.txtResult4);
                            final TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            final TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                            final TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                            final TableRow twentyTwo = (TableRow) findViewById(R.id.twentyTwo);
                            final TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                            final TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                            final TableRow nineteen = (TableRow) findViewById(R.id.nineteen);
                            final TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                            final TableRow eighteen = (TableRow) findViewById(R.id.eighteen);
                            final TableRow twenty = (TableRow) findViewById(R.id.twenty);
                            final TableRow twentyOne = (TableRow) findViewById(R.id.twentyOne);
                            final TableLayout zero4 = (TableLayout) findViewById(R.id.zero4);
                            final TableLayout zero5 = (TableLayout) findViewById(R.id.zero5);
                            final TableLayout zero6 = (TableLayout) findViewById(R.id.zero6);
                            final TableLayout zero7 = (TableLayout) findViewById(R.id.zero7);
                            final TableLayout zero8 = (TableLayout) findViewById(R.id.zero8);
                            final TableRow twentyThree = (TableRow) findViewById(R.id.twentyThree);
                            final TableRow twentyFour = (TableRow) findViewById(R.id.twentyFour);
                            final TableRow twentyFive = (TableRow) findViewById(R.id.twentyFive);
                            final TableRow twentySix = (TableRow) findViewById(R.id.twentySix);
                            final TableRow twentySeven = (TableRow) findViewById(R.id.twentySeven);
                            final TableRow twentyEight = (TableRow) findViewById(R.id.twentyEight);
                            final TableRow twentyNine = (TableRow) findViewById(R.id.twentyNine);
                            final TableRow thirty = (TableRow) findViewById(R.id.thirty);
                            final TableRow thirtyOne = (TableRow) findViewById(R.id.thirtyOne);
                            final TableRow thirtyTwo = (TableRow) findViewById(R.id.thirtyTwo);

                            // With five groups every result row and container is shown. This is
                            // the only branch that makes rows fifteen, eighteen, twenty,
                            // twentyOne, zero8, thirtyOne and thirtyTwo visible.
                            txtResult3.setVisibility(View.VISIBLE);
                            txtResult4.setVisibility(View.VISIBLE);
                            twelve.setVisibility(View.VISIBLE);
                            thirteen.setVisibility(View.VISIBLE);
                            sixteen.setVisibility(View.VISIBLE);
                            twentyTwo.setVisibility(View.VISIBLE);
                            fourteen.setVisibility(View.VISIBLE);
                            seventeen.setVisibility(View.VISIBLE);
                            nineteen.setVisibility(View.VISIBLE);
                            fifteen.setVisibility(View.VISIBLE);
                            eighteen.setVisibility(View.VISIBLE);
                            twenty.setVisibility(View.VISIBLE);
                            twentyOne.setVisibility(View.VISIBLE);
                            zero4.setVisibility(View.VISIBLE);
                            zero5.setVisibility(View.VISIBLE);
                            zero6.setVisibility(View.VISIBLE);
                            zero7.setVisibility(View.VISIBLE);
                            zero8.setVisibility(View.VISIBLE);
                            twentyThree.setVisibility(View.VISIBLE);
                            twentyFour.setVisibility(View.VISIBLE);
                            twentyFive.setVisibility(View.VISIBLE);
                            twentySix.setVisibility(View.VISIBLE);
                            twentySeven.setVisibility(View.VISIBLE);
                            twentyEight.setVisibility(View.VISIBLE);
                            twentyNine.setVisibility(View.VISIBLE);
                            thirty.setVisibility(View.VISIBLE);
                            thirtyOne.setVisibility(View.VISIBLE);
                            thirtyTwo.setVisibility(View.VISIBLE);


                            //-------------------------- SCHEFFE--------------------------//
                            double Xbar1 = Sx1 / N1;//X-bar for group 1
                            // Means in the five-group example are 2, 5, 8, 11 and 14.
                            double Xbar2 = Sx2 / N2;//X-bar for group 2
                            double Xbar3 = Sx3 / N3;//X-bar for group 3
                            double Xbar4 = Sx4 / N4;//X-bar for group 4
                            double Xbar5 = Sx5 / N5;//X-bar for group 5
                            double S1[] = Methods.std(x1);
                            double S2[] = Methods.std(x2);
                            double S3[] = Methods.std(x3);
                            double S4[] = Methods.std(x4);
                            double S5[] = Methods.std(x5);
                            // Ten comparisons cover every pair of five groups, since 5 × 4 / 2 =
                            // 10. They are ordered by the higher-numbered group first: pairs with
                            // group 2, then 3, then 4, then 5.
                            double Sch1 = ((Xbar1 - Xbar2) * (Xbar1 - Xbar2)) / (MSwg * ((1 / N1) + (1 / N2)));//Scheffe (Test for G1-G2 comparison)
                            double Sch2 = ((Xbar1 - Xbar3) * (Xbar1 - Xbar3)) / (MSwg * ((1 / N1) + (1 / N3)));//Scheffe (Test for G1-G3 comparison)
                            double Sch3 = ((Xbar2 - Xbar3) * (Xbar2 - Xbar3)) / (MSwg * ((1 / N2) + (1 / N3)));//Scheffe (Test for G2-G3 comparison)
                            double Sch4 = ((Xbar1 - Xbar4) * (Xbar1 - Xbar4)) / (MSwg * ((1 / N1) + (1 / N4)));//Scheffe (Test for G1-G4 comparison)
                            double Sch5 = ((Xbar2 - Xbar4) * (Xbar2 - Xbar4)) / (MSwg * ((1 / N2) + (1 / N4)));//Scheffe (Test for G2-G4 comparison)
                            double Sch6 = ((Xbar3 - Xbar4) * (Xbar3 - Xbar4)) / (MSwg * ((1 / N3) + (1 / N4)));//Scheffe (Test for G3-G4 comparison)
                            // Group 1 against group 5. In the example, (2 - 14)² / (2/3) = 144 ×
                            // 1.5 = 216.
                            double Sch7 = ((Xbar1 - Xbar5) * (Xbar1 - Xbar5)) / (MSwg * ((1 / N1) + (1 / N5)));//Scheffe (Test for G1-G5 comparison)
                            double Sch8 = ((Xbar2 - Xbar5) * (Xbar2 - Xbar5)) / (MSwg * ((1 / N2) + (1 / N5)));//Scheffe (Test for G2-G5 comparison)
                            double Sch9 = ((Xbar3 - Xbar5) * (Xbar3 - Xbar5)) / (MSwg * ((1 / N3) + (1 / N5)));//Scheffe (Test for G3-G5 comparison)
                            // Group 4 against group 5. In the example, (11 - 14)² / (2/3) = 13.5,
                            // the smallest of the ten.
                            double Sch10 = ((Xbar4 - Xbar5) * (Xbar4 - Xbar5)) / (MSwg * ((1 / N4) + (1 / N5)));//Scheffe (Test for G4-G5 comparison)
                            sch1.setText(String.valueOf(precision.format(Sch1)));//Scheffe (Test for G1-G2 comparison)
                            sch2.setText(String.valueOf(precision.format(Sch2)));//Scheffe (Test for G1-G3 comparison)
                            sch3.setText(String.valueOf(precision.format(Sch3)));//Scheffe (Test for G2-G3 comparison)
                            sch4.setText(String.valueOf(precision.format(Sch4)));//Scheffe (Test for G1-G4 comparison)
                            sch5.setText(String.valueOf(precision.format(Sch5)));//Scheffe (Test for G2-G4 comparison)
                            sch6.setText(String.valueOf(precision.format(Sch6)));//Scheffe (Test for G3-G4 comparison)
                            sch7.setText(String.valueOf(precision.format(Sch7)));//Scheffe (Test for G1-G5 comparison)
                            sch8.setText(String.valueOf(precision.format(Sch8)));//Scheffe (Test for G2-G5 comparison)
                            sch9.setText(String.valueOf(precision.format(Sch9)));//Scheffe (Test for G3-G5 comparison)
                            sch10.setText(String.valueOf(precision.format(Sch10)));//Scheffe (Test for G4-G5 comparison)
                            //---display the X-Bar and Standard Deviation----//
                            sch14.setText(String.valueOf(precision.format(Xbar1)));
                            sch15.setText(String.valueOf(precision.format(S1[4])));

                            sch16.setText(String.valueOf(precision.format(Xbar2)));
                            sch17.setText(String.valueOf(precision.format(S2[4])));

                            sch18.setText(String.valueOf(precision.format(Xbar3)));
                            sch19.setText(String.valueOf(precision.format(S3[4])));

                            sch20.setText(String.valueOf(precision.format(Xbar4)));
                            sch21.setText(String.valueOf(precision.format(S4[4])));

                            // The fifth group's mean and spread use the last pair of summary
                            // views, which only this branch shows.
                            sch22.setText(String.valueOf(precision.format(Xbar5)));
                            sch23.setText(String.valueOf(precision.format(S5[4])));
                        } else {

                            // Not significant: every post-hoc view is hidden, matching the other
                            // two branches.
                            final LinearLayout txtResult3 = (LinearLayout) findViewById(R.id.txtResult3);
                            final LinearLayout txtResult4 = (LinearLayout) findViewById(R.id.txtResult4);
                            final TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            final TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                            final TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                            final TableRow twentyTwo = (TableRow) findViewById(R.id.twentyTwo);
                            final TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                            final TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                            final TableRow nineteen = (TableRow) findViewById(R.id.nineteen);
                            final TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                            final TableRow eighteen = (TableRow) findViewById(R.id.eighteen);
                            final TableRow twenty = (TableRow) findViewById(R.id.twenty);
                            final TableRow twentyOne = (TableRow) findViewById(R.id.twentyOne);
                            final TableLayout zero4 = (TableLayout) findViewById(R.id.zero4);
                            final TableLayout zero5 = (TableLayout) findViewById(R.id.zero5);
                            final TableLayout zero6 = (TableLayout) findViewById(R.id.zero6);
                            final TableLayout zero7 = (TableLayout) findViewById(R.id.zero7);
                            final TableLayout zero8 = (TableLayout) findViewById(R.id.zero8);
                            final TableRow twentyThree = (TableRow) findViewById(R.id.twentyThree);
                            final TableRow twentyFour = (TableRow) findViewById(R.id.twentyFour);
                            final TableRow twentyFive = (TableRow) findViewById(R.id.twentyFive);
                            final TableRow twentySix = (TableRow) findViewById(R.id.twentySix);
                            final TableRow twentySeven = (TableRow) findViewById(R.id.twentySeven);
                            final TableRow twentyEight = (TableRow) findViewById(R.id.twentyEight);
                            final TableRow twentyNine = (TableRow) findViewById(R.id.twentyNine);
                            final TableRow thirty = (TableRow) findViewById(R.id.thirty);
                            final TableRow thirtyOne = (TableRow) findViewById(R.id.thirtyOne);
                            final TableRow thirtyTwo = (TableRow) findViewById(R.id.thirtyTwo);

                            txtResult3.setVisibility(View.GONE);
                            txtResult4.setVisibility(View.GONE);
                            twelve.setVisibility(View.GONE);
                            thirteen.setVisibility(View.GONE);
                            sixteen.setVisibility(View.GONE);
                            twentyTwo.setVisibility(View.GONE);
                            fourteen.setVisibility(View.GONE);
                            seventeen.setVisibility(View.GONE);
                            nineteen.setVisibility(View.GONE);
                            fifteen.setVisibility(View.GONE);
                            eighteen.setVisibility(View.GONE);
                            twenty.setVisibility(View.GONE);
                            twentyOne.setVisibility(View.GONE);
                            zero4.setVisibility(View.GONE);
                            zero5.setVisibility(View.GONE);
                            zero6.setVisibility(View.GONE);
                            zero7.setVisibility(View.GONE);
                            zero8.setVisibility(View.GONE);
                            twentyThree.setVisibility(View.GONE);
                            twentyFour.setVisibility(View.GONE);
                            twentyFive.setVisibility(View.GONE);
                            twentySix.setVisibility(View.GONE);
                            twentySeven.setVisibility(View.GONE);
                            twentyEight.setVisibility(View.GONE);
                            twentyNine.setVisibility(View.GONE);
                            thirty.setVisibility(View.GONE);
                            thirtyOne.setVisibility(View.GONE);
                            thirtyTwo.setVisibility(View.GONE);
                        }

                        if (alfa5.isChecked() && txtValues.length() > 0) {
                            // The criterion uses m - 1 = 4. In the example, 4 × 3.48 ≈ 13.92,
                            // which every pair separated by one group step (13.5) falls short of.
                            sch44.setText(String.valueOf(precision.format((m - 1) * F95)));
                        } else if (alfa1.isChecked() && txtValues.length() > 0) {
                            sch44.setText(String.valueOf(precision.format((m - 1) * F99)));
                        }
                    } catch (Exception e) {
                        // As in the other branches, this message replaces the results, and the
                        // return skips the reveal below.
                        Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Reached after a branch finishes without returning. This step reveals the ANOVA
                // table rows and containers that all group counts share.
                if (dfView1.length() >= 0) {
                    final TableRow ten = (TableRow) findViewById(R.id.ten);
                    final TableRow eleven = (TableRow) findViewById(R.id.eleven);
                    final LinearLayout txtResult2 = (LinearLayout) findViewById(R.id.txtResult2);
                    final TableLayout zero = (TableLayout) findViewById(R.id.zero);
                    final TableLayout zero1 = (TableLayout) findViewById(R.id.zero1);
                    final TableLayout zero2 = (TableLayout) findViewById(R.id.zero2);
                    final TableLayout zero3 = (TableLayout) findViewById(R.id.zero3);
                    final TableRow one = (TableRow) findViewById(R.id.one);
                    final TableRow two = (TableRow) findViewById(R.id.two);
                    final TableRow three = (TableRow) findViewById(R.id.three);
                    final TableRow four = (TableRow) findViewById(R.id.four);
                    final TableRow five = (TableRow) findViewById(R.id.five);
                    final TableRow six = (TableRow) findViewById(R.id.six);
                    final TableRow seven = (TableRow) findViewById(R.id.seven);
                    final TableRow eight = (TableRow) findViewById(R.id.eight);
                    final TableRow nine = (TableRow) findViewById(R.id.nine);

                    // These shared rows are only ever made visible in this class, never hidden
                    // again. Once shown, they stay on screen for later taps.
                    ten.setVisibility(View.VISIBLE);
                    eleven.setVisibility(View.VISIBLE);
                    txtResult2.setVisibility(View.VISIBLE);
                    zero.setVisibility(View.VISIBLE);
                    zero1.setVisibility(View.VISIBLE);
                    zero2.setVisibility(View.VISIBLE);
                    zero3.setVisibility(View.VISIBLE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                    four.setVisibility(View.VISIBLE);
                    five.setVisibility(View.VISIBLE);
                    six.setVisibility(View.VISIBLE);
                    seven.setVisibility(View.VISIBLE);
                    eight.setVisibility(View.VISIBLE);
                    nine.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            // Catches errors thrown outside the inner try blocks, such as a box whose text cannot
            // be turned into numbers. Any values already written stay in their views.
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
            // invalid input: the results are left as they are
        }
    }

}
