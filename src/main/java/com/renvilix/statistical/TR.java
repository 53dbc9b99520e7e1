/*
 * Tests whether a Pearson correlation r from a sample of size n is significant. btnTR reads r and
 * n from two fields and converts r to t = |r|·√((n−2)/(1−r²)) with n−2 degrees of freedom. It
 * shows t, the degrees of freedom, and one- and two-tailed critical t values for the chosen 5% or
 * 1% level, then reveals the result rows. The radio buttons looked up in onCreate are read by
 * btnTR. Pressing back asks for confirmation whenever either field holds text.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import org.apache.commons.math3.util.FastMath;

public class TR extends AppCompatActivity {

    /**
     * Set in onCreate; btnTR reads alfa1 and alfa5 to pick the significance level.
     */
    RadioGroup radioGroup;
    RadioButton alfa1,alfa5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tr);
        getSupportActionBar().setTitle(R.string.Significance);
        radioGroup= (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);


    }

    @Override
    public void onBackPressed() {

        EditText txtR, txtN;
        txtR = (EditText) findViewById(R.id.txtValues);
        txtN = (EditText) findViewById(R.id.txtN);

        // Back closes at once only when both fields are empty; otherwise a dialog asks first.
        if ( txtR.getText().toString().isEmpty() && txtN.getText().toString().isEmpty() )
            super.onBackPressed();

        else {

            // Not cancelable, so back or a touch outside cannot dismiss it. "No" has no listener
            // and only closes the dialog.
            new AlertDialog.Builder(TR.this)

                    .setMessage( R.string.exit )

                    .setCancelable(false)

                    .setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // The qualified super is needed inside the anonymous listener to run
                            // the activity's default back handling rather than this override
                            // again.
                            TR.super.onBackPressed();

                        }
                    })
                    .setNegativeButton( R.string.no, null)
                    .show();

        }
    }

    public void btnTR(View view) {

            EditText r, n;

            TextView result_T, result_DF, result_TP, result_TN, result_TP1, result_TP2;


            r = (EditText) findViewById(R.id.txtValues);
            n = (EditText) findViewById(R.id.txtN);


            // These messages do not stop the method. An empty field then makes parsing throw, and
            // the catch stays silent because a field is empty.
            if (r.length() == 0)
                Toast.makeText(TR.this, R.string.writrR, Toast.LENGTH_LONG).show();

            if (n.length() == 0)
                Toast.makeText(TR.this, R.string.writrN, Toast.LENGTH_LONG).show();


            // With no level chosen, parsing still runs, but nothing is shown, since the block
            // below needs a checked button.
            if (alfa5.isChecked() == false && alfa1.isChecked() == false)
                Toast.makeText(TR.this, R.string.choose1, Toast.LENGTH_LONG).show();


        try {

            DecimalFormat df = new DecimalFormat("0.000"); // here, we round 1.41421356 to 1.414

            DecimalFormat df1 = new DecimalFormat("0");


            double x = Double.parseDouble(r.getText().toString());
            double y = Double.parseDouble(n.getText().toString());



            // Only r from -1 up to below 1 is computed, and a negative r is allowed because t uses
            // its absolute value. r above 1 or below -1 shows a message, and r of exactly 1 does
            // nothing.
            if ( x<1 && x>=-1) {

                if ( r.length() > 0 && n.length() > 0 ){

                    if ( (alfa5.isChecked()  || alfa1.isChecked()) ) {

                        result_T = (TextView) findViewById(R.id.txtT);
                        result_DF = (TextView) findViewById(R.id.txtDF);
                        result_TP = (TextView) findViewById(R.id.txtCritic);
                        result_TP1 = (TextView) findViewById(R.id.txtCritic1);
                        result_TN = (TextView) findViewById(R.id.txtResult2);
                        result_TP2= (TextView) findViewById(R.id.txtResult3);

                        // OR-ing the flag keeps the existing paint flags, and repeating it on
                        // later presses changes nothing.
                        result_TN.setPaintFlags(result_TN.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);

                        result_TP2.setPaintFlags(result_TP2.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);


                        // Example r = 0.5, n = 11: t = 0.5·√(9/0.75) ≈ 1.732, shown as "1.732",
                        // with 9 degrees of freedom.
                        double t = FastMath.abs(x * FastMath.sqrt((y - 2) / (1 - x * x)));
                        // With n = 2, t is 0, and both t and the degrees of freedom are already
                        // displayed as 0 before the TDistribution below throws.
                        double DF = y - 2;
                        result_T.setText(String.valueOf(df.format(t)));
                        result_DF.setText(String.valueOf(df1.format(DF)));

                        // Degrees of freedom must be positive. An n of 2 or less throws here, the
                        // catch shows notComputed, and the critical values stay unchanged.
                        TDistribution T = new TDistribution( y - 2);


                        if ( alfa5.isChecked() && r.length() > 0 ) {

                            // The 0.95 quantile is the one-tailed critical value, and by symmetry
                            // −quantile(0.025) is the two-tailed one. For 9 degrees of freedom
                            // these are about 1.833 and 2.262.
                            result_TP1.setText(String.valueOf(df.format(  T.inverseCumulativeProbability(0.95))));
                            result_TP.setText(String.valueOf(df.format(-1 * T.inverseCumulativeProbability(0.025))));
                        }
                        else if ( alfa1.isChecked() && r.length() > 0 ) {

                            // At 1% the same pattern uses the 0.99 and 0.005 quantiles, about
                            // 2.821 and 3.250 for 9 degrees of freedom.
                            result_TP1.setText(String.valueOf(df.format(  T.inverseCumulativeProbability(0.99))));
                            result_TP.setText(String.valueOf(df.format(-1 * T.inverseCumulativeProbability(0.005))));
                        }


                        // result_T was just filled with the formatted t, so the result layouts and
                        // table rows are made visible here.
                        if (!TextUtils.isEmpty(result_T.getText())) {
                            LinearLayout txtResult22,txtResult33;


                            txtResult22 = (LinearLayout)  findViewById(R.id.txtResult22);
                            txtResult33 = (LinearLayout)  findViewById(R.id.txtResult33);
                            txtResult22.setVisibility(View.VISIBLE);
                            txtResult33.setVisibility(View.VISIBLE);

                            TableRow nine = (TableRow) findViewById(R.id.nine);
                            TableRow ten = (TableRow) findViewById(R.id.ten);
                            TableRow eleven = (TableRow) findViewById(R.id.eleven);
                            TableRow twelve = (TableRow) findViewById(R.id.twelve);
                            nine.setVisibility(View.VISIBLE);
                            ten.setVisibility(View.VISIBLE);
                            eleven.setVisibility(View.VISIBLE);
                            twelve.setVisibility(View.VISIBLE);

                        }


                    }
                }

            }

            else if (x> 1 || x<-1)
            {
                Toast.makeText(TR.this, R.string.RValue, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            // An empty field has had its own message above.
            if (r.length() > 0 && n.length() > 0)
                Toast.makeText(TR.this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }

    }





}
