/*
 * Converts a mass in place among six units, using kilograms as the common step and WeightConverter
 * for the factors. The unit code is an index into unitNames; the constructor and convertUnit both
 * use the array's length as the upper bound and throw UnitException above it. convertUnit rewrites
 * value and unit together, and the AppUtils pound helpers build a new Weight for each conversion
 * and read value afterwards.
 */
package com.valberen.health.thyroid.util;

/**
 * A mass value tagged with a unit code, held in the inherited unit field.
 */
public class Weight extends UnitValue {

    /**
     * Codes 0 to 5 match the positions in unitNames, so the two must change together.
     */
    public final static int UNIT_KILOGRAMS = 0;
    public static final int UNIT_KILOPOUNDS = 1;
    public static final int UNIT_POUNDS = 2;
    public static final int UNIT_LONG_TONS = 3;
    public static final int UNIT_METRIC_TONS = 4;
    public static final int UNIT_SHORT_TONS = 5;

    /**
     * In the shown code only its length is read, as the bound for valid unit codes.
     */
    private static final String[] unitNames = {
            "kg",
            "klbm",
            "lbm",
            "long tons",
            "metric tons",
            "short tons",
    };

    /**
     * Zero kilograms; cannot throw.
     */
    public Weight(){
        super(0.0);
        super.unit = UNIT_KILOGRAMS;
    }

    /**
     * Throws for codes above 5; the value itself is not checked.
     */
    public Weight(double value, int unit) throws UnitException {
        super(value);
        if (unit> Weight.unitNames.length - 1) {
            throw new UnitException();
        }
        else {
            this.unit = unit;
        }
    }

    /**
     * Converts in place through kilograms. An equal unit returns with value untouched. Some
     * branches set unit and return, and the rest break and get it from the last line.
     */
    public void convertUnit(int destUnit) throws UnitException {
        // A same-unit call returns with value untouched and skips the bound check.
        if (destUnit == this.unit) {
            return;
        }
        else if(destUnit > Weight.unitNames.length - 1) {
            throw new UnitException();
        }
        else {
            // The outer case picks the target and the inner case the current unit; each inner
            // switch lists the five other units, so every valid pair has a formula, and each step
            // only scales by a positive factor.
            switch (destUnit)
            {
                // Into pounds by way of kilograms: 1 kilopound is 453.59237 kg and so 1000 lb, 1
                // short ton is 2000 lb, 1 long ton is 2240 lb, and 70 kg is about 154.32358 lb.
                case UNIT_POUNDS:
                    switch (this.unit)
                    {
                        // 1 metric ton gives 1000 kg and then about 2204.62 lb.
                        case UNIT_METRIC_TONS:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.metricTonsToKilograms(this.value));
                            break;
                        case UNIT_SHORT_TONS:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.shortTonsToKilograms(this.value));
                            break;
                        case UNIT_LONG_TONS:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.longTonsToKilograms(this.value));
                            break;
                        case UNIT_KILOPOUNDS:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.kilopoundsToKilograms(this.value));
                            break;
                        case UNIT_KILOGRAMS:
                            this.value = WeightConverter.kilogramsToLbm(this.value);
                            break;
                    }
                    break;
                // Into kilograms one factor is enough, and every source here sets unit and
                // returns, so the unit line after the switch is not reached on this path; e.g. 2
                // metric tons give 2000 kg and 150 lb about 68.0389 kg.
                case UNIT_KILOGRAMS:
                    switch (this.unit)
                    {
                        case UNIT_METRIC_TONS:
                            this.value = WeightConverter.metricTonsToKilograms(this.value);
                            this.unit = UNIT_KILOGRAMS;
                            return;
                        case UNIT_SHORT_TONS:
                            this.value = WeightConverter.shortTonsToKilograms(this.value);
                            this.unit = UNIT_KILOGRAMS;
                            return;
                        case UNIT_LONG_TONS:
                            this.value = WeightConverter.longTonsToKilograms(this.value);
                            this.unit = UNIT_KILOGRAMS;
                            return;
                        case UNIT_POUNDS:
                            this.value = WeightConverter.lbmToKilograms(this.value);
                            this.unit = UNIT_KILOGRAMS;
                            return;
                        case UNIT_KILOPOUNDS:
                            this.value = WeightConverter.kilopoundsToKilograms(this.value);
                            this.unit = UNIT_KILOGRAMS;
                            return;
                    }break;
                // Into short tons: 2000 lb give 907.18474 kg and so 1 short ton, and 1 long ton
                // gives 1.12 short tons.
                case UNIT_SHORT_TONS:
                    switch (this.unit)
                    {
                        case UNIT_METRIC_TONS:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.metricTonsToKilograms(this.value));
                            break;
                        case UNIT_POUNDS:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.lbmToKilograms(this.value));
                            break;
                        case UNIT_LONG_TONS:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.longTonsToKilograms(this.value));
                            break;
                        case UNIT_KILOPOUNDS:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.kilopoundsToKilograms(this.value));
                            break;
                        case UNIT_KILOGRAMS:
                            this.value = WeightConverter.kilogramsToShortTons(this.value);
                            this.unit = UNIT_SHORT_TONS;
                            return;
                    }
                    break;
                // Into metric tons, kilograms are divided by 1000: 1 long ton gives 1.0160469088
                // and 1 short ton 0.90718474.
                case UNIT_METRIC_TONS:

                    switch (this.unit)
                    {
                        case UNIT_KILOGRAMS:
                            this.value = WeightConverter.kilogramsToMetricTons(this.value);
                            this.unit = UNIT_METRIC_TONS;
                            return;
                        case UNIT_LONG_TONS:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.longTonsToKilograms(this.value));
                            this.unit = UNIT_METRIC_TONS;
                            return;
                        case UNIT_SHORT_TONS:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.shortTonsToKilograms(this.value));
                            this.unit = UNIT_METRIC_TONS;
                            return;
                        case UNIT_KILOPOUNDS:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.kilopoundsToKilograms(this.value));
                            this.unit = UNIT_METRIC_TONS;
                            return;
                        case UNIT_POUNDS:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.lbmToKilograms(this.value));
                            this.unit = UNIT_METRIC_TONS;
                            return;
                    }
                    break;
                // Into long tons: 1 short ton gives 907.18474 / 1016.0469088, about 0.892857, and
                // 2240 lb give 1.
                case UNIT_LONG_TONS:

                    switch (this.unit)
                    {
                        case UNIT_SHORT_TONS:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.shortTonsToKilograms(this.value));
                            this.unit = UNIT_LONG_TONS;
                            return;
                        case UNIT_POUNDS:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.lbmToKilograms(this.value));
                            this.unit = UNIT_LONG_TONS;
                            return;
                        case UNIT_METRIC_TONS:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.metricTonsToKilograms(this.value));
                            this.unit = UNIT_LONG_TONS;
                            return;
                        case UNIT_KILOPOUNDS:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.kilopoundsToKilograms(this.value));
                            this.unit = UNIT_LONG_TONS;
                            return;
                        case UNIT_KILOGRAMS:
                            this.value = WeightConverter.kilogramsToLongTons(this.value);
                            this.unit = UNIT_LONG_TONS;
                            return;
                    }
                    break;
                // Into kilopounds, kilograms are divided by 453.59237: 1000 lb give 1, 1 short ton
                // gives 2, and 1 long ton gives 2.24.
                case UNIT_KILOPOUNDS:

                    switch (this.unit)
                    {
                        case UNIT_METRIC_TONS:
                            this.value = WeightConverter.kilogramsToKilopounds(WeightConverter.metricTonsToKilograms(this.value));
                            break;
                        case UNIT_SHORT_TONS:
                            this.value = WeightConverter.kilogramsToKilopounds(WeightConverter.shortTonsToKilograms(this.value));
                            break;
                        case UNIT_LONG_TONS:
                            this.value = WeightConverter.kilogramsToKilopounds(WeightConverter.longTonsToKilograms(this.value));
                            break;
                        case UNIT_POUNDS:
                            this.value = WeightConverter.kilogramsToKilopounds(WeightConverter.lbmToKilograms(this.value));
                            break;
                        case UNIT_KILOGRAMS:
                            this.value = WeightConverter.kilogramsToKilopounds(this.value);
                            this.unit = UNIT_KILOPOUNDS;
                            return;
                    }
                    break;
                // All six codes have cases and codes above 5 were rejected earlier, so only a
                // negative destUnit reaches this throw.
                default:
                    throw new UnitException();
            }

            // Reached by every conversion that did not return early.
            this.unit = destUnit;
        }
    }
}
