/*
 * Computes a Pearson correlation between two lists typed into two text fields and tests it with a
 * t statistic on n − 2 degrees of freedom. It also shows critical t and critical r values for the
 * chosen significance level. onCreate stores the input separator from shared preferences and sets
 * the matching hint. btnPearson parses both fields with that separator, warns about unequal
 * counts, and computes only when both counts match and a level is chosen; result rows become
 * visible only after every value is written. onBackPressed asks before leaving whenever either
 * field holds text, and any exception in the computation ends in one generic message.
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

public class pearson extends AppCompatActivity {
    RadioGroup radioGroup;
    /**
     * When alfa5 is checked, btnPearson uses the quantiles at 0.025 and 0.95; when alfa1 is
     * checked, it uses those at 0.005 and 0.99. With neither checked nothing is computed.
     */
    RadioButton alfa1;
    RadioButton alfa5;

    /**
     * Separator for Methods.txtArray. It is read only in onCreate, so a changed preference applies
     * only once the activity is created again.
     */
    String inputs;
    TextView commaHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pearson);

        getSupportActionBar().setTitle(R.string.PearsonClass);

        radioGroup = (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);

        // Getting The User Sharedpreferences
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        // Input separator, comma by default
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaPerson);

        // Any separator other than a comma or a newline keeps the layout's own hint.
        if (inputs.equals(",")) {
            commaHint.setText(R.string.PutComma);
        }
        if (inputs.equals("\n")) {
            commaHint.setText(R.string.newLine);
        }

    }

    // When user press Back button in his phone this function will be carry out
    @Override
    public void onBackPressed() {
        EditText t1 = (EditText) findViewById(R.id.txtValues);
        EditText t2 = (EditText) findViewById(R.id.txtValues2);
        // Both fields must be empty to leave without asking. The dialog cannot be cancelled by
        // tapping outside, so the user must pick Yes or No.
        if (t1.getText().toString().isEmpty() && t2.getText().toString().isEmpty())
            super.onBackPressed();
        else
            new AlertDialog.Builder(pearson.this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The qualified super call skips this override; calling the activity's
                            // own onBackPressed would reopen the dialog.
                            pearson.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
    }

    //read data from first editText and make it double
    public void btnPearson(View view) {
        // Three decimals with a leading zero for statistics, e.g. 0.632. Whole numbers for counts
        // and degrees of freedom.
        DecimalFormat format;
        format = new DecimalFormat("0.000");
        DecimalFormat format2;
        format2 = new DecimalFormat("0");

        //Getting user inputs
        EditText txtValue1 = (EditText) findViewById(R.id.txtValues);
        EditText txtValue2 = (EditText) findViewById(R.id.txtValues2);

        // Both toasts only inform. Control still enters the try block, where the later guards stop
        // any computation.
        if (txtValue1.getText().length() == 0 || txtValue2.getText().length() == 0) {
            Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
        }
        if (alfa5.isChecked() == false && alfa1.isChecked() == false && txtValue1.getText().length() > 0 && txtValue2.getText().length() > 0) {
            Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
        }
        try {
            //Parse the inputs to an array
            double[] values1 = Methods.txtArray(txtValue1, inputs);
            double[] values2 = Methods.txtArray(txtValue2, inputs);

            // returning total data in each variable
            double n1 = Methods.countArray(values1);
            double n2 = Methods.countArray(values2);
            // Taken from the first list's length. It is reused for the t value, the t distribution
            // and every critical r.
            int df = values1.length - 2;

            // Only Arabic and English locales get the count toast. It is shown even when no
            // analysis follows.
            if (Locale.getDefault().getLanguage().equals("ar")) {
                Toast.makeText(pearson.this,
                        "المتغير الأول =" + format2.format(n1) + " , " + "المتغير الثاني =" + format2.format(n2),
                        Toast.LENGTH_LONG).show();
            } else if (Locale.getDefault().getLanguage().equals("en")) {
                Toast.makeText(pearson.this,
                        "First Variable =" + format2.format(n1) + " , " + "Second Variable =" + format2.format(n2),
                        Toast.LENGTH_LONG).show();
            }
            // if not equal sample size watn the user
            if (n1 != n2) {
                // Unlike the paired test, unequal counts also skip the whole analysis further
                // down, so this toast is the only outcome.
                Toast.makeText(pearson.this, R.string.notEqual, Toast.LENGTH_LONG).show();
            }
            // continue only if both inputs are filled and a significance level is chosen
            if (txtValue1.getText().length() > 0 && txtValue2.getText().length() > 0 && (alfa5.isChecked() || alfa1.isChecked())) {

                TextView t, n, degf, rView, RCitical1, RCitical2, Critic1, Critic2;

                t = (TextView) findViewById(R.id.txtT);
                n = (TextView) findViewById(R.id.txtN);
                degf = (TextView) findViewById(R.id.txtDF);
                rView = (TextView) findViewById(R.id.txtR);
                RCitical1 = (TextView) findViewById(R.id.RCitical1);
                RCitical2 = (TextView) findViewById(R.id.RCitical2);
                Critic1 = (TextView) findViewById(R.id.txtCritic);
                Critic2 = (TextView) findViewById(R.id.txtCritic1);

                TextView txtResult1 = (TextView) findViewById(R.id.txtResult1);
                TextView txtResult2 = (TextView) findViewById(R.id.txtResult2);
                TextView txtResult3 = (TextView) findViewById(R.id.txtResult3);
                txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult2.setPaintFlags(txtResult2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtResult3.setPaintFlags(txtResult3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // complete analysis only if samples are equal size
                if (n1 == n2) {
                    // Pearson correlation coefficient
                    double r = Methods.R(values1, values2);
                    // 1 - r^2
                    double oneMinusR2 = 1 - (r * r);

                    // With r 0.6 and n 10, t = sqrt(8 / 0.64) * 0.6 = 2.121; when r is exactly 1
                    // or -1, 1 - r² is 0 and t becomes infinite.
                    // t = |r * sqrt((n - 2) / (1 - r^2))|
                    double tValue = FastMath.abs(FastMath.sqrt(df / oneMinusR2) * r);

                    Methods.getPvalue(r, values1.length);
                    // These four fields are written before the distribution is built, so they
                    // already hold new values if the constructor below throws.
                    n.setText(String.valueOf(format2.format(values1.length)));
                    degf.setText(String.valueOf(format2.format(df)));
                    rView.setText(String.valueOf(format.format(r)));
                    t.setText(String.valueOf(format.format(tValue)));

                    // n - 2 degrees of freedom: st feeds both the critical t shown and the
                    // critical r.
                    TDistribution st = new TDistribution(df);
                    // The constructor above needs df above 0, so two pairs or fewer throw and
                    // reach the catch. The 0.025 and 0.005 quantiles are negative, so negating
                    // them gives two-tailed critical t; 0.95 and 0.99 give one-tailed values. With
                    // df 8 the four values are 2.306, 1.860, 2.896 and 3.355.
                    double twoTail05 = -1 * (st.inverseCumulativeProbability(0.025));
                    double oneTail05 = (st.inverseCumulativeProbability(0.95));
                    double oneTail01 = st.inverseCumulativeProbability(0.99);
                    double twoTail01 = -1 * (st.inverseCumulativeProbability(0.005));

                    // Critical r = sqrt(t^2 / (t^2 + df))
                    if (alfa5.isChecked() && txtValue1.getText().length() > 0) {
//                      The degree of freedom is n-2;
                        Critic1.setText(String.valueOf(format.format(twoTail05)));
                        Critic2.setText(String.valueOf(format.format(oneTail05)));
                        // In both branches Critic1 and RCitical2 take the two-tailed value, while
                        // Critic2 and RCitical1 take the one-tailed value. Example at df 8:
                        // two-tailed t 2.306 gives sqrt(5.318 / 13.318) = 0.632.
                        RCitical2.setText(String.valueOf(format.format(Math.sqrt(twoTail05 * twoTail05 / (twoTail05 * twoTail05 + df)))));
                        RCitical1.setText(String.valueOf(format.format(Math.sqrt(oneTail05 * oneTail05 / (oneTail05 * oneTail05 + df)))));

                    } else if (alfa1.isChecked() && txtValue1.getText().length() > 0) {
                        Critic2.setText(String.valueOf(format.format(oneTail01)));
                        Critic1.setText(String.valueOf(format.format(twoTail01)));
                        // Example at df 8: one-tailed t 2.896 gives sqrt(8.387 / 16.387) = 0.715,
                        // and two-tailed t 3.355 gives sqrt(11.256 / 19.256) = 0.765.
                        RCitical1.setText(String.valueOf(format.format(Math.sqrt(oneTail01 * oneTail01 / (oneTail01 * oneTail01 + df)))));
                        RCitical2.setText(String.valueOf(format.format(Math.sqrt(twoTail01 * twoTail01 / (twoTail01 * twoTail01 + df)))));

                    }

                    // n was written just above, so this condition holds whenever control reaches
                    // it.
                    if (n.getText().length() > 0) {
                        LinearLayout txtResult11 = (LinearLayout) findViewById(R.id.txtResult11);
                        LinearLayout txtResult22 = (LinearLayout) findViewById(R.id.txtResult22);
                        LinearLayout txtResult33 = (LinearLayout) findViewById(R.id.txtResult33);
                        txtResult11.setVisibility(View.VISIBLE);
                        txtResult22.setVisibility(View.VISIBLE);
                        txtResult33.setVisibility(View.VISIBLE);

                        // Only these eight rows are made visible by this method.
                        TableRow one = (TableRow) findViewById(R.id.one);
                        TableRow two = (TableRow) findViewById(R.id.two);
                        TableRow three = (TableRow) findViewById(R.id.three);
                        TableRow four = (TableRow) findViewById(R.id.four);
                        TableRow nine = (TableRow) findViewById(R.id.nine);
                        TableRow ten = (TableRow) findViewById(R.id.ten);
                        TableRow eleven = (TableRow) findViewById(R.id.eleven);
                        TableRow twelve = (TableRow) findViewById(R.id.twelve);

                        one.setVisibility(View.VISIBLE);
                        two.setVisibility(View.VISIBLE);
                        three.setVisibility(View.VISIBLE);
                        four.setVisibility(View.VISIBLE);
                        nine.setVisibility(View.VISIBLE);
                        ten.setVisibility(View.VISIBLE);
                        eleven.setVisibility(View.VISIBLE);
                        twelve.setVisibility(View.VISIBLE);
                    }
                }


            }
        } catch (Exception e) {
            // An empty field has had its own message above.
            if (txtValue1.getText().length() > 0 && txtValue2.getText().length() > 0)
                Toast.makeText(pearson.this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }


    }
}
