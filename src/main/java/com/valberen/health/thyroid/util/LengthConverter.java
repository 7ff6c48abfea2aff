/*
 * Pairs of meter conversion factors for eight length units. Each to-meters method multiplies by a
 * constant and its partner divides meters by the same constant, so Length can route any pair
 * through meters and a round trip returns the input up to floating-point rounding.
 */
package com.valberen.health.thyroid.util;

public class LengthConverter {

    public static final double centimetersToMeters(double centimeters) {
        return centimeters * 0.01;
    }

    public static final double metersToCentimeters(double meters) {
        return meters / 0.01;
    }

    /**
     * 0.0254 m per inch; the centimeter and inch helpers in AppUtils depend on this factor through
     * Length.
     */
    public static final double inchesToMeters(double inches) {
        return inches * 0.0254;
    }

    public static final double metersToInches(double meters) {
        return meters / 0.0254;
    }

    public static final double nauticalMilesToMeters(double nauticalMiles) {
        return nauticalMiles * 1852.0;
    }

    public static final double metersToNauticalMiles(double meters) {
        return meters / 1852.0;
    }

    public static final double kilometersToMeters(double kilometers) {
        return kilometers * 1000.0;
    }

    public static final double metersToKilometers(double meters) {
        return meters / 1000.0;
    }

    public static final double milesToMeters(double miles) {
        return miles * 1609.344;
    }

    public static final double metersToMiles(double meters) {
        return meters / 1609.344;
    }

    /**
     * 0.00079375 is 0.0254 / 32, so this pair agrees with the inch pair: 32 of these units make
     * one inch.
     */
    public static final double thirtySecondInchesToMeters(double thirtysecondInches) {
        return thirtysecondInches * 0.00079375;
    }

    public static final double metersToThirtySecondInches(double meters) {
        return meters / 0.00079375;
    }

    public static final double millimetersToMeters(double millimeters) {
        return millimeters * 0.001;
    }

    public static final double metersToMillimeters(double meters) {
        return meters / 0.001;
    }

    public static final double feetToMeters(double feet) {
        return feet * 0.3048;
    }

    public static final double metersToFeet(double meters) {
        return meters / 0.3048;
    }
}
