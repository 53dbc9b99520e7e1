/*
 * Checks whether typed values fit a normal distribution that uses the sample's own mean and
 * standard deviation. It shows a Kolmogorov–Smirnov statistic next to a critical value for the
 * chosen radio button. onCreate stores the radio buttons and the separator from shared
 * preferences, and btnKol reads them on each tap. btnKol parses the box through Methods, gets the
 * summary statistics, critical values and test statistic from Methods, and reveals the result
 * rows.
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

import org.apache.commons.math3.distribution.NormalDistribution;

public class kolmogorv extends AppCompatActivity {
    RadioGroup radioGroup;
    RadioButton alfa1, alfa5;
    /**
     * Separator for Methods.txtArray; it is a comma unless another value was saved, and only comma
     * or newline changes the hint.
     */
    String inputs;
    TextView commaHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kolmogorv);
        getSupportActionBar().setTitle(R.string.kolmoClass);

        radioGroup=(RadioGroup)findViewById(R.id.btnGroup);
        alfa1=(RadioButton)findViewById(R.id.alfa1);
        alfa5=(RadioButton)findViewById(R.id.alfa5);
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        inputs = prefs.getString("input_method", ",");
        commaHint = (TextView) findViewById(R.id.commaKolmogrov);
        if(inputs.equals(",")){
            commaHint.setText(R.string.PutComma);
        }
        if(inputs.equals("\n")){
            commaHint.setText(R.string.newLine);
        }
    }
    @Override
    public void onBackPressed(){
        EditText m_Text =(EditText)findViewById(R.id.txtValues);
        // Asks before leaving only when the box holds text; yes runs the default back handling
        // through the qualified super call, and no just closes the dialog.
        if(!m_Text.getText().toString().isEmpty()){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    kolmogorv.super.onBackPressed();
                                }
                            })
                    .setNegativeButton(R.string.no,null).show();}
        else{
            super.onBackPressed();}
    }
    public void btnKol(View v) {
        // The try covers the whole handler, so a parse error or a failing Methods call becomes the
        // notComputed toast.
        try {
            DecimalFormat decimal = new DecimalFormat("0.000");
            DecimalFormat decimal1 = new DecimalFormat("0");
            EditText m_Text = (EditText) findViewById(R.id.txtValues);
            // With text but no level chosen, only choose1 is shown; with an empty box, only fill
            // is shown, whatever the radio state.
            if(alfa5.isChecked()==false&&alfa1.isChecked()==false&&m_Text.length()>0)
                Toast.makeText(this,R.string.choose1,Toast.LENGTH_LONG).show();
            if(m_Text.length()==0){
                Toast.makeText(this,R.string.fill,Toast.LENGTH_LONG).show();
            }
             if (m_Text.length() > 0&&(alfa5.isChecked()==true || alfa1.isChecked()==true)) {
                TextView N=(TextView)findViewById(R.id.txtN);
                TextView mean=(TextView)findViewById(R.id.txtMean);
                TextView std=(TextView)findViewById(R.id.txtStd);
                TextView k=(TextView)findViewById(R.id.txtKol);
                TextView critical=(TextView)findViewById(R.id.txtCritical);
                TextView result1=(TextView)findViewById(R.id.txtResult11);
                LinearLayout result=(LinearLayout) findViewById(R.id.txtResult1);
                result1.setPaintFlags(result1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                TableRow twelve=(TableRow)findViewById(R.id.twelve);
                TableRow thirteen=(TableRow)findViewById(R.id.thirteen);
                TableRow fourteen=(TableRow)findViewById(R.id.fourteen);
                TableRow fifteen=(TableRow)findViewById(R.id.fifteen);
                TableRow sixteen=(TableRow)findViewById(R.id.sixteen);
                double[] array = Methods.txtArray(m_Text,inputs);
                double[] result2 = Methods.std(array);
                // The critical values depend only on the number of parsed values; index 1 is shown
                // for alfa5 and index 0 for alfa1.
                double[] criticalValues=Methods.CriticalKS(array.length);
                if (alfa5.isChecked()&& m_Text.length() > 0) {
                    critical.setText(String.valueOf(decimal.format(criticalValues[1])));
                }
               else  if (alfa1.isChecked()&&m_Text.length() > 0)
                    critical.setText(String.valueOf(decimal.format(criticalValues[0])));
                // The reference normal uses the sample mean from index 2 and the standard
                // deviation from index 4. A deviation of zero or less makes the NormalDistribution
                // constructor throw, which ends in the notComputed toast.
                double d = Methods.kolmogorovSmirnovStatistic(new NormalDistribution(result2[2], result2[4]),array);
                // N shows the parsed array length rather than index 0 of the Methods.std result.
                N.setText(String.valueOf(decimal1.format(array.length)));
                mean.setText(String.valueOf(decimal.format(result2[2])));
                std.setText(String.valueOf(decimal.format(result2[4])));
                k.setText(String.valueOf(decimal.format(d)));
                // A text length is never negative, so the rows appear whenever every step above
                // has completed.
                if (N.length() >= 0) {
                    result.setVisibility(View.VISIBLE);
                    twelve.setVisibility(View.VISIBLE);
                    thirteen.setVisibility(View.VISIBLE);
                    fourteen.setVisibility(View.VISIBLE);
                    fifteen.setVisibility(View.VISIBLE);
                    sixteen.setVisibility(View.VISIBLE);
                  }
                 }
        }
        catch(Exception e)
        {
            Toast.makeText(this, R.string.notComputed, Toast.LENGTH_LONG).show();
        }
    }

}
