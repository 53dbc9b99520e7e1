/*
 * Tests the screens whose spinner picks the task: critical values, sample size, reliability and
 * validity. The choose helper sets a spinner position and idles the main looper so the selection
 * listener has run before any field is typed. One screen is then reused across positions and
 * levels, so each press must recompute from what is currently selected and typed. assertRows reads
 * the stratified sample table and checks its row count, so a repeated press cannot add rows
 * unnoticed.
 */
package com.renvilix.statistical;

import static com.renvilix.statistical.Screens.assertTexts;
import static com.renvilix.statistical.Screens.calculate;
import static com.renvilix.statistical.Screens.hint;
import static com.renvilix.statistical.Screens.check;
import static com.renvilix.statistical.Screens.open;
import static com.renvilix.statistical.Screens.press;
import static com.renvilix.statistical.Screens.shown;
import static com.renvilix.statistical.Screens.started;
import static com.renvilix.statistical.Screens.text;
import static com.renvilix.statistical.Screens.toast;
import static com.renvilix.statistical.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Critical values, sample size, reliability and validity: the screens whose spinner picks the job. */
@RunWith(RobolectricTestRunner.class)
public class SpinnerScreensTest {

    @Test
    public void criticalValuesOfEachTestAtBothLevels() {
        critical a = open(critical.class, R.string.criticalValues);
        // field(s); at 5%: txtCritical1, txtCritical2; at 1%: the same (null: that row is hidden).
        // t, F, r and chi-squared from scipy (r = sqrt(t²/(t²+df))); Spearman and K-S from tables.
        String[][] cases = {
            {"10", "", "1.812", "2.228", "2.764", "3.169"},
            {"5", "10", "3.326", null, "5.636", null},
            {"10", "", "0.497", "0.576", "0.658", "0.708"},
            {"8", "", "0.564", "0.648", "0.745", "0.818"},
            {"2", "", "5.991", null, "9.210", null},
            {"10", "", "0.410", null, "0.490", null},
            {"", "", "1.64 ±", "1.96 ±", "2.33 ±", "2.58 ±"}};
        // The index i is also the spinner position, so the case rows must stay in the spinner's
        // order.
        for (int i = 0; i < cases.length; i++) {
            choose(a, i);
            String[] c = cases[i];
            String item = (String) ((Spinner) a.findViewById(R.id.spinner)).getSelectedItem();
            // txtValues shows for the first six jobs and txtValues2 only for position 1;
            // txtResult1 stays hidden until Calculate is pressed for the new job.
            assertEquals(item, i < 6, shown(a, R.id.txtValues));
            assertEquals(item, i == 1, shown(a, R.id.txtValues2));
            assertFalse(item, shown(a, R.id.txtResult1));
            if (i < 6) {
                type(a, R.id.txtValues, c[0]);
            }
            // txtValues2 is typed for every job, as "" except at position 1, so a second value
            // left from position 1 does not carry over.
            type(a, R.id.txtValues2, c[1]);
            for (int level = 0; level < 2; level++) {
                check(a, level == 0 ? R.id.alfa5 : R.id.alfa1);
                calculate(a);
                assertTrue(item, shown(a, R.id.txtCritical1));
                assertEquals(item, c[2 + 2 * level], text(a, R.id.txtCritical1));
                String two = c[3 + 2 * level];
                // A null expectation requires txtCritical2 hidden; for example, the F and
                // chi-squared rows have one critical value per level.
                assertEquals(item, two != null, shown(a, R.id.txtCritical2));
                if (two != null) {
                    assertEquals(item, two, text(a, R.id.txtCritical2));
                }
            }
        }
    }

    @Test
    public void criticalNeedsALevelAndAValue() {
        critical a = open(critical.class, R.string.criticalValues);
        type(a, R.id.txtValues, "10");
        // A degrees-of-freedom value but no level gives choose1; then a level without the value
        // gives writeDF.
        calculate(a);
        assertEquals(a.getString(R.string.choose1), toast());
        assertFalse(shown(a, R.id.txtResult1));

        type(a, R.id.txtValues, "");
        check(a, R.id.alfa5);
        calculate(a);
        assertEquals(a.getString(R.string.writeDF), toast());
        assertFalse(shown(a, R.id.txtResult1));
    }

    @Test
    public void sampleSizeOfASimpleRandomSample() {
        // Krejcie and Morgan: n = X²·N·0.25 / (d²(N−1) + X²·0.25), X² = chi2.ppf(.95, 1) with d = .05,
        // and chi2.ppf(.99, 1) with d = .01.
        newSampling a = open(newSampling.class, R.string.titleSample);
        // Simple random is position 0: the level buttons show and the specific option does not.
        assertTrue(shown(a, R.id.alfa5));
        assertFalse(shown(a, R.id.specific));
        type(a, R.id.txtN, "1000");
        check(a, R.id.alfa5);
        // With N = 1000 at 5%, 3.841·1000·0.25 = 960.25 over 0.0025·999 + 0.960 ≈ 3.458 gives
        // 277.7, shown as 278, and 278 of 1000 appears as %28.
        calculate(a);
        assertTrue(shown(a, R.id.txtNS));
        assertEquals("278", text(a, R.id.txtNS));
        assertEquals("%28", text(a, R.id.txtPerc));
        // Simple random shows neither the total txtM nor the strata table.
        assertFalse(shown(a, R.id.txtM));
        assertFalse(shown(a, R.id.displayLinear));

        check(a, R.id.alfa1);
        // At 1%, 6.635·250 = 1658.75 over 0.0001·999 + 1.659 ≈ 1.759 gives 943.2, shown as 943, so
        // the size is rounded to the nearest whole number rather than up.
        calculate(a);
        assertEquals("943", text(a, R.id.txtNS));
        assertEquals("%94", text(a, R.id.txtPerc));

        // Simple random takes one population size, not a list.
        type(a, R.id.txtN, "1000,200");
        // "1000,200" is a list, so simple random refuses it with notComputed.
        calculate(a);
        assertEquals(a.getString(R.string.notComputed), toast());
    }

    @Test
    public void stratifiedSampleSharedOutInProportion() {
        newSampling a = open(newSampling.class, R.string.titleSample);
        // Position 1 is stratified sampling, which brings in the specific option.
        choose(a, 1);
        assertTrue(shown(a, R.id.specific));
        type(a, R.id.txtN, "200,300");
        check(a, R.id.alfa5);
        calculate(a);
        // The second press must not add rows: assertRows below still expects exactly two strata
        // rows.
        calculate(a);
        // N = 200 + 300 = 500, and 3.841·500·0.25 = 480.125 over 0.0025·499 + 0.960 ≈ 2.208 gives
        // 217.5, shown as 217, which is 43% of 500.
        assertTexts(a, new int[] {R.id.txtM, R.id.txtStrat, R.id.txtNS, R.id.txtPerc},
                "500", "2", "217", "%43");
        // Each stratum takes its share of 217: 40% gives 86.8, shown as 87, and 60% gives 130.2,
        // shown as 130.
        assertRows(a, "1|200|87|%40", "2|300|130|%60");

        check(a, R.id.specific);
        // Choosing specific hides the level buttons, and txtN2 supplies the total instead.
        assertFalse(shown(a, R.id.alfa5));
        type(a, R.id.txtN2, "100");
        calculate(a);
        assertEquals("100", text(a, R.id.txtNS));
        assertEquals("%20", text(a, R.id.txtPerc));
        // 100 is 20% of 500 and splits 40/60 by the same shares.
        assertRows(a, "1|200|40|%40", "2|300|60|%60");

        type(a, R.id.txtN2, "");
        calculate(a);
        // With specific chosen and txtN2 empty, writrN is shown and the strata rows are cleared,
        // leaving only the table's last row.
        assertEquals(a.getString(R.string.writrN), toast());
        assertFalse(shown(a, R.id.txtM));
        assertRows(a);

        // "3OO" holds letters, not zeros, so the value cannot be read and notComputed is shown.
        type(a, R.id.txtN, "200,3OO");
        calculate(a);
        assertEquals(a.getString(R.string.notComputed), toast());
    }

    @Test
    public void reliabilityBySplitHalfAndTestRetest() {
        // numpy: r(5,6,7,8,9,4 ; 4,6,6,9,8,5) = 0.8613, Spearman-Brown 2r/(1+r) = 0.9255.
        reliability a = open(reliability.class, R.string.reliabilityClass);
        // Position 1 is split-half, and its first field's hint becomes firstHalf.
        choose(a, 1);
        assertEquals(a.getString(R.string.firstHalf), hint(a, R.id.txtValues));
        type(a, R.id.txtValues, "5,6,7,8,9,4");
        type(a, R.id.txtValues2, "4,6,6,9,8,5");
        calculate(a);
        // Split-half puts the half correlation in txtRel and the corrected coefficient in txtper,
        // graded Excellent.
        assertTexts(a, new int[] {R.id.txtRel, R.id.txtper, R.id.txtN1, R.id.txtResult3},
                "0.861", "0.925", "6", "Excellent");

        // Switching jobs keeps the typed lists but hides the previous result, so Calculate alone
        // recomputes.
        choose(a, 0);
        assertEquals(a.getString(R.string.firstTest), hint(a, R.id.txtValues));
        assertFalse(shown(a, R.id.txtper));
        calculate(a);
        assertFalse(shown(a, R.id.txtRel));
        // Test-retest reports the same r in txtper instead, keeps txtRel hidden, shows both counts
        // and grades 0.861 as Good.
        assertTexts(a, new int[] {R.id.txtper, R.id.txtN1, R.id.txtN2, R.id.txtResult3},
                "0.861", "6", "6", "Good");

        assertTrue(shown(a, R.id.more));
        // Pressing more starts rel_sig, which is taken from the intent queue and built the way
        // Android would.
        press(a, a.getString(R.string.more));
        rel_sig details = started(a, rel_sig.class);
        assertEquals(a.getString(R.string.reliabilityClass), details.getSupportActionBar().getTitle().toString());
        ViewGroup content = details.findViewById(android.R.id.content);
        // The details screen's root child is expected to be a ScrollView.
        assertTrue(content.getChildAt(0) instanceof ScrollView);
    }

    @Test
    public void reliabilityGradesOnlyEqualCounts() {
        reliability a = open(reliability.class, R.string.reliabilityClass);
        type(a, R.id.txtValues, "1,2,3");
        type(a, R.id.txtValues2, "1,2");
        calculate(a);
        // Test-retest with 3 and 2 values gives TwoNotEqual, split-half gives its own English
        // message, and neither shows txtResult11.
        assertEquals(a.getString(R.string.TwoNotEqual), toast());
        assertFalse(shown(a, R.id.txtResult11));
        choose(a, 1);
        calculate(a);
        assertEquals("The number of respondents on both halves of the test is not equal", toast());
        assertFalse(shown(a, R.id.txtResult11));
        // Returns to test-retest for the graded case that follows.
        choose(a, 0);

        // numpy: r(1..6 ; 2,1,3,6,4,5) = 0.7714, in the band 0.7 to 0.8.
        type(a, R.id.txtValues, "1,2,3,4,5,6");
        type(a, R.id.txtValues2, "2,1,3,6,4,5");
        calculate(a);
        assertTrue(shown(a, R.id.txtResult3));
        assertEquals("0.771", text(a, R.id.txtper));
        assertEquals("Acceptable", text(a, R.id.txtResult3));
    }

    @Test
    public void faceValidityByChiSquared() {
        // scipy: chisquare([12, 3]) = 5.4 with 1 df; chi2.ppf(.95, 1) = 3.841, chi2.ppf(.99, 1) = 6.635.
        validity a = open(validity.class, R.string.validity);
        assertEquals(a.getString(R.string.Approved), hint(a, R.id.txtValues));
        type(a, R.id.txtValues, "12");
        type(a, R.id.txtValues2, "3");
        check(a, R.id.alfa5);
        calculate(a);
        // txtResult4 belongs to the correlation job and stays hidden for face validity.
        assertFalse(shown(a, R.id.txtResult4));
        // With 12 who approve and 3 who do not, N = 15 with 80% approval and each expected count
        // is 7.5, so chi-squared is (4.5² + 4.5²)/7.5 = 5.4 with 1 df, above 3.841, and the result
        // is accepted.
        assertTexts(a, new int[] {R.id.txtN1, R.id.txtPer, R.id.txtResult, R.id.txtDF, R.id.textView8,
                R.id.txtResult2, R.id.txtResult3},
                "15", "%80", "5.400", "1", a.getString(R.string.ch2), "3.841", a.getString(R.string.accepted));

        check(a, R.id.alfa1);
        calculate(a);
        assertEquals("6.635", text(a, R.id.txtResult2));
        // 5.4 is below the 1% critical value of 6.635, so the same data is rejected.
        assertEquals(a.getString(R.string.rejected), text(a, R.id.txtResult3));

        // The same statistic, but only 20% approve: rejected at 5% too.
        type(a, R.id.txtValues, "3");
        type(a, R.id.txtValues2, "12");
        check(a, R.id.alfa5);
        calculate(a);
        // Swapping the counts keeps 5.4 but drops approval to 20%, and the verdict is rejected, so
        // the direction of the counts matters as well as the statistic.
        assertTexts(a, new int[] {R.id.txtResult, R.id.txtPer, R.id.txtResult3},
                "5.400", "%20", a.getString(R.string.rejected));

        // The lists are still typed, so back asks before leaving.
        Screens.assertBackAsksToLeave(a);
    }

    @Test
    public void constructValidityByItemTotalCorrelation() {
        // numpy: r = 0.9713; scipy: critical r = sqrt(t²/(t²+4)) with t.ppf(.975, 4), t.ppf(.995, 4).
        validity a = open(validity.class, R.string.validity);
        // Position 1 is the correlation job, which shows the separator hint commaValidity.
        choose(a, 1);
        assertTrue(shown(a, R.id.commaValidity));
        type(a, R.id.txtValues, "10,12,15,11,18,20");
        type(a, R.id.txtValues2, "2,3,4,2,5,5");
        check(a, R.id.alfa5);
        calculate(a);
        assertFalse(shown(a, R.id.txtPer));
        // Six pairs leave 4 df; r = 0.971 exceeds the critical 0.811 at 5% and 0.917 at 1%, so
        // both levels give Acceptable.
        assertTexts(a, new int[] {R.id.txtN1, R.id.txtResult, R.id.txtDF, R.id.textView8, R.id.txtResult3,
                R.id.txtResult4},
                "6", "0.971", "4", "Correlation", "Acceptable", "0.811");

        check(a, R.id.alfa1);
        calculate(a);
        assertEquals("0.917", text(a, R.id.txtResult4));
        assertEquals("Acceptable", text(a, R.id.txtResult3));

        // A total list longer than the item list tells both counts and computes nothing.
        type(a, R.id.txtValues, "34,41,28,45,38,30,49,36");
        type(a, R.id.txtValues2, "3,4,4,3,5,2,5");
        calculate(a);
        assertTrue(ShadowToast.showedToast("The total scores of test =8 , Item scores =7"));
        // After both counts, the shorter notEqual toast follows, and the earlier results stay on
        // screen unchanged.
        assertEquals("The samples are not equal", toast());
        assertEquals("6", text(a, R.id.txtN1));
        assertEquals("0.971", text(a, R.id.txtResult));

        // Two pairs leave no degrees of freedom for the critical r.
        type(a, R.id.txtValues, "34,41");
        type(a, R.id.txtValues2, "3,4");
        calculate(a);
        assertEquals(a.getString(R.string.notComputed), toast());
    }

    /** Under a language other than Arabic or English the spinners list the English jobs, and each computes. */
    @Test
    @Config(qualifiers = "fr")
    public void spinnersOfferTheirEnglishJobsUnderAnotherLanguage() {
        critical c = open(critical.class, R.string.criticalValues);
        type(c, R.id.txtValues, "10");
        check(c, R.id.alfa5);
        calculate(c);
        // Only visibility is checked here, since the values are checked in the tests above.
        assertTrue(shown(c, R.id.txtCritical1));

        reliability r = open(reliability.class, R.string.reliabilityClass);
        type(r, R.id.txtValues, "5,6,7,8,9,4");
        type(r, R.id.txtValues2, "4,6,6,9,8,5");
        calculate(r);
        assertTrue(shown(r, R.id.txtper));

        validity v = open(validity.class, R.string.validity);
        type(v, R.id.txtValues, "12");
        type(v, R.id.txtValues2, "3");
        check(v, R.id.alfa5);
        calculate(v);
        assertTrue(shown(v, R.id.txtResult));
    }

    /**
     * The spinner's listener runs on the main looper, so the looper is idled before the caller
     * types or calculates; the closing assertion catches a position the spinner did not take.
     */
    private static void choose(Activity a, int position) {
        Spinner spinner = a.findViewById(R.id.spinner);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    /** The strata rows of displayLinear, cells joined by "|", then the table's own last row. */
    private static void assertRows(Activity a, String... rows) {
        TableLayout table = a.findViewById(R.id.displayLinear);
        // The child count must be the strata rows plus one, so rows left over from an earlier
        // press fail the test.
        assertEquals(rows.length + 1, table.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            StringBuilder cells = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                cells.append(j == 0 ? "" : "|").append(((TextView) row.getChildAt(j)).getText());
            }
            // Each row must be visible as well as hold the right cells.
            assertTrue(row.isShown());
            assertEquals(rows[i], cells.toString());
        }
    }
}
