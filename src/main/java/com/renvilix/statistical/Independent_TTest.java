/*
 * Runs an independent two-sample t-test on two lists of numbers typed into this screen and fills a
 * results table. onCreate reads the separator saved under "input_method" in the "SHARED_PREFS"
 * preferences. The button handler btnTTest then splits both fields with that separator through
 * Methods.txtArray and summarises each list with Methods.std. From those summaries it writes t,
 * effect size, per-group descriptives, degrees of freedom and critical t values, then reveals the
 * table rows. onBackPressed asks for confirmation while either field still holds text.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.apache.commons.math3.distribution.TDistribution;

public class Independent_TTest extends AppCompatActivity {
    /**
     * Separator used to split both fields. It is "," unless the preferences store another value,
     * and it must be set in onCreate before btnTTest runs.
     */
    String inputs;
    RadioGroup radioGroup;
    TextView commaHint;
    /**
     * The code pairs alfa5 with the 0.025/0.950 quantiles and alfa1 with the 0.005/0.990
     * quantiles. btnTTest computes nothing while neither is checked.
     */
    RadioButton alfa1, alfa5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_independent__ttest);
        getSupportActionBar().setTitle(R.string.indepeTTest);
        radioGroup = findViewById(R.id.btnGroup);
        alfa1 = findViewById(R.id.alfa1);
        alfa5 = findViewById(R.id.alfa5);

        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        // Falls back to "," when the key has never been saved, which matches position 0 of the
        // separator choice in Menu.
        inputs = sharedPreferences.getString("input_method", ",");

        commaHint = findViewById(R.id.commaIndependent);
        // Only "," and "\n" change the hint, so any other stored value leaves the layout's own
        // hint text.
        if (inputs.equals(","))
            commaHint.setText(R.string.PutComma);
        if (inputs.equals("\n"))
            commaHint.setText(R.string.newLine);

    }

    @Override
    public void onBackPressed() {
        EditText values1 = findViewById(R.id.txtValues);
        EditText values2 = findViewById(R.id.txtValues2);
        // Leaves at once only when both fields are empty. Otherwise a confirmation dialog guards
        // against losing typed data.
        if (values1.getText().toString().isEmpty() && values2.getText().toString().isEmpty())
            super.onBackPressed();
        else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Calls the superclass handler directly, because calling this class's
                            // onBackPressed would just reopen the same dialog.
                            Independent_TTest.super.onBackPressed();
                        }
                    }).setNegativeButton(R.string.no, null).show();
        }
    }

    public void btnTTest(View view) {
        try {
            DecimalFormat df = new DecimalFormat("0.000");
            DecimalFormat ad = new DecimalFormat("0");
            EditText values = findViewById(R.id.txtValues);
            EditText values2 = findViewById(R.id.txtValues2);
            // This check is not chained to the next one. With no level chosen it shows this toast,
            // and the else-if below also requires a checked button, so nothing else runs.
            if (alfa5.isChecked() == false && alfa1.isChecked() == false && values.length() > 0 && values2.length() > 0) {
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
            }
            // length() counts characters, not values. A one-character field passes this check but
            // fails the length > 1 test below, so nothing happens and no message appears.
            if (values.length() == 0 || values2.length() == 0)
                Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();

            else if (values.length() > 1 && values2.length() > 1 && (alfa5.isChecked() || alfa1.isChecked())) {

                TextView indepT = findViewById(R.id.txtT);
                TextView effectSize = findViewById(R.id.txtEffectSize);
                TextView N = findViewById(R.id.txtN);
                TextView mean = findViewById(R.id.txtMean);
                TextView std = findViewById(R.id.txtStd);
                TextView SE = findViewById(R.id.txtStdErr);
                TextView DF = findViewById(R.id.txtDF);
                TextView meanDiff = findViewById(R.id.txtDiffMean);
                TextView txtCritic = findViewById(R.id.txtCritic);
                TextView txtCritic1 = findViewById(R.id.txtCritic1);
                TextView stdDiff = findViewById(R.id.txtStdDiff);
                TextView result = findViewById(R.id.txtResult);
                TextView result0 = findViewById(R.id.txtResult0);
                TextView result2 = findViewById(R.id.txtResult2);
                // OR-ing in the underline flag keeps whatever paint flags the headings already
                // have.
                result0.setPaintFlags(result0.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                result.setPaintFlags(result.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                result2.setPaintFlags(result2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                TextView N2 = findViewById(R.id.txtN2);
                TextView mean2 = findViewById(R.id.txtMean2);
                TextView std2 = findViewById(R.id.txtStd2);
                TextView SE2 = findViewById(R.id.txtStdErr2);
                TableRow eighteen = findViewById(R.id.eighteen);
                double[] array1 = Methods.txtArray(values, inputs);
                double[] array2 = Methods.txtArray(values2, inputs);
                // The code treats index 0 as the sample size n, index 2 as the mean and index 4 as
                // the standard deviation, and divides index 3 by n wherever a variance is needed.
                double[] descArray1 = Methods.std(array1);
                double[] descArray2 = Methods.std(array2);


                /** Calculate of the parameters  */
                double meanSub = descArray1[2] - descArray2[2];
                // Unpooled standard error sqrt(v1/n1 + v2/n2). It is shown only when both sizes
                // are equal, and then it matches the pooled form.
                double stdDiff1 = Math.sqrt(descArray1[3] / descArray1[0] + descArray2[3] / descArray2[0]);
                double T1 = meanSub / stdDiff1;
                // Pooled sum of squares, giving the Student standard error sqrt(SS/(n1+n2-2) *
                // (1/n1 + 1/n2)) used when the sizes differ.
                double sumSquares = (descArray1[0] - 1) * descArray1[3] + (descArray2[0] - 1) * descArray2[3];
                double SE_T = Math.sqrt(sumSquares / (descArray1[0] + descArray2[0] - 2) * (1 / descArray1[0] + 1 / descArray2[0]));
                double T_line = meanSub / SE_T;
                double N_df = descArray1[0] + descArray2[0];
                double mean1 = descArray1[2];
                double meanTwo = descArray2[2];
                double DF_line = N_df - 2;
                double meanS = mean1 - meanTwo;
                // Sizes are compared exactly as doubles, which is exact for whole-number counts.
                if ((descArray1[0]) == (descArray2[0])) {
                    /** Show the values and calculate effect size to compare */
                    indepT.setText(String.valueOf(df.format(T1)));
                    stdDiff.setText(String.valueOf(df.format(stdDiff1)));
                    // Equal sizes use the root mean of the two variances. For example, s1=2 and
                    // s2=4 give sqrt((4+16)/2)=3.162, so a mean difference of 3 yields 0.949.
                    double pool1 = Math.sqrt((Math.pow(descArray1[4], 2) + Math.pow(descArray2[4], 2)) / 2);
                    effectSize.setText(String.valueOf(df.format(Math.abs((descArray1[2] - descArray2[2]) / pool1))));
                } else if ((descArray1[0]) != (descArray2[0])) {
                    indepT.setText(String.valueOf(df.format(T_line)));
                    stdDiff.setText(String.valueOf(df.format(SE_T)));
                    // Pooled standard deviation weighted by n-1. For example, n1=3, s1=2 and n2=5,
                    // s2=1 give sqrt((2*4+4*1)/6)=1.414.
                    double pool2 = Math.sqrt(((descArray1[0] - 1) * Math.pow(descArray1[4], 2) + (descArray2[0] - 1) * Math.pow(descArray2[4], 2)) / (DF_line));
                    effectSize.setText(String.valueOf(df.format(Math.abs((descArray1[2] - descArray2[2]) / pool2))));
                }

                N.setText(String.valueOf(ad.format(descArray1[0])));
                N2.setText(String.valueOf(ad.format(descArray2[0])));
                mean.setText(String.valueOf(df.format(descArray1[2])));
                mean2.setText(String.valueOf(df.format(descArray2[2])));
                std.setText(String.valueOf(df.format(descArray1[4])));
                std2.setText(String.valueOf(df.format(descArray2[4])));
                // Standard error of each mean, s/sqrt(n). For example, s=2 and n=4 show 1.000.
                SE.setText(String.valueOf(df.format(descArray1[4] / (Math.sqrt(descArray1[0])))));
                SE2.setText(String.valueOf(df.format(descArray2[4] / (Math.sqrt(descArray2[0])))));
                DF.setText(String.valueOf(ad.format(DF_line)));
                meanDiff.setText(String.valueOf(df.format(meanS)));
                // Both branches share df = n1+n2-2. A total of 2 gives df 0, which TDistribution
                // rejects with an exception, ending in the notComputed toast.
                TDistribution tDistribution = new TDistribution(DF_line);
                if (alfa5.isChecked() && values.length() > 0 && values2.length() > 0) {
                    // txtCritic gets the two-tailed value |quantile at 0.025| and txtCritic1 gets
                    // the one-tailed upper quantile at 0.95. At df 6 these are about 2.447 and
                    // 1.943.
                    txtCritic.setText(String.valueOf(df.format(Math.abs(tDistribution.inverseCumulativeProbability(0.025)))));
                    txtCritic1.setText(String.valueOf(df.format(tDistribution.inverseCumulativeProbability(0.950))));
                } else if (alfa1.isChecked() && values.length() > 0 && values2.length() > 0) {
                    // At the stricter level, the one-tailed value uses 0.99 and the two-tailed
                    // value uses |quantile at 0.005|.
                    txtCritic1.setText(String.valueOf(df.format(tDistribution.inverseCumulativeProbability(0.990))));
                    txtCritic.setText(String.valueOf(df.format(Math.abs(tDistribution.inverseCumulativeProbability(0.005)))));
                }

                /** Show Tables */
                if (N.length() > 0 && values.length() > 1) {
                    result0.setVisibility(View.VISIBLE);
                    result.setVisibility(View.VISIBLE);
                    result2.setVisibility(View.VISIBLE);
                    TableRow one = findViewById(R.id.one);
                    one.setVisibility(View.VISIBLE);
                    TableRow two = findViewById(R.id.two);
                    two.setVisibility(View.VISIBLE);
                    TableRow three = findViewById(R.id.three);
                    three.setVisibility(View.VISIBLE);
                    TableRow four = findViewById(R.id.four);
                    four.setVisibility(View.VISIBLE);
                    TableRow five = findViewById(R.id.five);
                    five.setVisibility(View.VISIBLE);
                    TableRow six = findViewById(R.id.six);
                    six.setVisibility(View.VISIBLE);
                    TableRow seven = findViewById(R.id.seven);
                    seven.setVisibility(View.VISIBLE);
                    TableRow eight = findViewById(R.id.eight);
                    eight.setVisibility(View.VISIBLE);
                    TableRow nine = findViewById(R.id.nine);
                    nine.setVisibility(View.VISIBLE);
                    TableRow ten = findViewById(R.id.ten);
                    ten.setVisibility(View.VISIBLE);
                    TableRow eleven = findViewById(R.id.eleven);
                    eleven.setVisibility(View.VISIBLE);
                    TableRow twelve = findViewById(R.id.twelve);
                    twelve.setVisibility(View.VISIBLE);
                    TableRow thirteen = findViewById(R.id.thirteen);
                    thirteen.setVisibility(View.VISIBLE);
                    TableRow fourteen = findViewById(R.id.fourteen);
                    fourteen.setVisibility(View.VISIBLE);
                    TableRow zero = findViewById(R.id.zero);
                    zero.setVisibility(View.VISIBLE);
                    TableRow zero1 = findViewById(R.id.zero1);
                    zero1.setVisibility(View.VISIBLE);
                    eighteen.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }
    }
}
