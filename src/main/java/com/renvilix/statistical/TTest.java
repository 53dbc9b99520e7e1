/*
 * Runs a one-sample t test on the numbers typed into a values field against a hypothesized mean mu
 * typed into a second field. onCreate reads the shared input_method preference once into inputs,
 * which picks the hint text and is handed to Methods.txtArray on every calculation. btnTTest
 * parses the values and takes count, mean and standard deviation from Methods.std. It then
 * computes t, degrees of freedom and critical values for the chosen 5% or 1% level, and reveals
 * the result rows. onBackPressed asks for confirmation before leaving while either field holds
 * text.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.apache.commons.math3.distribution.TDistribution;

public class TTest extends AppCompatActivity {
    RadioGroup radioGroup;
    RadioButton alfa1, alfa5;
    /**
     * Entry format read from preferences in onCreate; btnTTest passes it to Methods.txtArray, so
     * it must be set before any calculation.
     */
    String inputs;
    TextView commaHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttest);
        getSupportActionBar().setTitle(R.string.oneT);
        radioGroup = (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);
        EditText txtMU = (EditText) findViewById(R.id.txtMU);
        //defualt method
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // Falls back to "," when no choice is stored; only "," and "\n" change the hint below, and
        // any other stored value leaves the layout's own hint text.
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaTTest);
        if (inputs.equals(",")) {
            commaHint.setText(R.string.PutComma);
        }
        if (inputs.equals("\n")) {
            commaHint.setText(R.string.newLine);
        }
        // The mu field opens a keyboard of signed decimal numbers.
        txtMU.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The mu field takes only digits, a dot and a minus sign from the keyboard.
        txtMU.setKeyListener(DigitsKeyListener.getInstance("0123456789.-"));


    }

    @Override
    public void onBackPressed() {

        EditText txtValues = (EditText) findViewById(R.id.txtValues);
        EditText txtMU = (EditText) findViewById(R.id.txtMU);
        // Back leaves at once only when both the values and mu fields are empty; otherwise a
        // dialog that cannot be cancelled asks first, and No just closes it.
        if (txtValues.getText().toString().isEmpty() && txtMU.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // TTest.super is needed because inside the anonymous listener a plain
                            // super would refer to the listener's own superclass, not the
                            // activity's back handling.
                            TTest.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    // important for checking if mu is not null or there is no original samples Values,,,6,8,7
    public void btnTTest(View view) {
        // Calculates only when values, mu and a level are all given; a missing piece shows a
        // toast. Any exception, such as an unparsable mu, is caught and shows notComputed.
        try {
            // f shows three decimals and g whole numbers, so a t of 2.0 prints as 2.000 and a
            // count of 4.0 as 4.
            DecimalFormat f = new DecimalFormat("0.000");
            DecimalFormat g = new DecimalFormat("0");
            EditText txtValues = (EditText) findViewById(R.id.txtValues);
            EditText txtMU = (EditText) findViewById(R.id.txtMU);
            // This toast covers only the case where both fields are filled but no level is chosen;
            // the checks below report an empty field instead, values before mu.
            if (!alfa5.isChecked() && !alfa1.isChecked() && txtValues.length() > 0 && txtMU.length() > 0) {
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
            }
            if (txtValues.length() == 0) {
                Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
            } else if (txtMU.length() == 0) {
                Toast.makeText(this, R.string.fillHM, Toast.LENGTH_LONG).show();
            }
            // All three conditions must hold, so a missing piece leaves any earlier results on
            // screen untouched.
            if (txtValues.length() > 0 && txtMU.length() > 0 && (alfa5.isChecked() || alfa1.isChecked())) {
                TextView txtT1 = (TextView) findViewById(R.id.txtT);
                TextView txtN1 = (TextView) findViewById(R.id.txtN);
                TextView txtMean1 = (TextView) findViewById(R.id.txtMean);
                TextView txtSTD1 = (TextView) findViewById(R.id.txtStd);
                TextView txtStdError1 = (TextView) findViewById(R.id.txtStdErr);
                TextView txtDiffMean1 = (TextView) findViewById(R.id.txtDiffMean);
                TextView txtResult1 = (TextView) findViewById(R.id.txtResult1);
                TextView txtResult2 = (TextView) findViewById(R.id.txtResult2);
                TextView txtDF1 = (TextView) findViewById(R.id.txtDF);
                TextView txtCritic1 = (TextView) findViewById(R.id.txtCritic);
                TextView txtCritic2 = (TextView) findViewById(R.id.txtCritic1);
                // underline the result headings
                txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult2.setPaintFlags(txtResult2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // Parsing uses the stored entry format; d is read as count at 0, mean at 2 and
                // standard deviation at 4, as the fields they fill below show.
                double[] data = Methods.txtArray(txtValues, inputs);
                double[] d = Methods.std(data);
                double dd = Math.sqrt(d[0]);
                // Standard error is SD divided by the square root of the count, and t divides the
                // mean's distance from mu by that same quantity. Example: count 4, mean 7, SD 2,
                // mu 5 gives dd 2, standard error 1.000, difference 2.000 and t 2.000 with df 3.
                double stdmean = d[4] / dd;
                // mu is parsed before any result is written; text the key filter lets through but
                // Double.parseDouble rejects, such as a lone "-" or "1.2.3", throws into the
                // catch.
                double mu = Double.parseDouble((txtMU.getText().toString()));
                double t = (d[2] - mu) / (d[4] / dd);
                double FF = (d[0]);
                double SD = (d[4]);
                double MEAN = (d[2]);
                double DIFF = MEAN - mu;
                txtT1.setText(String.valueOf(f.format(t)));
                txtN1.setText(String.valueOf(g.format(FF)));
                txtMean1.setText(String.valueOf(f.format(MEAN)));
                txtSTD1.setText(String.valueOf(f.format(SD)));
                txtStdError1.setText(String.valueOf(f.format(stdmean)));
                txtDiffMean1.setText(String.valueOf(f.format(DIFF)));
                double n = (d[0]);
                double df = n - 1;
                txtDF1.setText(String.valueOf(g.format(df)));
                // A single value gives df 0, which TDistribution rejects with an exception; t,
                // count, mean and the rest are already written by then, but the catch shows
                // notComputed and this run reveals no rows.
                TDistribution distribution = new TDistribution(df);
                if (alfa5.isChecked() && txtValues.length() > 0) {

                    // Two-tailed puts half the level in each tail: the lower 2.5% quantile is
                    // negated to give the positive cutoff, equal by symmetry to the upper 97.5%
                    // one, while one-tailed uses the upper 95% quantile. For df 3 these are about
                    // 3.182 and 2.353.
                    double twoTailed = (distribution.inverseCumulativeProbability(0.025)) * -1d;
                    double oneTailed = distribution.inverseCumulativeProbability(0.95);
                    txtCritic1.setText(String.valueOf(f.format(twoTailed)));
                    txtCritic2.setText(String.valueOf(f.format(oneTailed)));
                } else if (alfa1.isChecked() && txtValues.length() > 0) {
                    // Same scheme at 1%: one-tailed from the 99% quantile, two-tailed from the
                    // negated 0.5% quantile.
                    double oneTailed = distribution.inverseCumulativeProbability(0.99);
                    txtCritic2.setText(String.valueOf(f.format(oneTailed)));
                    double twoTailed = (distribution.inverseCumulativeProbability(0.005)) * -1d;
                    txtCritic1.setText(String.valueOf(f.format(twoTailed)));
                }
                // Reveals the result headings and rows; nothing in this class hides them again, so
                // they stay visible for later runs.
                if (txtN1.length() >= 0) {
                    LinearLayout txtResult11 = (LinearLayout) findViewById(R.id.txtResult11);
                    LinearLayout txtResult22 = (LinearLayout) findViewById(R.id.txtResult22);
                    txtResult11.setVisibility(View.VISIBLE);
                    txtResult22.setVisibility(View.VISIBLE);

                    txtResult1.setVisibility(View.VISIBLE);
                    txtResult2.setVisibility(View.VISIBLE);
                    TableRow one = (TableRow) this.findViewById(R.id.one);
                    one.setVisibility(View.VISIBLE);
                    TableRow two = (TableRow) this.findViewById(R.id.two);
                    two.setVisibility(View.VISIBLE);
                    TableRow three = (TableRow) this.findViewById(R.id.three);
                    three.setVisibility(View.VISIBLE);
                    TableRow four = (TableRow) this.findViewById(R.id.four);
                    four.setVisibility(View.VISIBLE);
                    TableRow six = (TableRow) this.findViewById(R.id.six);
                    six.setVisibility(View.VISIBLE);
                    TableRow seven = (TableRow) this.findViewById(R.id.seven);
                    seven.setVisibility(View.VISIBLE);
                    TableRow eight = (TableRow) this.findViewById(R.id.eight);
                    eight.setVisibility(View.VISIBLE);
                    TableRow nine = (TableRow) this.findViewById(R.id.nine);
                    nine.setVisibility(View.VISIBLE);
                    TableRow ten = (TableRow) this.findViewById(R.id.ten);
                    ten.setVisibility(View.VISIBLE);

                }


            }
        } catch (Exception E) {
            // Covers parse failures, a rejected df and anything else thrown above; fields already
            // written in this run keep their new values.
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }
    }
}
