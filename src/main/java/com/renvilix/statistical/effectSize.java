/*
 * Computes effect sizes for two groups of numbers typed into two text boxes, split by the
 * separator saved under "input_method" in shared preferences. onCreate must run first, because it
 * stores the check boxes and that separator in fields that btnEffect reads on each tap. btnEffect
 * parses both boxes through Methods and shows each group's size, mean and standard deviation. It
 * then fills the eta squared table when specific2 is checked and the Cohen's d table when
 * specific1 is checked, labelling each value Large, Medium, Small or No effect. An exception
 * anywhere in the computation ends in a notComputed toast, and the remaining view updates are
 * skipped.
 */
package com.renvilix.statistical;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Locale;

public class effectSize extends AppCompatActivity {
    /**
     * specific1 selects Cohen's d and specific2 selects eta squared; both may be checked at once,
     * and btnEffect reads them on every tap.
     */
    CheckBox specific1,specific2;
TextView commaHint;
/**
 * Separator passed to Methods.txtArray when splitting both boxes; it defaults to a comma when no
 * preference was saved.
 */
String inputs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_size);
        getSupportActionBar().setTitle(R.string.effectSize);

        specific1=(CheckBox)findViewById(R.id.specific1);
        specific2=(CheckBox)findViewById(R.id.specific2);
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaEffect);
        // Only the comma and newline separators change the hint; any other saved value leaves the
        // layout's own hint text.
        if(inputs.equals(",")){
            commaHint.setText(R.string.PutComma);
        }
        if(inputs.equals("\n")){
            commaHint.setText(R.string.newLine);
        }
    }
    /**
     * Opens the eff_sig screen; the View parameter is what a click handler receives, and it is not
     * used.
     */
    public void eff_sig( View view){
        Intent myIntent = new Intent(effectSize.this,
                eff_sig.class);
        startActivity(myIntent);
    }
    @Override
    public void onBackPressed(){
        EditText m_Text1 =(EditText)findViewById(R.id.txtValues1);
        EditText m_Text2 =(EditText)findViewById(R.id.txtValues2);
        // The confirmation is asked only when either box holds text, so leaving with both boxes
        // empty needs no dialog.
        if(!m_Text1.getText().toString().isEmpty() || !m_Text2.getText().toString().isEmpty()){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must press yes or no; no has a null listener, which just
            // closes the dialog and keeps this screen.
            alertDialogBuilder
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // The qualified super call runs the activity's default back
                                    // handling from inside the listener, since a plain super here
                                    // would refer to the anonymous class.
                                    effectSize.super.onBackPressed();
                                }
                            })
                    .setNegativeButton(R.string.no,null).show();}
        else{
            super.onBackPressed();}
    }
    /**
     * Recomputes from scratch on each tap by re-reading every view; nothing is kept between taps
     * except what the views already show.
     */
    public void btnEffect(View v) {
        DecimalFormat decimal = new DecimalFormat("0.000");
        DecimalFormat decimal1 = new DecimalFormat("0");
        EditText m_Text1 = (EditText) findViewById(R.id.txtValues1);
        EditText m_Text2 = (EditText) findViewById(R.id.txtValues2);
        TextView cohen = (TextView) findViewById(R.id.txtCohen);
        TextView eta = (TextView) findViewById(R.id.txtEta);
        TextView result3 = (TextView) findViewById(R.id.txtResult3);
        TextView result4 = (TextView) findViewById(R.id.txtResult4);
        LinearLayout result5=(LinearLayout)findViewById(R.id.threee);
        Button more=(Button)findViewById(R.id.more);

        TableRow one = (TableRow) findViewById(R.id.one);
        TableRow two = (TableRow) findViewById(R.id.two);
        TableRow three = (TableRow) findViewById(R.id.three);
        TableRow four = (TableRow) findViewById(R.id.four);
        TableRow five = (TableRow) findViewById(R.id.five);
        TableRow six = (TableRow) findViewById(R.id.six);
        TableLayout seven=(TableLayout) findViewById(R.id.seven);
        TableLayout eight=(TableLayout) findViewById(R.id.eight);
        TableLayout zero2=(TableLayout) findViewById(R.id.zero2);
        TableLayout zero1=(TableLayout) findViewById(R.id.zero1);
        LinearLayout result1=(LinearLayout) findViewById(R.id.txtResult1);
        LinearLayout result2=(LinearLayout) findViewById(R.id.txtResult2);
        TextView result11=(TextView) findViewById(R.id.txtResult11);
        TextView result22=(TextView) findViewById(R.id.txtResult22);
        TextView n1 = (TextView) findViewById(R.id.txtN1);

        TextView mean1 = (TextView) findViewById(R.id.txtMean1);
        TextView std1 = (TextView) findViewById(R.id.txtStd1);

        TextView n2 = (TextView) findViewById(R.id.txtN2);
        TextView mean2 = (TextView) findViewById(R.id.txtMean2);
        TextView std2 = (TextView) findViewById(R.id.txtStd2);

        double effectSize;
        double eff;
        // OR-ing the underline flag is idempotent, so repeated taps leave the headings unchanged.
        result11.setPaintFlags(result11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        result22.setPaintFlags(result22.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // These two toasts only warn and do not return; the computation below has its own guard.
        if (m_Text1.length() == 0 || m_Text2.length() == 0) {
            Toast.makeText(this, R.string.fill, Toast.LENGTH_LONG).show();
        }
        if (specific1.isChecked() == false && specific2.isChecked() == false)
            Toast.makeText(this, R.string.equation, Toast.LENGTH_LONG).show();

        // Equivalent to requiring more than one character in both boxes and at least one check
        // box; a one-character box skips the computation without any toast.
        if ((m_Text1.length() > 1 && m_Text2.length() > 1 && specific1.isChecked()) || (m_Text1.length() > 1 && m_Text2.length() > 1 && specific2.isChecked())) {

            try {
                // A parse or statistics error thrown here or below is caught at the end and shown
                // as the notComputed toast.
                double[] array1 = Methods.txtArray(m_Text1, inputs);
                double[] array2 = Methods.txtArray(m_Text2, inputs);
                double[] stdResult1 = Methods.std(array1);
                double[] stdResult2 = Methods.std(array2);
                // count1 and count2 are used only as the divisor of the pooled deviation in the
                // unequal-size branch.
                final double count1 = Methods.countArray(array1);
                final double count2 = Methods.countArray(array2);
                final double sum1 = Methods.sumArray(array1);
                final double sum2 = Methods.sumArray(array2);
                final double squares1 = Methods.sumArrayXX(array1);
                final double squares2 = Methods.sumArrayXX(array2);
                if (specific2.isChecked()) {
                    // Eta squared: between-groups sum of squares over total sum of squares
                    double count = array1.length + array2.length;
                    double sum = sum1 + sum2;
                    double sumSquared = sum * sum;
                    double squares = squares1 + squares2;
                    double ssTotal = squares - sumSquared / count;
                    // eff holds the sum of each group's squared total divided by its size.
                    // Example: sums 6 and 15 with three values each and squares totalling 91 give
                    // count 6, sumSquared 441, ssTotal 91 − 73.5 = 17.5, eff 12 + 75 = 87,
                    // ssBetween 13.5 and eta 0.771.
                    eff = sum1 * sum1 / array1.length + sum2 * sum2 / array2.length;
                    double ssBetween = eff - sumSquared / count;
                    // If ssTotal is 0, the result is NaN. No band below matches NaN, so result3
                    // keeps its earlier text.
                    effectSize = ssBetween / ssTotal;

                    // Bands are 0.14 and above Large, 0.06 up to 0.14 Medium, below 0.06 and
                    // nonzero Small, and exactly zero No effect, so the 0.771 example is Large.
                    // Only Arabic and English locales set a label, so any other language leaves
                    // result3 unchanged.
                    if (effectSize >= .14) {
                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            result3.setText("كبير");
                        } else if (Locale.getDefault().getLanguage().equals("en")) {
                            result3.setText("Large");
                        }
                    }
                    else if (effectSize < .14 && effectSize >= .06) {
                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            result3.setText("متوسط");
                        } else if (Locale.getDefault().getLanguage().equals("en")) {
                            result3.setText("Medium");
                        }
                    }
                    else if (effectSize < .06 && effectSize != 0.0) {
                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            result3.setText("صغير");
                        } else if (Locale.getDefault().getLanguage().equals("en")) {
                            result3.setText("Small");
                        }
                    }
                    else if(effectSize==0.0){
                        if(Locale.getDefault().getLanguage().equals("ar")){
                            result3.setText("بدون تأثير");
                        }else if(Locale.getDefault().getLanguage().equals("en")) {
                            result3.setText("No effect");
                        }
                    }
                    // The value is shown even when no band matched.
                    eta.setText(String.valueOf(decimal.format(effectSize)));
                    eight.setVisibility(View.VISIBLE);
                }
                // Hiding the table when eta is not chosen keeps a value from an earlier tap off
                // the screen.
                if (specific2.isChecked() == false) {
                    eight.setVisibility(View.GONE);
                }
                // From each Methods.std result, index 0 is shown as the group size, index 2 as the
                // mean and index 4 as the standard deviation.
                n1.setText(String.valueOf(decimal1.format(stdResult1[0])));
                n2.setText(String.valueOf(decimal1.format(stdResult2[0])));
                mean1.setText(String.valueOf(decimal.format(stdResult1[2])));
                mean2.setText(String.valueOf(decimal.format(stdResult2[2])));
                std1.setText(String.valueOf(decimal.format(stdResult1[4])));
                std2.setText(String.valueOf(decimal.format(stdResult2[4])));
                if (specific1.isChecked()) {
                    seven.setVisibility(View.VISIBLE);
                    // An exact comparison of the two sizes picks the formula.
                    if (stdResult1[0] == stdResult2[0]) {
                        double s1 = Math.pow(stdResult1[4], 2);
                        double s2 = Math.pow(stdResult2[4], 2);
                        // Equal sizes use the square root of the mean of the two variances.
                        // Example: means 2 and 5 with standard deviations 1 and 1 give s = 1 and d
                        // = 3, which is labelled Large.
                        double s = Math.sqrt((s1 + s2) / 2);
                        double d = ((stdResult1[2] - stdResult2[2]) / s);
                        // The absolute value makes the result the same whichever box holds which
                        // group.
                        effectSize = Math.abs(d);
                        cohen.setText(String.valueOf(decimal.format(effectSize)));
                        // Bands are 0.8 and above Large, 0.5 up to 0.8 Medium, below 0.5 and
                        // nonzero Small, and zero No effect. When s is zero, differing means give
                        // infinity, labelled Large, while equal means give NaN, which matches no
                        // band and leaves result4 unchanged.
                        if (effectSize >= .8) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                result4.setText("كبير");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("Large");
                            }
                        }
                        else if (effectSize < .8 && effectSize >= .5) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                result4.setText("متوسط");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("Medium");
                            }
                        }
                        else if (effectSize < .5 && effectSize != 0.0) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                result4.setText("صغير");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("Small");
                            }
                        }
                        else if(effectSize==0.0){
                            if(Locale.getDefault().getLanguage().equals("ar")){
                                result4.setText("بدون تأثير");
                            }else if(Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("No effect");
                            }
                        }

                    } else if (stdResult1[0] != stdResult2[0]) {
                        // Cohen's d with the pooled standard deviation for unequal group sizes
                        double df1 = stdResult1[0] - 1;
                        double df2 = stdResult2[0] - 1;
                        double s1 = Math.pow(stdResult1[4], 2);
                        double s2 = Math.pow(stdResult2[4], 2);
                        double weighted = ((df1 * s1) + (df2 * s2));
                        // Each variance is weighted by its degrees of freedom and divided by
                        // count1 + count2 − 2. Example: sizes and counts 3 and 5 with standard
                        // deviations 1 and 2 give weighted = 2·1 + 4·4 = 18 and s = √(18/6) ≈
                        // 1.732, so a mean difference of 3 gives d ≈ 1.732.
                        double s = Math.sqrt(weighted / (count1 + count2 - 2));

                        double d = ((stdResult1[2] - stdResult2[2]) / s);
                        effectSize = Math.abs(d);
                        cohen.setText(String.valueOf(decimal.format(effectSize)));
                        // The same bands and locale rule apply as in the equal-size branch,
                        // including NaN leaving result4 unchanged.
                        if (effectSize >= .8) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                result4.setText("كبير");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("Large");
                            }
                        }
                        else if (effectSize < .8 && effectSize >= .5) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                result4.setText("متوسط");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("Medium");
                            }
                        }
                        else if (effectSize < .5 && effectSize != 0.0) {
                            if (Locale.getDefault().getLanguage().equals("ar")) {
                                result4.setText("صغير");
                            } else if (Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("Small");
                            }
                        }
                        else if(effectSize==0.0){
                            if(Locale.getDefault().getLanguage().equals("ar")){
                                result4.setText("بدون تأثير");
                            }else if(Locale.getDefault().getLanguage().equals("en")) {
                                result4.setText("No effect");
                            }
                        }
                    }

                } else if (specific1.isChecked() == false) {
                    // Hides the Cohen table when d is not chosen, so a result from an earlier tap
                    // does not remain.
                    seven.setVisibility(View.GONE);
                }

                // n1 and n2 were set just above, so on this path the result rows, headings and the
                // underlined more button appear after each computation that succeeds.
                if (n1.length() > 0 && n2.length() > 0) {
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                    four.setVisibility(View.VISIBLE);
                    five.setVisibility(View.VISIBLE);
                    six.setVisibility(View.VISIBLE);
                    result2.setVisibility(View.VISIBLE);
                    zero2.setVisibility(View.VISIBLE);
                    zero1.setVisibility(View.VISIBLE);
                    result1.setVisibility(View.VISIBLE);
                    result5.setVisibility(View.VISIBLE);
                    more.setPaintFlags(more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                }
            } catch (Exception e) {
                // Views updated before the exception keep their new text, and later views keep
                // their earlier content.
                Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
            }
        }
    }

}
