/*
 * Pairs of kilogram conversion factors for five mass units. Each pair multiplies into kilograms
 * and divides back out by the same constant, so the two undo each other up to floating-point
 * rounding.
 */
package com.valberen.health.thyroid.util;

public class WeightConverter {

    public static final double shortTonsToKilograms(double shortTons) {
        return shortTons * 907.18474;
    }

    public static final double kilogramsToShortTons(double kilograms) {
        return kilograms / 907.18474;
    }

    public static final double kilopoundsToKilograms(double kilopounds) {
        return kilopounds * 453.59237;
    }

    public static final double kilogramsToKilopounds(double kilograms) {
        return kilograms / 453.59237;
    }

    /**
     * Weight's pound code uses this pair; the kilopound factor, 453.59237, is this one times 1000.
     */
    public static final double lbmToKilograms(double lbm) {
        return lbm * 0.45359237;
    }

    public static final double kilogramsToLbm(double kilograms) {
        return kilograms / 0.45359237;
    }

    public static final double metricTonsToKilograms(double metricTons) {
        return metricTons * 1000.0;
    }

    public static final double kilogramsToMetricTons(double kilograms) {
        return kilograms / 1000;
    }

    public static final double longTonsToKilograms(double longTons) {
        return longTons * 1016.0469088;
    }

    public static final double kilogramsToLongTons(double kilograms) {
        return kilograms / 1016.0469088;
    }
}
