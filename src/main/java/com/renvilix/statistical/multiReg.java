/*
 * Runs simple and two-predictor least-squares regression on numbers typed into up to three text
 * fields. It shows the coefficients, R, R², adjusted R², the ANOVA sums of squares, F and t
 * statistics, and F and t critical values at a 5% or 1% level. onCreate reads the saved separator
 * that every parse in btnReg uses, so it must run before any calculation. btnReg picks a branch by
 * which fields are filled, parses and counts through Methods helpers, writes results into views,
 * and then reveals the shared result tables whenever txtR holds text. onBackPressed asks for
 * confirmation only when one of the first two fields holds text.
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
import org.apache.commons.math3.distribution.TDistribution;

public class multiReg extends AppCompatActivity {
    RadioGroup radioGroup;
/**
 * alfa5 and alfa1 choose the significance level. btnReg computes nothing unless one of them is
 * checked, and the checked one decides which quantiles fill the critical-value views.
 */
RadioButton alfa5, alfa1;

    /**
     * Separator read from preferences in onCreate and passed to every Methods.txtArray call in
     * btnReg.
     */
    String inputs;
    TextView commaHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_reg);
        getSupportActionBar().setTitle(R.string.RegressionClass);
        radioGroup = (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 =  findViewById(R.id.alfa1);
        alfa5 =  findViewById(R.id.alfa5);

        // input methods :
        SharedPreferences sharedPreferences1 = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // A missing preference falls back to a comma, so the first launch parses comma-separated
        // values.
        inputs = sharedPreferences1.getString("input_method", ",");
        commaHint = findViewById(R.id.commaMulti);
        // Only the exact comma and newline values change the hint; any other stored separator
        // leaves the hint text from the layout.
        if (inputs.equals(","))
            commaHint.setText(R.string.PutComma);
        if (inputs.equals("\n"))
            commaHint.setText(R.string.newLine);

    }

    /**
     * Leaving asks for confirmation only when typed data would be lost.
     */
    @Override
    public void onBackPressed() {

        EditText txtValues1 = findViewById(R.id.txtValues1);
        EditText txtValues2 = findViewById(R.id.txtValues2);
        // Only the first two fields are checked, so text left only in the third field exits
        // without asking.
        if (txtValues1.getText().toString().isEmpty() && txtValues2.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            // setCancelable(false) lets only the buttons close the dialog. The negative button has
            // a null listener, which just dismisses the dialog and keeps the activity open.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The qualified super call runs the default back handling directly, so
                            // this override and its dialog are not entered again.
                            multiReg.super.onBackPressed();

                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

  /**
   * This is the click handler for the calculate button. A filled third field selects the
   * two-predictor branch, and an empty one selects the one-predictor branch. The outer catch
   * takes every exception, so a parse failure or missing view shows notComputed.
   */
  public void btnReg(View view) {
        try {
            // decFor always prints three decimals, for example 27 becomes 27.000, while intFor
            // prints whole numbers for counts and degrees of freedom.
            DecimalFormat decFor = new DecimalFormat("0.000");
            DecimalFormat intFor = new DecimalFormat("0");
            EditText txtValues1 = findViewById(R.id.txtValues1);
            EditText txtValues2 = findViewById(R.id.txtValues2);
            EditText txtValues3 = findViewById(R.id.txtValues3);
            // These checks only warn and never return, so the branch conditions below decide
            // whether anything is computed. This toast appears when both first fields hold text
            // but no level is checked.
            if (alfa5.isChecked() || alfa1.isChecked() || (txtValues1.length() <= 0 || txtValues2.length() <= 0)) {
            } else {
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
            }
            // An empty dependent field always warns, but an empty second field warns only once a
            // level is chosen.
            if (txtValues1.length() == 0) {
                Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
            } else {
                if (txtValues2.length() == 0) {
                    if (alfa5.isChecked() || alfa1.isChecked())
                        Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
                }
            }

            // Every view is looked up again on each click. If an id is absent from the layout, the
            // later call on the null reference throws into the outer catch.
            TextView txtR = findViewById(R.id.txtR);
            TextView txtR2 = findViewById(R.id.txtR2);
            TextView R2A = findViewById(R.id.R2A);
            TextView txtStdErr = findViewById(R.id.txtStdErr);
            TextView txtSS1 = findViewById(R.id.txtSS1);
            TextView txtDF1 = findViewById(R.id.txtDF1);
            TextView txtMS1 = findViewById(R.id.txtMS1);
            TextView txtSS2 = findViewById(R.id.txtSS2);
            TextView txtDF2 = findViewById(R.id.txtDF2);
            TextView txtMS2 = findViewById(R.id.txtMS2);
            TextView txtSS3 = findViewById(R.id.txtSS3);
            TextView txtDF3 = findViewById(R.id.txtDF3);
            TextView txtF = findViewById(R.id.txtF);
            TextView txtB1Err = findViewById(R.id.txtB1Err);
            TextView txtB2Err = findViewById(R.id.txtB2Err);
            TextView txtB0 = findViewById(R.id.txtB0);
            TextView txtB1 = findViewById(R.id.txtB1);
            TextView txtB2 = findViewById(R.id.txtB2);
            TextView txtStdErr2 = findViewById(R.id.txtStdErr2);
            TextView txtStdErr3 = findViewById(R.id.txtStdErr3);
            TextView txtStdErr4 = findViewById(R.id.txtStdErr4);
            TextView txtT1 = findViewById(R.id.txtT1);
            TextView txtT2 = findViewById(R.id.txtT2);
            TextView txtT3 = findViewById(R.id.txtT3);
            TextView TCritical = findViewById(R.id.TCritical);
            TextView TCritical2 = findViewById(R.id.TCritical2);
            TextView FCritical = findViewById(R.id.FCritical);
            TextView textView36 = findViewById(R.id.textView36);

            LinearLayout txtResult1 = findViewById(R.id.txtResult1);
            LinearLayout txtResult2 = findViewById(R.id.txtResult2);
            LinearLayout txtResult3 = findViewById(R.id.txtResult3);
            LinearLayout txtResult4 = findViewById(R.id.txtResult4);
            TextView txtResult11 = findViewById(R.id.txtResult11);
            TextView txtResult22 = findViewById(R.id.txtResult22);
            TextView txtResult33 = findViewById(R.id.txtResult33);
            TextView txtResult44 = findViewById(R.id.txtResult44);
            // OR-ing the underline flag into the current flags is idempotent, so repeated clicks
            // leave the headings unchanged.
            txtResult11.setPaintFlags(txtResult11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtResult22.setPaintFlags(txtResult22.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtResult33.setPaintFlags(txtResult33.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtResult44.setPaintFlags(txtResult44.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            TableRow one = findViewById(R.id.one);
            TableRow two = findViewById(R.id.two);
            TableRow three = findViewById(R.id.three);
            TableRow four = findViewById(R.id.four);
            TableRow five = findViewById(R.id.five);
            TableRow six = findViewById(R.id.six);
            TableRow seven = findViewById(R.id.seven);
            TableRow eight = findViewById(R.id.eight);
            TableRow ten = findViewById(R.id.ten);
            TableRow eleven = findViewById(R.id.eleven);
            TableRow twelve = findViewById(R.id.twelve);
            TableRow thirteen = findViewById(R.id.thirteen);
            TableRow fourteen = findViewById(R.id.fourteen);
            TableRow fifteen = findViewById(R.id.fifteen);
            TableRow sixteen = findViewById(R.id.sixteen);
            TableRow seventeen = findViewById(R.id.seventeen);
            TableRow eighteen = findViewById(R.id.eighteen);
            TableRow nineteen = findViewById(R.id.nineteen);
            TableRow twenty = findViewById(R.id.twenty);
            TableRow twentyOne = findViewById(R.id.twentyOne);
            TableRow twentyTwo = findViewById(R.id.twentyTwo);
            TableRow twentyThree = findViewById(R.id.twentyThree);
            TableRow twentyFour = findViewById(R.id.twentyFour);
            TableRow twentyFive = findViewById(R.id.twentyFive);
            TableRow twentySix = findViewById(R.id.twentySix);
            TableRow twentySeven = findViewById(R.id.twentySeven);
            TableRow twentyEight = findViewById(R.id.twentyEight);
            TableLayout zero = findViewById(R.id.zero);
            TableLayout zero1 = findViewById(R.id.zero1);
            TableLayout zero2 = findViewById(R.id.zero2);
            TableLayout zero3 = findViewById(R.id.zero3);
            TableLayout zero4 = findViewById(R.id.zero4);
            TableLayout zero5 = findViewById(R.id.zero5);
            TableLayout zero6 = findViewById(R.id.zero6);

            // One-predictor branch, which requires an empty third field. The formulas below treat
            // value1 as the dependent series Y and value2 as the predictor X.
            if (txtValues1.length() > 0 && txtValues2.length() > 0 && txtValues3.length() == 0) {
                if (alfa5.isChecked() || alfa1.isChecked()) {
                    // Parsing sits outside the inner try. A parse exception therefore reaches the
                    // outer catch and also skips the step at the end that reveals the result
                    // tables.
                    double[] value1 = Methods.txtArray(txtValues1, inputs);
                    double[] value2 = Methods.txtArray(txtValues2, inputs);
                    // leng comes from value1 alone and bounds every loop below, and those loops
                    // index value2 as well.
                    int leng = value1.length;
                    double count1 = Methods.countArray(value1);
                    double count2 = Methods.countArray(value2);
                    // The count toast uses the Arabic text for an ar locale and the English text
                    // for en. Any other default language shows no count toast.
                    if (Locale.getDefault().getLanguage().equals("ar")) {
                        Toast.makeText(multiReg.this, String.valueOf("المتغير التابع =" + intFor.format(count1) + " , " + "المتغير المستقل =" + intFor.format(count2)), Toast.LENGTH_LONG).show();

                    } else if (Locale.getDefault().getLanguage().equals("en")) {
                        Toast.makeText(multiReg.this, String.valueOf("Dependent variable =" + intFor.format(count1) + " , " + "Independent variable =" + intFor.format(count2)), Toast.LENGTH_LONG).show();
                    }
                    // The second-predictor rows and table are hidden first, so output left from an
                    // earlier two-predictor run does not stay on screen.
                    twentyTwo.setVisibility(View.GONE);
                    twentyThree.setVisibility(View.GONE);
                    twentyFour.setVisibility(View.GONE);
                    twentyFive.setVisibility(View.GONE);
                    zero6.setVisibility(View.GONE);

                    // simple linear regression; a failed calculation still lets the result tables be shown below
                    try {
                        // Unequal counts skip all calculation and show notEqual, while the rows
                        // hidden above stay hidden.
                        if (count1 == count2) {
                            seventeen.setVisibility(View.VISIBLE);
                            twentySix.setVisibility(View.VISIBLE);
                            double sumOfX = 0;
                            double sumOfX2 = 0;
                            double sumY = 0;

                            // One pass collects the raw sums. The deviation sums need the means,
                            // so they take a second pass.
                            for (int i = 0; i < leng; i++) {
                                sumOfX = sumOfX + value2[i];
                                sumOfX2 += (value2[i]) * (value2[i]);
                                sumY = sumY + value1[i];
                            }

                            double xm, ym;
                            xm = (sumOfX) / leng;
                            ym = (sumY) / leng;
                            double sumOfXsq = 0;
                            double sumOfXY1 = 0;
                            for (int i = 0; i < leng; i++) {
                                sumOfXsq = sumOfXsq + (value2[i] - xm) * (value2[i] - xm);
                                sumOfXY1 = sumOfXY1 + (value2[i] - xm) * (value1[i] - ym);
                            }

                            // With X = 1, 2, 3 and Y = 2, 4, 5: xm = 2, ym = 11/3, sumOfXsq = 2
                            // and sumOfXY1 = 3, so slope = 1.5 and intercept ≈ 0.667. A constant X
                            // makes sumOfXsq zero, and slope becomes Infinity or NaN without
                            // throwing.
                            double slope = sumOfXY1 / sumOfXsq;
                            double intercept = ym - (slope * xm);

                            // In the example, the fitted values 2.167, 3.667 and 5.167 give sst ≈
                            // 4.667, sse ≈ 0.167 and ssr = 4.5, so sst = ssr + sse up to rounding.
                            double sst = 0;
                            double ssr = 0;
                            double sse = 0;
                            for (int i = 0; i < leng; i++) {
                                sst = sst + (value1[i] - ym) * (value1[i] - ym);
                                sse = sse + (intercept + slope * value2[i] - value1[i]) * (intercept + slope * value2[i] - value1[i]);
                                ssr = ssr + (intercept + slope * value2[i] - ym) * (intercept + slope * value2[i] - ym);

                            }


                            // Spsq is the residual mean square on leng - 2 degrees of freedom
                            // (about 0.167 in the example). Spsq1 divides it by sumOfXsq to give
                            // the slope's variance, whose root is shown as the slope's standard
                            // error.
                            double Spsq = sse / (leng - 2);
                            double Spsq1 = Spsq / sumOfXsq;
                            // variance of the intercept
                            double Sasq = Spsq / leng + xm * xm * Spsq1;
                            // Spsq11 uses the raw-sum form sumOfX2 - sumOfX²/leng, which equals
                            // sumOfXsq algebraically, so bterror is the slope's t statistic.
                            // aterror is the intercept's t statistic built from Sasq.
                            double Spsq11 = Spsq / (sumOfX2 - (sumOfX * sumOfX / leng));
                            double aterror = intercept / Math.sqrt(Sasq);

                            // The unexplained share is scaled by (leng - 1)/(leng - 2). In the
                            // example R² ≈ 0.964, so 1 - 0.036 * 2 / 1 ≈ 0.929.
                            double r2a = 1 - (1 - (ssr / sst)) * ((leng - 1)) / ((leng - 2));
                            double r = Math.sqrt(ssr / sst);
                            // With one regression degree of freedom the regression mean square
                            // equals ssr, so Fc = ssr / Spsq, which is 4.5 / 0.167 = 27 in the
                            // example. r is the unsigned root of R².
                            double Fc = ssr / (sse / (leng - 2));
                            double bterror = slope / Math.sqrt(Spsq11);


                            // All statistics are computed before the first setText in this branch.
                            // With two or fewer points the denominator degrees of freedom are not
                            // positive, the constructor throws, and the views keep any earlier
                            // run's results, which the reveal step then shows.
                            FDistribution Fdistribution = new FDistribution(null, 1, (leng - 2));
                            double FTable95 = Fdistribution.inverseCumulativeProbability(0.95);
                            double FTable99 = Fdistribution.inverseCumulativeProbability(0.99);
                            if (alfa5.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                FCritical.setText(String.valueOf(decFor.format(FTable95)));
                            } else if (alfa1.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                FCritical.setText(String.valueOf(decFor.format(FTable99)));
                            }

                            TDistribution dist = new TDistribution(leng - 2);
                            // Negating the 2.5% quantile gives the two-sided 5% critical value,
                            // and highTValue is the one-sided 95% quantile. For the 1% level the
                            // 0.5% and 99% quantiles are used the same way.
                            double lowTValue = dist.inverseCumulativeProbability(0.025) * (-1);


                            double highTValue = dist.inverseCumulativeProbability(0.95);
                            if (alfa5.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                TCritical.setText(String.valueOf(decFor.format(lowTValue)));
                                TCritical2.setText(String.valueOf(decFor.format(highTValue)));
                            } else if (alfa1.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                TCritical.setText(String.valueOf(decFor.format(dist.inverseCumulativeProbability(0.005) * (-1))));
                                TCritical2.setText(String.valueOf(decFor.format(dist.inverseCumulativeProbability(0.99))));
                            }


                            // The hint names the single predictor. The two-predictor branch
                            // overwrites it with its own hint.
                            textView36.setHint(R.string.independent);
                            txtR.setText(String.valueOf(decFor.format(r)));
                            txtR2.setText(String.valueOf(decFor.format((ssr / sst))));
                            R2A.setText(String.valueOf(decFor.format((r2a))));

                            txtStdErr.setText(String.valueOf(decFor.format(Math.sqrt((Spsq)))));

                            // ANOVA rows for regression, residual and total use df 1, leng - 2 and
                            // leng - 1. MS1 repeats ssr because its df is 1.
                            txtSS1.setText(String.valueOf(decFor.format(ssr)));
                            txtDF1.setText(String.valueOf(intFor.format(1)));
                            txtMS1.setText(String.valueOf(decFor.format(ssr)));
                            txtSS2.setText(String.valueOf(decFor.format(sse)));
                            txtDF2.setText(String.valueOf(intFor.format((leng - 2))));
                            txtMS2.setText(String.valueOf(decFor.format(Spsq)));
                            txtSS3.setText(String.valueOf(decFor.format(sst)));
                            txtDF3.setText(String.valueOf(intFor.format((leng - 1))));
                            txtF.setText(String.valueOf(decFor.format((Fc))));
                            txtB0.setText(String.valueOf(decFor.format((intercept))));
                            txtB1.setText(String.valueOf(decFor.format((slope))));



                            // Each standard error is the square root of a variance above: Sasq for
                            // the intercept and Spsq1 for the slope.
                            txtStdErr2.setText(String.valueOf(decFor.format(Math.sqrt(Sasq))));

                            txtStdErr3.setText(String.valueOf(decFor.format(Math.sqrt(Spsq1))));

                            txtT1.setText(String.valueOf(decFor.format(aterror)));

                            // signum gives r the slope's sign. With one predictor this equals the
                            // standardized slope, for example 0.982 for the sample data.
                            txtB1Err.setText(String.valueOf(decFor.format(Math.signum(slope) * r)));


                            txtT2.setText(String.valueOf(decFor.format(bterror)));

                        } else {
                            // Reached only when the two counts differ.
                            Toast.makeText(this, R.string.notEqual, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if ((txtValues1.length() > 0 && txtValues2.length() > 0 && txtValues3.length() > 0 && (alfa5.isChecked() || alfa1.isChecked()))) {
                {
                    {
                        // Both rows start hidden here. The reveal step at the end shows sixteen
                        // again, while seventeen stays hidden.
                        sixteen.setVisibility(View.GONE);
                        seventeen.setVisibility(View.GONE);
                        // As in the other branch, parsing and counting sit outside the inner try,
                        // so their exceptions go to the outer catch.
                        double[] y = Methods.txtArray(txtValues1, inputs);
                        double[] x1 = Methods.txtArray(txtValues2, inputs);
                        double[] x2 = Methods.txtArray(txtValues3, inputs);
                        int n = y.length;
                        double count1 = Methods.countArray(y);
                        double count2 = Methods.countArray(x1);
                        double count3 = Methods.countArray(x2);
                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            Toast.makeText(multiReg.this, String.valueOf("المتغير التابع =" + intFor.format(count1) + " , " + "المتغير المستقل الأول =" + intFor.format(count2) + " , " + "المتغير المستقل الثاني =" + intFor.format(count3)), Toast.LENGTH_LONG).show();

                        } else if (Locale.getDefault().getLanguage().equals("en")) {
                            Toast.makeText(multiReg.this, String.valueOf(" Dependent variable =" + intFor.format(count1) + " , " + " Independent variable 1 =" + intFor.format(count2) + " , " + " Independent variable 2 =" + intFor.format(count3)), Toast.LENGTH_LONG).show();
                        }
                        // regression on two independent variables; a failed calculation still lets the result tables be shown below
                        try {
                            // A mismatch among any of the three counts stops the calculation with
                            // notEqual2.
                            if (count1 != count2 || count3 != count1) {
                                Toast.makeText(this, R.string.notEqual2, Toast.LENGTH_LONG).show();
                            } else {
                                {
                                    {
                                        // The code uses element 0 of each result as the series'
                                        // deviation sum of squares (the system diagonal and the
                                        // denominator of R2). It uses element 1 as the series'
                                        // centre (the syy loop and b0).
                                        double[] a = Methods.sumArrayDevXX(y);

                                        double[] b = Methods.sumArrayDevXX(x1);

                                        double[] c = Methods.sumArrayDevXX(x2);

                                        // These cross-deviation sums form the off-diagonal term
                                        // and the right-hand side of the two-equation system
                                        // solved next.
                                        double sumYX1 = Methods.sumArrayDevXY(y, x1);

                                        double sumYX2 = Methods.sumArrayDevXY(y, x2);

                                        double sumX1X2 = Methods.sumArrayDevXY(x1, x2);

                                        // beta1 and beta2 solve the 2x2 system [b[0], sumX1X2;
                                        // sumX1X2, c[0]] * [beta1, beta2] = [sumYX1, sumYX2] by
                                        // Cramer's rule, so both share the denominator b[0]*c[0]
                                        // - sumX1X2*sumX1X2. When that is zero the doubles
                                        // become Infinity or NaN rather than throwing, and those
                                        // values are displayed.
                                        double beta1 = ((c[0] * sumYX1) - (sumYX2 * sumX1X2)) / (((b[0] * c[0]) - (sumX1X2 * sumX1X2)));

                                        double beta2 = ((b[0] * sumYX2) - (sumX1X2 * sumYX1)) / (((b[0] * c[0]) - (sumX1X2 * sumX1X2)));


                                        // R2 is the regression sum of squares over a[0]. r is its
                                        // square root, so it carries no sign and becomes NaN if R2
                                        // is negative.
                                        double R2 = (beta1 * sumYX1 + beta2 * sumYX2) / a[0];
                                        double r = Math.sqrt(R2);
                                        // syy recomputes the total sum of squares around a[1]. It
                                        // is shown as SS3 and is the base from which sse is taken.
                                        double syy = 0;
                                        for (int i = 0; i < n; i++) {
                                            syy = syy + (y[i] - a[1]) * (y[i] - a[1]);
                                        }


                                        // The error sum of squares is the total minus the
                                        // regression part, beta1 * sumYX1 + beta2 * sumYX2,
                                        // which is also shown as SS1 below.
                                        double sse = syy - (beta1 * sumYX1 + beta2 * sumYX2);

                                        // Both predictors use n - 3 residual degrees of freedom.
                                        // With n = 3 the divisions by zero produce Infinity or
                                        // NaN, and FDistribution(2, 0) throws into the catch
                                        // below.
                                        double r2a = 1 - (1 - R2) * ((n - 1)) / ((n - 2 - 1));
                                        double mse = sse / (n - 2 - 1);
                                        // The regression sum is split over its 2 degrees of
                                        // freedom.
                                        double msr = (beta1 * sumYX1 + beta2 * sumYX2) / 2;

                                        // f is written from R2 alone. It equals msr / mse when
                                        // a[0] and syy hold the same total.
                                        double f = R2 / 2 / ((1 - R2) / (n - 3));

                                        // The intercept makes the fitted plane pass through the
                                        // centres a[1], b[1] and c[1].
                                        double b0 =a[1]- b[1]*beta1 -c[1]*beta2;

                                        // These three values from Methods.R feed the coefficient
                                        // standard errors and beta11 and beta22. When r12 is 1 or
                                        // -1, the factor 1 - r12² is zero and those four results
                                        // become Infinity or NaN, which are displayed.
                                        double r12 = Methods.R(x1, x2);
                                        double r1y = Methods.R(y, x1);
                                        double r2y = Methods.R(y, x2);

                                        // Each coefficient's standard error divides mse by that
                                        // predictor's deviation sum reduced by the factor 1 -
                                        // r12².
                                        double sb1 = Math.sqrt(mse / (b[0] * (1 - (r12 * r12))));
                                        double sb2 = Math.sqrt(mse / (c[0] * (1 - (r12 * r12))));
                                        double beta11 = (r1y - r2y * r12) / (1 - (r12 * r12));
                                        // As in the one-predictor branch, a throw here happens
                                        // before any setText, so earlier results stay in the
                                        // views.
                                        FDistribution Fdistribution = new FDistribution(null, 2, (n - 3));
                                        double beta22 = (r2y - r1y * r12) / (1 - (r12 * r12));
                                        double FTable95 = Fdistribution.inverseCumulativeProbability(0.95);
                                        double FTable99 = Fdistribution.inverseCumulativeProbability(0.99);
                                        if (alfa5.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                            FCritical.setText(String.valueOf(decFor.format(FTable95)));
                                        } else if (alfa1.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                            FCritical.setText(String.valueOf(decFor.format(FTable99)));
                                        }

                                        // The t distribution here uses the n - 3 residual degrees
                                        // of freedom, as the one-predictor branch uses n - 2.
                                        TDistribution dist = new TDistribution((n - 3));
                                        // Same quantile choices as the one-predictor branch, now
                                        // on n - 3 degrees of freedom.
                                        double lowTValue = dist.inverseCumulativeProbability(0.025) * (-1);


                                        double highTValue = dist.inverseCumulativeProbability(0.95);
                                        if (alfa5.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                            TCritical.setText(String.valueOf(decFor.format(lowTValue)));
                                            TCritical2.setText(String.valueOf(decFor.format(highTValue)));
                                        } else if (alfa1.isChecked() && (txtValues1.length() > 0 && txtValues2.length() > 0)) {
                                            TCritical.setText(String.valueOf(decFor.format(dist.inverseCumulativeProbability(0.005) * (-1))));
                                            TCritical2.setText(String.valueOf(decFor.format(dist.inverseCumulativeProbability(0.99))));
                                        }
                                        // The second-predictor rows are shown. Rows seventeen and
                                        // twentySix, which the one-predictor branch shows, are
                                        // hidden.
                                        zero6.setVisibility(View.VISIBLE);
                                        twentyTwo.setVisibility(View.VISIBLE);
                                        twentyThree.setVisibility(View.VISIBLE);
                                        twentyFour.setVisibility(View.VISIBLE);
                                        twentyFive.setVisibility(View.VISIBLE);
                                        seventeen.setVisibility(View.GONE);
                                        twentySix.setVisibility(View.GONE);
                                        textView36.setHint(R.string.FirstIndep);
                                        txtR.setText(String.valueOf(decFor.format(r)));
                                        txtR2.setText(String.valueOf(decFor.format(R2)));
                                        R2A.setText(String.valueOf(decFor.format(r2a)));
                                        txtStdErr.setText(String.valueOf(decFor.format(Math.sqrt(mse))));

                                        // The ANOVA rows use df 2, n - 3 and n - 1, and SS1
                                        // repeats the regression sum used for R2 and sse.
                                        txtSS1.setText(String.valueOf(decFor.format(beta1 * sumYX1 + beta2 * sumYX2)));
                                        txtDF1.setText(String.valueOf(intFor.format(2)));
                                        txtMS1.setText(String.valueOf(decFor.format(msr)));
                                        txtSS2.setText(String.valueOf(decFor.format(sse)));
                                        txtDF2.setText(String.valueOf(intFor.format(n - 3)));
                                        txtMS2.setText(String.valueOf(decFor.format(mse)));
                                        txtSS3.setText(String.valueOf(decFor.format(syy)));
                                        txtDF3.setText(String.valueOf(intFor.format((n - 1))));
                                        txtF.setText(String.valueOf(decFor.format(f)));
                                        txtB0.setText(String.valueOf(decFor.format(b0)));
                                        txtB1.setText(String.valueOf(decFor.format(beta1)));
                                       txtB2.setText(String.valueOf(decFor.format(beta2)));
                                        // The error views here show beta11 and beta22, built from
                                        // the Methods.R values. The one-predictor branch puts the
                                        // signed r in txtB1Err instead.
                                        txtB1Err.setText(String.valueOf(decFor.format(beta11)));
                                        txtB2Err.setText(String.valueOf(decFor.format(beta22)));
                                        txtStdErr3.setText(String.valueOf(decFor.format(sb1)));
                                        txtStdErr4.setText(String.valueOf(decFor.format(sb2)));
                                        // Each t statistic divides a coefficient by its standard
                                        // error from sb1 or sb2.
                                        txtT2.setText(String.valueOf(decFor.format(beta1 / sb1)));
                                        txtT3.setText(String.valueOf(decFor.format(beta2 / sb2)));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failed two-predictor calculation is caught here, so the reveal
                            // step below still runs.
                            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        // txtR keeps text once any calculation has written it, including on an earlier click, so
        // the shared tables appear even when this click computed nothing new. Rows seventeen,
        // twentyTwo to twentySix and table zero6 are left as the branches set them.
        if (txtR.length() > 0) {

            txtResult1.setVisibility(View.VISIBLE);
            txtResult2.setVisibility(View.VISIBLE);
            txtResult3.setVisibility(View.VISIBLE);
            txtResult4.setVisibility(View.VISIBLE);
            zero.setVisibility(View.VISIBLE);
            zero1.setVisibility(View.VISIBLE);
            zero2.setVisibility(View.VISIBLE);
            zero3.setVisibility(View.VISIBLE);
            zero4.setVisibility(View.VISIBLE);
            zero5.setVisibility(View.VISIBLE);
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            ten.setVisibility(View.VISIBLE);
            eleven.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
            thirteen.setVisibility(View.VISIBLE);
            fourteen.setVisibility(View.VISIBLE);
            fifteen.setVisibility(View.VISIBLE);
            sixteen.setVisibility(View.VISIBLE);
            eighteen.setVisibility(View.VISIBLE);
            nineteen.setVisibility(View.VISIBLE);
            twenty.setVisibility(View.VISIBLE);
            twentyOne.setVisibility(View.VISIBLE);
            twentySeven.setVisibility(View.VISIBLE);
            twentyEight.setVisibility(View.VISIBLE);

        }

    } catch (Exception e){
        // Exceptions from view lookups, parsing or counting land here, which also skips the reveal
        // step for this click.
        Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();


    }
}

}
