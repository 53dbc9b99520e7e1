/*
 * Shows the effect-size layout as a static screen with no input handling; onCreate only sets the
 * title and underlines the two heading labels.
 */
package com.renvilix.statistical;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class eff_sig extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eff_sig);
        getSupportActionBar().setTitle(R.string.effectSize);
        // Adding UNDERLINE_TEXT_FLAG to the current flags keeps any paint flags the layout already
        // set.
        TextView txtResult22 = (TextView) findViewById(R.id.txtResult22);
        txtResult22.setPaintFlags(txtResult22.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView txtResult11 = (TextView) findViewById(R.id.txtResult11);
        txtResult11.setPaintFlags(txtResult11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

}
