/*
 * Computes descriptive statistics for a list of numbers typed into one field: count, sum, mean,
 * median, mode, minimum, maximum, range, variance, standard deviation, coefficient of variation,
 * skewness and kurtosis. onCreate reads the separator from the SHARED_PREFS preferences into a
 * field, and btnDescriptive hands that separator and the field to Methods.txtArray to get the
 * values. Methods.std supplies count, sum, mean, variance and standard deviation, and the
 * remaining figures are computed here before every result row is shown. Leaving with text in the
 * field asks for confirmation first.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the input field and the separator as fields because btnDescriptive and onBackPressed read
 * them after onCreate has returned.
 */
public class desciptive extends AppCompatActivity {
    EditText values;
    String inputs;
    TextView commaHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desciptive);
        getSupportActionBar().setTitle(R.string.Descriptive);
        values = (EditText) findViewById(R.id.txtValues);
        values.setMovementMethod(new ScrollingMovementMethod());
        values.setMovementMethod(LinkMovementMethod.getInstance());
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // The separator defaults to a comma when input_method has never been saved; a comma or
        // newline picks the matching hint, and any other separator leaves the hint text from the
        // layout.
        inputs = sharedPreferences.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaDescriptive);
        if(inputs.equals(",")) {
            commaHint.setText(R.string.PutComma);
        }
        if(inputs.equals("\n"))
            commaHint.setText(R.string.newLine);
    }
    @Override
    public void onBackPressed() {
        // Asks before leaving only when the field holds text; the qualified desciptive.super call
        // in the listener runs the activity's default back handling instead of this override.
        if(!values.getText().toString().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    desciptive.super.onBackPressed();
                                }
                            })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
        else {
            super.onBackPressed();
        }
    }
    /**
     * Results are written only for non-empty input. Any parsing or computing exception
     * shows notComputed, and the previous results stay on screen.
     */
    public void btnDescriptive(final View v) {
        try {
            DecimalFormat df = new DecimalFormat("0.000");
            DecimalFormat N = new DecimalFormat("0");

            // Empty input gets only this toast; the block below is skipped and the result rows
            // keep whatever they showed before.
            if (values.length()==0) {
                Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
            }
            if(values.length()>0) {
                final TextView n = (TextView) findViewById(R.id.txtN);
                TextView mean = (TextView) findViewById(R.id.txtMean);
                TextView median = (TextView) findViewById(R.id.txtMedian);
                TextView range = (TextView) findViewById(R.id.txtRange);
                TextView std = (TextView) findViewById(R.id.txtStd);
                TextView txtmode = (TextView) findViewById(R.id.txtMode);
                TextView txtvar = (TextView) findViewById(R.id.txtVar);
                TextView txtcov = (TextView) findViewById(R.id.txtCov);
                TextView txtkurt = (TextView) findViewById(R.id.txtKurt);
                TextView txtsk = (TextView) findViewById(R.id.txtSk);
                TextView txtmax = (TextView) findViewById(R.id.txtMax);
                TextView txtmin = (TextView) findViewById(R.id.txtMin);
                TextView txttotal = (TextView) findViewById(R.id.txtTotal);

                TextView txtResult11 = (TextView) findViewById(R.id.txtResult11);
                txtResult11.setPaintFlags(txtResult11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


                // txtArray splits the field on the stored separator; going by the fields they
                // fill, Methods.std's indices are 0 count, 1 sum, 2 mean, 3 variance and 4
                // standard deviation.
                double def[] = Methods.txtArray(values, inputs);
                Methods.sumArray(def);
                double[] x = Methods.std(def);


                // fourth power of each standardized value
                List<Double> s = new ArrayList<>();
                for (double xs : def) {
                    // Standardizes with the mean and standard deviation; when every value is the
                    // same the deviation is zero and the double division gives NaN, which is
                    // formatted, not thrown.
                    double z = (xs - x[2]) / x[4];
                    double z2 = z * z;
                    s.add(z2 * z2);
                }
                double sumZ4 = 0;
                for (Double f1 : s) {
                    sumZ4 += f1;
                }
                // Sample excess kurtosis, n(n+1)/((n−1)(n−2)(n−3))·Σz⁴ − 3(n−1)²/((n−2)(n−3)) with
                // n = x[0]; for three or fewer values a denominator is zero, giving an infinite or
                // NaN result instead of an exception.
                double kurtosis = (x[0] * (x[0] + 1) / ((x[0] - 1) * (x[0] - 2) * (x[0] - 3))) * sumZ4 - ((x[0] - 1) * (x[0] - 1) * 3) / (((x[0] - 2) * (x[0] - 3)));
                // Sorts def in place. The median and mode below rely on this order. The
                // kurtosis sum above does not depend on order.
                Arrays.sort(def);
                // Odd length takes the middle element; even length averages the two middles, so
                // {1, 2, 3, 4} gives (3 + 2) / 2 = 2.5.
                if ((def.length % 2) != 0) {
                    median.setText(String.valueOf(df.format(def[def.length / 2])));
                } else {
                    median.setText(String.valueOf(df.format(((def[def.length / 2]) + (def[(def.length / 2) - 1])) / 2)));
                }
                // Counts each value's occurrences across the array; the strict comparison keeps
                // the first value to reach the top count, which after sorting is the smallest, so
                // {1, 1, 2, 2} gives 1 and all-distinct input gives the minimum.
                double mode = 0, max = 0;
                for (int i = 0; i < def.length; i++) {
                    double count = 0;
                    for (int j = 0; j < def.length; j++)
                        if (def[i] == def[j])
                            count++;
                    if (count > max) {
                        max = count;
                        mode = (def[i]);
                    }
                }
                // Reading def[0] needs at least one parsed value; an empty array throws here and
                // lands in the catch.
                double Max = def[0];
                double Min = def[0];
                for (int i = 0; i < def.length; i++) {
                    if (def[i] > Max) {
                        Max = def[i];
                    }
                }
                for (int i = 0; i < def.length; i++) {
                    if (def[i] < Min) {
                        Min = def[i];
                    }
                }

                List<Double> s2 = new ArrayList<>();
                double Rang = Max - Min;
                // third power of each standardized value
                for (double xs : def) {
                    double z = (xs - x[2]) / x[4];
                    s2.add(z * z * z);
                }
                double sumZ3 = 0;
                for (Double f2 : s2) {
                    sumZ3 += f2;
                }
                // Sample skewness n/((n−1)(n−2))·Σz³; symmetric data such as {1, 2, 3} has
                // standardized values that cancel, giving 0.
                double skewness = (x[0] / ((x[0] - 1) * (x[0] - 2))) * sumZ3;
                // Count uses the whole-number format, the other figures three decimals.
                n.setText(String.valueOf(N.format(x[0])));
                mean.setText(String.valueOf(df.format(x[2])));
                txtmode.setText(String.valueOf(df.format(mode)));
                txtsk.setText(String.valueOf(df.format(skewness)));
                txtkurt.setText(String.valueOf(df.format(kurtosis)));

                std.setText(String.valueOf(df.format((x[4]))));
                txtvar.setText(String.valueOf(df.format((x[3]))));
                // Coefficient of variation as a percentage of the mean, so a standard deviation of
                // 2 with mean 10 shows 20.000; a zero mean gives an infinite or NaN result.
                txtcov.setText(String.valueOf(df.format(((x[4] / x[2])) * 100)));
                txttotal.setText(String.valueOf(df.format(x[1])));
                txtmax.setText(String.valueOf(df.format(Max)));
                txtmin.setText(String.valueOf(df.format(Min)));
                range.setText(String.valueOf(df.format((Rang))));
                // Reveals the results header and all thirteen result rows.
                if (n.length() >= 0) {
                    ((LinearLayout) findViewById(R.id.txtResult1)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.one)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.two)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.three)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.four)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.five)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.six)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.seven)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.eight)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.nine)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.ten)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.eleven)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.twelve)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(R.id.thirteen)).setVisibility(View.VISIBLE);
                }
            }
        }

        catch (Exception ignore){
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }

    }

}
