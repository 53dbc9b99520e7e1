/*
 * Covers the screens fed by one list, a list with weights, or a single r with its n. Each test
 * opens a screen from the menu, types values, picks a level where there is one, presses Calculate
 * and compares the formatted outputs. Several tests press again on the same screen after changing
 * the level or the input, so each press must recompute from the current fields. Bad inputs are
 * expected to give their toast and leave the result views hidden.
 */
package com.renvilix.statistical;

import static com.renvilix.statistical.Screens.assertTexts;
import static com.renvilix.statistical.Screens.calculate;
import static com.renvilix.statistical.Screens.check;
import static com.renvilix.statistical.Screens.open;
import static com.renvilix.statistical.Screens.shown;
import static com.renvilix.statistical.Screens.text;
import static com.renvilix.statistical.Screens.toast;
import static com.renvilix.statistical.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that take one list (or r and n): values computed independently with scipy. */
@RunWith(RobolectricTestRunner.class)
public class OneListScreensTest {

    @Test
    public void descriptiveStatistics() {
        desciptive a = open(desciptive.class, R.string.Descriptive);
        // The mean is 40/8 = 5 and the sample variance 32/7 ≈ 4.571, so the deviation is 2.138 and
        // txtCov is 2.138/5 × 100 ≈ 42.762.
        type(a, R.id.txtValues, "2,4,4,4,5,5,7,9");
        calculate(a);
        assertTexts(a, new int[] {R.id.txtN, R.id.txtMean, R.id.txtMedian, R.id.txtMode, R.id.txtSk, R.id.txtKurt,
                R.id.txtStd, R.id.txtVar, R.id.txtCov, R.id.txtTotal, R.id.txtMax, R.id.txtMin, R.id.txtRange},
                "8", "5.000", "4.500", "4.000", "0.818", "0.941", "2.138", "4.571", "42.762", "40.000", "9.000",
                "2.000", "7.000");
    }

    @Test
    public void researchDataSumsEachPressAndAsksForDataWhenEmpty() {
        arrays a = open(arrays.class, R.string.ResearchData);
        // Pressing with the field empty gives only the WriteSampleD toast.
        calculate(a);
        assertEquals(a.getString(R.string.WriteSampleD), toast());
        assertFalse(shown(a, R.id.txtTotal));
        type(a, R.id.txtValues, "1,2,3.5");
        calculate(a);
        // Each press appends the list's sum and a comma to txtSum, while txtN counts the presses.
        assertEquals("6.5,", text(a, R.id.txtSum));
        assertTexts(a, new int[] {R.id.txtN, R.id.txtTotal, R.id.txtCount}, "1", "6.500", "3");
        type(a, R.id.txtValues, "10");
        calculate(a);
        assertEquals("6.5,10.0,", text(a, R.id.txtSum));
        // txtTotal and txtCount describe only the latest list: 10 from one value, not 6.5 + 10.
        assertTexts(a, new int[] {R.id.txtN, R.id.txtTotal, R.id.txtCount}, "2", "10.000", "1");
    }

    @Test
    public void weightedMean() {
        Weighted a = open(Weighted.class, R.string.wightedMeanClass);
        type(a, R.id.txtValues, "2,4");
        type(a, R.id.txtValues2, "1,3");
        calculate(a);
        // (2·1 + 4·3)/(1 + 3) = 14/4 = 3.5, and txtN is the count of values.
        assertTexts(a, new int[] {R.id.txtN, R.id.txtWeighted}, "2", "3.500");
    }

    @Test
    public void newLineSeparatorSplitsBothListsAndShowsItsHint() {
        // The preference is written before the screen opens, because the screen is expected to
        // read it when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit()
                .putString("input_method", "\n").commit();
        Weighted a = open(Weighted.class, R.string.wightedMeanClass);
        assertEquals(a.getString(R.string.newLine), text(a, R.id.commaWeighted));
        type(a, R.id.txtValues, "2\n4");
        type(a, R.id.txtValues2, "1\n3");
        calculate(a);
        assertTexts(a, new int[] {R.id.txtN, R.id.txtWeighted}, "2", "3.500");
    }

    @Test
    public void kolmogorovSmirnovAtBothLevels() {
        kolmogorv a = open(kolmogorv.class, R.string.kolmoClass);
        type(a, R.id.txtValues, "1,2,3,4,5");
        check(a, R.id.alfa5);
        calculate(a);
        // Values 1 to 5 have mean 3 and sample deviation √2.5 ≈ 1.581; for n = 5 the critical
        // value is 0.565 at 5% and 0.669 at 1%.
        assertTexts(a, new int[] {R.id.txtN, R.id.txtMean, R.id.txtStd, R.id.txtKol, R.id.txtCritical},
                "5", "3.000", "1.581", "0.136", "0.565");
        check(a, R.id.alfa1);
        calculate(a);
        assertEquals("0.669", text(a, R.id.txtCritical));

        // Identical values have no spread to fit a normal curve to.
        type(a, R.id.txtValues, "4,4,4,4");
        calculate(a);
        assertEquals(a.getString(R.string.notComputed), toast());
    }

    @Test
    public void chiSquareGoodnessOfFitAtBothLevels() {
        chi1 a = open(chi1.class, R.string.ch2Class);
        type(a, R.id.txtValues, "10,20,30");
        check(a, R.id.alfa5);
        calculate(a);
        // The expected count is 60/3 = 20, so chi-squared is (10² + 0 + 10²)/20 = 10 with 2 df.
        assertTexts(a, new int[] {R.id.txtChi, R.id.txtN, R.id.txtExpected, R.id.txtDF, R.id.txtCritical},
                "10.000", "60", "20.000", "2", "5.991");
        check(a, R.id.alfa1);
        calculate(a);
        assertEquals("9.210", text(a, R.id.txtCritical));
    }

    @Test
    public void significanceOfRAtBothLevels() {
        TR a = open(TR.class, R.string.Significance);
        type(a, R.id.txtValues, "0.5");
        type(a, R.id.txtN, "12");
        check(a, R.id.alfa5);
        calculate(a);
        int[] ids = {R.id.txtT, R.id.txtDF, R.id.txtCritic, R.id.txtCritic1};
        // With r = 0.5 and n = 12, df = 10 and t = 0.5·√10/√0.75 ≈ 1.826; txtCritic is the
        // two-tailed value and txtCritic1 the one-tailed.
        assertTexts(a, ids, "1.826", "10", "2.228", "1.812");
        check(a, R.id.alfa1);
        calculate(a);
        assertTexts(a, ids, "1.826", "10", "3.169", "2.764");
    }

    @Test
    public void oneSampleTAtBothLevels() {
        TTest a = open(TTest.class, R.string.oneT);
        type(a, R.id.txtValues, "4,6,8,10");
        type(a, R.id.txtMU, "5");
        check(a, R.id.alfa5);
        calculate(a);
        int[] ids = {R.id.txtT, R.id.txtN, R.id.txtMean, R.id.txtStd, R.id.txtStdErr, R.id.txtDiffMean, R.id.txtDF,
                R.id.txtCritic, R.id.txtCritic1};
        // Mean 7, sample deviation √(20/3) ≈ 2.582 and standard error 2.582/2 ≈ 1.291 give t = (7
        // − 5)/1.291 ≈ 1.549 with 3 df.
        assertTexts(a, ids, "1.549", "4", "7.000", "2.582", "1.291", "2.000", "3", "3.182", "2.353");
        check(a, R.id.alfa1);
        calculate(a);
        assertEquals("5.841", text(a, R.id.txtCritic));
        assertEquals("4.541", text(a, R.id.txtCritic1));
    }

    @Test
    public void mistakesShowTheirMessageAndNoResult() {
        Weighted w = open(Weighted.class, R.string.wightedMeanClass);
        type(w, R.id.txtValues, "2,4,6");
        type(w, R.id.txtValues2, "1,3");
        calculate(w);
        // Three values against two weights fail the count check.
        assertEquals(w.getString(R.string.NotEqualWeights), toast());
        assertFalse(shown(w, R.id.txtWeighted));

        chi1 c = open(chi1.class, R.string.ch2Class);
        type(c, R.id.txtValues, "10,20,30");
        // No level was clicked, so choose1 is expected before anything is computed.
        calculate(c);
        assertEquals(c.getString(R.string.choose1), toast());
        assertFalse(shown(c, R.id.txtChi));

        TR r = open(TR.class, R.string.Significance);
        // An r of 1.5 lies outside the range a correlation can take, and gives the RValue message.
        type(r, R.id.txtValues, "1.5");
        type(r, R.id.txtN, "12");
        check(r, R.id.alfa5);
        calculate(r);
        assertEquals(r.getString(R.string.RValue), toast());
        assertFalse(shown(r, R.id.txtT));

        TTest t = open(TTest.class, R.string.oneT);
        type(t, R.id.txtValues, "4,6,8,10");
        check(t, R.id.alfa5);
        // The mean field txtMU is left empty, which gives fillHM.
        calculate(t);
        assertEquals(t.getString(R.string.fillHM), toast());
        assertFalse(shown(t, R.id.txtT));
    }

    @Test
    public void backWithOnlyTheSampleSizeTypedAsksToLeave() {
        TR a = open(TR.class, R.string.Significance);
        // Only the sample-size field holds text, yet back still asks, so any typed field counts.
        type(a, R.id.txtN, "12");
        Screens.assertBackAsksToLeave(a);
    }
}
