/*
 * Each operation turns both doubles into their shortest decimal text, works in BigDecimal, and
 * converts back, so add(0.1, 0.2) gives 0.3.
 */
package com.github.cytetec.library.utils;

import java.math.BigDecimal;

/** Exact decimal arithmetic on doubles (via BigDecimal of their decimal text), half-up rounding. */
public class Arith {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 / v2 rounded to scale decimals; v2 must not be 0. */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // A zero divisor makes BigDecimal throw ArithmeticException. div(2, 3, 2) gives 0.67.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Rounding the decimal text rather than the binary value makes round(2.345, 2) give 2.35.
        // NaN or infinite input throws NumberFormatException here and in every method, since
        // BigDecimal cannot parse their text.
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
