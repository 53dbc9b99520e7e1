/*
 * Drives the Anova and multiReg screens from the menu: it types comma-separated lists, picks a
 * significance level, presses Calculate, then reads the shown texts and visibilities. The anova
 * and regression helpers fix the order of those steps. Several tests reuse one screen across
 * presses to check that rows appear and disappear as the inputs change. For Anova, txtSch44 is the
 * critical F times (groups − 1), and from txtSch14 on, each pair of views holds one group's mean
 * and standard deviation.
 */
package com.renvilix.statistical;

import static com.renvilix.statistical.Screens.assertTexts;
import static com.renvilix.statistical.Screens.calculate;
import static com.renvilix.statistical.Screens.check;
import static com.renvilix.statistical.Screens.hint;
import static com.renvilix.statistical.Screens.open;
import static com.renvilix.statistical.Screens.shown;
import static com.renvilix.statistical.Screens.text;
import static com.renvilix.statistical.Screens.toast;
import static com.renvilix.statistical.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-way ANOVA with Scheffé comparisons, and regression on one or two predictors; values from scipy. */
@RunWith(RobolectricTestRunner.class)
public class AnovaRegressionTest {

    /**
     * Opens a fresh screen through the menu on each call, so nothing carries over between tests;
     * the test that needs no level bypasses this helper.
     */
    private static Anova anova(int alfa, String... groups) {
        Anova screen = open(Anova.class, R.string.anova);
        groups(screen, groups);
        check(screen, alfa);
        calculate(screen);
        return screen;
    }

    /**
     * Writes all five fields and blanks those past groups.length, so a reused screen given fewer
     * groups loses its old fourth and fifth lists.
     */
    private static void groups(Anova screen, String... groups) {
        int[] fields = {R.id.txtValues, R.id.txtValues2, R.id.txtValues3, R.id.txtValues4, R.id.txtValues5};
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], i < groups.length ? groups[i] : "");
        }
    }

    /**
     * Passing "" for x2 gives the one-predictor case; the lists are y, x1 and x2 in that order.
     */
    private static multiReg regression(int alfa, String y, String x1, String x2) {
        multiReg screen = open(multiReg.class, R.string.RegressionClass);
        type(screen, R.id.txtValues1, y);
        type(screen, R.id.txtValues2, x1);
        type(screen, R.id.txtValues3, x2);
        check(screen, alfa);
        calculate(screen);
        return screen;
    }

    @Test
    public void anovaOfThreeGroupsWithScheffe() {
        // Group means are 3.5, 7 and 10 and the grand mean is 85/12 ≈ 7.083, so the between sum is
        // 4·3.583² + 3·0.083² + 5·2.917² ≈ 93.917; the within sum is 5 + 2 + 10 = 17, giving F =
        // 46.958 / 1.889 ≈ 24.86.
        Anova screen = anova(R.id.alfa5, "2,4,3,5", "6,8,7", "9,11,10,12,8");
        // Scheffé for G1 against G2 is (3.5 − 7)² / (1.889·(1/4 + 1/3)) ≈ 11.118, and txtSch44 is
        // 2 × 4.256 = 8.513.
        assertTexts(screen, new int[] {R.id.txtSumSq, R.id.txtSumSq2, R.id.txtSumSq3, R.id.txtDF1, R.id.txtDF2,
                R.id.txtDF3, R.id.txtMeanSq, R.id.txtMeanSq2, R.id.txtF, R.id.txtCritic, R.id.txtSch44,
                R.id.txtSch1, R.id.txtSch2, R.id.txtSch3, R.id.txtSch14, R.id.txtSch15, R.id.txtSch16,
                R.id.txtSch17, R.id.txtSch18, R.id.txtSch19},
                "93.917", "17.000", "110.917", "2", "9", "11", "46.958", "1.889", "24.860", "4.256", "8.513",
                "11.118", "49.706", "8.934", "3.500", "1.291", "7.000", "1.000", "10.000", "1.581");
        // The toast reports how many values were read from each group.
        assertEquals("Group1 =4 , Group2 =3 , Group3 =5", toast());
        for (int id : new int[] {R.id.txtSumSq, R.id.txtDF3, R.id.txtF, R.id.txtCritic, R.id.txtSch1,
                R.id.txtSch3, R.id.txtSch44, R.id.txtSch14, R.id.txtSch19}) {
            assertTrue(shown(screen, id));
        }
        // With three groups, the rows for pairs and statistics that involve G4 or G5 stay hidden.
        for (int id : new int[] {R.id.txtSch4, R.id.txtSch6, R.id.txtSch10, R.id.txtSch20, R.id.txtSch23}) {
            assertFalse(shown(screen, id));
        }
    }

    @Test
    public void anovaAtOnePercent() {
        Anova screen = anova(R.id.alfa1, "2,4,3,5", "6,8,7", "9,11,10,12,8");
        // At 1% the critical F(2, 9) is 8.022, so txtSch44 is 2 × 8.022 = 16.043; F still exceeds
        // it, so the Scheffé rows remain.
        assertTexts(screen, new int[] {R.id.txtF, R.id.txtCritic, R.id.txtSch44}, "24.860", "8.022", "16.043");
        assertTrue(shown(screen, R.id.txtSch44));
        assertTrue(shown(screen, R.id.txtSch2));
    }

    @Test
    public void anovaOfFiveGroups() {
        // Means 2, 5, 8, 11 and 14 with a within mean square of 1 make each pair's value its
        // squared mean gap over 2/3: gaps of 3, 6, 9 and 12 give 13.5, 54, 121.5 and 216, and
        // txtSch1 to txtSch10 run G1–G2, G1–G3, G2–G3, G1–G4 and so on up to G4–G5.
        Anova screen = anova(R.id.alfa5, "1,2,3", "4,5,6", "7,8,9", "10,11,12", "13,14,15");
        assertTexts(screen, new int[] {R.id.txtF, R.id.txtDF1, R.id.txtDF2, R.id.txtDF3, R.id.txtCritic,
                R.id.txtSch44, R.id.txtSch1, R.id.txtSch2, R.id.txtSch3, R.id.txtSch4, R.id.txtSch5, R.id.txtSch6,
                R.id.txtSch7, R.id.txtSch8, R.id.txtSch9, R.id.txtSch10, R.id.txtSch22, R.id.txtSch23},
                "67.500", "4", "10", "14", "3.478", "13.912", "13.500", "54.000", "13.500", "121.500", "54.000",
                "13.500", "216.000", "121.500", "54.000", "13.500", "14.000", "1.000");
        for (int id : new int[] {R.id.txtSch7, R.id.txtSch10, R.id.txtSch20, R.id.txtSch22, R.id.txtSch23}) {
            assertTrue(shown(screen, id));
        }
    }

    /** Four groups add G4's rows only; a later three-group press hides them, and an F below the critical value hides Scheffé. */
    @Test
    public void scheffeRowsFollowTheGroupsAndTheFTest() {
        // Means 2, 5, 8 and 11 give a between sum of 135 over 3 df, so with a within mean square
        // of 1, F = 45; txtSch20 and txtSch21 are G4's mean and deviation.
        Anova screen = anova(R.id.alfa5, "1,2,3", "4,5,6", "7,8,9", "10,11,12");
        assertTexts(screen, new int[] {R.id.txtF, R.id.txtDF1, R.id.txtDF2, R.id.txtCritic, R.id.txtSch44,
                R.id.txtSch4, R.id.txtSch5, R.id.txtSch6, R.id.txtSch20, R.id.txtSch21},
                "45.000", "3", "8", "4.066", "12.199", "121.500", "54.000", "13.500", "11.000", "1.000");
        assertTrue(shown(screen, R.id.txtSch6) && shown(screen, R.id.txtSch21));
        assertFalse(shown(screen, R.id.txtSch7) || shown(screen, R.id.txtSch22));

        // Same screen: groups() blanks fields four and five, so this press sees three groups, and
        // F = 54/2 = 27.
        groups(screen, "1,2,3", "4,5,6", "7,8,9");
        calculate(screen);
        assertEquals("27.000", text(screen, R.id.txtF));
        assertTrue(shown(screen, R.id.txtSch3));
        assertFalse(shown(screen, R.id.txtSch4) || shown(screen, R.id.txtSch20));

        // Means 2, 3 and 2 give a between mean square of 1, and the within mean square is also 1,
        // so F = 1 falls below F(2, 6) = 5.143; the Scheffé block hides while the ANOVA table
        // stays.
        groups(screen, "1,2,3", "2,3,4", "1,3,2");
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtF, R.id.txtCritic}, "1.000", "5.143");
        assertTrue(shown(screen, R.id.txtF));
        assertFalse(shown(screen, R.id.txtSch1) || shown(screen, R.id.txtSch44) || shown(screen, R.id.txtSch14));
    }

    /** Fewer than three groups, or no level chosen, computes nothing; back with text asks to leave. */
    @Test
    public void anovaNeedsThreeGroupsAndALevel() {
        // Two groups give the ThreeGroups toast; txtF stays empty as well as hidden, so no result
        // was written.
        Anova screen = anova(R.id.alfa5, "2,4,3,5", "6,8,7");
        assertEquals(screen.getString(R.string.ThreeGroups), toast());
        assertFalse(shown(screen, R.id.txtF));
        assertEquals("", text(screen, R.id.txtF));

        // A fresh screen with no level clicked, which must be refused with choose1.
        screen = open(Anova.class, R.string.anova);
        groups(screen, "2,4,3,5", "6,8,7", "9,11,10,12,8");
        calculate(screen);
        assertEquals(screen.getString(R.string.choose1), toast());
        assertFalse(shown(screen, R.id.txtF));
        // Text is still typed in the fields, which is what makes back ask before leaving.
        Screens.assertBackAsksToLeave(screen);
    }

    @Test
    public void regressionOnOnePredictor() {
        // Slope 0.6 and intercept 2.2 split the total of 6 into 3.6 explained and 2.4 residual, so
        // R² = 0.6, adjusted R² = 1 − 0.4·4/3 ≈ 0.467 and F = 3.6/0.8 = 4.5; the t values are
        // 2.2/0.938 and 0.6/0.283.
        multiReg screen = regression(R.id.alfa5, "2,4,5,4,5", "1,2,3,4,5", "");
        // With one predictor, txtB1Err, the standardized slope, equals R; TCritical and TCritical2
        // are the two-tailed and one-tailed t for 3 df.
        assertTexts(screen, new int[] {R.id.txtR, R.id.txtR2, R.id.R2A, R.id.txtStdErr, R.id.txtSS1, R.id.txtDF1,
                R.id.txtMS1, R.id.txtSS2, R.id.txtDF2, R.id.txtMS2, R.id.txtSS3, R.id.txtDF3, R.id.txtF, R.id.txtB0,
                R.id.txtB1, R.id.txtStdErr2, R.id.txtStdErr3, R.id.txtT1, R.id.txtT2, R.id.txtB1Err,
                R.id.FCritical, R.id.TCritical, R.id.TCritical2},
                "0.775", "0.600", "0.467", "0.894", "3.600", "1", "3.600", "2.400", "3", "0.800", "6.000", "4",
                "4.500", "2.200", "0.600", "0.938", "0.283", "2.345", "2.121", "0.775", "10.128", "3.182", "2.353");
        // The x1 field's hint calls it the independent variable when x2 is empty.
        assertEquals(screen.getString(R.string.independent), hint(screen, R.id.textView36));
        for (int id : new int[] {R.id.txtR, R.id.txtF, R.id.FCritical, R.id.txtB0, R.id.txtStdErr2, R.id.txtT1,
                R.id.txtB1, R.id.txtT2, R.id.TCritical2}) {
            assertTrue(shown(screen, id));
        }
        assertFalse(shown(screen, R.id.txtB2) || shown(screen, R.id.txtT3));

        // A falling line: the standardized coefficient takes the slope's sign, R stays positive.
        type(screen, R.id.txtValues1, "20,17,15,14,9,8");
        type(screen, R.id.txtValues2, "1,3,4,6,8,9");
        // x2 is still empty from the first press, so this is again a one-predictor fit.
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtB1, R.id.txtB1Err, R.id.txtR}, "-1.491", "-0.987", "0.987");
    }

    @Test
    public void regressionAtOnePercent() {
        multiReg screen = regression(R.id.alfa1, "2,4,5,4,5", "1,2,3,4,5", "");
        // Same data as above; only the critical values change with the level.
        assertTexts(screen, new int[] {R.id.txtF, R.id.FCritical, R.id.TCritical, R.id.TCritical2},
                "4.500", "34.116", "5.841", "4.541");
    }

    /** Two predictors show the second one's rows and hide the intercept's; emptying x2 goes back to one predictor. */
    @Test
    public void regressionOnTwoPredictors() {
        // Six cases and two predictors leave 2 regression and 3 residual degrees of freedom, so R²
        // = 53.167/60.833 ≈ 0.874, checked against F(2, 3) = 9.552.
        multiReg screen = regression(R.id.alfa5, "3,5,7,6,9,13", "1,2,3,4,5,6", "2,1,4,3,6,5");
        // b1 and b2 share the standard error 0.683, so t2 = 1.708/0.683 ≈ 2.50 and t3 =
        // 0.042/0.683 ≈ 0.061.
        assertTexts(screen, new int[] {R.id.txtR, R.id.txtR2, R.id.R2A, R.id.txtStdErr, R.id.txtSS1, R.id.txtDF1,
                R.id.txtMS1, R.id.txtSS2, R.id.txtDF2, R.id.txtMS2, R.id.txtSS3, R.id.txtDF3, R.id.txtF, R.id.txtB0,
                R.id.txtB1, R.id.txtB2, R.id.txtB1Err, R.id.txtB2Err, R.id.txtStdErr3, R.id.txtStdErr4, R.id.txtT2,
                R.id.txtT3, R.id.FCritical, R.id.TCritical, R.id.TCritical2},
                "0.935", "0.874", "0.790", "1.599", "53.167", "2", "26.583", "7.667", "3", "2.556", "60.833", "5",
                "10.402", "1.042", "1.708", "0.042", "0.916", "0.022", "0.683", "0.683", "2.503", "0.061", "9.552",
                "3.182", "2.353");
        assertEquals(screen.getString(R.string.FirstIndep), hint(screen, R.id.textView36));
        for (int id : new int[] {R.id.txtR, R.id.txtF, R.id.txtB0, R.id.txtB1, R.id.txtB2, R.id.txtB2Err,
                R.id.txtStdErr4, R.id.txtT3, R.id.TCritical}) {
            assertTrue(shown(screen, id));
        }
        assertFalse(shown(screen, R.id.txtStdErr2) || shown(screen, R.id.txtT1));

        // All three fields are retyped on the same screen, and the earlier one-predictor figures
        // return.
        type(screen, R.id.txtValues1, "2,4,5,4,5");
        type(screen, R.id.txtValues2, "1,2,3,4,5");
        type(screen, R.id.txtValues3, "");
        calculate(screen);
        assertTexts(screen, new int[] {R.id.txtR, R.id.txtStdErr2}, "0.775", "0.938");
        assertTrue(shown(screen, R.id.txtStdErr2) && shown(screen, R.id.txtT1));
        assertFalse(shown(screen, R.id.txtB2) || shown(screen, R.id.txtStdErr4));
    }

    /** Lists of unequal length compute nothing, for one predictor and for two. */
    @Test
    public void regressionNeedsListsOfEqualLength() {
        // y has four values and x1 has five, which gives the one-predictor message notEqual.
        multiReg screen = regression(R.id.alfa5, "2,4,5,4", "1,2,3,4,5", "");
        assertEquals(screen.getString(R.string.notEqual), toast());
        assertFalse(shown(screen, R.id.txtR));
        assertEquals("", text(screen, R.id.txtR));

        // An x2 one short gives the separate notEqual2 message instead.
        screen = regression(R.id.alfa5, "3,5,7,6,9,13", "1,2,3,4,5,6", "2,1,4,3,6");
        assertEquals(screen.getString(R.string.notEqual2), toast());
        assertFalse(shown(screen, R.id.txtR));
        assertEquals("", text(screen, R.id.txtR));
    }
}
