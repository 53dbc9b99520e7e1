/*
 * Computes a reliability coefficient from two lists of numbers typed into two fields and grades it
 * from Excellent to Unacceptable, using the test-retest or split-half method picked in a spinner.
 * onCreate reads the list separator from the SHARED_PREFS preferences into inputs and fills the
 * spinner with labels that depend on the locale. The spinner listener and btnrel both branch on
 * those exact labels. The listener only swaps hints and hides result rows. btnrel parses both
 * fields with Methods.txtArray, compares their counts, gets r from Methods.R, applies the
 * Spearman-Brown step 2r/(r+1) for split-half, then shows the rows, figures and grade.
 * onBackPressed asks before leaving while either field holds text.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//دالة المعامل الثبات

public class reliability extends AppCompatActivity {
    /**
     * Kept as a field so btnrel can read the currently selected method label when the button is
     * pressed.
     */
    Spinner spinner;
    TextView commaHint;
    /**
     * Separator read once in onCreate, defaulting to "," when the preference is unset, and later
     * handed to Methods.txtArray in btnrel to split each field into numbers.
     */
    String inputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reliability);
        getSupportActionBar().setTitle(R.string.reliabilityClass);
        //قراءة طريقة الإدخال
        inputs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).getString("input_method", ",");
        // The hint text is changed only for "," or a newline. Any other stored separator leaves
        // the layout's own text in place.
        commaHint = (TextView) findViewById(R.id.commaReliability);
        //تغيير النص
        if (inputs.equals(",")) commaHint.setText(R.string.PutComma);
        if (inputs.equals("\n")) commaHint.setText(R.string.newLine);
        // Arabic gets Arabic items, and any other language the English ones. The same literal
        // labels are matched in onItemSelected and btnrel, so a label changed here must be changed
        // there too.
        List<String> categories = new ArrayList<String>();
        // Only the language code is compared, so "ar" in any region gets the Arabic labels.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            categories.add("إعادة الاختبار");
            categories.add("التجزئة النصفية");
        } else {
            categories.add("Test-retest");
            categories.add("Split-half");
        }

        //تعريف الأماكن في الشاشة
        final String[] items = categories.toArray(new String[categories.size()]);

        // Declared final so the anonymous spinner listener below can change their hints.
        final EditText txtValues = (EditText) findViewById(R.id.txtValues);
        final EditText txtValues2 = (EditText) findViewById(R.id.txtValues2);

        spinner = (Spinner) findViewById(R.id.spinner);
        // The adapter shows the locale's two labels. The listener reads them back through
        // getItemAtPosition as the same String objects, so equals matches them.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinner.setAdapter(adapter);
        // A Spinner reports its initial selection once laid out, so this also runs at start with
        // the first label (test-retest) and sets the first hints.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                TableRow two = (TableRow) findViewById(R.id.two);
                TableRow three = (TableRow) findViewById(R.id.three);
                LinearLayout three1 = (LinearLayout) findViewById(R.id.threee);
                TableRow five = (TableRow) findViewById(R.id.five);
                TableRow seven = (TableRow) findViewById(R.id.seven);
                TableRow eight = (TableRow) findViewById(R.id.eight);
                LinearLayout res11 = (LinearLayout) findViewById(R.id.txtResult11);

                // Both language variants are tested because the labels depend on the locale at
                // creation time. A label outside these four matches neither branch and changes
                // nothing.
                if (parent.getItemAtPosition(position).equals("إعادة الاختبار")
                        || parent.getItemAtPosition(position).equals("Test-retest")) {

                    txtValues.setHint(R.string.firstTest);

                    // Both branches hide the same six result views and differ only in the hints.
                    // Switching method therefore clears any result shown for the other one.
                    five.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    three1.setVisibility(View.GONE);

                    seven.setVisibility(View.GONE);


                    res11.setVisibility(View.GONE);

                    txtValues.setHint(R.string.firstTest);
                    txtValues2.setHint(R.string.secondTest);

                } else if (parent.getItemAtPosition(position).equals("التجزئة النصفية")
                        || parent.getItemAtPosition(position).equals("Split-half")) {

                    // Same rows as the test-retest branch, so results from an earlier split-half
                    // press vanish as soon as the selection changes.
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    three1.setVisibility(View.GONE);
                    seven.setVisibility(View.GONE);

                    txtValues.setHint(R.string.firstHalf);
                    txtValues2.setHint(R.string.secondHalf);

                    res11.setVisibility(View.GONE);

                }
            }

            // Left empty: the views keep whatever state the last selection gave them.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Looked up again here because onCreate keeps these fields only as local variables.
        EditText txtValues = (EditText) findViewById(R.id.txtValues);
        EditText txtValues2 = (EditText) findViewById(R.id.txtValues2);

        // Leaves at once only when both fields are empty. Text in either one triggers the
        // confirmation dialog instead.
        if (txtValues.getText().toString().isEmpty() && txtValues2.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else {
            // Not cancelable, so tapping outside or pressing back again cannot dismiss it. Only
            // Yes or No closes it.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Qualified super is needed inside the anonymous listener. Calling
                            // this activity's own onBackPressed would just reopen the dialog,
                            // since the fields still hold text.
                            reliability.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();

        }


    }


    // كود زر الحساب
    public void btnrel(View view) {

        EditText txtValues = (EditText) findViewById(R.id.txtValues);//تعريف المربعات
        EditText txtValues2 = (EditText) findViewById(R.id.txtValues2);//تعريف المربعات
        TextView txtRel = (TextView) findViewById(R.id.txtRel);
        TextView txtper = (TextView) findViewById(R.id.txtper);
        TextView n1 = (TextView) findViewById(R.id.txtN1);
        TextView n2 = (TextView) findViewById(R.id.txtN2);
        TextView res3 = (TextView) findViewById(R.id.txtResult3);
        Button sig = (Button) findViewById(R.id.more);

        // sf shows coefficients with three decimals, e.g. 0.8467 becomes "0.847". f1 shows counts
        // with no decimals, e.g. 10.0 becomes "10".
        final DecimalFormat sf = new DecimalFormat("0.000");

        final DecimalFormat f1 = new DecimalFormat("0");

        // The label is compared as text below. Any other label falls through both branches and the
        // press does nothing further.
        String spinnerSelectedItem = spinner.getSelectedItem().toString();


        //تعريف الأماكن في الشاشة
        TableRow two = (TableRow) findViewById(R.id.two);
        TableRow three = (TableRow) findViewById(R.id.three);
        LinearLayout three1 = (LinearLayout) findViewById(R.id.threee);
        TableRow five = (TableRow) findViewById(R.id.five);
        LinearLayout one = (LinearLayout) findViewById(R.id.one);
        TableRow seven = (TableRow) findViewById(R.id.seven);
        TableRow eight = (TableRow) findViewById(R.id.eight);
        LinearLayout res11 = (LinearLayout) findViewById(R.id.txtResult11);
        TextView res = (TextView) findViewById(R.id.txtResult1);

        // This warning does not return, so the selected branch still runs on an empty field.
        if (txtValues.length() == 0)
            Toast.makeText(reliability.this, R.string.fill, Toast.LENGTH_LONG).show();


        if (spinnerSelectedItem.equals("التجزئة النصفية") || spinnerSelectedItem.equals("Split-half")) {


            // Any exception thrown while parsing or computing ends the press with notComputed,
            // unless the first field is empty, and leaves the views as they were.
            try {

                // Each field is split with the stored separator. Both lists must parse before
                // anything on screen changes.
                double[] values1 = Methods.txtArray(txtValues, inputs);
                double[] values2 = Methods.txtArray(txtValues2, inputs);

                double txt1 = Methods.countArray(values1);
                double txt2 = Methods.countArray(values2);
                //تسطير إظهار التفاصيل
                res.setPaintFlags(res.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                sig.setPaintFlags(sig.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // A combined count of five or fewer warns but does not stop the calculation. For
                // example, 3 and 2 values warn, while 3 and 3 do not.
                if (txt1 + txt2 <= 5)
                    Toast.makeText(reliability.this, R.string.threeRel, Toast.LENGTH_LONG).show();

                // The counts toast exists only for Arabic and English. Other languages see no
                // count message.
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    Toast.makeText(reliability.this, String.valueOf("النصف الأول ="
                            + f1.format(txt1) + " , النصف الثاني ="
                            + f1.format(txt2)), Toast.LENGTH_LONG).show();

                } else if (Locale.getDefault().getLanguage().equals("en")) {
                    Toast.makeText(reliability.this, String.valueOf("First half ="
                            + f1.format(txt1) + " , Second half ="
                            + f1.format(txt2)), Toast.LENGTH_LONG).show();

                }

                // Both fields must hold text. Otherwise only the toasts above appear and the
                // result views stay as they were.
                if (txtValues.length() > 0 && txtValues2.length() > 0) {
                    // Methods.R pairs the two halves value by value, so the counts must match
                    // before r is computed.
                    if (txt1 == txt2) {
                        // Rows are shown before the range check. The else branch hides them again
                        // when the corrected value is out of range.
                        five.setVisibility(View.VISIBLE);
                        two.setVisibility(View.VISIBLE);
                        three.setVisibility(View.VISIBLE);
                        three1.setVisibility(View.VISIBLE);

                        res11.setVisibility(View.VISIBLE);

                        double r = Methods.R(values1, values2);
                        // Spearman-Brown step-up from half-test to full-test reliability. For
                        // example, r = 0.6 gives 1.2 / 1.6 = 0.75.
                        double per = 2 * r / (r + 1);

                        // Accepts values in (0, 1], which happens when r itself is in (0, 1]. A
                        // negative r yields a negative value and goes to the else branch.
                        if (per > 0 && per <= 1) {

                            two.setVisibility(View.VISIBLE);
                            seven.setVisibility(View.VISIBLE);
                            three.setVisibility(View.VISIBLE);
                            five.setVisibility(View.VISIBLE);
                            three1.setVisibility(View.VISIBLE);
                            res11.setVisibility(View.VISIBLE);

                            // Bands are checked from the top down, so each value takes the first
                            // threshold it reaches. For example, 0.75 fails 0.9 and 0.8 and is
                            // graded Acceptable. For languages other than Arabic and English, res3
                            // keeps its previous text.
                            if (per >= 0.9) {

                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    res3.setText("ممتاز");
                                } else if (Locale.getDefault().getLanguage().equals("en")) {
                                    res3.setText("Excellent");
                                }

                            } else if (per >= 0.8) {

                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    res3.setText("جيد");
                                } else if (Locale.getDefault().getLanguage().equals("en")) {
                                    res3.setText("Good");
                                }
                            } else if (per >= 0.7) {

                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    res3.setText("مقبول");
                                } else if (Locale.getDefault().getLanguage().equals("en")) {
                                    res3.setText("Acceptable");
                                }
                            } else if (per >= 0.6) {

                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    res3.setText("مشكوك فيه");
                                } else if (Locale.getDefault().getLanguage().equals("en")) {
                                    res3.setText("Questionable");
                                }
                            } else if (per >= 0.5) {
                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    res3.setText("ضعيف");
                                } else if (Locale.getDefault().getLanguage().equals("en")) {
                                    res3.setText("Poor");
                                }
                            } else if (per < 0.5) {
                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    res3.setText("مرفوض");
                                } else if (Locale.getDefault().getLanguage().equals("en")) {
                                    res3.setText("Unacceptable");
                                }
                            }

                            // Only n1 is filled on this path. The two halves have equal counts
                            // here, so one number describes both.
                            txtRel.setText(String.valueOf(sf.format(r)));
                            txtper.setText(String.valueOf(sf.format(per)));
                            n1.setText(String.valueOf(f1.format(txt1)));

                        } else {

                            // Out-of-range corrected values hide every result row, so stale
                            // figures from an earlier press are not left showing.
                            two.setVisibility(View.GONE);
                            three.setVisibility(View.GONE);
                            five.setVisibility(View.GONE);
                            three1.setVisibility(View.GONE);
                            seven.setVisibility(View.GONE);
                            res11.setVisibility(View.GONE);

                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                Toast.makeText(reliability.this, "القيم المدخلة"
                                        + " لا تصلح لحساب معامل الثبات بطريقة التجزئة النصفية", Toast.LENGTH_LONG).show();
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                Toast.makeText(reliability.this, "The entered values are not valid for calculating the reliability by split-half", Toast.LENGTH_LONG).show();
                            }

                        }


                    } else if (txt1 != txt2) {
                        // Only res11 is hidden here. The other rows keep their visibility from the
                        // last press.
                        res11.setVisibility(View.GONE);

                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            Toast.makeText(reliability.this, "عدد المستجيبين على نصفي الاختبار غير متساوي", Toast.LENGTH_LONG).show();
                        } else if (Locale.getDefault().getLanguage().equals("en")) {
                            Toast.makeText(reliability.this, "The number of respondents on both halves of the test is not equal", Toast.LENGTH_LONG).show();
                        }


                    }

                }

            } catch (Exception e) {
                // An empty field has had its own message above.
                if (txtValues.length() > 0)
                    Toast.makeText(reliability.this, R.string.notComputed, Toast.LENGTH_LONG).show();
            }

        } else if (spinnerSelectedItem.equals("إعادة الاختبار") ||
                spinnerSelectedItem.equals("Test-retest")) {

            // Parsing or computing failures end here in the catch below, as in the split-half
            // branch.
            try {

                double[] values1 = Methods.txtArray(txtValues, inputs);
                double[] values2 = Methods.txtArray(txtValues2, inputs);
                double txt1 = Methods.countArray(values1);
                double txt2 = Methods.countArray(values2);
                //تسطير إظهار التفاصيل
                res.setPaintFlags(res.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                sig.setPaintFlags(sig.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // As above, only Arabic and English get the count toast.
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    Toast.makeText(reliability.this, String.valueOf("التطبيق الأول =" + f1.format(txt1) +
                            " , التطبيق الثاني =" + f1.format(txt2)), Toast.LENGTH_LONG).show();
                } else if (Locale.getDefault().getLanguage().equals("en")) {
                    Toast.makeText(reliability.this, String.valueOf("First time =" + f1.format(txt1) +
                            " , Second time =" + f1.format(txt2)), Toast.LENGTH_LONG).show();
                }
                // Row two stays hidden whenever test-retest is used. Only the split-half branch
                // shows it.
                two.setVisibility(View.GONE);

                // Differing counts warn and hide the results of an earlier press; the graded
                // results below are filled in only when the counts match.
                if (txt1 != txt2) {
                    // Unequal counts only warn and hide res11. The rows below stay as they were
                    // unless the empty-count check further down hides them.
                    Toast.makeText(reliability.this, R.string.TwoNotEqual, Toast.LENGTH_LONG).show();
                    res11.setVisibility(View.GONE);

                }

                // Warns when either field is empty, provided parsing got this far.
                if (txtValues.length() == 0 || txtValues2.length() == 0)
                    Toast.makeText(reliability.this, R.string.fill, Toast.LENGTH_LONG).show();


                if (txtValues.length() > 0 && txtValues2.length() > 0) {


                    if (txt1 == txt2) {
                        // Used as the coefficient directly with no range check, so a negative r is
                        // graded Unacceptable. It pairs the lists, so it needs equal counts.
                        double per = Methods.R(values1, values2);

                        // Only res11 and the rows listed here are shown. Row two stays hidden, as
                        // set above.
                        seven.setVisibility(View.VISIBLE);
                        five.setVisibility(View.VISIBLE);
                        three.setVisibility(View.VISIBLE);
                        three1.setVisibility(View.VISIBLE);
                        res11.setVisibility(View.VISIBLE);

                        // Same bands as split-half, applied to r itself. For example, r = 0.82 is
                        // graded Good.
                        if (per >= 0.9) {

                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                res3.setText("ممتاز");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                res3.setText("Excellent");
                            }

                        } else if (per >= 0.8) {

                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                res3.setText("جيد");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                res3.setText("Good");
                            }
                        } else if (per >= 0.7) {

                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                res3.setText("مقبول");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                res3.setText("Acceptable");
                            }
                        } else if (per >= 0.6) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                res3.setText("مشكوك فيه");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                res3.setText("Questionable");
                            }
                        } else if (per >= 0.5) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                res3.setText("ضعيف");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                res3.setText("Poor");
                            }

                        } else if (per < 0.5) {

                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                res3.setText("مرفوض");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                res3.setText("Unacceptable");
                            }
                        }

                        // Test-retest has no separate corrected value, so txtper shows r itself.
                        // txtRel is not updated on this path.
                        txtper.setText(String.valueOf(sf.format(per)));
                        n1.setText(String.valueOf(f1.format(txt1)));
                        // Both counts are written here, unlike split-half, which writes only n1.
                        n2.setText(String.valueOf(f1.format(txt2)));

                    }
                    // These views keep their text across presses. They are empty only if no
                    // earlier press filled them and this press had unequal counts, so in practice
                    // this hides the rows only before any first result.
                    if (n1.length() == 0 || n2.length() == 0) {


                        three.setVisibility(View.GONE);
                        five.setVisibility(View.GONE);
                        three1.setVisibility(View.GONE);
                        seven.setVisibility(View.GONE);
                        res11.setVisibility(View.GONE);


                    }
                }

            } catch (Exception e) {
                // An empty field has had its own message above.
                if (txtValues.length() > 0)
                    Toast.makeText(reliability.this, R.string.notComputed, Toast.LENGTH_LONG).show();
            }
        }
    }

    //كود زر إظهار التفاصيل
    public void rel_sig(View view) {

        // Opens the rel_sig activity with no extras. Nothing computed here is passed to it.
        startActivity(new Intent(this, rel_sig.class));
    }

}
