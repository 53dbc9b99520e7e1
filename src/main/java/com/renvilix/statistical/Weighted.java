/*
 * Computes a weighted mean from two lists typed into separate fields, the values and their
 * weights. Each list is parsed with the entry format that onCreate reads from the shared
 * input_method preference. btnWeighted parses both lists and checks that their counts match. It
 * then sums value times weight and the weights, and shows the count and the quotient.
 * onBackPressed asks for confirmation while either field holds text.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class Weighted extends AppCompatActivity {
    String inputs;
    TextView commaHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weighted);
        getSupportActionBar().setTitle(R.string.wightedMeanClass);
        //defualt method
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // Defaults to "," when nothing is stored; the same string is later passed to
        // Methods.txtArray for both lists.
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaWeighted);
        if (inputs.equals(",")) {
            commaHint.setText(R.string.PutComma);
        }
        if (inputs.equals("\n")) {
            commaHint.setText(R.string.newLine);
        }

    }

    @Override
    public void onBackPressed() {

        EditText txtValues = (EditText) findViewById(R.id.txtValues);
        EditText txtWeights = (EditText) findViewById(R.id.txtValues2);
        // Leaves at once only when both fields are empty; otherwise it asks first in a dialog that
        // must be answered.
        if (txtValues.getText().toString().isEmpty() && txtWeights.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Weighted.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }


    public void btnWeighted(View view) {
        EditText txtValues = (EditText) findViewById(R.id.txtValues);
        EditText txtWeights = (EditText) findViewById(R.id.txtValues2);
        TableRow one = (TableRow) this.findViewById(R.id.one);
        TableRow two = (TableRow) this.findViewById(R.id.two);
        LinearLayout results = (LinearLayout) findViewById(R.id.txtResult11);
        TextView txtResult1 = (TextView) findViewById(R.id.txtResult1);
        // The heading is underlined on each tap, before any input check.
        txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // This toast does not stop the method; parsing below still runs, and the catch stays quiet
        // for this case so only one message appears.
        if (txtValues.length() == 0 || txtWeights.length() == 0) {
            Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
        }


        try {

            DecimalFormat f = new DecimalFormat("0.000");
            DecimalFormat g = new DecimalFormat("0");

            TextView txtN1 = (TextView) findViewById(R.id.txtN);
            TextView txtWeighted = (TextView) findViewById(R.id.txtWeighted);
            double[] values = Methods.txtArray(txtValues, inputs);
            double[] weights = Methods.txtArray(txtWeights, inputs);
            double countValues = Methods.countArray(values);
            double countWeights = Methods.countArray(weights);
            // Differing counts only show a toast. The loop indexes weights by the positions of
            // values, so it runs only when the counts match.
            if (countValues != countWeights) {
                Toast.makeText(this, R.string.NotEqualWeights, Toast.LENGTH_LONG).show();
            } else if (countValues == countWeights) {
                double multiSum = 0;
                double sum = 0;
                // SUM(M*W) / SUM(W)
                for (int i = 0; i < values.length; i++) {
                    multiSum += values[i] * weights[i];
                    sum += weights[i];
                }

                txtN1.setText(String.valueOf(g.format(values.length)));
                // This is double division, so weights summing to zero give an infinite or NaN
                // quotient rather than an exception, and it is displayed as formatted.
                txtWeighted.setText(String.valueOf(f.format(multiSum / sum)));
                // Reveals the count and weighted-mean rows and their container; a later failed run
                // does not hide them again.
                if (txtN1.length() >= 0 && txtWeighted.length() >= 0) {
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    results.setVisibility(View.VISIBLE);

                }


            }
        } catch (
                Exception E
                )

        {
            // An empty field has had its own message above.
            if (txtValues.length() > 0 && txtWeights.length() > 0)
                Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }
    }
}
