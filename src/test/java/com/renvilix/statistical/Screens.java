package com.renvilix.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: from Menu's buttons into a screen, typing, pressing, reading. */
final class Screens {
    private Screens() {
    }

    /** Starts Menu, presses the button titled titleRes, and starts the screen it asks for. */
    static <T extends Activity> T open(Class<T> screen, int titleRes) {
        Menu menu = Robolectric.setupActivity(Menu.class);
        press(menu, menu.getString(titleRes));
        return started(menu, screen);
    }

    /** Starts the screen that the activity from asked for last, as Android would. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String hint(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getHint().toString();
    }

    /** Asserts that each view shows its value and is visible. */
    static void assertTexts(Activity activity, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(activity.getResources().getResourceEntryName(ids[i]), values[i], text(activity, ids[i]));
            assertTrue(shown(activity, ids[i]));
        }
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    static void check(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the button that shows the given word, through the layout's onClick binding. */
    static void press(Activity activity, String word) {
        Button button = find(activity.getWindow().getDecorView(), word);
        assertNotNull("no button " + word, button);
        button.performClick();
    }

    /** Presses the screen's Calculate button. */
    static void calculate(Activity activity) {
        press(activity, activity.getString(R.string.calculate));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses back with text typed: the exit question shows; "no" stays, then "yes" leaves. */
    static void assertBackAsksToLeave(Activity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, activity.getString(R.string.no));
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        press(ShadowDialog.getLatestDialog(), activity.getString(R.string.yes));
        assertTrue(activity.isFinishing());
    }

    static void press(Dialog dialog, String word) {
        Button button = find(dialog.getWindow().getDecorView(), word);
        assertNotNull("no button " + word, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String word) {
        if (view instanceof Button && word.equalsIgnoreCase(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
