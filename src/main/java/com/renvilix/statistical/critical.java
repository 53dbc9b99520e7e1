/*
 * Looks up critical values at a 5% or 1% level for t, F, Pearson r, Spearman r, chi-squared,
 * Kolmogorov–Smirnov and z tests. onCreate fills a spinner with Arabic or English test labels,
 * chosen by device language, and the spinner listener clears the input fields and shows or hides
 * the input and result areas for the chosen test. The calculate handler reads the spinner label
 * and the two level radio buttons kept in fields, parses the fields, and writes results into
 * critical1 and critical2. t, chi-squared and F values come from Commons Math quantiles, Pearson r
 * is derived from t, Spearman and K-S values come from Methods, and z values are fixed constants.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.TDistribution;

/**
 * Keeps the spinner and both level buttons as fields so the calculate handler can read the choices
 * made after onCreate has returned.
 */
public class critical extends AppCompatActivity{
    Spinner spinner;
    RadioButton alfa1, alfa5;
    RadioGroup radioGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_critical);
        getSupportActionBar().setTitle(R.string.criticalValues);

        radioGroup = (RadioGroup) findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);

        List<String> list = new ArrayList<String>();
        // Arabic gets Arabic labels, and any other language the English ones.
        if(Locale.getDefault().getLanguage().equals("ar")){
            list= new ArrayList<String>();
            list.add("ت ");
            list.add("ف ");
            list.add("ر بيرسون ");
            list.add("ر سبيرمان ");
            list.add("كاي تربيع ");
            list.add("ك س ");
            list.add("ز ");
        }
        else{
            list= new ArrayList<String>();
            list.add("t");
            list.add("f");
            list.add("r Pearson");
            list.add("r Spearman");
            list.add("Chi-squared");
            list.add("K-S");
            list.add("z");

        }
        // The spinner items and the labels compared in onItemSelected and btnCritical must be
        // identical strings, including the trailing space on each Arabic label, or no branch
        // matches the selection.
        final String [] items= list.toArray(new String[list.size()]);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.one);
        EditText values = (EditText) findViewById(R.id.txtValues);
        EditText values2 = (EditText) findViewById(R.id.txtValues2);


        // The number input type brings up a numeric keyboard, but the key listener accepts only
        // the ten digits, so the field can hold no sign or decimal point and parsed values are
        // whole and non-negative.
        values.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        values.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        values2.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        values2.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        spinner = (Spinner)findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Android also calls this for the initial selection at position 0, so the t layout is set
        // up before the user picks anything.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Layout one is shown only for F, the only test whose calculation reads
                // txtValues2, and layout three for every test that reads txtValues; the result
                // areas two, four and txtResult1 are hidden on every change so old values do not
                // sit beside new inputs.
                LinearLayout layout1 = (LinearLayout) findViewById(R.id.one);
                LinearLayout layout3 = (LinearLayout) findViewById(R.id.three);

                TableRow layout2 = (TableRow) findViewById(R.id.two);
                TableRow layout4 = (TableRow) findViewById(R.id.four);
                LinearLayout layout22 = (LinearLayout) findViewById(R.id.txtResult1);
                // Tests that need a single degrees-of-freedom count share one layout: the first
                // field is cleared and given the DF hint, and the second field is hidden.
                if (adapterView.getItemAtPosition(i).equals("ت ")
                        || adapterView.getItemAtPosition(i).equals("ر بيرسون ") || adapterView.getItemAtPosition(i).equals("ر سبيرمان ")
                        || adapterView.getItemAtPosition(i).equals("كاي تربيع ")
                ||adapterView.getItemAtPosition(i).equals("t")  ||adapterView.getItemAtPosition(i).equals("r Pearson") ||adapterView.getItemAtPosition(i).equals("r Spearman")
                        ||adapterView.getItemAtPosition(i).equals("Chi-squared")) {
                    layout1.setVisibility(View.GONE);
                    layout22.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                    TextView values = (TextView) findViewById(R.id.txtValues);
                    values.setText("");
                    values.setHint(R.string.DF);

                }
                else if(adapterView.getItemAtPosition(i).equals("ف ")||adapterView.getItemAtPosition(i).equals("f")){
                    // F needs numerator and denominator degrees of freedom, so both fields are
                    // cleared and both input layouts shown.
                    TextView values = (TextView) findViewById(R.id.txtValues);
                    TextView values2 = (TextView) findViewById(R.id.txtValues2);

                    values.setText("");
                    values2.setText("");
                    layout22.setVisibility(View.GONE);

                    values.setHint(R.string.dfn);

                    layout1.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);

                    layout2.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                }
                else if (adapterView.getItemAtPosition(i).equals("ز ")||adapterView.getItemAtPosition(i).equals("z")) {
                    // z reads no input, so every input and result area is hidden and the handler
                    // uses only the chosen level.
                    layout3.setVisibility(View.GONE);
                    layout1.setVisibility(View.GONE);
                    layout22.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                } else if (adapterView.getItemAtPosition(i).equals("ك س ")||adapterView.getItemAtPosition(i).equals("K-S")) {
                    // K-S reads a sample size instead of degrees of freedom, so the first field
                    // gets the sample-size hint.
                    layout1.setVisibility(View.GONE);
                    layout22.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                    TextView values = (TextView) findViewById(R.id.txtValues);
                    values.setText("");
                    values.setHint(R.string.samplSize);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Leaves at once when both fields are empty and otherwise asks first.
     */
    @Override
    public void onBackPressed() {
        final EditText txtValues = (EditText) findViewById(R.id.txtValues);
        final EditText txtValues2 = (EditText) findViewById(R.id.txtValues2);
        if(txtValues.getText().toString().isEmpty()&&txtValues2.getText().toString().isEmpty()) {
            super.onBackPressed();
        }
        else {
            // Not cancelable, so the dialog closes only through yes or no. The qualified
            // critical.super call inside the anonymous listener reaches the activity's default
            // back handling rather than this override, which would only show the dialog again. No
            // dismisses the dialog and stays.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    critical.super.onBackPressed();
                                }
                            })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }
    /**
     * Handler for the calculate button. An empty field makes Double.parseDouble throw. The catch
     * at the end then stops the handler after any toast, so no result rows are shown; any other
     * failure, such as zero degrees of freedom, shows notComputed.
     */
    public void btnCritical (final View v){
        try {
            TextView values = (TextView) findViewById(R.id.txtValues);
            TextView values2 = (TextView) findViewById(R.id.txtValues2);

            // The label text, not the spinner position, picks the branch below, and each branch
            // accepts both language variants.
            String selection = spinner.getSelectedItem().toString();

            TextView critical1 = (TextView) findViewById(R.id.txtCritical1);
            TextView critical2 = (TextView) findViewById(R.id.txtCritical2);
            TextView onetwotail = (TextView) findViewById(R.id.textView28);
            // Three decimals for computed values and two for the fixed z constants, so 2.580 is
            // shown as 2.58.
            DecimalFormat df = new DecimalFormat("0.000");
            DecimalFormat Z = new DecimalFormat("0.00");

            LinearLayout one = (LinearLayout) findViewById(R.id.one);
            LinearLayout two = (LinearLayout) findViewById(R.id.two);
            LinearLayout three = (LinearLayout) findViewById(R.id.three);
            LinearLayout four = (LinearLayout) findViewById(R.id.four);
            LinearLayout Results = (LinearLayout) findViewById(R.id.txtResult1);
            TextView txtResult11 = (TextView) findViewById(R.id.txtResult11);
            // OR-ing in the underline flag keeps the label's other paint flags.
            txtResult11.setPaintFlags(txtResult11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            // Asks for degrees of freedom when the field is empty for any test except z and K-S;
            // the parse in the matching branch then throws and the catch ends the handler.
            if (!selection.equals("ز ") && !selection.equals("ك س ") &&  values.length()==0 && (alfa5.isChecked() || alfa1.isChecked())
                    && !selection.equals("z") && !selection.equals("K-S"))
                Toast.makeText(this, R.string.writeDF, Toast.LENGTH_LONG).show();

            if (selection.equals("ك س ") &&  values.length()==0 && (alfa5.isChecked() || alfa1.isChecked())&&selection.equals("K-S") && values.length()==0 && (alfa5.isChecked() || alfa1.isChecked()))
                Toast.makeText(this, R.string.writrN, Toast.LENGTH_LONG).show();


            // With no level checked, each branch still parses and sets visibility but writes no
            // value.
            if (!alfa5.isChecked() && !alfa1.isChecked())
                Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();

            //calc t
            if (selection.equals("ت ")||selection.equals("t")) {
                // TDistribution rejects zero degrees of freedom, which a digits-only field can
                // hold, and that exception ends in the notComputed toast.
                double degrees = Double.parseDouble(values.getText().toString());
                TDistribution t = new TDistribution(degrees);
                two.setVisibility(View.VISIBLE);
                Results.setVisibility(View.VISIBLE);
                four.setVisibility(View.VISIBLE);
                onetwotail.setText(R.string.oneTail);
                if (alfa5.isChecked() && values.length() > 0) {
                    // At 5% critical2 gets the two-tailed value, the 0.025 quantile negated (by
                    // symmetry the 0.975 quantile), and critical1 the one-tailed 0.95 quantile;
                    // for 10 degrees of freedom these are about 2.228 and 1.812.
                    critical2.setText((String.valueOf(df.format(-1.0 * t.inverseCumulativeProbability(0.025)))));
                    critical1.setText((String.valueOf(df.format(t.inverseCumulativeProbability(0.95)))));
                }
                 else if (alfa1.isChecked() && values.length() > 0) {
                    // At 1% the same split uses the 0.99 quantile for one tail and the 0.005
                    // quantile negated for two tails; for 10 degrees of freedom about 2.764 and
                    // 3.169.
                    critical1.setText((String.valueOf(df.format(t.inverseCumulativeProbability(0.99)))));
                    critical2.setText((String.valueOf(df.format(-1.0*t.inverseCumulativeProbability(0.005 )))));
                }
            }
            //calc x2
            if (selection.equals("كاي تربيع ")||selection.equals("Chi-squared")) {
                double degrees = Double.parseDouble(values.getText().toString());
                // Chi-squared has one upper-tail value, so only critical1 is filled and row two
                // stays hidden.
                four.setVisibility(View.VISIBLE);
                two.setVisibility(View.GONE);
                Results.setVisibility(View.VISIBLE);
                onetwotail.setText(R.string.criticalValue);

                ChiSquaredDistribution Chi = new ChiSquaredDistribution(degrees);
                 if (alfa5.isChecked() && values.length() > 0) {
                    // The 0.95 quantile is about 3.841 for 1 degree of freedom, and the 0.99
                    // quantile in the 1% branch about 6.635.
                    critical1.setText((String.valueOf(df.format(Chi.inverseCumulativeProbability(0.95)))));
                     Chi.inverseCumulativeProbability(0.05);

                }
                else if (alfa1.isChecked() && values.length() > 0) {
                    critical1.setText((String.valueOf(df.format(Chi.inverseCumulativeProbability(0.99)))));
                    Chi.inverseCumulativeProbability(0.01);
                }
            }

            // calc F
            if (selection.equals("ف ")||selection.equals("f")) {
                double degrees = Double.parseDouble(values.getText().toString());
                // Reached only after the first field parsed, so this names an empty second field,
                // which the next parse then rejects by throwing.
                if( values.length()==0 || (values2.length()==0 && (alfa5.isChecked() || alfa1.isChecked())))
                    Toast.makeText(this, R.string.writeDF, Toast.LENGTH_LONG).show();
                 double degrees2 = Double.parseDouble(values2.getText().toString());
                four.setVisibility(View.VISIBLE);
                Results.setVisibility(View.VISIBLE);
                two.setVisibility(View.GONE);
                onetwotail.setText(R.string.criticalValue);
                // Numerator degrees of freedom come from the first field and denominator from the
                // second; Commons Math rejects either being zero, which ends in notComputed.
                FDistribution F = new FDistribution(null, degrees,degrees2);
                // Both upper quantiles are computed before the level is checked; for 5 and 10
                // degrees of freedom the 0.95 one is about 3.326.
                double x = F.inverseCumulativeProbability(0.95);
                double y = F.inverseCumulativeProbability(0.99);
                if (alfa5.isChecked() && values.length()>0) {
                    critical1.setText((String.valueOf(df.format(x))));

                }
                else if (alfa1.isChecked() && values.length()>0) {

                    critical1.setText((String.valueOf(df.format(y))));

                }

            }

            // calc r pearson
            if (selection.equals("ر بيرسون ")||selection.equals("r Pearson")) {
                double degrees = Double.parseDouble(values.getText().toString());
                four.setVisibility(View.VISIBLE);
                // Pearson values are derived from t with the same degrees of freedom and the same
                // one- and two-tailed split as the t branch.
                TDistribution T = new TDistribution(degrees);

                two.setVisibility(View.VISIBLE);
                Results.setVisibility(View.VISIBLE);
                onetwotail.setText(R.string.oneTail);
                if (alfa5.isChecked() && values.length() > 0) {
                    // Converts t to r with r = sqrt(t² / (t² + df)); for 10 degrees of freedom the
                    // two-tailed t of 2.228 gives sqrt(4.964 / 14.964) ≈ 0.576 in critical2, and
                    // the one-tailed 1.812 gives about 0.497 in critical1.
                    double x =-1.0*T.inverseCumulativeProbability(0.025);
                    double y = T.inverseCumulativeProbability(0.95);
                    double first = x*x /  ((x*x )+degrees);
                    double second = y*y /  ((y*y) +degrees);
                    critical2.setText((String.valueOf(df.format(Math.sqrt(first)))));
                    critical1.setText((String.valueOf(df.format(Math.sqrt(second)))));

                }
                else if (alfa1.isChecked() && values.length() > 0) {

                    // At 1% the one-tailed 0.99 quantile goes through the formula into critical1
                    // and the two-tailed 0.005 quantile, negated, into critical2.
                    double x =T.inverseCumulativeProbability(0.99);
                    double y =-1.0* T.inverseCumulativeProbability(0.005);
                    double first = x*x /  ((x*x )+degrees);
                    double second = y*y /  ((y*y) +degrees);
                    critical1.setText((String.valueOf(df.format(Math.sqrt(first)))));
                    critical2.setText((String.valueOf(df.format(Math.sqrt(second)))));

                }
            }
            // calc r Spearman

            if (selection.equals("ر سبيرمان ")||selection.equals("r Spearman")) {
                double degrees = Double.parseDouble(values.getText().toString());
                four.setVisibility(View.VISIBLE);
                Results.setVisibility(View.VISIBLE);
                two.setVisibility(View.VISIBLE);
                // Methods.CriticalSpearman receives the entered value plus two, so an entry of 10
                // passes 12; going by how the array is written below, indices 0 and 2 serve the 5%
                // level and indices 1 and 3 the 1% level.
                double[] d = Methods.CriticalSpearman(degrees+2);

                onetwotail.setText(R.string.oneTail);
                if (alfa5.isChecked() && values.length() > 0) {
                    critical1.setText((String.valueOf(df.format(d[0]))));
                    critical2.setText((String.valueOf(df.format(d[2]))));
                }
                else if (alfa1.isChecked() && values.length() > 0) {
                    critical1.setText((String.valueOf(df.format(d[1]))));
                    critical2.setText((String.valueOf(df.format(d[3]))));
                }
            }

            // calc z
            if (selection.equals("ز ")||selection.equals("z")) {
                // Fixed standard normal values, each shown with a ± sign: at 1% critical1 gets
                // 2.33 for one tail and critical2 gets 2.58 for two, and at 5% they get 1.64 and
                // 1.96.
                two.setVisibility(View.VISIBLE);
                four.setVisibility(View.VISIBLE);

                Results.setVisibility(View.VISIBLE);
                onetwotail.setText(R.string.oneTail);
                if (alfa1.isChecked()) {
                    critical2.setText(Z.format(2.580) + " ±");
                    critical1.setText(Z.format(2.33) + " ±");
                }
                else if (alfa5.isChecked()) {
                    critical1.setText(Z.format(1.64) + " ±");
                    critical2.setText(Z.format(1.96) + " ±");
                }
            }


            //calc K-S
        if (selection.equals("ك س ")||selection.equals("K-S")) {
            // Names the sample size when the field is empty; the parse below then throws and ends
            // the handler.
            if(
                ( selection.equals("ك س ") &&  values.length()==0 && (alfa5.isChecked() || alfa1.isChecked()) )
                    ||
                   ( selection.equals("K-S") && values.length()==0 && (alfa5.isChecked() || alfa1.isChecked()) )
                    )
                Toast.makeText(this, R.string.writrN, Toast.LENGTH_LONG).show();
                double size = Double.parseDouble(values.getText().toString());
                four.setVisibility(View.VISIBLE);
                two.setVisibility(View.GONE);
                Results.setVisibility(View.VISIBLE);
                onetwotail.setText(R.string.criticalValue);
                // Methods.CriticalKS takes the sample size; index 1 is written at 5% and index 0
                // at 1%.
                double K[] = Methods.CriticalKS(size);
                if (alfa5.isChecked() && values.length() > 0) {
                    critical1.setText((String.valueOf(df.format(K[1]))));

                }
                else if (alfa1.isChecked() && values.length() > 0) {
                    critical1.setText((String.valueOf(df.format(K[0]))));

                }
            }
            // An empty critical1 means no value has been written, as when no level was checked
            // before any result was shown, so the result rows are hidden.
            if (critical1.length()==0 ) {
                Results.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                four.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            // The fields take digits only, so a NumberFormatException means an empty field,
            // which the toasts above have named.
            if (!(e instanceof NumberFormatException))
                Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }
    }

}
