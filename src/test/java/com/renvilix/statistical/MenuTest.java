/*
 * Collects every Button under Menu's window, presses each one, and starts the activity named by
 * the intent it fired, checking that the new screen's action-bar title matches the button's text.
 * The count is fixed at 19, so adding or removing a menu button means changing it.
 */
package com.renvilix.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void everyButtonStartsItsScreenWithItsTitle() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        assertNotNull(menu.getSupportActionBar());
        List<Button> buttons = new ArrayList<>();
        collectButtons(menu.getWindow().getDecorView(), buttons);
        assertEquals(19, buttons.size());
        for (Button button : buttons) {
            button.performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each button is
            // matched only with what its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertNotNull(button.getText().toString(), started);
            AppCompatActivity screen = (AppCompatActivity) Robolectric
                    .buildActivity(classOf(started), started).setup().get();
            assertEquals(button.getText().toString(), screen.getSupportActionBar().getTitle().toString());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The component's class name is loaded to build the real activity; an unknown name
            // fails the test as an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A depth-first walk in layout order; a Button is added without looking inside it.
     */
    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), out);
            }
        }
    }
}
