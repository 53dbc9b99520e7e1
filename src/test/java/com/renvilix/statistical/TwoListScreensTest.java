package com.renvilix.statistical;

import static com.renvilix.statistical.Screens.calculate;
import static com.renvilix.statistical.Screens.check;
import static com.renvilix.statistical.Screens.open;
import static com.renvilix.statistical.Screens.press;
import static com.renvilix.statistical.Screens.shown;
import static com.renvilix.statistical.Screens.text;
import static com.renvilix.statistical.Screens.toast;
import static com.renvilix.statistical.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pearson, Spearman, paired and independent t, effect size and chi-squared independence, from Menu. */
@RunWith(RobolectricTestRunner.class)
public class TwoListScreensTest {

    /** Asserts id, text pairs: each view shows the expected text. */
    private static void expect(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = (Integer) idsAndTexts[i];
            assertEquals(activity.getResources().getResourceEntryName(id), idsAndTexts[i + 1], text(activity, id));
        }
    }

    private static void lists(Activity activity, String first, String second) {
        type(activity, R.id.txtValues, first);
        type(activity, R.id.txtValues2, second);
    }

    @Test
    public void pearson() {
        pearson screen = open(pearson.class, R.string.PearsonClass);
        lists(screen, "1,2,3,4,5,6", "2,1,4,3,7,8");
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtN, "6", R.id.txtDF, "4", R.id.txtR, "0.901", R.id.txtT, "4.165",
                R.id.RCitical2, "0.811", R.id.RCitical1, "0.729", R.id.txtCritic, "2.571", R.id.txtCritic1, "2.015");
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
        type(screen, R.id.txtValues2, "2,1,4,3,7,8");
        calculate(screen);
        expect(screen, R.id.txtR, "0.901", R.id.RCitical1, "0.882", R.id.RCitical2, "0.917");
        assertTrue(shown(screen, R.id.RCitical2));
    }

    @Test
    public void spearman() {
        spearman screen = open(spearman.class, R.string.SpearmanClass);
        lists(screen, "10,20,20,30,40,50", "2,1,4,3,6,5");
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtN, "6", R.id.txtDF, "4", R.id.txtR, "0.754", R.id.txtT, "2.294", R.id.txtCov, "2.600",
                R.id.txtPValue1, "0.829", R.id.txtPValue2, "0.886", R.id.txtCritic, "2.776", R.id.txtCritic1, "2.132");
        assertTrue(shown(screen, R.id.txtR) && shown(screen, R.id.txtCritic) && shown(screen, R.id.txtPValue1));
    }

    @Test
    public void spearmanNeedsFourPairsAndReadsItsTable() {
        spearman screen = open(spearman.class, R.string.SpearmanClass);
        check(screen, R.id.alfa1);
        lists(screen, "1,2,3", "3,1,2");
        calculate(screen);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.AtLeast4)));
        assertFalse(shown(screen, R.id.txtR));
        lists(screen, "10,20,20,30,40,50", "2,1,4,3,6,5");
        calculate(screen);
        expect(screen, R.id.txtPValue1, "0.942", R.id.txtPValue2, "1.000");
        // 25 pairs: one-tailed 5% critical rho 0.337
        StringBuilder x = new StringBuilder("1");
        for (int i = 2; i <= 25; i++) {
            x.append(',').append(i);
        }
        lists(screen, x.toString(), x.toString());
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtN, "25", R.id.txtPValue1, "0.337");
    }

    @Test
    public void pairedTTest() {
        pairedTTest screen = open(pairedTTest.class, R.string.pairedTTest);
        lists(screen, "5,7,8,6,9", "3,6,5,5,6");
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtN, "5", R.id.txtN2, "5", R.id.txtMean, "7.000", R.id.txtMean2, "5.000",
                R.id.txtStd, "1.581", R.id.txtStd2, "1.225", R.id.txtStdErr, "0.707", R.id.txtStdErr2, "0.548",
                R.id.txtMean3, "2.000", R.id.txtStd3, "1.000", R.id.txtStdErr3, "0.447", R.id.txtDF, "4",
                R.id.txtDF2, "3", R.id.txtT, "4.472", R.id.txtR, "0.775", R.id.txtEffectSize, "2.000",
                R.id.txtCritic, "2.776", R.id.txtCritic1, "2.132");
        assertTrue(shown(screen, R.id.txtN2) && shown(screen, R.id.txtMean3) && shown(screen, R.id.txtR)
                && shown(screen, R.id.txtT));
        check(screen, R.id.alfa1);
        calculate(screen);
        expect(screen, R.id.txtCritic, "4.604", R.id.txtCritic1, "3.747");
    }

    @Test
    public void independentTTest() {
        Independent_TTest screen = open(Independent_TTest.class, R.string.indepeTTest);
        lists(screen, "2,4,6,8,10", "1,3,3,5,8");
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtN, "5", R.id.txtN2, "5", R.id.txtMean, "6.000", R.id.txtMean2, "4.000",
                R.id.txtStd, "3.162", R.id.txtStd2, "2.646", R.id.txtStdErr, "1.414", R.id.txtStdErr2, "1.183",
                R.id.txtDF, "8", R.id.txtDiffMean, "2.000", R.id.txtT, "1.085", R.id.txtStdDiff, "1.844",
                R.id.txtEffectSize, "0.686", R.id.txtCritic, "2.306", R.id.txtCritic1, "1.860");
        assertTrue(shown(screen, R.id.txtResult0) && shown(screen, R.id.txtN2) && shown(screen, R.id.txtT)
                && shown(screen, R.id.txtCritic1));
    }

    @Test
    public void independentTTestPoolsUnequalSizes() {
        Independent_TTest screen = open(Independent_TTest.class, R.string.indepeTTest);
        lists(screen, "2,4,6,8", "1,3,5,7,9,11");
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtDF, "8", R.id.txtT, "-0.462", R.id.txtStdDiff, "2.165", R.id.txtEffectSize, "0.298");
        assertTrue(shown(screen, R.id.txtT));
    }

    @Test
    public void effectSizeCohenAndMore() {
        effectSize screen = open(effectSize.class, R.string.effectSize);
        type(screen, R.id.txtValues1, "2,4,6,8,10");
        type(screen, R.id.txtValues2, "1,3,3,5,8");
        check(screen, R.id.specific1);
        calculate(screen);
        expect(screen, R.id.txtN1, "5", R.id.txtN2, "5", R.id.txtMean1, "6.000", R.id.txtMean2, "4.000",
                R.id.txtStd1, "3.162", R.id.txtStd2, "2.646", R.id.txtCohen, "0.686", R.id.txtResult4, "Medium");
        assertTrue(shown(screen, R.id.txtN1) && shown(screen, R.id.txtStd2) && shown(screen, R.id.txtCohen));
        assertFalse(shown(screen, R.id.txtEta));

        press(screen, screen.getString(R.string.more));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(eff_sig.class.getName(), started.getComponent().getClassName());
        eff_sig sig = Robolectric.buildActivity(eff_sig.class, started).setup().get();
        assertEquals(sig.getString(R.string.effectSize), sig.getSupportActionBar().getTitle().toString());
        for (int id : new int[] {R.id.txtResult11, R.id.txtResult22}) {
            assertTrue((((TextView) sig.findViewById(id)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        }
        expect(sig, R.id.txtResult11, sig.getString(R.string.cohen), R.id.txtResult22, sig.getString(R.string.eta));
    }

    @Test
    public void effectSizeEtaAloneAndBothWithUnequalGroups() {
        effectSize screen = open(effectSize.class, R.string.effectSize);
        type(screen, R.id.txtValues1, "2,4,6,8,10");
        type(screen, R.id.txtValues2, "1,3,3,5,8");
        check(screen, R.id.specific2);
        calculate(screen);
        expect(screen, R.id.txtEta, "0.128", R.id.txtResult3, "Medium");
        assertTrue(shown(screen, R.id.txtEta));
        assertFalse(shown(screen, R.id.txtCohen));
        type(screen, R.id.txtValues1, "5,6,7,8");
        type(screen, R.id.txtValues2, "1,2,3,4,5,6");
        check(screen, R.id.specific1);
        calculate(screen);
        expect(screen, R.id.txtCohen, "1.789", R.id.txtResult4, "Large", R.id.txtEta, "0.490", R.id.txtResult3, "Large");
        assertTrue(shown(screen, R.id.txtCohen) && shown(screen, R.id.txtEta));
    }

    @Test
    public void chi() {
        chi screen = open(chi.class, R.string.chiIndepClass);
        lists(screen, "10,20", "30,40");
        check(screen, R.id.alfa5);
        calculate(screen);
        expect(screen, R.id.txtChi, "0.794", R.id.txtN, "100", R.id.txtDF, "1", R.id.txtCritical, "3.841");
        assertTrue(shown(screen, R.id.txtChi) && shown(screen, R.id.txtCritical));
    }

    @Test
    public void chiThreeGroupsAtOnePercentUnequalGroupsAndBack() {
        chi screen = open(chi.class, R.string.chiIndepClass);
        check(screen, R.id.alfa1);
        lists(screen, "10,20,30", "20,20");
        type(screen, R.id.txtValues3, "5,10,15");
        calculate(screen);
        assertEquals(screen.getString(R.string.notEqual3), toast());
        assertFalse(shown(screen, R.id.txtChi));
        type(screen, R.id.txtValues2, "20,20,20");
        calculate(screen);
        expect(screen, R.id.txtChi, "6.593", R.id.txtN, "150", R.id.txtDF, "4", R.id.txtCritical, "13.277");
        assertTrue(shown(screen, R.id.txtChi));
        Screens.assertBackAsksToLeave(screen);
    }
}
