/*
 * Adds up batches of numbers. Each tap of the button parses the values field and shows that
 * batch's total and count with a running batch number. It also appends the total to a second field
 * that collects one sum per batch. The entry format comes from the shared input_method preference
 * read in onCreate. onBackPressed asks for confirmation while either field holds text.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class arrays extends AppCompatActivity {
    /**
     * Number shown for the next successful batch; it starts at 1, rises by one after each, and as
     * a plain field starts over whenever the activity is created anew.
     */
    int clicked = 1;
    TextView commaHint;
    String inputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrays);
        getSupportActionBar().setTitle(R.string.ResearchData);
        //defualt method
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaArray);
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
        EditText txtSum = (EditText) findViewById(R.id.txtSum);
        // Checks the sums field as well, so collected totals alone also bring up the exit dialog.
        if (txtSum.getText().toString().isEmpty() && txtValues.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            arrays.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    public void btnArrays(View view) {
        EditText txtValues = (EditText) findViewById(R.id.txtValues);
        EditText txtSum = (EditText) findViewById(R.id.txtSum);
        DecimalFormat f = new DecimalFormat("0.000");
        DecimalFormat g = new DecimalFormat("0");

        try {
            if (txtValues.length() == 0) {
                Toast.makeText(this, R.string.WriteSampleD, Toast.LENGTH_LONG).show();
            }
            if (txtValues.length() > 0) {
                TextView txtData = (TextView) findViewById(R.id.txtN);
                TextView txtTotal = (TextView) findViewById(R.id.txtTotal);
                TextView txtCount = (TextView) findViewById(R.id.txtCount);
                double[] f1 = Methods.txtArray(txtValues, inputs);
                double sum = Methods.sumArray(f1);
                int Nn = f1.length;
                // Appends this batch's total in Double.toString form plus a comma, whatever entry
                // format is chosen. Example: if Methods.sumArray returns 6 and then 9, the field
                // holds "6.0,9.0,".
                txtSum.setText(txtSum.getText() + Double.toString(sum) + ",");
                // Shows the batch number before clicked is incremented below, so the first batch
                // displays 1.
                txtData.setText(String.valueOf(g.format(clicked)));
                txtTotal.setText(String.valueOf(f.format(sum)));
                txtCount.setText(String.valueOf(g.format(Nn)));
                if (txtData.length() >= 0) {
                    clicked++;
                    TableRow one = (TableRow) this.findViewById(R.id.one);
                    one.setVisibility(View.VISIBLE);
                    TableRow two = (TableRow) this.findViewById(R.id.two);
                    two.setVisibility(View.VISIBLE);
                    TableRow three = (TableRow) this.findViewById(R.id.three);
                    three.setVisibility(View.VISIBLE);
                }


            }
        } catch (Exception E) {
            // A failed parse or sum leaves clicked and the sums field unchanged, since both
            // updates come after those calls.
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();

        }
    }
}
