/*
 * Main menu screen. Each public method taking a View starts one analysis activity with an explicit
 * Intent, leaving this screen on the back stack so Back returns here. The options menu shows help,
 * about and a fixed-message dialog, and lets the user pick the separator the analysis screens
 * parse with. The pick is stored in the "SHARED_PREFS" preferences under "input_method", which
 * holds the separator itself and is read by Independent_TTest.onCreate, and under "checkItem",
 * which holds its list position.
 */
package com.renvilix.statistical;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Menu extends AppCompatActivity {
    /**
     * Labels for the separator dialog, rebuilt each time it opens from the current string
     * resources. The click listener compares against them.
     */
    String[] listItems;
    /**
     * Opened in onCreate; the separator handler depends on it being set.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help) {
            // The empty listener is enough, because the dialog closes itself when the button is
            // tapped.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.help)
                    .setMessage(R.string.HelpٍString)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.show();
        } else if (item.getItemId() == R.id.setting) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.about)
                    .setMessage(R.string.AboutString)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.show();
        } else if (item.getItemId()==R.id.important){
            // The message is a fixed literal rather than a string resource, so it is the same in
            // every language.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.veryImportant)
                    .setMessage("هذا التطبيق صدقة جارية عن والدي سامر نبيل حداد، أسال الله سبحانه وتعالى أن يرحمه ويغفر له ويجعل قبره روضة من رياض الجنة، وأن يتقبل الله عز وجل هذه الصدقة خالصة لوجهه الكريم، آمين يا رب العالمين. لذلك لن يتضمن التطبيق أي إعلانات لا الآن ولا مستقبلًا بإذن الله تعالى.")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.show();
        } else if (item.getItemId() == R.id.input) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // Position 0 means comma and 1 means new line. The default 0 agrees with the ","
            // default readers use when "input_method" is missing.
            int checkedItem = sharedPreferences.getInt("checkItem", 0);
            listItems = new String[]{getString(R.string.comma), getString(R.string.new_line)};
            // Built with the platform android.app.AlertDialog, unlike the support-library dialogs
            // above.
            final android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(this);
            mBuilder.setTitle(R.string.separation);
            mBuilder.setSingleChoiceItems(listItems, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    // Matches on label text rather than position, so the labels must come from the
                    // same resources as listItems. Each tap writes both keys together so they
                    // never disagree.
                    if (listItems[position].equals(getString(R.string.comma))) {
                        editor.putString("input_method", ",");
                        editor.putInt("checkItem", 0);

                    }
                    if (listItems[position].equals(getString(R.string.new_line))) {
                        editor.putString("input_method", "\n");
                        editor.putInt("checkItem", 1);

                    }
                    // Saved on every tap, so the choice sticks whether the dialog closes through
                    // OK or is dismissed.
                    editor.apply();
                }
            });
            mBuilder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();
                }
            });
            android.app.AlertDialog dialog = mBuilder.create();
            dialog.show();
            // getButton only returns the button once the dialog has been shown, so this must stay
            // after show(). The cast assumes the button sits in a LinearLayout.
            Button mButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mButton.getLayoutParams();
            params.gravity = Gravity.CENTER;
            mButton.setLayoutParams(params);

        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Launcher for one analysis screen; each launcher below follows the same pattern.
     */
    public void weighted(View view) {
        Intent weighted = new Intent(Menu.this, Weighted.class);
        startActivity(weighted);
    }

    public void kolmogorov(View view) {
        Intent kolmogorov = new Intent(Menu.this, kolmogorv.class);
        startActivity(kolmogorov);
    }

    public void chi(View view) {
        Intent chi = new Intent(Menu.this, chi.class);
        startActivity(chi);
    }

    public void chi1(View view) {
        Intent chi1 = new Intent(Menu.this, chi1.class);
        startActivity(chi1);
    }

    public void TR(View view) {
        Intent TR = new Intent(Menu.this, TR.class);
        startActivity(TR);
    }

    public void spearman(View view) {
        Intent spearman = new Intent(Menu.this, spearman.class);
        startActivity(spearman);
    }

    public void pearson(View view) {
        Intent pearson = new Intent(Menu.this, pearson.class);
        startActivity(pearson);
    }

    public void Anova(View v) {
        Intent anova = new Intent(Menu.this, Anova.class);
        startActivity(anova);
    }

    public void paierd(View v) {
        Intent pair = new Intent(Menu.this, pairedTTest.class);
        startActivity(pair);
    }

    public void Independent(View v) {
        Intent independent_ttest = new Intent(Menu.this, Independent_TTest.class);
        startActivity(independent_ttest);
    }

    public void oneSampleTest(View v) {
        Intent ttest = new Intent(Menu.this, TTest.class);
        startActivity(ttest);
    }

    public void descriptive(View v) {
        Intent descriptive = new Intent(Menu.this, desciptive.class);
        startActivity(descriptive);
    }

    public void sampling(View v) {
        Intent sampling = new Intent(Menu.this, newSampling.class);
        startActivity(sampling);
    }

    public void arrays(View v) {
        Intent arrays = new Intent(Menu.this, arrays.class);
        startActivity(arrays);
    }

    public void reliability(View v) {
        Intent reliability=new Intent(Menu.this,reliability.class);
        startActivity(reliability);
    }

    public void multiReg(View v){
        Intent multiReg=new Intent(Menu.this, multiReg.class);
        startActivity(multiReg);
    }

    public void Critical(View v){
        Intent critical=new Intent(Menu.this, critical.class);
        startActivity(critical);
    }

    public void validity(View v){
        Intent validity=new Intent(Menu.this, validity.class);
        startActivity(validity);
    }
    public void effectSize(View view) {
        Intent effectSize = new Intent(Menu.this, com.renvilix.statistical.effectSize.class);
        startActivity(effectSize);
    }
}
