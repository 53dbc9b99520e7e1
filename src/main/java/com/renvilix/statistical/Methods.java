/*
 * Static helpers turn EditText text into number arrays and compute statistics from them: sums and
 * cross-products, descriptive figures, Pearson correlation with its two-sided t-test p-value,
 * tie-averaged ranks, a one-sample Kolmogorov–Smirnov statistic, chi-square goodness-of-fit and
 * independence statistics, sample sizes, and critical values from the F distribution and from
 * fixed tables for Spearman and KS. Most higher-level methods are built from sumArray, sumArrayXY
 * and sumArrayXX. None of the static methods keeps state between calls, so they can be called in
 * any order. The activity part only inflates its layout.
 */
package com.renvilix.statistical;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import java.util.Arrays;

import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.RealDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NotPositiveException;
import org.apache.commons.math3.exception.NotStrictlyPositiveException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.util.FastMath;
import org.apache.commons.math3.util.MathArrays;

public class Methods extends AppCompatActivity {

    String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_methods);
    }

    /**
     * String.split treats separator as a regex, so "." or "|" need escaping. Empty text yields one
     * empty token, and that empty token or any non-numeric one throws NumberFormatException.
     */
    public static double[] txtArray(EditText txtX, String separator) {

        String input = txtX.getText().toString();

        String[] str = input.split(separator);

        double[] value = new double[str.length];


        // Double.parseDouble ignores surrounding whitespace, so "1, 2.5" split on "," gives {1.0,
        // 2.5}. String.split also drops trailing empty tokens, so "1,2," yields two values.
        for (int i = 0; i < value.length; i++)

            value[i] = Double.parseDouble(str[i]);


        return value;

    }

    //Sum Array
    public static double sumArray(double arr[]) {

        // An empty array gives 0.0, and callers that then divide by the length get NaN.
        double sum = 0.0;
        for (int i = 0; i < arr.length; i++)

             sum += arr[i];

             return sum;

    }

    // count, sum, mean, variance, standard deviation, standard error (standard deviation / sqrt(count))
    public static double[] std(double arr[]) {

        // Held as a double so the divisions below are floating point. Example {2, 4, 6}: sum 12,
        // mean 4, squares 8, variance 8/2 = 4, sd 2, standard error 2/√3 ≈ 1.155.
        double count = arr.length;
        double sum = sumArray(arr);
        double mean = sum / count;
        double squares = 0;
        for (int i = 0; i < arr.length; i++) {
            squares += ( arr[i] - mean )*( arr[i] - mean );
        }

        // Sample variance divides by n−1. A single value gives 0/0 = NaN for variance, sd and
        // standard error, and an empty array gives a NaN mean.
        double variance = squares / (count - 1);
        double sd = Math.sqrt(variance);

        return new double[]{count, sum, mean, variance, sd, sd / Math.sqrt(count)};
    }


    // Sum of the products x * y
    public static double sumArrayXY(double arr[],double arr2[]) {

        double total = 0;

        // The loop runs over arr only. arr2 must be at least as long, or an
        // ArrayIndexOutOfBoundsException follows, and any extra arr2 entries are ignored.
        for (int i = 0; i < arr.length; i++)

            total += arr[i] * arr2[i];

        return total;

    }


    /**
     * Counts by looping, which gives arr.length as a double. An empty array gives 0.
     */
    public static double countArray(double arr[]) {

        double count = 0;

        for (int i = 0; i < arr.length; i++)
            count +=  1;

        return count;
    }


    // Pearson correlation of X and Y

    public static double R(double[] X, double[] Y)
    {
        double sumX = sumArray(X);

        double sumY = sumArray(Y);

        double sumXY = sumArrayXY(X,Y);

        double squareSumX = sumArrayXX(X);

        double squareSumY = sumArrayXX(Y);

        // Single-pass form r = (nΣxy − ΣxΣy) / √((nΣx² − (Σx)²)(nΣy² − (Σy)²)), with n taken from
        // X. Example X {1,2,3}, Y {2,4,6}: (84 − 72)/√(6·24) = 12/12 = 1. A constant X or Y makes
        // the denominator 0, giving NaN or ±Infinity.
        return (X.length * sumXY - sumX * sumY)
                / Math.sqrt((X.length * squareSumX - sumX * sumX) * (X.length * squareSumY - sumY * sumY));
    }

    // Sum of squares
    public static double sumArrayXX(double arr[]) {

        // Raw sum of squares, not taken about the mean. R uses it for Σx² and Σy².
        double sum = 0;
        for (int i = 0; i < arr.length; i++) {
            sum += arr[i]*arr[i];
        }

        return sum;

    }

    // Sum of the products of the deviations from the means
    public static double sumArrayDevXY(double arr[],double arr2[]){
        double sum = 0.0;

        // Get mean of both arrays
        double xSum = sumArray(arr);
        double ySum = sumArray(arr2);

        // Each mean divides by its own array's length, while the loop follows arr, so both arrays
        // should have equal length.
        double xMean = xSum / arr.length ;
        double yMean = ySum / arr2.length ;

        // Sum the products of the deviations
        for (int i = 0; i < arr.length; i++) {
            sum+=( arr[i] - xMean )*( arr2[i] - yMean );

        }

        return sum;
    }

    /**
     * Returns {sum of squared deviations from the mean, mean}. Example {1, 3}: mean 2, sum 1 + 1 =
     * 2, returned as {2, 2}.
     */
    public static double[] sumArrayDevXX(double arr[]) {

        double mean = sumArray(arr) / arr.length;
        double sum = 0;
        for (int i = 0; i < arr.length; i++) {
            sum += ( arr[i] - mean )*( arr[i] - mean );
        }

        return new double[]{sum, mean};
    }


    /**
     * Gives each value its 1-based ascending rank, averaging tied positions, by comparing it with
     * every other value (quadratic time). Example {10, 20, 20, 30}: ranks {1, 2.5, 2.5, 4}. A NaN
     * compares false with everything, so it gets rank 1 and never raises another value's rank.
     */
    public static double[] getRank(double[] values) {

        double[] ranks = new double[values.length];



        for (int i = 0; i < values.length; i++) {

            // range before: smaller count and same count
            double before = 1;
            double same = 1;
            for (int j = 0; j < i; j++) {
                if (values[j] < values[i])
                    before++;
                if (values[j] == values[i])
                    same++;
            }

            // range after: smaller count and same count
            for (int j = i + 1; j < values.length; j++) {
                if (values[j] < values[i])
                    before++;
                if (values[j] == values[i])
                    same++;
            }
            // same started at 1 for the value itself, so this leaves the number of other equal
            // values. k tied values each get (k-1)/2 added to their rank.
            same--;
            ranks[i] = before + 0.5 * same;
        }

         return ranks;

    }

    //pValue
    public static double getPvalue(double corr, double n) {


        // Converts r to a t statistic with n − 2 degrees of freedom and doubles the upper tail for
        // a two-sided p. Example r = 0.5, n = 11: t = 0.5·√(9/0.75) ≈ 1.732 on 9 degrees of
        // freedom. An n of 2 or less makes TDistribution throw NotStrictlyPositiveException.
        double t = Math.abs(corr * Math.sqrt((n - 2) / (1 - corr * corr)));
        return 2 * (1 - new TDistribution(n - 2).cumulativeProbability(t));
    }

    public static double[] CriticalF(double dfColumn, double dfRow)
    {

        double[] criticalf = new double[2];

        // Both degrees of freedom must be strictly positive, or the constructor throws
        // NotStrictlyPositiveException.
        final FDistribution F = new FDistribution(null, dfColumn, dfRow);

        // The 0.95 and 0.99 quantiles are the upper critical values at the 5% and 1% levels,
        // returned in that order.
        criticalf[0] = F.inverseCumulativeProbability(0.95);

        criticalf[1] = F.inverseCumulativeProbability(0.99);

        return criticalf;
    }

    /**
     * Computes D = max over the sorted data of max(F(x) − (i−1)/n, i/n − F(x)), where F is dist's
     * CDF. Each point is checked against the empirical CDF step just below it and at it.
     */
    public static double kolmogorovSmirnovStatistic(RealDistribution dist, double[] data) {
        final int n = data.length;
        final double nd = n;
        // Sorting a copy leaves the caller's array in its original order.
        final double[] dataCopy =  new double[n];
        System.arraycopy(data, 0, dataCopy, 0, n);
        Arrays.sort(dataCopy);
        double d = 0d;
        // Example: one value 0.5 against a uniform(0,1) distribution gives d1 = 0.5 and d2 = 0.5,
        // so D = 0.5. Empty data skips the loop and returns 0.
        for (int i = 1; i <= n; i++) {
            final int j = i - 1;
            final double cdf = dist.cumulativeProbability(dataCopy[j]);
            final double d1 = cdf - (j / nd);
            final double d2 = (i / nd) - cdf;
            final double max = FastMath.max(d1, d2);
            if (max > d) {
                d = max;
            }
        }
        return d;
    }


    public static double[] sampling05(double T) {

        // Finite-population sample size for a proportion with p = q = 0.5: n0 = T·pq / (pq +
        // (T−1)·c), with c the constant below. Example T = 1: a = 0.25, n0 = 1, so the size is 1,
        // at 100%, with x = 1.
        double p =0.5, q = 1- p;

        // squared margin of error over squared z-score
        double a= 0.25 + (T-1)*0.0006507705122865474 ,n0=((T*p*q)/a);

        // Math.round returns a long that is widened back to double. A T of 0 gives size 0, a NaN
        // percentage and an infinite x.
        double SampleSize = Math.round(n0);

        double x= 1/Math.sqrt(SampleSize);

        double PCSample= (SampleSize/T)*100;

        return new double[]{  SampleSize, PCSample, x } ;

    }


    public static double[] sampling01(double T) {

        // Same formula as sampling05 with a smaller constant, so for T above 1 it yields a sample
        // at least as large.
        double p =0.5, q = 1- p;

        // squared margin of error over squared z-score
        double a= 0.25 + (T-1)*1.5023135628868457e-05 ,n0=((T*p*q)/a);

        double SampleSize = Math.round(n0);

        double x= 1/Math.sqrt(SampleSize);

        double PCSample= (SampleSize/T)*100;

        return new double[]{  SampleSize, PCSample, x } ;

    }

    /**
     * Returns {grand total, statistic, rows, columns}. The table needs at least one row, and
     * table[0] sets the column count read from every row.
     */
    public static double[] chiSquareIndependence(long[][] table) throws NullArgumentException, NotPositiveException, DimensionMismatchException {

        // A row shorter than table[0] throws ArrayIndexOutOfBoundsException. In longer rows, cells
        // beyond table[0].length are skipped.
        int columns = table[0].length;
        int rows = table.length;

        // Row, column and grand totals
        double[]rowTotals=new double[rows];
        double[]columnTotals= new double[columns];
        double total= 0;

        for(int i=0;i<rows;i++) {

            for(int j=0;j<columns;j++) {

                rowTotals[i] += table[i][j];
                columnTotals[j] += table[i][j];
                total +=table[i][j];
            }
        }

        double statistic = 0;
        double  expected;


        for(int i=0;i<rows;i++) {

            for(int j=0;j<columns;j++) {

                // Each expected count is row total × column total / grand total. Example
                // {{10,20},{20,10}}: every expected count is 30·30/60 = 15, each cell adds 25/15,
                // and the statistic is ≈ 6.667. A row or column of zeros makes expected 0 and the
                // statistic NaN.
                expected =(rowTotals[i]*columnTotals[j])/total;
                statistic=statistic+((table[i][j]-expected)*((table[i][j]-expected))/(expected));

            }

         }


        return new double[]{total,statistic,rows,columns};
    }


    /**
     * Returns {one-tailed 5%, one-tailed 1%, two-tailed 5%, two-tailed 1%}. Table values cover
     * integer N from 4 to 30. Any N below 4, or a non-integer N under 30, leaves all four at 0.
     */
    public static double[] CriticalSpearman(double N) {

        double oneTail05 = 0;

        double oneTail01 = 0;

        double twoTail05 = 0;

        double twoTail01 = 0;

        if (N == 4) {
            oneTail05 = 1.0;
            oneTail01 = 1.0;
            twoTail05 = 1.0;
            twoTail01 = 1.0;
        } else if (N == 5) {
            oneTail05 = 0.9;
            oneTail01 = 1.0;
            twoTail05 = 0.97;
            twoTail01 = 1.0;
        } else if (N == 6) {
            oneTail05 = 0.829;
            oneTail01 = 0.942;
            twoTail05 = 0.886;
            twoTail01 = 1.0;
        } else if (N == 7) {
            oneTail05 = 0.714;
            oneTail01 = 0.892;
            twoTail05 = 0.786;
            twoTail01 = 1.0;
        } else if (N == 8) {
            oneTail05 = 0.642;
            oneTail01 = 0.832;
            twoTail05 = 0.738;
            twoTail01 = 0.881;
        } else if (N == 9) {
            oneTail05 = 0.6;
            oneTail01 = 0.782;
            twoTail05 = 0.683;
            twoTail01 = 0.833;
        } else if (N == 10) {
            oneTail05 = 0.564;
            oneTail01 = 0.745;
            twoTail05 = 0.648;
            twoTail01 = 0.818;
        } else if (N == 11) {
            oneTail05 = 0.523;
            oneTail01 = 0.736;
            twoTail05 = 0.623;
            twoTail01 = 0.794;
        } else if (N == 12) {
            oneTail05 = 0.497;
            oneTail01 = 0.702;
            twoTail05 = 0.591;
            twoTail01 = 0.78;
        } else if (N == 13) {
            oneTail05 = 0.475;
            oneTail01 = 0.672;
            twoTail05 = 0.566;
            twoTail01 = 0.745;
        } else if (N == 14) {
            oneTail05 = 0.457;
            oneTail01 = 0.646;
            twoTail05 = 0.545;
            twoTail01 = 0.716;
        } else if (N == 15) {
            oneTail05 = 0.441;
            oneTail01 = 0.623;
            twoTail05 = 0.525;
            twoTail01 = 0.689;
        } else if (N == 16) {
            oneTail05 = 0.425;
            oneTail01 = 0.601;
            twoTail05 = 0.507;
            twoTail01 = 0.666;
        } else if (N == 17) {
            oneTail05 = 0.412;
            oneTail01 = 0.582;
            twoTail05 = 0.49;
            twoTail01 = 0.645;
        } else if (N == 18) {
            oneTail05 = 0.399;
            oneTail01 = 0.564;
            twoTail05 = 0.476;
            twoTail01 = 0.625;
        } else if (N == 19) {
            oneTail05 = 0.388;
            oneTail01 = 0.549;
            twoTail05 = 0.462;
            twoTail01 = 0.608;
        } else if (N == 20) {
            oneTail05 = 0.377;
            oneTail01 = 0.534;
            twoTail05 = 0.45;
            twoTail01 = 0.591;
        } else if (N == 21) {
            oneTail05 = 0.368;
            oneTail01 = 0.521;
            twoTail05 = 0.438;
            twoTail01 = 0.576;
        } else if (N == 22) {
            oneTail05 = 0.359;
            oneTail01 = 0.508;
            twoTail05 = 0.428;
            twoTail01 = 0.562;
        } else if (N == 23) {
            oneTail05 = 0.351;
            oneTail01 = 0.496;
            twoTail05 = 0.418;
            twoTail01 = 0.549;
        } else if (N == 24) {
            oneTail05 = 0.343;
            oneTail01 = 0.485;
            twoTail05 = 0.403;
            twoTail01 = 0.537;
        } else if (N == 25) {
            oneTail05 = 0.337;
            oneTail01 = 0.475;
            twoTail05 = 0.4;
            twoTail01 = 0.526;
        } else if (N == 26) {
            oneTail05 = 0.329;
            oneTail01 = 0.465;
            twoTail05 = 0.392;
            twoTail01 = 0.515;
        } else if (N == 27) {
            oneTail05 = 0.323;
            oneTail01 = 0.456;
            twoTail05 = 0.385;
            twoTail01 = 0.505;
        } else if (N == 28) {
            oneTail05 = 0.317;
            oneTail01 = 0.448;
            twoTail05 = 0.377;
            twoTail01 = 0.496;
        } else if (N == 29) {
            oneTail05 = 0.311;
            oneTail01 = 0.44;
            twoTail05 = 0.37;
            twoTail01 = 0.487;
        } else if (N == 30) {
            oneTail05 = 0.305;
            oneTail01 = 0.432;
            twoTail05 = 0.364;
            twoTail01 = 0.478;
        } else if (N > 30) {

            // normal approximation for large samples
            oneTail05 = 1.64 / Math.sqrt(N - 1);

            oneTail01 = 2.33 / Math.sqrt(N - 1);

            twoTail05 = 1.96 / Math.sqrt(N - 1);

            twoTail01 = 2.58 / Math.sqrt(N - 1);

        }

        double[] critical = {oneTail05, oneTail01, twoTail05, twoTail01};

        return critical;
    }


    /**
     * N is the sample size. 20–24, 25–29 and 30–34 share one pair each. An N not matched, such as
     * 0 or a fractional N outside those ranges, leaves both at 0. Above 35, N=100 gives 1.36/10 =
     * 0.136 at 5%.
     */
    public static double[] CriticalKS(double N) {

        double alpha05 = 0;

        double alpha01 = 0;



        if (N == 1) {
            alpha05 = 0.975;
            alpha01 = 0.995;

        } else if (N == 2) {
            alpha05 = 0.842;
            alpha01 = 0.929;
        } else if (N == 3) {
            alpha05 = 0.708;
            alpha01 = 0.828;
        } else if (N == 4) {
            alpha05 = 0.624;
            alpha01 = 0.733;
        } else if (N == 5) {
            alpha05 = 0.565;
            alpha01 = 0.669;
        } else if (N == 6) {
            alpha05 = 0.521;
            alpha01 = 0.618;
        } else if (N == 7) {
            alpha05 = 0.486;
            alpha01 = 0.577;
        } else if (N == 8) {
            alpha05 = 0.457;
            alpha01 = 0.543;
        } else if (N == 9) {
            alpha05 = 0.432;
            alpha01 = 0.514;
        } else if (N == 10) {
            alpha05 = 0.410;
            alpha01 = 0.490;
        } else if (N == 11) {
            alpha05 = 0.391;
            alpha01 = 0.468;
        }
         else if (N == 12) {
            alpha05 = 0.375;
            alpha01 = 0.450;
        } else if (N == 13) {
            alpha05 = 0.361;
            alpha01 = 0.433;
        } else if (N == 14) {
            alpha05 = 0.349;
            alpha01 = 0.418;
        } else if (N == 15) {
            alpha05 = 0.338;
            alpha01 = 0.404;
        } else if (N == 16) {
            alpha05 = 0.328;
            alpha01 = 0.392;
        } else if (N == 17) {
            alpha05 = 0.318;
            alpha01 = 0.381;
        } else if (N == 18) {
            alpha05 = 0.309;
            alpha01 = 0.371;
        } else if (N == 19) {
            alpha05 = 0.301;
            alpha01 = 0.363;
        } else if (N >= 20 && N <= 24) {
            alpha05 = 0.294;
            alpha01 = 0.356;
        } else if (N >= 25 && N <= 29) {
            alpha05 = 0.270;
            alpha01 = 0.320;
        } else if (N >= 30 && N <= 34) {
            alpha05 = 0.240;
            alpha01 = 0.290;
        } else if (N == 35) {
            alpha05 = 0.230;
            alpha01 = 0.270;

        }

        // A separate check from the chain above. No earlier branch matches N above 35, and 35
        // itself keeps its table value.
        if(N>35)
        {

            alpha05  = 1.36/ Math.sqrt(N);

            alpha01  = 1.63/ Math.sqrt(N);

        }



        // Ordered {1%, 5%}, the opposite of CriticalF and CriticalSpearman, which put the 5% value
        // first.
        double[] critical= {alpha01, alpha05 } ;


        return critical;
    }


    /**
     * Splits like txtArray, but Long.parseLong neither trims whitespace nor accepts a decimal
     * point, so "1, 2" or "2.0" throws NumberFormatException.
     */
    public static long[] txtArrayLong(EditText txtX, String separator) {

        String[] str = txtX.getText().toString().split(separator);

        long[] value = new long[str.length];


        for (int i = 0; i < value.length; i++)

            value[i] = Long.parseLong(str[i]);


        return value;

    }


    public static long sumArrayLong(long arr[]) {

            // A long sum wraps around silently if the total passes Long.MAX_VALUE.
            long sum = 0;

            for (int i = 0; i < arr.length; i++)

                sum += arr[i];

            return sum;

    }

    /**
     * Pearson goodness-of-fit statistic Σ(observed − expected)²/expected, returned without a
     * p-value.
     */
    public static double chiSquare(double[] expected, long[] observed) throws NotPositiveException, NotStrictlyPositiveException, DimensionMismatchException {

        if (expected.length < 2) {

            throw new DimensionMismatchException(expected.length, 2);

        }

        if (expected.length != observed.length) {

            throw new DimensionMismatchException(expected.length, observed.length);

        }

         // Every expected value must be strictly positive and every observed value non-negative,
         // or these checks throw.
         MathArrays.checkPositive(expected);

         MathArrays.checkNonNegative(observed);


        double sumExpected = 0d;

        double sumObserved = 0d;

        for (int i = 0; i < observed.length; i++) {

            sumExpected += expected[i];

            sumObserved += observed[i];
        }

        double ratio = 1d;

        boolean rescale = false;

        // 10e-6 is 1e-5. When the totals differ by more than that, each expected value is scaled
        // by sumObserved/sumExpected. Example expected {1,1}, observed {3,1}: ratio 2, scaled
        // expected {2,2}, statistic 1/2 + 1/2 = 1.
        if (FastMath.abs(sumExpected - sumObserved) > 10e-6) {

            ratio = sumObserved / sumExpected;

            rescale = true;
        }

        double sumSq = 0d;
        double dev;
        for (int i = 0; i < observed.length; i++) {
            if (rescale) {
                dev = observed[i] - ratio * expected[i];
                sumSq += dev * dev / (ratio * expected[i]);
            } else {
                dev = observed[i] - expected[i];
                sumSq += dev * dev / expected[i];
            }
        }

        return sumSq;
    }


}
