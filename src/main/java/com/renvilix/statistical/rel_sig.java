/*
 * Displays a screen built from its layout and sets the action-bar title; it holds no state and
 * handles no input.
 */
package com.renvilix.statistical;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class rel_sig extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rel_sig);

        getSupportActionBar().setTitle(R.string.reliabilityClass);
    }
}
