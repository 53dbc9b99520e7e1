/*
 * Exercises Menu's options menu under Robolectric. The help and setting items each open a dialog
 * that closes on OK, and the important item shows its own message. The input item opens a
 * single-choice chooser for the list separator. The separator test then opens a desciptive screen
 * to show that the saved choice changes both its hint and how typed values are split, so the
 * chooser must be used before that screen is opened.
 */
package com.renvilix.statistical;

import static com.renvilix.statistical.Screens.calculate;
import static com.renvilix.statistical.Screens.open;
import static com.renvilix.statistical.Screens.text;
import static com.renvilix.statistical.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuOptionsTest {

    @Test
    public void helpAboutAndImportantShowTheirTextAndCloseOnOk() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        // Each row holds the menu item id, the title string and the message string; the setting
        // item is expected to show the about texts.
        int[][] items = {{R.id.help, R.string.help, R.string.HelpٍString},
                {R.id.setting, R.string.about, R.string.AboutString}};
        for (int[] item : items) {
            Dialog dialog = select(menu, item[0]);
            assertEquals(menu.getString(item[1]), shownText(dialog, R.id.alertTitle));
            assertEquals(menu.getString(item[2]), shownText(dialog, android.R.id.message));
            // press also idles the main looper, so the dismissal has run before isShowing is read.
            Screens.press(dialog, menu.getString(R.string.ok));
            assertFalse(dialog.isShowing());
        }
        Dialog important = select(menu, R.id.important);
        assertEquals(menu.getString(R.string.veryImportant), shownText(important, R.id.alertTitle));
        // Only the message's fixed opening is compared, not the whole text.
        assertTrue(shownText(important, android.R.id.message).startsWith("هذا التطبيق صدقة جارية"));
    }

    @Test
    public void separatorChoiceIsSavedAndUsedByTheScreens() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        AlertDialog chooser = chooser(menu);
        ListView list = chooser.getListView();
        assertEquals(menu.getString(R.string.comma), list.getItemAtPosition(0));
        assertEquals(menu.getString(R.string.new_line), list.getItemAtPosition(1));
        // With nothing saved yet, position 0, the comma, is preselected.
        assertEquals(0, list.getCheckedItemPosition());
        Button ok = chooser.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Gravity.CENTER, ((LinearLayout.LayoutParams) ok.getLayoutParams()).gravity);

        // A click on the list writes both keys at once, before OK; the defaults passed to
        // getString and getInt differ from the expected values, so a missing key fails.
        shadowOf(list).performItemClick(1);
        SharedPreferences prefs = menu.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        assertEquals("\n", prefs.getString("input_method", ","));
        assertEquals(1, prefs.getInt("checkItem", 0));
        ok.performClick();
        // Dismissal runs on the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
        // Reopening the chooser reads checkItem back, so position 1 is preselected.
        assertEquals(1, chooser(menu).getListView().getCheckedItemPosition());

        desciptive lines = open(desciptive.class, R.string.Descriptive);
        assertEquals(menu.getString(R.string.newLine), text(lines, R.id.commaDescriptive));
        // Eight newline-separated values summing to 40 give a mean of 5 only if the screen splits
        // on the saved separator.
        type(lines, R.id.txtValues, "2\n4\n4\n4\n5\n5\n7\n9");
        calculate(lines);
        assertEquals("8", text(lines, R.id.txtN));
        assertEquals("5.000", text(lines, R.id.txtMean));

        shadowOf(chooser(menu).getListView()).performItemClick(0);
        // The default here is "\n", so only a comma actually written passes.
        assertEquals(",", prefs.getString("input_method", "\n"));
        desciptive commas = open(desciptive.class, R.string.Descriptive);
        assertEquals(menu.getString(R.string.PutComma), text(commas, R.id.commaDescriptive));
    }

    private static Dialog select(Menu menu, int itemId) {
        // The item is clicked through the activity's shadow, and the newest dialog is taken to be
        // the one it opened.
        shadowOf(menu).clickMenuItem(itemId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static AlertDialog chooser(Menu menu) {
        shadowOf(menu).clickMenuItem(R.id.input);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String shownText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
