/*
 * Runs a chi-square goodness-of-fit test of one row of counts against equal expected counts, each
 * being the total divided by the number of categories. onCreate reads the saved separator into
 * inputs and binds the level buttons. btnChi parses the field with that separator and fills
 * expectedCounts. It then gets the statistic from Methods.chiSquare and reads the critical value
 * from a ChiSquaredDistribution with n - 1 degrees of freedom. onBackPressed asks for confirmation
 * while the field holds text.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;

public class chi1 extends AppCompatActivity {


    RadioGroup radioGroup;
    RadioButton alfa1, alfa5;
    String inputs;
    TextView commaHint;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chi1);
        getSupportActionBar().setTitle(R.string.ch2Class);


        radioGroup= findViewById(R.id.btnGroup);
        alfa1= findViewById(R.id.alfa1);
        alfa5= findViewById(R.id.alfa5);

        SharedPreferences settings = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // The separator for txtArrayLong: a comma unless the preference holds another value.
        inputs= settings.getString("input_method", ",");
        commaHint= findViewById(R.id.commaChi1);

        if (inputs.equals(",")) {commaHint.setText(R.string.PutComma);}
        if (inputs.equals("\n")) {commaHint.setText(R.string.newLine);}


    }
    @Override
    public void onBackPressed() {
        final EditText editText = findViewById(R.id.txtValues);
        // Only the single input field decides whether leaving needs confirmation.
        if (editText.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chi1.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no,null)
                    .show();
        }
    }



    public void btnChi(View view) {

        try {
            final DecimalFormat df2 = new DecimalFormat("0.000");
            final DecimalFormat df = new DecimalFormat("0");
            final EditText editText = findViewById(R.id.txtValues);
            if (!alfa5.isChecked() && !alfa1.isChecked() && editText.length() > 0) {
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
            }
            if (editText.length() == 0) {
                Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
            }


            // && binds tighter than ||, so this returns when the field is empty or when neither
            // level is chosen, after the toasts above have said why.
            if (editText.length() <= 0 || !alfa5.isChecked() && !alfa1.isChecked()) {
                return;
            }
            final TextView txtN = findViewById(R.id.txtN);
            final TextView txtDF = findViewById(R.id.txtDF);
            final TextView txtCritical = findViewById(R.id.txtCritical);
            final TextView txtChi = findViewById(R.id.txtChi);
            final TextView txtExpected = findViewById(R.id.txtExpected);
            final TextView txtTitle = findViewById(R.id.txtResult11);
            txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            final LinearLayout txtResult1 = findViewById(R.id.txtResult1);
            final TableRow row1 = findViewById(R.id.twelve);
            final TableRow row2 = findViewById(R.id.thirteen);
            final TableRow row3 = findViewById(R.id.fourteen);
            final TableRow row4 = findViewById(R.id.fifteen);
            final TableRow row5 = findViewById(R.id.sixteen);

            if (editText.length()>0 ) {
                long[] x = Methods.txtArrayLong(editText,inputs);
                long sum = Methods.sumArrayLong(x);
                double n = x.length;
                // sum is a long and n a double, so the division is floating point. Example: counts
                // 10, 20, 30 give 60 / 3 = 20.0 per category and df1 = 2.
                double expected = sum / n;
                double df1 = n - 1;
                try {
                    // Every category gets the same expected count, so the observed counts are
                    // tested against a uniform split.
                    double[] expectedCounts = new double[x.length];
                    for (int i = 0; i < x.length; i++) {
                        expectedCounts[i] = expected;
                    }
                    double Chi = Methods.chiSquare(expectedCounts, x);
                    txtChi.setText(String.valueOf(df2.format(Chi)));
                    // Shows the total of the counts as N, not the number of categories.
                    txtN.setText(String.valueOf(df.format(sum)));
                    txtExpected.setText(String.valueOf(df2.format(expected)));
                    txtDF.setText(String.valueOf(df.format(df1)));
                    // A single count has already thrown in Methods.chiSquare, so df is at least 1
                    // here.
                    ChiSquaredDistribution distribution = new ChiSquaredDistribution(df1);
                    if (alfa5.isChecked() && editText.length() > 0) {
                        double P = distribution.inverseCumulativeProbability(0.05);
                        // Upper 5% cut-off: for df 2 the 0.95 quantile is 5.991.
                        txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.95))));
                    }
                    // This is not an else-if, so if both buttons report checked, the 0.99 quantile
                    // written here replaces the 0.95 one.
                    if (alfa1.isChecked() &&  editText.length() > 0 ) {
                        double P2 = distribution.inverseCumulativeProbability(0.01);
                        txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.99))));
                    }
                }
                catch (Exception ignored) {
                    // Returning here keeps the results panel hidden when the computation inside
                    // this try failed.
                    Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Reached only after the inner try finished, since every other path has already
            // returned, so the panel opens right after fresh results are written.
            if (txtN.length() >= 0 ) {
                txtResult1.setVisibility(View.VISIBLE);
                row1. setVisibility(View.VISIBLE);
                row2. setVisibility(View.VISIBLE);
                row3. setVisibility(View.VISIBLE);
                row4. setVisibility(View.VISIBLE);
                row5. setVisibility(View.VISIBLE);
            }

        }



        catch (Exception ignored) {
            // Handles any exception raised outside the inner try, including while parsing and
            // summing the counts.
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }
    }
}
