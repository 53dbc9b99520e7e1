/*
 * Drives the two-list statistics screens under Robolectric and checks their formatted results
 * against values that can be worked by hand. Each test opens a screen with its title string, fills
 * the list fields and picks a significance radio button. It then runs calculate and compares the
 * listed view ids, in order, with the expected strings. Error paths are checked through the toast
 * text and by asserting that result fields stay hidden. One screen object is reused across several
 * calculations within a test, so later steps depend on fields and radio choices left by earlier
 * ones.
 */
package com.renvilix.statistical;

import static com.renvilix.statistical.Screens.assertTexts;
import static com.renvilix.statistical.Screens.calculate;
import static com.renvilix.statistical.Screens.check;
import static com.renvilix.statistical.Screens.open;
import static com.renvilix.statistical.Screens.press;
import static com.renvilix.statistical.Screens.shown;
import static com.renvilix.statistical.Screens.started;
import static com.renvilix.statistical.Screens.toast;
import static com.renvilix.statistical.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pearson, Spearman, paired and independent t, effect size and chi-squared independence, from Menu. */
@RunWith(RobolectricTestRunner.class)
public class TwoListScreensTest {

    /**
     * Fills the two comma-separated list fields used by most screens; the effect size screen reads
     * txtValues1 instead, so its tests type their fields directly.
     */
    private static void lists(Activity activity, String first, String second) {
        type(activity, R.id.txtValues, first);
        type(activity, R.id.txtValues2, second);
    }

    @Test
    public void pearson() {
        // Worked check: the sums of products and squares about the means are 23.5, 17.5 and
        // 38.833, so r = 23.5 / sqrt(17.5 × 38.833) ≈ 0.901, df = 6 − 2 = 4 and t = r·sqrt(4 / (1
        // − r²)) ≈ 4.165.
        pearson screen = open(pearson.class, R.string.PearsonClass);
        lists(screen, "1,2,3,4,5,6", "2,1,4,3,7,8");
        check(screen, R.id.alfa5);
        calculate(screen);
        // For df 4 at 5%, 2.776 and 2.132 are the two- and one-tailed t criticals, and RCitical2
        // and RCitical1 hold the two- and one-tailed r criticals.
        assertTexts(screen, new int[] {R.id.txtN, R.id.txtDF, R.id.txtR, R.id.txtT, R.id.RCitical2, R.id.RCitical1,
                R.id.txtCritic, R.id.txtCritic1},
                "6", "4", "0.901", "4.165", "0.811", "0.729", "2.776", "2.132");
        assertTrue(shown(screen, R.id.txtR) && shown(screen, R.id.txtCritic) && shown(screen, R.id.RCitical1));
    }

    @Test
    public void pearsonEmptyFieldUnequalCountsAndOnePercent() {
        pearson screen = open(pearson.class, R.string.PearsonClass);
        check(screen, R.id.alfa1);
        calculate(screen);
        assertEquals(screen.getString(R.string.fill), toast());
        lists(screen, "1,2,3,4,5,6", "2,1,4,3,7");
        calculate(screen);
        assertEquals(screen.getString(R.string.notEqual), toast());
        assertFalse(shown(screen, R.id.txtR));
        // Only the second list changes; the first field still holds the six values typed above.
        type(screen, R.id.txtValues2, "2,1,4,3,7,8");
        calculate(screen);
        // r is unchanged, but at 1% the r criticals for df 4 become 0.882 one-tailed and 0.917
        // two-tailed.
        assertTexts(screen, new int[] {R.id.txtR, R.id.RCitical1, R.id.RCitical2},
                "0.901", "0.882", "0.917");
        assertTrue(shown(screen, R.id.RCitical2));

        // A non-numeric token is expected to surface as the notComputed toast rather than as an
        // exception.
        type(screen, R.id.txtValues2, "2,1,4,3,7,8x");
        calculate(screen);
        assertEquals(screen.getString(R.string.notComputed), toast());
    }

    @Test
    public void spearman() {
        // The tied 20s share rank 2.5, giving ranks 1, 2.5, 2.5, 4, 5, 6 against 2, 1, 4, 3, 6, 5.
        // The expected 0.754 is Pearson's r on these ranks, 13 / sqrt(17 × 17.5); the 1 − 6Σd²
        // shortcut would give 0.757. The rank covariance is 13 / 5 = 2.600, and t = 0.754·sqrt(4 /
        // (1 − 0.754²)) ≈ 2.294.
        spearman screen = open(spearman.class, R.string.SpearmanClass);
        lists(screen, "10,20,20,30,40,50", "2,1,4,3,6,5");
        check(screen, R.id.alfa5);
        calculate(screen);
        // txtPValue1 and txtPValue2 hold table criticals of rho for six pairs, one- and
        // two-tailed, which read 0.829 and 0.886 at 5%.
        assertTexts(screen, new int[] {R.id.txtN, R.id.txtDF, R.id.txtR, R.id.txtT, R.id.txtCov, R.id.txtPValue1,
                R.id.txtPValue2, R.id.txtCritic, R.id.txtCritic1},
                "6", "4", "0.754", "2.294", "2.600", "0.829", "0.886", "2.776", "2.132");
        assertTrue(shown(screen, R.id.txtR) && shown(screen, R.id.txtCritic) && shown(screen, R.id.txtPValue1));
    }

    @Test
    public void spearmanNeedsFourPairsAndReadsItsTable() {
        spearman screen = open(spearman.class, R.string.SpearmanClass);
        check(screen, R.id.alfa1);
        // Three pairs are below the four-pair minimum; showedToast matches any toast shown with
        // that text.
        lists(screen, "1,2,3", "3,1,2");
        calculate(screen);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.AtLeast4)));
        assertFalse(shown(screen, R.id.txtR));
        lists(screen, "10,20,20,30,40,50", "2,1,4,3,6,5");
        // alfa1 is still checked from above, so this reads the 1% row for six pairs.
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtPValue1, R.id.txtPValue2},
                "0.942", "1.000");
        // 25 pairs: one-tailed 5% critical rho 0.337
        StringBuilder x = new StringBuilder("1");
        for (int i = 2; i <= 25; i++) {
            x.append(',').append(i);
        }
        // Identical lists give rho = 1, so only the table lookup for n = 25 is under test here.
        lists(screen, x.toString(), x.toString());
        check(screen, R.id.alfa5);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtN, R.id.txtPValue1},
                "25", "0.337");
    }

    @Test
    public void pairedTTest() {
        pairedTTest screen = open(pairedTTest.class, R.string.pairedTTest);
        // The differences are 2, 1, 3, 1, 3, with mean 2 and sd 1. The standard error is 1 /
        // sqrt(5) ≈ 0.447 and t = 2 / 0.447 ≈ 4.472. The effect size 2.000 is the mean difference
        // over the sd of the differences.
        lists(screen, "5,7,8,6,9", "3,6,5,5,6");
        check(screen, R.id.alfa5);
        calculate(screen);
        // txtDF is n − 1 = 4 for the t test, while txtDF2 is n − 2 = 3, the df of the between-list
        // correlation r = 6 / sqrt(10 × 6) ≈ 0.775.
        assertTexts(screen, new int[] {R.id.txtN, R.id.txtN2, R.id.txtMean, R.id.txtMean2, R.id.txtStd, R.id.txtStd2,
                R.id.txtStdErr, R.id.txtStdErr2, R.id.txtMean3, R.id.txtStd3, R.id.txtStdErr3, R.id.txtDF,
                R.id.txtDF2, R.id.txtT, R.id.txtR, R.id.txtEffectSize, R.id.txtCritic, R.id.txtCritic1},
                "5", "5", "7.000", "5.000", "1.581", "1.225", "0.707", "0.548", "2.000", "1.000", "0.447", "4", "3",
                "4.472", "0.775", "2.000", "2.776", "2.132");
        assertTrue(shown(screen, R.id.txtN2) && shown(screen, R.id.txtMean3) && shown(screen, R.id.txtR)
                && shown(screen, R.id.txtT));
        // The same lists at 1% give the df 4 criticals 4.604 two-tailed and 3.747 one-tailed.
        check(screen, R.id.alfa1);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtCritic, R.id.txtCritic1},
                "4.604", "3.747");
    }

    @Test
    public void independentTTest() {
        // The pooled variance is (40 + 28) / 8 = 8.5, so the standard error of the difference is
        // sqrt(8.5 × (1/5 + 1/5)) ≈ 1.844. This gives t = 2 / 1.844 ≈ 1.085 and d = 2 / sqrt(8.5)
        // ≈ 0.686, with df 8 criticals of 2.306 and 1.860.
        Independent_TTest screen = open(Independent_TTest.class, R.string.indepeTTest);
        lists(screen, "2,4,6,8,10", "1,3,3,5,8");
        check(screen, R.id.alfa5);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtN, R.id.txtN2, R.id.txtMean, R.id.txtMean2, R.id.txtStd, R.id.txtStd2,
                R.id.txtStdErr, R.id.txtStdErr2, R.id.txtDF, R.id.txtDiffMean, R.id.txtT, R.id.txtStdDiff,
                R.id.txtEffectSize, R.id.txtCritic, R.id.txtCritic1},
                "5", "5", "6.000", "4.000", "3.162", "2.646", "1.414", "1.183", "8", "2.000", "1.085", "1.844",
                "0.686", "2.306", "1.860");
        assertTrue(shown(screen, R.id.txtResult0) && shown(screen, R.id.txtN2) && shown(screen, R.id.txtT)
                && shown(screen, R.id.txtCritic1));
    }

    @Test
    public void independentTTestPoolsUnequalSizes() {
        Independent_TTest screen = open(Independent_TTest.class, R.string.indepeTTest);
        // Sizes 4 and 6 give df 8 and a pooled variance of (20 + 70) / 8 = 11.25, so SE =
        // sqrt(11.25 × (1/4 + 1/6)) ≈ 2.165. The first mean minus the second (5 − 6) makes t ≈
        // −0.462, while the effect size 1 / sqrt(11.25) ≈ 0.298 is expected unsigned.
        lists(screen, "2,4,6,8", "1,3,5,7,9,11");
        check(screen, R.id.alfa5);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtDF, R.id.txtT, R.id.txtStdDiff, R.id.txtEffectSize},
                "8", "-0.462", "2.165", "0.298");
        assertTrue(shown(screen, R.id.txtT));
    }

    @Test
    public void effectSizeCohenAndMore() {
        effectSize screen = open(effectSize.class, R.string.effectSize);
        // These are the same groups as in the independent t test, so Cohen's d matches its 0.686.
        type(screen, R.id.txtValues1, "2,4,6,8,10");
        type(screen, R.id.txtValues2, "1,3,3,5,8");
        check(screen, R.id.specific1);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtN1, R.id.txtN2, R.id.txtMean1, R.id.txtMean2, R.id.txtStd1,
                R.id.txtStd2, R.id.txtCohen, R.id.txtResult4},
                "5", "5", "6.000", "4.000", "3.162", "2.646", "0.686", "Medium");
        assertTrue(shown(screen, R.id.txtN1) && shown(screen, R.id.txtStd2) && shown(screen, R.id.txtCohen));
        // Only the Cohen option was chosen here, so the eta field is expected hidden.
        assertFalse(shown(screen, R.id.txtEta));

        // The More button is expected to open eff_sig, whose two labels must be underlined and
        // read the cohen and eta strings.
        press(screen, screen.getString(R.string.more));
        eff_sig sig = started(screen, eff_sig.class);
        assertEquals(sig.getString(R.string.effectSize), sig.getSupportActionBar().getTitle().toString());
        for (int id : new int[] {R.id.txtResult11, R.id.txtResult22}) {
            assertTrue((((TextView) sig.findViewById(id)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        }
        assertTexts(sig, new int[] {R.id.txtResult11, R.id.txtResult22},
                sig.getString(R.string.cohen), sig.getString(R.string.eta));
    }

    @Test
    public void effectSizeEtaAloneAndBothWithUnequalGroups() {
        effectSize screen = open(effectSize.class, R.string.effectSize);
        type(screen, R.id.txtValues1, "2,4,6,8,10");
        type(screen, R.id.txtValues2, "1,3,3,5,8");
        // Eta squared equals t² / (t² + df) from the independent test: 1.085² / (1.085² + 8) ≈
        // 0.128.
        check(screen, R.id.specific2);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtEta, R.id.txtResult3},
                "0.128", "Medium");
        assertTrue(shown(screen, R.id.txtEta));
        assertFalse(shown(screen, R.id.txtCohen));
        // For 5..8 against 1..6 the pooled sd is sqrt(22.5 / 8) ≈ 1.677, so d = 3 / 1.677 ≈ 1.789.
        // Then t ≈ 2.771 gives eta² = 7.68 / (7.68 + 8) ≈ 0.490.
        type(screen, R.id.txtValues1, "5,6,7,8");
        type(screen, R.id.txtValues2, "1,2,3,4,5,6");
        check(screen, R.id.specific1);
        calculate(screen);
        // The eta field, shown by the earlier run, is expected to stay visible and carry the new
        // groups' value.
        assertTexts(screen, new int[] {R.id.txtCohen, R.id.txtResult4, R.id.txtEta, R.id.txtResult3},
                "1.789", "Large", "0.490", "Large");
        assertTrue(shown(screen, R.id.txtCohen) && shown(screen, R.id.txtEta));

        type(screen, R.id.txtValues2, "1,2,3,4,5,six");
        calculate(screen);
        assertEquals(screen.getString(R.string.notComputed), toast());
    }

    @Test
    public void chi() {
        // The lists form a 2×2 table with a total of 100 and expected counts of 12, 18, 28 and 42.
        // This gives chi² = 4/12 + 4/18 + 4/28 + 4/42 ≈ 0.794 with df (2−1)(2−1) = 1.
        chi screen = open(chi.class, R.string.chiIndepClass);
        lists(screen, "10,20", "30,40");
        check(screen, R.id.alfa5);
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtChi, R.id.txtN, R.id.txtDF, R.id.txtCritical},
                "0.794", "100", "1", "3.841");
        assertTrue(shown(screen, R.id.txtChi) && shown(screen, R.id.txtCritical));
    }

    @Test
    public void chiThreeGroupsAtOnePercentUnequalGroupsAndBack() {
        chi screen = open(chi.class, R.string.chiIndepClass);
        check(screen, R.id.alfa1);
        // The second list has two values against three in the others, so notEqual3 is expected and
        // no result is shown.
        lists(screen, "10,20,30", "20,20");
        type(screen, R.id.txtValues3, "5,10,15");
        calculate(screen);
        assertEquals(screen.getString(R.string.notEqual3), toast());
        assertFalse(shown(screen, R.id.txtChi));
        // Three lists of three give a total of 150 and df (3−1)(3−1) = 4, whose 1% critical is
        // 13.277.
        type(screen, R.id.txtValues2, "20,20,20");
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtChi, R.id.txtN, R.id.txtDF, R.id.txtCritical},
                "6.593", "150", "4", "13.277");
        assertTrue(shown(screen, R.id.txtChi));
        Screens.assertBackAsksToLeave(screen);
    }
}
