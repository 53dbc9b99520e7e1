/*
 * Checks the validity of test items in two ways, chosen in a spinner: face validity, which runs a
 * chi-square test on counts of approving and non-approving judges, and construct validity, which
 * compares item scores with total test scores against a critical correlation at the 5% or 1%
 * level. onCreate reads the number separator from preferences, fills the spinner with two labels
 * for the locale, and the spinner listener swaps the field hints and hides the result rows. btnVal
 * reads the `inputs` and `spinner` fields that onCreate sets, so it depends on onCreate having
 * run. Each branch is chosen by comparing the selected item's text with literal labels, so the
 * labels added in onCreate must match those compared in the listener and in btnVal exactly,
 * spacing included.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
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

import org.apache.commons.math3.distribution.TDistribution;

public class validity extends AppCompatActivity {
    RadioGroup radioGroup;
    /**
     * btnVal reads only these two buttons to pick the significance level. When neither is checked,
     * each branch shows choose1, and the face-validity branch skips the calculation.
     */
    RadioButton alfa1,alfa5;
    /**
     * This is the separator preference read in onCreate. btnVal passes it to Methods.txtArray to
     * split both score fields.
     */
    String inputs;
    TextView commaHint;
    /**
     * btnVal branches on the text of this spinner's selected item, not on its position.
     */
    Spinner spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validity);

        getSupportActionBar().setTitle(R.string.validity);
        radioGroup = (RadioGroup)findViewById(R.id.btnGroup);
        alfa1 = (RadioButton) findViewById(R.id.alfa1);
        alfa5 = (RadioButton) findViewById(R.id.alfa5);
        // The separator is read from the `input_method` key of the private SHARED_PREFS file.
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        // The default is "," when nothing was saved. The same value is passed to Methods.txtArray
        // for both fields. Any value other than "," or "\n" leaves commaHint as laid out.
        inputs = prefs.getString("input_method",",");
        commaHint = (TextView)findViewById(R.id.commaValidity);
        // These are two separate checks, but a string cannot equal both, so at most one hint is
        // set.
        if(inputs.equals(","))
        {
            commaHint.setText(R.string.PutComma);

        }if(inputs.equals("\n"))
    {
        commaHint.setText(R.string.newLine);
    }

        // Insertion order sets the spinner positions, with face validity first. The spinner
        // reports its initial selection, so the face-validity layout is applied when the screen
        // opens.
        final List<String> Type = new ArrayList<String>();
        // Arabic gets Arabic entries, and any other language the English ones.
        if (Locale.getDefault().getLanguage().equals("ar")) {

            Type.add("الصدق الظاهري");
            Type.add("صدق الاتساق الداخلي");
        } else {

            Type.add("Face validity");
            Type.add("Construct  validity");
        }
        String [] array=new String[Type.size()];

        // The array is presized to the list, so toArray fills it in place and returns it.
        array= Type.toArray(array);
        final EditText txtValue1 = (EditText) findViewById(R.id.txtValues);
        final EditText txtValue2 = (EditText) findViewById(R.id.txtValues2);

        spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array);
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The rows are looked up on each selection. Both branches hide them all, so
                // results from the previous method never stay on screen after a switch.
                TableRow Two =(TableRow)findViewById(R.id.two);
                TableRow Three =(TableRow)findViewById(R.id.three);
                TableRow Nine =(TableRow)findViewById(R.id.nine);
                TableRow five =(TableRow)findViewById(R.id.five);
                TableRow six =(TableRow)findViewById(R.id.six);
                TableRow seven =(TableRow)findViewById(R.id.seven);
                TableRow eight =(TableRow)findViewById(R.id.eight);
                LinearLayout ll = (LinearLayout)findViewById(R.id.txtResult11);

                // The match is by label text in either language, which is why the labels here must
                // equal those added to Type.
                if(parent.getItemAtPosition(position).equals("الصدق الظاهري")||parent.getItemAtPosition(position).equals("Face validity")){
                    // Face validity hides R.id.one, which holds the separator hint; the construct
                    // branch shows it again.
                    LinearLayout ll1 = (LinearLayout)findViewById(R.id.one);
                    ll1.setVisibility(View.GONE);
                    Two.setVisibility(View.GONE);
                    Three.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);
                    seven.setVisibility(View.GONE);
                    eight.setVisibility(View.GONE);
                    Nine.setVisibility(View.GONE);
                    // For face validity the two fields take the number of approving and
                    // non-approving judges.
                    txtValue1.setHint(R.string.Approved);
                    txtValue2.setHint(R.string.Nonapproved);
                    txtValue1.setGravity(Gravity.CENTER);
                    txtValue2.setGravity(Gravity.CENTER);

                    ll.setVisibility(View.GONE);
                }else if(parent.getItemAtPosition(position).equals("صدق الاتساق الداخلي")||parent.getItemAtPosition(position).equals("Construct  validity")){
                    // For construct validity the two fields take separated lists of total test
                    // scores and item scores.
                    txtValue1.setHint(R.string.TotalTest);
                    txtValue2.setHint(R.string.itemScore);
                    LinearLayout ll2 = (LinearLayout)findViewById(R.id.one);
                    ll2.setVisibility(View.VISIBLE);
                    Two.setVisibility(View.GONE);
                    Three.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    seven.setVisibility(View.GONE);
                    eight.setVisibility(View.GONE);
                    Nine.setVisibility(View.GONE);
                    txtValue1.setGravity(Gravity.CENTER);
                    txtValue2.setGravity(Gravity.CENTER);
                    ll.setVisibility(View.GONE);
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    public void onBackPressed(){
        EditText txtValue_1 = (EditText) findViewById(R.id.txtValues);
        EditText txtValue_2 = (EditText) findViewById(R.id.txtValues2);
        // With both fields empty there is nothing to lose, so the activity closes at once.
        // Otherwise a confirmation is shown.
        if(txtValue_1.getText().toString().isEmpty() && txtValue_2.getText().toString().isEmpty() ){
            super.onBackPressed();
        }else {
            // The dialog is not cancelable, so only the yes or no button closes it. The null
            // listener on "no" just dismisses it and stays on the screen.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The qualified super call runs the activity's own back handling from
                            // inside the anonymous listener.
                            validity.super.onBackPressed();
                        }
                    })

                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }


    /**
     * For face validity, this runs a chi-square on two counts. For construct validity, it compares
     * r from Methods.R against the critical value for df = n - 2. The outer catch ends the handler
     * with notComputed on any exception.
     */
    public void btnVal(View view)
    {
        // Statistics are shown with three decimals, and counts and degrees of freedom with none.
        DecimalFormat formatter = new DecimalFormat("0.000");
        DecimalFormat nformatter = new DecimalFormat("0");
        EditText txtValue1 = (EditText) findViewById(R.id.txtValues);
        EditText txtValue2 = (EditText) findViewById(R.id.txtValues2);
        String Selected;
        Selected = spinner.getSelectedItem().toString();
        TextView txtResult = (TextView) findViewById(R.id.txtResult);
        TextView txtResult2 = (TextView) findViewById(R.id.txtResult2);
        TextView txtResult3 = (TextView) findViewById(R.id.txtResult3);
        TextView txtPer = (TextView) findViewById(R.id.txtPer);
        TextView txtN1 = (TextView) findViewById(R.id.txtN1);
        TextView textView8 = (TextView) findViewById(R.id.textView8);
        TableRow Two = (TableRow) findViewById(R.id.two);
        TableRow Three = (TableRow) findViewById(R.id.three);
        TableRow Nine = (TableRow) findViewById(R.id.nine);
        TableRow five = (TableRow) findViewById(R.id.five);
        TableRow six = (TableRow) findViewById(R.id.six);
        TableRow seven = (TableRow) findViewById(R.id.seven);
        TableRow eight = (TableRow) findViewById(R.id.eight);
        TextView txtResult4 = (TextView) findViewById(R.id.txtResult4);
        TextView txtResult1 = (TextView) findViewById(R.id.txtResult1);
        TextView txtDF = (TextView) findViewById(R.id.txtDF);
        double per, result, r, criticalR1, criticalR5, t, df;
        try {
            if (Selected.equals("الصدق الظاهري") || Selected.equals("Face validity")) {
                LinearLayout ll = (LinearLayout) findViewById(R.id.txtResult11);
                // These toasts only warn and do not return. The guard before the calculation is
                // what keeps empty or incomplete input from being computed.
                if (txtValue1.length() == 0 || txtValue2.length() == 0) {
                    Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();

                }
                if (!alfa5.isChecked() && !alfa1.isChecked()) {
                    Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
                }
                if (txtValue1.length() > 0 && txtValue2.length() > 0)
                    if (alfa5.isChecked() || alfa1.isChecked()) {
                        // Each value is parsed as a double and then truncated, so "7.9" counts as
                        // 7. Text that is not a number throws, and the outer catch shows
                        // notComputed.
                        int v1 = (int) Double.parseDouble(txtValue1.getText().toString());
                        int v2 = (int) Double.parseDouble(txtValue2.getText().toString());
                        // Example: v1 = 45 and v2 = 5 give sum 50 and expected 25 each. Then
                        // result = 400/25 + 400/25 = 32 and per = 90, which is accepted at both
                        // levels. If both counts are 0, result and per are NaN, and the verdict is
                        // rejected.
                        double sum = (double) v1 + v2;
                        // chi-square against equal expected counts, one degree of freedom
                        double expected = sum / 2.0;
                        double diff1 = (v1 - expected);
                        double diff2 = (v2 - expected);
                        result = (((diff1 * diff1) / expected) + ((diff2 * diff2) / expected));
                        // per is the approving share of all judges as a percentage, and an item
                        // also needs at least 80 to be accepted.
                        per = ((double) v1 / sum * 100);
                        textView8.setText(R.string.ch2);
                        txtN1.setText(String.valueOf(nformatter.format(sum)));
                        // The percent sign comes before the rounded number, so a per of 90 shows
                        // as "%90".
                        txtPer.setText(String.valueOf("%" + nformatter.format(Math.round(per))));
                        txtResult.setText(String.valueOf(formatter.format(result)));
                        txtDF.setText(String.valueOf(nformatter.format(1)));
                        // txtN1 was just filled, so this always reveals the result rows. Row eight
                        // is not in this list and stays hidden for face validity.
                        if (txtN1.length() > 0) {
                            txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            five.setVisibility(View.VISIBLE);
                            Two.setVisibility(View.VISIBLE);
                            Three.setVisibility(View.VISIBLE);
                            six.setVisibility(View.VISIBLE);
                            seven.setVisibility(View.VISIBLE);
                            Nine.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.VISIBLE);

                        }
                        // 3.841 and 6.635 are the chi-square critical values at one degree of
                        // freedom for the 5% and 1% levels. Because && binds tighter than ||, per
                        // below 80 rejects at either level. Example: at 1%, counts 35 and 15 give
                        // result = 100/25 + 100/25 = 8 and per = 70. The second test fails on per,
                        // and the third matches through per < 80, so the item is rejected.
                        if (alfa5.isChecked() && result > 3.841 && per >= 80) {
                            txtResult3.setText(R.string.accepted);
                        } else if (alfa1.isChecked() && result > 6.635 && per >= 80) {
                            txtResult3.setText(R.string.accepted);
                        } else if (alfa5.isChecked() && result <= 3.841 || per < 80) {
                            txtResult3.setText(R.string.rejected);
                        } else if (alfa1.isChecked() && result <= 6.635 || per < 80 || Double.isNaN(per)) {
                            txtResult3.setText(R.string.rejected);
                        }
                        // The critical value shown matches the chosen level, so it agrees with the
                        // one used in the verdict above.
                        if (alfa5.isChecked() && txtValue1.length() > 0 && txtValue2.length() > 0)
                            txtResult2.setText(String.valueOf(formatter.format(3.841)));
                        else if (alfa1.isChecked() && txtValue1.length() > 0 && txtValue2.length() > 0)
                            txtResult2.setText(String.valueOf(formatter.format(6.635)));

                    }
                try {
                    // While no face-validity result has ever been written to txtN1, all the result
                    // rows stay hidden, including after a rejected or skipped input.
                    if (txtN1.length() == 0) {
                        five.setVisibility(View.GONE);
                        Two.setVisibility(View.GONE);
                        Three.setVisibility(View.GONE);
                        six.setVisibility(View.GONE);
                        seven.setVisibility(View.GONE);
                        Nine.setVisibility(View.GONE);
                        eight.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);

                    }
                } catch (Exception e) {

                }
            } else if (Selected.equals("صدق الاتساق الداخلي") || Selected.equals("Construct  validity")) {
                // These toasts only warn as well. An empty field makes the parsing below throw,
                // and the inner catch then stays silent.
                if (txtValue1.length() == 0 || txtValue2.length() == 0) {
                    Toast.makeText(this, R.string.WriteSampleD, Toast.LENGTH_LONG).show();

                }
                if (!alfa5.isChecked() && !alfa1.isChecked()) {
                    Toast.makeText(this, R.string.choose1, Toast.LENGTH_LONG).show();
                }
                try {
                    LinearLayout ll = (LinearLayout) findViewById(R.id.txtResult11);
                    // Any exception in this block, such as unparsable text, stops the calculation
                    // with notComputed.
                    double[] X = Methods.txtArray(txtValue1, inputs);
                    double[] Y = Methods.txtArray(txtValue2, inputs);
                    // Each count becomes n, and the two must be equal because the scores are
                    // paired by position.
                    double n1 = Methods.countArray(X);
                    double n2 = Methods.countArray(Y);
                    // Rows three and six belong to the face-validity display and are hidden for
                    // construct validity.
                    Three.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);

                    // When the counts differ, both counts and a mismatch message are shown and
                    // nothing is computed. These messages exist only for Arabic and English, so
                    // other languages get no toast here.
                    if (n1 != n2) {
                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            Toast.makeText(this, String.valueOf("الدرجة الكلية =" + nformatter.format(n1) + " , " + "درجة الفقرة =" + nformatter.format(n2)), Toast.LENGTH_LONG).show();
                            Toast.makeText(this, "العينتان غير متساويتين", Toast.LENGTH_LONG).show();
                        }
                        else if (Locale.getDefault().getLanguage().equals("en")) {
                            Toast.makeText(this, String.valueOf("The total scores of test =" + nformatter.format(n1) + " , " + "Item scores =" + nformatter.format(n2)), Toast.LENGTH_LONG).show();

                            Toast.makeText(this, "The samples are not equal", Toast.LENGTH_LONG).show();

                        }

                    }
                    else if (n1 == n2) {
                        // r comes from Methods.R on the paired arrays and is shown, and then
                        // compared, against the critical correlation.
                        r = Methods.R(X, Y);
                        // This needs at least three pairs. TDistribution rejects degrees of
                        // freedom that are not positive, and the catch below shows notComputed,
                        // leaving earlier results on screen.
                        df = (n1 - 2);
                        TDistribution distribution = new TDistribution(df);

                        // Showing the rows only after TDistribution was built keeps them hidden
                        // when it throws for too few pairs.
                        five.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.VISIBLE);
                        Two.setVisibility(View.VISIBLE);
                        six.setVisibility(View.GONE);
                        eight.setVisibility(View.VISIBLE);
                        seven.setVisibility(View.VISIBLE);
                        Nine.setVisibility(View.VISIBLE);
                        txtN1.setText(String.valueOf(nformatter.format(n1)));
                        // inverseCumulativeProbability(0.025) is the lower 2.5% quantile, which is
                        // negative, so negating it gives the two-tailed critical t at 5%. The
                        // 0.005 quantile does the same at 1%.
                        t = -1 * distribution.inverseCumulativeProbability(0.025);
                        double t2 = -1 * distribution.inverseCumulativeProbability(0.005);
                        // critical correlation from the two-tailed t value: r = sqrt(t^2 / (t^2 + df))
                        criticalR5 = Math.sqrt((t * t) / (t * t + df));
                        criticalR1 = Math.sqrt((t2 * t2) / (t2 * t2 + df));
                        txtResult.setText(String.valueOf(formatter.format(r)));
                        txtDF.setText(String.valueOf(nformatter.format(df)));
                        txtResult1.setPaintFlags(txtResult1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        // Only the critical value for the checked level is shown, matching the
                        // comparison below.
                        if (alfa5.isChecked() && txtValue1.length() > 0 && txtValue2.length() > 0) {
                            txtResult4.setText(String.valueOf(formatter.format(criticalR5)));
                        } else if (alfa1.isChecked() && txtValue1.length() > 0 && txtValue2.length() > 0) {
                            txtResult4.setText(String.valueOf(formatter.format(criticalR1)));

                        }
                        // The critical values are positive and the comparison is strict, so an r
                        // equal to the critical value, or any negative r, is unacceptable. The
                        // label and verdict text are set only for Arabic and English.
                        if (alfa5.isChecked() && r > criticalR5 || alfa1.isChecked() && r > criticalR1) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                textView8.setText("معامل الارتباط");
                                txtResult3.setText("الفِقرة مقبولة");
                            }
                            else if (Locale.getDefault().getLanguage().equals("en")) {
                                textView8.setText("Correlation");
                                txtResult3.setText("Acceptable");

                            }
                        } else if (alfa5.isChecked() && r <= criticalR5 || alfa1.isChecked() && r <= criticalR1) {

                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                textView8.setText("معامل الارتباط");
                                txtResult3.setText("الفِقرة مرفوضة");
                            }
                            else if (Locale.getDefault().getLanguage().equals("en")) {
                                textView8.setText("Correlation");
                                txtResult3.setText("Unacceptable");

                            }
                        }
                    }

                } catch (Exception e) {
                    // An empty field has had its own message above.
                    if (txtValue1.length() > 0 && txtValue2.length() > 0)
                        Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();

                }


            }
        } catch (Exception e) {
            // This catch covers failures outside the inner try. Examples are parsing the
            // face-validity counts and reading the spinner's selected item when none is set.
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();

        }
    }}
