/*
 * Reads two lists of numbers from text fields, ranks each list, and reports a correlation of the
 * ranks with its t statistic, t critical values and table values for the significance level the
 * user picked. onCreate loads the stored separator into inputs, and btnSpearmn later passes it to
 * Methods.txtArray to split both fields. The result rows are shown only when a computation passes
 * every check. A back press with text in either field asks for confirmation first.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.util.FastMath;

public class spearman extends AppCompatActivity {
    /**
     * Separator from the input_method preference, defaulting to a comma; onCreate uses it for the
     * hint and btnSpearmn for parsing.
     */
    String inputs;
    /**
     * Significance choices; in every branch alfa5 is tested before alfa1.
     */
    RadioButton alfa1, alfa5;
    RadioGroup radioGroup;
    TextView commaHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spearman);

        getSupportActionBar().setTitle(R.string.SpearmanClass);


        radioGroup = findViewById(R.id.btnGroup);
        alfa1 = findViewById(R.id.alfa1);
        alfa5 = findViewById(R.id.alfa5);

        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        inputs = sharedPreferences.getString("input_method", ",");
        commaHint=findViewById(R.id.commaSpearman);
        // Only the comma and newline separators get a hint; any other stored value keeps the
        // layout's hint text.
        if (inputs.equals(",")){commaHint.setText(R.string.PutComma);}
        if (inputs.equals("\n")){commaHint.setText(R.string.newLine);}
    }
    @Override
    public void onBackPressed() {
        EditText txt1 = findViewById(R.id.txtValues);
        EditText txt2 = findViewById(R.id.txtValues2);

        // Leaves at once only when both fields are empty; otherwise a non-cancelable dialog asks,
        // and only Yes finishes the back navigation.
        if (txt1.getText().toString().isEmpty() && txt2.getText().toString().isEmpty()) {
            super.onBackPressed();
        }else  {
            new AlertDialog.Builder(this).setMessage(R.string.exit).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // The qualified super is needed because this runs inside the anonymous
                    // listener, where a plain super call would refer to the listener's superclass.
                    spearman.super.onBackPressed();
                }
            }).setNegativeButton(R.string.no, null).show();
        }
    }


    /**
     * Click handler. The checks before the try only show messages and do not return, so parsing
     * still runs; the combined condition further down is what gates the computation.
     */
    public void btnSpearmn(View view) {

        EditText txt1 = findViewById(R.id.txtValues);
        EditText txt2 = findViewById(R.id.txtValues2);
        if (txt1.length() == 0 || txt2.length() == 0) {
            Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
        }
        // Asks for a level only when both fields have text, so the missing-fields message is not
        // followed by a second one.
        if (!alfa5.isChecked() && !alfa1.isChecked() && txt1.length() > 0 && txt2.length() > 0) {
            Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
        }
        try {
            // form prints three decimals, e.g. 1.5 as 1.500; form0 prints whole numbers.
            DecimalFormat form = new DecimalFormat("0.000");
            DecimalFormat form0 = new DecimalFormat("0");
            double[] array1 = Methods.txtArray(txt1, inputs);
            double[] array2 = Methods.txtArray(txt2, inputs);
            double c1 = Methods.countArray(array1);
            double c2 = Methods.countArray(array2);
            TableRow row1 = findViewById(R.id.one);
            TableRow row2 = findViewById(R.id.two);

            // Each list needs at least four values; with four, df is 2.
            if (c1 < 4 || c2 < 4) {Toast.makeText(this, R.string.AtLeast4, Toast.LENGTH_LONG).show();}
            // The counts are echoed only for Arabic or English language codes; other locales get
            // no count message.
            if ( Locale.getDefault().getLanguage().equals("ar")){
               Toast.makeText(this, "المتغير الأول =" + form0.format(c1) + " ," + " المتغير الثاني =" + form0.format(c2), Toast.LENGTH_LONG).show();
            }else if(Locale.getDefault().getLanguage().equals("en")) {
                Toast.makeText(this, "First Variable =" + form0.format(c1) + " ," + " Second Variable =" + form0.format(c2), Toast.LENGTH_LONG).show();
            }
            // Values are paired by position, so unequal counts are reported and the computation
            // below is skipped.
            if (c1 != c2) {Toast.makeText(this, R.string.notEqual, Toast.LENGTH_LONG).show();}

            // Repeats every earlier check because the messages above do not stop execution; this
            // is the only gate to the results.
            if (c1 == c2 && c1 >= 4 && c2 >= 4 && (alfa5.isChecked() || alfa1.isChecked())) {
                TextView txtt = findViewById(R.id.txtT);
                TextView txtn = findViewById(R.id.txtN);
                TextView txtdf = findViewById(R.id.txtDF);
                TextView txtR = findViewById(R.id.txtR);
                TextView txtcov = findViewById(R.id.txtCov);
                TextView txtPValue2 = findViewById(R.id.txtPValue2);
                TextView txtPValue1 = findViewById(R.id.txtPValue1);
                TextView txtCritic2 = findViewById(R.id.txtCritic);
                TextView txtCritic1 = findViewById(R.id.txtCritic1);
                TextView txtResult1 = findViewById(R.id.txtResult1);
                TextView txtResult2 = findViewById(R.id.txtResult2);
                TextView txtResult3 = findViewById(R.id.txtResult3);
                // OR-ing the flag keeps the existing paint flags, and setting it again on later
                // presses changes nothing.
                txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult2.setPaintFlags(txtResult2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult3.setPaintFlags(txtResult3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The correlation works on ranks, not raw values: each rank is centred on index 2
                // of its Methods.std result, and the paired products are summed.
                double[] rank1 = Methods.getRank(array1);
                double[] rank2 = Methods.getRank(array2);
                double[] Stdv1 = Methods.std(rank1);
                double[] Stdv2 = Methods.std(rank2);
                // Sized from array1 but also indexed into rank2, relying on the equal-count check
                // above.
                double[] x = new double[array1.length];
                double[] y = new double[array1.length];
                double[] multi = new double[array1.length];
                for (int i = 0; i < array1.length; i++) {
                    x[i] = rank1[i] - (Stdv1[2]);
                    y[i] = rank2[i] - (Stdv2[2]);
                    multi[i] = x[i] * y[i];
                }
                double sum = 0;
                int n1 = multi.length;
                for (int i = 0; i < n1; i++) { sum += multi[i]; }
                // Divides by n - 1; e.g. products summing to 5 over n = 4 give 5 / 3 ≈ 1.667.
                double cov1 = sum / (array1.length - 1);
                // Covariance over the product of the two index-4 values from Methods.std; if
                // either is zero, d becomes NaN or infinite rather than an exception being thrown.
                double d = cov1 / (Stdv1[4] * Stdv2[4]);
                // df = n - 2, so n = 6 gives 4.
                int df = array1.length - 2;
                // root = sqrt(df / (1 - d²)), e.g. n = 6, df = 4, d = 0.6 gives sqrt(4 / 0.64) =
                // 2.5. If |d| is 1, the division by zero makes root infinite rather than throwing.
                double root = FastMath.sqrt((df) / (1 - (d * d)));
                // abs keeps t non-negative for comparison with the positive critical values; in
                // the example above, 2.5 * 0.6 = 1.5.
                double tValue = FastMath.abs(root * d);
                txtn.setText(String.valueOf(form0.format(array1.length)));
                txtdf.setText(String.valueOf(form0.format(df)));
                txtR.setText(String.valueOf(form.format(d)));
                txtt.setText(String.valueOf(form.format(tValue)));
                txtcov.setText(String.valueOf(form.format(cov1)));
                // Table values are looked up by the count; indices 0 and 2 are shown for the 5%
                // level, and 1 and 3 for the 1% level.
                double[] spr = Methods.CriticalSpearman(c1);
                if (alfa5.isChecked()) {
                    txtPValue1.setText(String.valueOf(form.format((spr[0]))));
                    txtPValue2.setText(String.valueOf(form.format(spr[2])));
                } else if (alfa1.isChecked()) {
                    txtPValue1.setText(String.valueOf(form.format((spr[1]))));
                    txtPValue2.setText(String.valueOf(form.format(spr[3])));
                }
                // The two-tailed critical value is the negated lower quantile (0.025 or 0.005),
                // which by the symmetry of the t distribution equals the upper one; the one-tailed
                // value is the 0.95 or 0.99 quantile.
                TDistribution tDistribution = new TDistribution(df);
                if (alfa5.isChecked() && txt1.length() > 0) {
                    txtCritic2.setText(String.valueOf(form.format(-1 * tDistribution.inverseCumulativeProbability(.025))));
                    txtCritic1.setText(String.valueOf(form.format(tDistribution.inverseCumulativeProbability(0.95))));
                } else if (alfa1.isChecked() && txt1.length() > 0) {
                    txtCritic1.setText(String.valueOf(form.format(tDistribution.inverseCumulativeProbability(.99))));
                    txtCritic2.setText(String.valueOf(form.format(-1 * tDistribution.inverseCumulativeProbability(.005))));
                }
                // txtn was filled above, so this holds whenever execution gets here, and all
                // result rows are shown together.
                if (txtn.length() > 0) {
                    LinearLayout lay1 = findViewById(R.id.txtResult11);
                    LinearLayout lay2 = findViewById(R.id.txtResult22);
                    LinearLayout lay3 = findViewById(R.id.txtResult33);
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.VISIBLE);
                    lay3.setVisibility(View.VISIBLE);
                    row1.setVisibility(View.VISIBLE);
                    row2.setVisibility(View.VISIBLE);
                    TableRow row3 = findViewById(R.id.three);
                    row3.setVisibility(View.VISIBLE);
                    TableRow row4 = findViewById(R.id.four);
                    row4.setVisibility(View.VISIBLE);
                    TableRow row5 = findViewById(R.id.nine);
                    row5.setVisibility(View.VISIBLE);
                    TableRow row6 = findViewById(R.id.ten);
                    row6.setVisibility(View.VISIBLE);
                    TableRow row7 = findViewById(R.id.eleven);
                    row7.setVisibility(View.VISIBLE);
                    TableRow row8 = findViewById(R.id.twelve);
                    row8.setVisibility(View.VISIBLE);
                    TableRow row9 = findViewById(R.id.thirteen);
                    row9.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // An empty field has had its own message above.
            if (txt1.length() > 0 && txt2.length() > 0)
                Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
            // Unparsable input leaves the results hidden
        }
    }
}
