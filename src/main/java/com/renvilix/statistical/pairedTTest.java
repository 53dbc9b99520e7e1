/*
 * Runs a paired-samples t-test on two lists of numbers typed into two text fields and shows the
 * statistics in a results table. onCreate reads the input separator from shared preferences into a
 * field and picks the matching hint. btnTTest parses both fields with that separator, computes
 * statistics for each list and for the paired differences, the t value, the correlation and
 * critical t values for the chosen level, and only then makes the hidden result rows visible.
 * onBackPressed asks for confirmation before leaving whenever either field holds text. Any
 * exception in the computation is caught in btnTTest and reported with one generic message.
 */
package com.renvilix.statistical;

import android.content.Context;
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

import org.apache.commons.math3.distribution.TDistribution;

public class pairedTTest extends AppCompatActivity {
    RadioGroup radioGroup;
    /**
     * The two significance choices. When alfa5 is checked, btnTTest uses the quantiles at 0.025
     * and 0.95; when alfa1 is checked, it uses those at 0.005 and 0.99. With neither checked it
     * shows a reminder and computes nothing.
     */
    RadioButton alfa1;
    RadioButton alfa5;

    /**
     * Separator handed to Methods.txtArray for both fields. It is read only once in onCreate, so a
     * changed preference takes effect only when the activity is created again.
     */
    String inputs;
    TextView commaHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paired_ttest);

        getSupportActionBar().setTitle(R.string.pairedTTest);

        radioGroup = (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);

        // Getting the User sharedPreferences
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        // Input separator, comma by default
        inputs = prefs.getString("input_method", ",");

        // Show the hint that matches the input separator
        commaHint = (TextView)findViewById(R.id.commapaired);
        // The two checks are independent. Any other stored separator leaves the hint as the layout
        // defines it.
        if (inputs.equals(",")) {
            commaHint.setText(R.string.PutComma);
        }
        if (inputs.equals("\n")) {
            commaHint.setText(R.string.newLine);
        }

    }

    /**
     * Leaves at once only when both fields are empty. Otherwise it shows a dialog that cannot be
     * dismissed by tapping outside, so only the Yes button leaves the screen.
     */
    @Override
    public void onBackPressed() {
        EditText t1 = (EditText) findViewById(R.id.txtValues);
        EditText t2 = (EditText) findViewById(R.id.txtValues2);

        if (t1.getText().toString().isEmpty() && t2.getText().toString().isEmpty())
            super.onBackPressed();
        else
            new AlertDialog.Builder(pairedTTest.this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The qualified super call reaches the base-class back behaviour
                            // directly. Calling this activity's own onBackPressed here would just
                            // show the dialog again.
                            pairedTTest.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
    }

    /**
     * The two validation toasts below only inform: execution always continues into the try block.
     * There, the later guard is what stops an empty field or a missing level from producing
     * results.
     */
    public void btnTTest(View view){
        //Getting user inputs
        EditText txtValue1 = (EditText) findViewById(R.id.txtValues);
        EditText txtValue2 = (EditText) findViewById(R.id.txtValues2);

        if(txtValue1.getText().length()==0 || txtValue2.getText().length() == 0) {
            Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
        }
        // Asks for a level only when both fields are filled, so an empty field gets just the fill
        // message.
        if (alfa5.isChecked()==false && alfa1.isChecked()==false && txtValue1.getText().length()>0 && txtValue2.getText().length()>0) {
            Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
        }

        try {
            //Parse the inputs to an array
            double[] values1 = Methods.txtArray(txtValue1, inputs);
            double[] values2 = Methods.txtArray(txtValue2, inputs);
            // Get The array of Desecriptive yvalues
            double[] stats1 = Methods.std(values1);
            double[] stats2 = Methods.std(values2);
            // These counts feed only the toast and the unequal-size warning. Every calculation
            // below uses values1.length instead.
            double n1 = Methods.countArray(values1);
            double n2 = Methods.countArray(values2);

/* Do some math on paired samples*/
            TextView t, degf, rView, stderr1, stderr2, stddiff, stderr3,
                    mean1, mean2, mean3, std1, std2, std3, n1t, n2t,
                    Critic1, Critic2, Effect,degfR;

            // Decimal Format
            DecimalFormat format, format2;
            // format shows three decimals with a leading zero, e.g. 0.5 becomes 0.500. format2
            // rounds to a whole number for counts and degrees of freedom.
            format = new DecimalFormat("0.000");
            format2 = new DecimalFormat("0");

// Message to the user to know the number of samples
            if (Locale.getDefault().getLanguage().equals("ar")) {
                // The count toast appears only for Arabic or English locales; other languages get
                // none. It runs before the guard below, so counts are reported even when no test
                // follows.
                Toast.makeText(pairedTTest.this,
                        "المتغير الأول =" + format2.format(n1) + " , " + "المتغير الثاني =" + format2.format(n2),
                        Toast.LENGTH_LONG).show();
            } else if (Locale.getDefault().getLanguage().equals("en")) {
                Toast.makeText(pairedTTest.this,
                        "First variable =" + format2.format(n1) + " , " + "Second variable =" + format2.format(n2),
                        Toast.LENGTH_LONG).show();
            }

// Check if t-test will be performed, if yes continue the procedure
            if (txtValue1.getText().length() > 1 && txtValue2.getText().length() > 1 && (alfa5.isChecked() || alfa1.isChecked())) {
                // Identify TextViews in the GUI
                t = (TextView) findViewById(R.id.txtT);
                // The guard above asks for more than one character in each field, so a single
                // typed digit never reaches these lookups.
                Effect = (TextView) findViewById(R.id.txtEffectSize);
                n1t = (TextView) findViewById(R.id.txtN);
                mean1 = (TextView) findViewById(R.id.txtMean);
                std1 = (TextView) findViewById(R.id.txtStd);
                stderr1 = (TextView) findViewById(R.id.txtStdErr);
                degf = (TextView) findViewById(R.id.txtDF);
                Critic1 = (TextView) findViewById(R.id.txtCritic);
                Critic2 = (TextView) findViewById(R.id.txtCritic1);
                stddiff = (TextView) findViewById(R.id.txtStdDiff);

                // Underlining is reapplied on every press. OR-ing the flag into the existing flags
                // leaves it unchanged when it is already set.
                TextView txtResult1 = (TextView) findViewById(R.id.txtResult1);
                TextView txtResult4 = (TextView) findViewById(R.id.txtResult4);
                TextView txtResult2 = (TextView) findViewById(R.id.txtResult2);
                TextView txtResult3 = (TextView) findViewById(R.id.txtResult3);
                txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult2.setPaintFlags(txtResult2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult3.setPaintFlags(txtResult3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult4.setPaintFlags(txtResult4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

// Row with headers anf Column ids for the second variable
                TableRow theader = (TableRow) findViewById(R.id.eighteen);
                n2t = (TextView) findViewById(R.id.txtN2);
                mean2 = (TextView) findViewById(R.id.txtMean2);
                std2 = (TextView) findViewById(R.id.txtStd2);
                stderr2 = (TextView) findViewById(R.id.txtStdErr2);
                stderr3 = (TextView) findViewById(R.id.txtStdErr3);
                mean3 = (TextView) findViewById(R.id.txtMean3);
                std3 = (TextView) findViewById(R.id.txtStd3);

                rView = (TextView) findViewById(R.id.txtR);
                degfR = (TextView) findViewById(R.id.txtDF2);

                // if not equal sample size warn the user
                if (n1 != n2) {
                    // This is only a warning: the calculation still proceeds, pairing values by
                    // position.
                    Toast.makeText(pairedTTest.this, R.string.notEqual, Toast.LENGTH_LONG).show();
                }

                // match differnce for every 2 sample
                double[] diffs = new double[values1.length];
                // Pairs by position, so a shorter second list throws here and no results are
                // shown, while extra values in a longer second list are left out of the differences.
                for (int i = 0; i < values1.length; i++) {
                    diffs[i] = values1[i] - values2[i];
                }
                // the Sum of differences
                double sum = 0.0;
                for (int i = 0; i < diffs.length; i++) {
                    sum += diffs[i];
                }
                // diffStats uses the same index layout as stats1. So diffStats[2] is the mean
                // difference and diffStats[4] the spread of the differences.
                double[] diffStats = Methods.std(diffs);
                double r = Methods.R(values1, values2);
                // Dividing by values1.length matches diffs.length, because diffs was sized from
                // values1.
                double avg = sum / values1.length;

                // mean difference / (std deviation of differences / sqrt(n))
                double tValue;
                // Example: with avg 2, a spread of differences of 1 and 4 pairs, t = 2 / (1 / 2) =
                // 4. A zero spread gives an infinite or NaN value here rather than an exception.
                tValue = avg / (diffStats[4] / Math.sqrt(values1.length));
                // Mean difference over the spread of the differences, i.e. the t value without the
                // sqrt(n) factor. With mean 2 and spread 1 it is 2.
                double effectSize = (diffStats[2] / diffStats[4]);

                // Show the results in the GUI
                n1t.setText(String.valueOf(format2.format(stats1[0])));
                n2t.setText(String.valueOf(format2.format(stats2[0])));
                mean1.setText(String.valueOf(format.format(stats1[2])));
                mean2.setText(String.valueOf(format.format(stats2[2])));
                std1.setText(String.valueOf(format.format(stats1[4])));
                std2.setText(String.valueOf(format.format(stats2[4])));
                mean3.setText(String.valueOf(format.format(diffStats[2])));
                std3.setText(String.valueOf(format.format(diffStats[4])));
                // Each standard error divides a spread by the square root of that list's own count
                // from index 0, whereas the t value uses values1.length.
                stderr1.setText(String.valueOf(format.format(stats1[4]/Math.sqrt(stats1[0]))));
                stderr2.setText(String.valueOf(format.format(stats2[4]/Math.sqrt(stats2[0]))));
                stderr3.setText(String.valueOf(format.format(diffStats[4]/Math.sqrt(diffStats[0]))));
                // Degrees of freedom are n − 1 for the t test and n − 2 for the correlation, both
                // taken from the first list's length.
                degf.setText(String.valueOf(format2.format(values1.length - 1)));
                degfR.setText(String.valueOf(format2.format(values1.length - 2)));

                t.setText(String.valueOf((format.format(tValue))));
                rView.setText(String.valueOf(format.format(r)));
                Effect.setText(String.valueOf(format.format(effectSize)));

                // Degrees of freedom must be positive. A single pair gives 0, so the constructor
                // throws and the catch shows the failure message. The fields written above keep
                // their new values, but this press makes no rows visible.
                TDistribution st = new TDistribution(values1.length - 1);

                if (alfa5.isChecked() && txtValue1.getText().length() > 0) {
                    // The 0.025 quantile is negative, so abs turns it into the two-tailed critical
                    // value. With 9 degrees of freedom this is 2.262, and the one-tailed 0.95
                    // quantile beside it is 1.833.
                    Critic1.setText(String.valueOf(format.format(Math.abs(st.inverseCumulativeProbability(0.025)))));
                    Critic2.setText(String.valueOf(format.format(st.inverseCumulativeProbability(0.95))));
                } else if (alfa1.isChecked() && txtValue1.getText().length() > 0) {
                    // The other level uses the 0.99 and 0.005 quantiles. With 9 degrees of freedom
                    // they give 2.821 one-tailed and 3.250 two-tailed.
                    Critic2.setText(String.valueOf(format.format(st.inverseCumulativeProbability(0.99))));
                    Critic1.setText(String.valueOf(format.format(Math.abs(st.inverseCumulativeProbability(0.005)))));
                }

                // A text length of at least 0 holds for any text, so this block runs whenever
                // control reaches it.
                if (n1t.getText().length() >= 0) {
                    LinearLayout txtResult11 = (LinearLayout) findViewById(R.id.txtResult11);
                    LinearLayout txtResult22 = (LinearLayout) findViewById(R.id.txtResult22);
                    LinearLayout txtResult33 = (LinearLayout) findViewById(R.id.txtResult33);
                    LinearLayout txtResult44 = (LinearLayout) findViewById(R.id.txtResult44);
                    // Results are revealed only at this point. A press that throws earlier
                    // therefore leaves the rows as visible or hidden as they were before.
                    txtResult11.setVisibility(View.VISIBLE);
                    txtResult22.setVisibility(View.VISIBLE);
                    txtResult33.setVisibility(View.VISIBLE);
                    txtResult44.setVisibility(View.VISIBLE);

                    TableRow one = (TableRow) findViewById(R.id.one);
                    TableRow two = (TableRow) findViewById(R.id.two);
                    TableRow three = (TableRow) findViewById(R.id.three);
                    TableRow four = (TableRow) findViewById(R.id.four);
                    TableRow five = (TableRow) findViewById(R.id.five);
                    TableRow six = (TableRow) findViewById(R.id.six);
                    TableRow seven = (TableRow) findViewById(R.id.seven);
                    TableRow eight = (TableRow) findViewById(R.id.eight);
                    TableRow nine = (TableRow) findViewById(R.id.nine);
                    TableRow ten = (TableRow) findViewById(R.id.ten);
                    TableRow eleven = (TableRow) findViewById(R.id.eleven);
                    TableRow twelve = (TableRow) findViewById(R.id.twelve);
                    TableRow thirteen = (TableRow) findViewById(R.id.thirteen);
                    TableRow fourteen = (TableRow) findViewById(R.id.fourteen);
                    TableRow fifteen = (TableRow) findViewById(R.id.fifteen);
                    TableRow sixteen = (TableRow) findViewById(R.id.sixteen);
                    TableRow seventeen = (TableRow) findViewById(R.id.seventeen);
                    TableLayout zero = (TableLayout) findViewById(R.id.zero);
                    TableLayout zero1 = (TableLayout) findViewById(R.id.zero1);

                    // Every row of both tables, plus the header row for the second variable, is
                    // revealed together.
                    one.setVisibility(View.VISIBLE);two.setVisibility(View.VISIBLE);three.setVisibility(View.VISIBLE);
                    four.setVisibility(View.VISIBLE);five.setVisibility(View.VISIBLE);six.setVisibility(View.VISIBLE);
                    seven.setVisibility(View.VISIBLE);eight.setVisibility(View.VISIBLE);nine.setVisibility(View.VISIBLE);
                    ten.setVisibility(View.VISIBLE);eleven.setVisibility(View.VISIBLE);twelve.setVisibility(View.VISIBLE);
                    thirteen.setVisibility(View.VISIBLE); fourteen.setVisibility(View.VISIBLE);fifteen.setVisibility(View.VISIBLE);
                    sixteen.setVisibility(View.VISIBLE); seventeen.setVisibility(View.VISIBLE);zero.setVisibility(View.VISIBLE);
                    zero1.setVisibility(View.VISIBLE); theader.setVisibility(View.VISIBLE);

                }

            }
        }catch(Exception e){
            // An empty field has had its own message above.
            if (txtValue1.getText().length() > 0 && txtValue2.getText().length() > 0)
                Toast.makeText(pairedTTest.this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }

    }
}
