/*
 * Runs a chi-square test of independence on two to four rows of counts. Each row is typed into its
 * own field, parsed with the saved separator, and all rows must have the same length. onCreate
 * must run first: it binds the significance buttons and reads the separator into inputs, which
 * btnChi passes to Methods.txtArrayLong for every field. btnChi picks its branch from which fields
 * hold text and builds a row table. It then takes N and the statistic from
 * Methods.chiSquareIndependence and sets the critical value from a ChiSquaredDistribution at the
 * chosen level. onBackPressed asks before leaving while any field holds text.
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
import java.util.Locale;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;

public class chi extends AppCompatActivity {


    RadioGroup radioGroup;
    /**
     * These two buttons alone set the level: alfa5 selects the 0.95 quantile and alfa1 the 0.99
     * quantile. With neither checked, no branch of btnChi computes anything.
     */
    RadioButton alfa1, alfa5;
    /**
     * Separator handed to every txtArrayLong call, read once in onCreate, so a changed preference
     * only applies after the activity is created again.
     */
    String inputs;
    TextView commaHint;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chi);
        getSupportActionBar().setTitle(R.string.chiIndepClass);


        radioGroup= findViewById(R.id.btnGroup);
        alfa1= findViewById(R.id.alfa1);
        alfa5= findViewById(R.id.alfa5);

        SharedPreferences settings = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // A comma is used when the preference key has never been stored.
        inputs= settings.getString("input_method", ",");
        commaHint= findViewById(R.id.commaChi);

        // Only a comma or a newline selects a hint; any other stored separator leaves the layout's
        // own text in place.
        if (inputs.equals(",")) {commaHint.setText(R.string.PutComma);}
        if (inputs.equals("\n")) {commaHint.setText(R.string.newLine);}


    }
    @Override
    public void onBackPressed() {
        final EditText editText = findViewById(R.id.txtValues);
        final EditText editText2 = findViewById(R.id.txtValues2);
        final EditText editText3 = findViewById(R.id.txtValues3);
        final EditText editText4 = findViewById(R.id.txtValues4);
        // Leaves at once only when all four fields are empty; text in any of them brings up a
        // non-cancelable yes/no dialog.
        if (editText.getText().toString().isEmpty() &&
                editText2.getText().toString().isEmpty() &&
                editText3.getText().toString().isEmpty() &&
                editText4.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The qualified super call reaches the activity's default back
                            // handling from inside the anonymous listener; a plain onBackPressed()
                            // here would resolve to this override and show the dialog again.
                            chi.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no,null)
                    .show();
        }
    }



    /**
     * The number of filled fields picks the branch: 1+2, 1+2+3, or all four, filled in order. A
     * gap, such as field 4 set while field 3 is empty, matches no branch. Any exception ends the
     * handler with notComputed and leaves earlier results on screen.
     */
    public void btnChi(View view) {
        // txtN keeps the N from any earlier successful press, and the visibility test at the end
        // of the try reads it.
        final TextView txtN = findViewById(R.id.txtN);

        try {
            final DecimalFormat df2 = new DecimalFormat("0.000");
            final DecimalFormat df = new DecimalFormat("0");

            final EditText editText = findViewById(R.id.txtValues);
            final EditText editText2 = findViewById(R.id.txtValues2);
            final EditText editText3 = findViewById(R.id.txtValues3);
            final EditText editText4 = findViewById(R.id.txtValues4);
            final TextView txtDF = findViewById(R.id.txtDF);
            final TextView txtCritical = findViewById(R.id.txtCritical);
            final TextView txtChi = findViewById(R.id.txtChi);
            final TextView txtTitle = findViewById(R.id.txtResult11);
            // OR-ing keeps existing flags and underlines the title.
            txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            final LinearLayout txtResult1 = findViewById(R.id.txtResult1);
            final TableRow row1 = findViewById(R.id.twelve);
            final TableRow row2 = findViewById(R.id.fourteen);
            final TableRow row3 = findViewById(R.id.fifteen);
            final TableRow row4 = findViewById(R.id.sixteen);

            // These toasts only inform; the branches below test the same conditions again, so a
            // missing level or second field just makes every branch skip.
            if (!alfa5.isChecked() && !alfa1.isChecked() && editText.length() > 0) {
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
            }
            if (editText.length() == 0) {
                Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
            } else if (editText.length() > 0 && editText2.length() == 0) {
                Toast.makeText(this, R.string.TwoGroups, Toast.LENGTH_LONG).show();
            }

            // Two rows: fields 3 and 4 must both be empty. The three branches differ in how fields
            // 3 and 4 are filled, so at most one of them runs per press.
            if (editText.length() > 0 && editText2.length() > 0 && editText3.length()==0 && editText4.length()==0 && (alfa5.isChecked() || alfa1.isChecked() )) {
                long[] data1 = Methods.txtArrayLong(editText,inputs);
                long[] data2 = Methods.txtArrayLong(editText2,inputs);
                double n = data1.length;
                double n2 = data2.length;
                // The count toast appears only for Arabic or English locales; in other languages
                // there is no count message, but the test still runs.
                if(Locale.getDefault().getLanguage().equals("ar")) {
                    Toast.makeText(this, String.valueOf("المجموعة الاولى ="+df.format(n)+ " , المجموعة الثانية ="+df.format(n2)), Toast.LENGTH_LONG).show();
                } else if(Locale.getDefault().getLanguage().equals("en")) {
                    Toast.makeText(this, String.valueOf("Group1 ="+df.format(n)+ " , Group2 ="+df.format(n2)), Toast.LENGTH_LONG).show();
                }
                // Lengths are whole numbers held in doubles, so == compares them exactly. Unequal
                // rows show notEqual3 and leave the result fields as they were.
                if (n == n2) {
                    long[][] table = {data1, data2};
                    for (int i = 0; i < table.length; i++) {
                        for (int j = 0; j < table[i].length; j++) {
                        }
                        // Degrees of freedom are (columns - 1) * (rows - 1), with the row factor
                        // written as the literal 1. Example: two rows of 3 counts give (3 - 1) * 1
                        // = 2.
                        double df1 = (data1.length - 1) * 1;
                        double[] ds = Methods.chiSquareIndependence(table);
                        // ds[0] is shown below as the total N and ds[1] as the test statistic.
                        double Chi = ds[1];
                        // One value per row gives df1 = 0, which the distribution constructor
                        // rejects with an exception that ends in notComputed.
                        ChiSquaredDistribution distribution = new ChiSquaredDistribution(df1);

                        if (alfa5.isChecked() && editText.length() > 0) {
                            double P = distribution.inverseCumulativeProbability(0.05);
                            // The critical value is the upper-tail quantile: at the 0.05 level it
                            // is the 0.95 point, for example 5.991 when df is 2.
                            txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.95))));
                        } else  if (alfa1.isChecked() && editText.length() > 0 ) {
                            double P1 = distribution.inverseCumulativeProbability(0.01);
                            // At the 0.01 level the 0.99 point is used, for example 9.210 when df
                            // is 2.
                            txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.99))));
                        }
                        txtChi.setText(String.valueOf(df2.format(Chi)));
                        double N = ds[0];
                        txtN.setText(String.valueOf(df.format(N)));
                        txtDF.setText(String.valueOf(df.format(df1)));
                    }
                }else if(n != n2) { Toast.makeText(this, R.string.notEqual3, Toast.LENGTH_LONG).show();}
            }

            // Three rows: field 4 must be empty while the first three hold text.
            if (editText.length() > 0 && editText2.length() > 0 && editText3.length()>0 && editText4.length()==0 && (alfa5.isChecked() || alfa1.isChecked() )) {
                long[] data1 = Methods.txtArrayLong(editText,inputs);
                long[] data2 = Methods.txtArrayLong(editText2,inputs);
                long[] data3 = Methods.txtArrayLong(editText3,inputs);
                double n = data1.length;
                double n2 = data2.length;
                double n3 = data3.length;
                if(Locale.getDefault().getLanguage().equals("ar")) {
                    Toast.makeText(this, String.valueOf("المجموعة الاولى ="+df.format(n)+ " , المجموعة الثانية ="+df.format(n2)+ " , المجموعة الثالثة ="+df.format(n3)), Toast.LENGTH_LONG).show();
                } else if(Locale.getDefault().getLanguage().equals("en")) {
                    Toast.makeText(this, String.valueOf("Group1 ="+df.format(n)+ " , Group2 ="+df.format(n2)+ " , Group3 ="+df.format(n3)), Toast.LENGTH_LONG).show();
                }
                if (n == n2 && n==n3) {
                    long[][] table = {data1, data2, data3};
                    for (int i = 0; i < table.length; i++) {
                        for (int j = 0; j < table[i].length; j++) {
                        }
                        // Three rows make the row factor 2: three rows of 4 counts give (4 - 1) *
                        // 2 = 6.
                        double df1 = (data1.length - 1) * 2;
                        double[] ds = Methods.chiSquareIndependence(table);
                        double Chi = ds[1];
                        ChiSquaredDistribution distribution = new ChiSquaredDistribution(df1);

                        if (alfa5.isChecked() && editText.length() > 0) {
                            double P = distribution.inverseCumulativeProbability(0.05);
                            txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.95))));
                        } else  if (alfa1.isChecked() && editText.length() > 0 ) {
                            double P = distribution.inverseCumulativeProbability(0.01);
                            txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.99))));
                        }
                        txtChi.setText(String.valueOf(df2.format(Chi)));
                        double N = ds[0];
                        txtN.setText(String.valueOf(df.format(N)));
                        txtDF.setText(String.valueOf(df.format(df1)));
                    }
                }else if(n != n2 || n!=n3) { Toast.makeText(this, R.string.notEqual3, Toast.LENGTH_LONG).show(); }
            }

            // Four rows: every field must hold text.
            if (editText.length() > 0 && editText2.length() > 0 && editText3.length()>0 && editText4.length()>0 && (alfa5.isChecked() || alfa1.isChecked() )) {
                long[] data1 = Methods.txtArrayLong(editText,inputs);
                long[] data2 = Methods.txtArrayLong(editText2,inputs);
                long[] data3 = Methods.txtArrayLong(editText3,inputs);
                long[] data4 = Methods.txtArrayLong(editText4,inputs);
                double n = data1.length;
                double n2 = data2.length;
                double n3 = data3.length;
                double n4 = data4.length;
                if(Locale.getDefault().getLanguage().equals("ar")) {
                    Toast.makeText(this, String.valueOf("المجموعة الاولى ="+df.format(n)+ " , المجموعة الثانية ="+df.format(n2)+ " , المجموعة الثالثة ="+df.format(n3)+ " , المجموعة الرابعة ="+df.format(n4)), Toast.LENGTH_LONG).show();
                } else if(Locale.getDefault().getLanguage().equals("en")) {
                    Toast.makeText(this, String.valueOf("Group1 ="+df.format(n)+ " , Group2 ="+df.format(n2)+ " , Group3 ="+df.format(n3)+ " , Group4 ="+df.format(n4)), Toast.LENGTH_LONG).show();
                }
                if (n == n2 && n==n3 && n==n4) {
                    long[][] table = {data1, data2, data3, data4};
                    for (int i = 0; i < table.length; i++) {
                        for (int j = 0; j < table[i].length; j++) {
                        }
                        // The row factor is 3 here: four rows of 2 counts give (2 - 1) * 3 = 3.
                        double df1 = (data1.length - 1) * 3;
                        double[] ds = Methods.chiSquareIndependence(table);
                        double Chi = ds[1];
                        ChiSquaredDistribution distribution = new ChiSquaredDistribution(df1);

                        if (alfa5.isChecked() && editText.length() > 0) {
                            double P = distribution.inverseCumulativeProbability(0.05);
                            txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.95))));
                        } else  if (alfa1.isChecked() && editText.length() > 0 ) {
                            double P1 = distribution.inverseCumulativeProbability(0.01);
                            txtCritical.setText(String.valueOf(df2.format(distribution.inverseCumulativeProbability(0.99))));
                        }
                        txtChi.setText(String.valueOf(df2.format(Chi)));
                        double N = ds[0];
                        txtN.setText(String.valueOf(df.format(N)));
                        txtDF.setText(String.valueOf(df.format(df1)));
                    }
                }else if(n != n2 || n!=n3 || n!=n4) { Toast.makeText(this, R.string.notEqual3, Toast.LENGTH_LONG).show();}
            }
            // The panel and its four rows are revealed whenever txtN holds text, including an N
            // left from an earlier press when this press computed nothing.
            if (txtN.length() > 0 ) {
                txtResult1.setVisibility(View.VISIBLE);
                row1. setVisibility(View.VISIBLE);
                row2. setVisibility(View.VISIBLE);
                row3. setVisibility(View.VISIBLE);
                row4. setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }

    }
}
