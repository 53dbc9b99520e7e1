/*
 * An activity that computes a sample size, either for one population count (simple random) or for
 * a list of stratum sizes (stratified random). The size comes from Methods.sampling01 or
 * Methods.sampling05, chosen by radio button, or from a number the user types when the specific
 * checkbox is set. onCreate reads the input separator into the shared inputs field, fills the
 * spinner with method names in Arabic or English, and attaches listeners that show or hide layout
 * sections. btnNew reads the fields, computes the size and, for strata, builds one table row per
 * stratum. onBackPressed asks for confirmation once either size field holds text.
 */
package com.renvilix.statistical;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Calculates the sample size based on two methods: "random sample" and "stratified random".
 */

public class newSampling extends AppCompatActivity {
    /**
     * The spinner's items are plain strings, and btnNew and the selection listener compare them
     * with the same literal names, so those literals must match the list built in onCreate.
     */
    Spinner spinner;
    RadioGroup radioGroup;

    /**
     * In btnNew, alfa1 selects Methods.sampling01 and alfa5 selects Methods.sampling05; specific
     * replaces both with the user-entered size.
     */
    RadioButton alfa1, alfa5;
    CheckBox specific;
    /**
     * The separator read from preferences in onCreate; btnNew passes it to Methods.txtArray to
     * split the stratum list, so onCreate must run before btnNew.
     */
    String inputs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        setContentView(R.layout.activity_new_sampling);

        String prefFile = "SHARED_PREFS";
        SharedPreferences pref = getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        // With no stored value the default "," is used, so the hint and the parsing both assume
        // commas.
        inputs = pref.getString("input_method", ",");
        TextView commaHint = findViewById(R.id.comma);

        // Sets the hint for the chosen separator, a comma or a new line
        if (inputs.equals(",")) {
            commaHint.setText(R.string.PutCommaSample);
        } if (inputs.equals("\n")) {
            commaHint.setText(R.string.newLine);
        }

        List<String> list = new ArrayList<String>();

        // Displays the name of sampling methods according to the Android system language(Arabic, English)
        String language = Locale.getDefault().getLanguage();
        // Only "ar" gets the Arabic names; every other language falls back to English. The
        // comparisons elsewhere accept both spellings, so either list works.
        if (language.equals("ar")) {
            list.add("عشوائية بسيطة");
            list.add("عشوائية طبقية");
        } else {
            list.add("Simple random");
            list.add("Stratified random");
        }

        getSupportActionBar().setTitle(R.string.titleSample); //Sets the title of activity

        //To display the sampling methods in the spinner
        String[] items = new String[list.size()];
        // toArray fills the presized array and returns it, so items holds the two names in list
        // order.
        items = list.toArray(items);
        spinner = findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        radioGroup = findViewById(R.id.btnGroup);
        alfa1 = findViewById(R.id.alfa1);
        alfa5 = findViewById(R.id.alfa5);
        specific = findViewById(R.id.specific);

        final EditText size = findViewById(R.id.txtN);
        final EditText specificSize = findViewById(R.id.txtN2);

        // The definition of the digital features in the specific sample size box
        specificSize.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The input type allows a sign and a decimal point, but this key listener accepts only the
        // ten digits, so the field can only hold a non-negative whole number.
        specificSize.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        /**
         * Hide and display the layouts according to a user choice(check in the checkbox)
         */
        specific.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // A checked box shows section three and hides section five; unchecking reverses this.
            // The else-if check is always true when reached, because the first branch covers the
            // unchecked case.
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!specific.isChecked()){
                    LinearLayout getLayout3 = findViewById(R.id.three);
                    getLayout3.setVisibility(View.GONE);

                    LinearLayout getLayout5 = findViewById(R.id.five);
                    getLayout5.setVisibility(View.VISIBLE);
                }
                else if (specific.isChecked()){
                    LinearLayout getLayout3 = findViewById(R.id.three);
                    getLayout3.setVisibility(View.VISIBLE);

                    LinearLayout getLayout5 = findViewById(R.id.five);
                    getLayout5.setVisibility(View.GONE);
                }
            }
        });

        /**
         * Hide and display the layouts according to the sampling method selected
         */
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is matched on the displayed text rather than the position, so both
                // language variants of the simple random name take this branch.
                if (parent.getItemAtPosition(position).equals("عشوائية بسيطة") || parent.getItemAtPosition(position).equals("Simple random")) {
                    LinearLayout getLayout4 = findViewById(R.id.four);
                    getLayout4.setVisibility(View.GONE);

                    LinearLayout getLayout5 = findViewById(R.id.five);
                    getLayout5.setVisibility(View.VISIBLE);

                    LinearLayout getLayout3 = findViewById(R.id.three);
                    getLayout3.setVisibility(View.GONE);

                    // To hide the total of the population and the strata
                    TableRow totalLayout =  findViewById(R.id.six);
                    totalLayout.setVisibility(View.GONE);
                    TableRow getStrat =  findViewById(R.id.seven);
                    getStrat.setVisibility(View.GONE);

                    // To hide the results layout
                    LinearLayout displayLays = findViewById(R.id.txtResult1);
                    displayLays.setVisibility(View.GONE);

                    LinearLayout getFraction =  findViewById(R.id.eight);
                    getFraction.setVisibility(View.GONE);

                    // To hide the table
                    TableRow getTable =  findViewById(R.id.one);
                    getTable.setVisibility(View.GONE);
                    TableRow getField =  findViewById(R.id.two);
                    getField.setVisibility(View.GONE);
                    TableLayout getBoard = findViewById(R.id.displayLinear);
                    getBoard.setVisibility(View.GONE);

                    TextView txtResult = findViewById(R.id.txtNS);
                    // Clearing the text matters because btnNew shows the result section only while
                    // this view has text.
                    txtResult.setText(""); // Delete the result text on changing methods
                }
                else{
                    // Stratified random shows sections four and five but leaves section three as
                    // it is; the checkbox listener keeps controlling three and five.
                    LinearLayout getLayout4 = findViewById(R.id.four);
                    getLayout4.setVisibility(View.VISIBLE);

                    LinearLayout getLayout5 = findViewById(R.id.five);
                    getLayout5.setVisibility(View.VISIBLE);

                    LinearLayout getFraction =  findViewById(R.id.eight);

                    // To hide the results layout
                    LinearLayout displayLays = findViewById(R.id.txtResult1);
                    displayLays.setVisibility(View.GONE);

                    getFraction.setVisibility(View.VISIBLE);
                    TableRow getTable =  findViewById(R.id.one);
                    getTable.setVisibility(View.GONE);
                    TableRow getField =  findViewById(R.id.two);
                    getField.setVisibility(View.GONE);

                    TextView txtResult = findViewById(R.id.txtNS);
                    txtResult.setText(""); // Delete the result text on changing methods
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {      }
        });

    }

    @Override
    public void onBackPressed() {
        EditText txtn = findViewById(R.id.txtN);
        EditText specificSize = findViewById(R.id.txtN2);
        // The activity closes at once only when both size fields are empty; otherwise a dialog
        // that cannot be dismissed by tapping outside asks for an explicit yes or no.
        if (txtn.getText().toString().isEmpty() && specificSize.getText().toString().isEmpty()) {
            super.onBackPressed();
        }else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The qualified super call is needed inside the anonymous listener; an
                            // unqualified onBackPressed() would reenter this override and show the
                            // dialog again.
                            newSampling.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no,null)
                    .show();
        }
    }

    /**
     * Creates the desired TableLayout
     */
    public void btnNew(View view) {
        DecimalFormat df = new DecimalFormat("0.000");
        // df0 formats with no decimal places, e.g. 12.6 becomes "13", and it is used for every
        // number shown.
        DecimalFormat df0 = new DecimalFormat("0");

        final EditText txtn = findViewById(R.id.txtN);
        final EditText specificSize = findViewById(R.id.txtN2);
        TextView result = findViewById(R.id.txtNS);
        TextView pop = findViewById(R.id.txtM);  // to display population size
        TextView strat = findViewById(R.id.txtStrat); // to display strata number

        final String chooseType = spinner.getSelectedItem().toString();

        TextView percent = findViewById(R.id.txtPerc);

        TextView txtResult11 = findViewById(R.id.txtResult11);
        // The underline flag is ORed into the existing paint flags so the flags already set are
        // kept.
        txtResult11.setPaintFlags(txtResult11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        /**
         * The calculations for a stratified random
         */
        if(chooseType.equals("عشوائية طبقية")||chooseType.equals("Stratified random")) {
            // Neither warning returns early; execution still enters the try block, and the outer
            // catch stays silent for an empty field so only one message appears.
            if (txtn.length()==0){
                Toast.makeText(newSampling.this, R.string.writePupulation, Toast.LENGTH_LONG).show();
            } if (!alfa5.isChecked() && !alfa1.isChecked() && !specific.isChecked()) {
                Toast.makeText(newSampling.this, R.string.choose1, Toast.LENGTH_LONG).show();
            }

            try {
                double[] array = Methods.txtArray(txtn, inputs); // To get the array of the population size
                // A table is built only when the field has text, it yields at least two strata,
                // and either the specific box or one of the two radio buttons is checked; a single
                // value is not treated as strata.
                if ((alfa1.isChecked() && txtn.length() > 0 && !specific.isChecked() && array.length > 1)||(
                        alfa5.isChecked() && txtn.length() > 0 &&  !specific.isChecked() && array.length > 1)
                        || (txtn.length() > 0 && specific.isChecked() && array.length > 1)) {
                    TableLayout getBoard = findViewById(R.id.displayLinear);
                    getBoard.setVisibility(View.VISIBLE);

                    TableRow totalLayout =  findViewById(R.id.six);
                    totalLayout.setVisibility(View.VISIBLE);
                    TableRow getStrat =  findViewById(R.id.seven);
                    getStrat.setVisibility(View.VISIBLE);

                    try {
                        // m1 is the total population; each stratum's share of the sample is its
                        // size divided by this total.
                        double m1 = Methods.sumArray(array); // To get the total of the array of population size

                        pop.setText(String.valueOf(df0.format(m1)));
                        strat.setText(String.valueOf(df0.format(array.length)));

                        TableRow row;
                        double value=0, result1=0;

                        int count = getBoard.getChildCount();
                        // Removing count - 1 views from index 0 clears the rows from an earlier
                        // press but keeps the last child; new rows are then inserted before it by
                        // addView(row, i).
                        if (count > 1) getBoard.removeViews(0, count - 1);

                        // Allocation is proportional: each stratum gets round(size * n / total).
                        // With strata 200 and 300 and n = 100, the total is 500, so the rows get
                        // 40 and 60, and their shares are round(40 / 100 * 100) = 40% and 60%.
                        for (int i = 0; i < array.length; i++) {
                            if (!specific.isChecked() && alfa1.isChecked()) {
                                // Element 0 of the returned array is used as the sample size n and
                                // element 1 is shown as the overall percentage.
                                double[] newArray = Methods.sampling01(m1);

                                value = Math.round(array[i] * newArray[0] / m1);

                                result.setText(String.valueOf(df0.format(newArray[0])));
                                result1 = Math.round((value/newArray[0])*100);
                                percent.setText(String.valueOf("%"+df0.format(Math.round(newArray[1]))));
                            }
                            else if (!specific.isChecked() && alfa5.isChecked()) {
                                double[] newFirstArray = Methods.sampling05(m1);
                                value = Math.round(array[i] *newFirstArray[0]/m1);

                                result.setText(String.valueOf(df0.format(newFirstArray[0])));
                                result1 = Math.round((value/newFirstArray[0])*100);
                                percent.setText(String.valueOf("%"+df0.format(Math.round(newFirstArray[1]))));
                            }
                            else if (specific.isChecked() && specificSize.length() > 0) {
                                double chosenSize = Double.parseDouble(specificSize.getText().toString());
                                result.setText(String.valueOf(df0.format(chosenSize)));
                                value = Math.round(array[i] * chosenSize/m1);
                                result1 = Math.round((value/chosenSize)*100);
                                // The overall percentage is the chosen size relative to the whole
                                // population, e.g. 100 out of 500 shows "%20".
                                percent.setText(String.valueOf("%"+df0.format(Math.round((chosenSize/m1)*100))));

                            }

                            // The columns are added in the order stratum number, stratum size,
                            // allocated sample, share percentage, which is num4, num2, num1, num3
                            // rather than creation order.
                            row = new TableRow(this);
                            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                            TextView num1 = new TextView(this);
                            num1.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
                            num1.setTextColor(Color.parseColor("#FF2A43CA"));
                            num1.setGravity(Gravity.CENTER);
                            num1.setText(String.valueOf(df0.format(value)));


                            TextView num2 = new TextView(this);
                            num2.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
                            num2.setTextColor(Color.parseColor("#FF2A43CA"));
                            num2.setGravity(Gravity.CENTER);
                            num2.setText(String.valueOf(df0.format(array[i])));

                            TextView num3= new TextView(this);
                            num3.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
                            num3.setTextColor(Color.parseColor("#FF2A43CA"));
                            num3.setGravity(Gravity.CENTER);
                            num3.setText(String.valueOf("%"+df0.format(Math.round(result1))));

                            TextView num4 = new TextView(this);
                            num4.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
                            num4.setTextColor(Color.BLACK);

                            num4.setText(String.valueOf(df0.format(i+1)));

                            row.addView(num4);
                            row.addView(num2);
                            row.addView(num1);
                            row.addView(num3);

                            // Inserting at index i keeps the rows in stratum order and ahead of
                            // the retained last child.
                            getBoard.addView(row,i);
                        }

                        // Without a specific sample size the table is cleared again
                        if (specific.isChecked() && txtn.length() > 0 &&  specificSize.length() == 0)
                        {  int childCount = getBoard.getChildCount();
                            // The loop has already added rows without a usable size, so they are
                            // removed here and the total and count rows are hidden again.
                            Toast.makeText(newSampling.this, R.string.writrN, Toast.LENGTH_LONG).show();

                            totalLayout.setVisibility(View.GONE);
                            getStrat.setVisibility(View.GONE);
                            if (childCount > 1) getBoard.removeViews(0, childCount - 1);
                        }
                    } catch (Exception e) {
                        // Any rows added before the failure stay on screen.
                        Toast.makeText(newSampling.this, R.string.notComputed, Toast.LENGTH_LONG).show();
                        // Keeps whatever part of the table was already built
                    }
                }

            } catch (Exception er) {
                // An empty field has had its own message above.
                if (txtn.length() > 0)
                    Toast.makeText(newSampling.this, R.string.notComputed, Toast.LENGTH_LONG).show();
                // Invalid population input: nothing to calculate
            }

        }

        /**
         * The calculations for a simple random
         */
        if(chooseType.equals("عشوائية بسيطة")||chooseType.equals("Simple random")) {
            // The message is only a hint; with neither option checked, neither branch below runs
            // and the result text is left unchanged.
            if (!alfa5.isChecked() && !alfa1.isChecked()) {
                Toast.makeText(newSampling.this,R.string.choose1, Toast.LENGTH_LONG).show();
            }

            try {
                if(alfa1.isChecked() && txtn.length() > 0) {
                    TableLayout getBoard = findViewById(R.id.displayLinear); // hide table
                    getBoard.setVisibility(View.GONE);
                    // The whole field is parsed as one number, so a separated list here throws and
                    // ends in the notComputed message.
                    double populationSize = Double.parseDouble(txtn.getText().toString());
                    double[] newArray = Methods.sampling01(populationSize);
                    result.setText(String.valueOf(df0.format(newArray[0])));
                    percent.setText(String.valueOf("%"+df0.format(Math.round(newArray[1]))));
                }
                else if(alfa5.isChecked() && txtn.length() > 0) {
                    TableLayout getBoard = findViewById(R.id.displayLinear); // hide table
                    getBoard.setVisibility(View.GONE);
                    double populationSize = Double.parseDouble(txtn.getText().toString());
                    double[] newFirstArray = Methods.sampling05(populationSize);
                    result.setText(String.valueOf(df0.format(newFirstArray[0])));
                    percent.setText(String.valueOf("%"+df0.format(Math.round(newFirstArray[1]))));
                }
            } catch (Exception e) {
                Toast.makeText(newSampling.this, R.string.notComputed, Toast.LENGTH_LONG).show();
                // Invalid population input: nothing to calculate
            }

        }
        // Shows the result layout once a sample size is displayed
        if(result.length() > 0){
            LinearLayout displayLays = findViewById(R.id.txtResult1);
            displayLays.setVisibility(View.VISIBLE);
            TableRow getTable =  findViewById(R.id.one);
            getTable.setVisibility(View.VISIBLE);
            TableRow getField =  findViewById(R.id.two);
            getField.setVisibility(View.VISIBLE);
        }
    }

}
