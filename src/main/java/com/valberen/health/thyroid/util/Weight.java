package com.valberen.health.thyroid.util;

/**
 * A mass value tagged with a unit code, held in the inherited unit field.
 */
public class Weight extends UnitValue {

    /**
     * Each code is the index of its name in unitNames. UNIT_KILOPOUNDS counts thousands of pounds.
     */
    public final static int UNIT_KILOGRAMS = 0;
    public static final int UNIT_KILOPOUNDS = 1;
    public static final int UNIT_POUNDS = 2;
    public static final int UNIT_LONG_TONS = 3;
    public static final int UNIT_METRIC_TONS = 4;
    public static final int UNIT_SHORT_TONS = 5;

    private static final String[] unitNames = {
            "kg",
            "klbm",
            "lbm",
            "long tons",
            "metric tons",
            "short tons",
    };

    public Weight(){
        super(0.0);
        super.unit = 0;
    }

    /**
     * Codes above 5 throw UnitException.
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
        if (destUnit == this.unit) {
            return;
        }
        else if(destUnit > Weight.unitNames.length - 1) {
            throw new UnitException();
        }
        else {
            switch (destUnit)
            {
                // To pounds: 1 kg gives about 2.20462, 1 short ton gives 2000 and 1 long ton gives
                // 2240.
                case 2:
                    switch (this.unit)
                    {
                        case 4:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.metricTonsToKilograms(this.value));
                            break;
                        case 5:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.shortTonsToKilograms(this.value));
                            break;
                        case 3:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.longTonsToKilograms(this.value));
                            break;
                        case 1:
                            this.value = WeightConverter.kilogramsToLbm(WeightConverter.poundsToKilogramsAvoirdupois(this.value));
                            break;
                        case 0:
                            this.value = WeightConverter.kilogramsToLbm(this.value);
                            break;
                    }
                    break;
                // To kilograms. A source of 0 never reaches this switch, because equal units
                // return earlier. 2 lbm gives 0.90718474.
                case 0:
                    switch (this.unit)
                    {
                        case 4:
                            this.value = WeightConverter.metricTonsToKilograms(this.value);
                            this.unit = 0;
                            return;
                        case 5:
                            this.value = WeightConverter.shortTonsToKilograms(this.value);
                            this.unit = 0;
                            return;
                        case 3:
                            this.value = WeightConverter.longTonsToKilograms(this.value);
                            this.unit = 0;
                            return;
                        case 2:
                            this.value = WeightConverter.lbmToKilograms(this.value);
                            this.unit = 0;
                            return;
                        case 1:
                            this.value = WeightConverter.poundsToKilogramsAvoirdupois(this.value);
                            this.unit = 0;
                            return;
                    }break;
                // 1 long ton gives 1.12 short tons, and 2000 lbm gives 1.
                case 5:
                    switch (this.unit)
                    {
                        case 4:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.metricTonsToKilograms(this.value));
                            break;
                        case 2:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.lbmToKilograms(this.value));
                            break;
                        case 3:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.longTonsToKilograms(this.value));
                            break;
                        case 1:
                            this.value = WeightConverter.kilogramsToShortTons(WeightConverter.poundsToKilogramsAvoirdupois(this.value));
                            break;
                        case 0:
                            this.value = WeightConverter.kilogramsToShortTons(this.value);
                            this.unit = 5;
                            return;
                    }
                    break;
                // 1000 kg gives 1 metric ton.
                case 4:

                    switch (this.unit)
                    {
                        case 0:
                            this.value = WeightConverter.kilogramsToMetricTons(this.value);
                            this.unit = 4;
                            return;
                        case 3:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.longTonsToKilograms(this.value));
                            this.unit = 4;
                            return;
                        case 5:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.shortTonsToKilograms(this.value));
                            this.unit = 4;
                            return;
                        case 1:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.poundsToKilogramsAvoirdupois(this.value));
                            this.unit = 4;
                            return;
                        case 2:
                            this.value = WeightConverter.kilogramsToMetricTons(WeightConverter.lbmToKilograms(this.value));
                            this.unit = 4;
                            return;
                    }
                    break;
                // 1016.0469088 kg gives 1 long ton.
                case 3:

                    switch (this.unit)
                    {
                        case 5:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.shortTonsToKilograms(this.value));
                            this.unit = 3;
                            return;
                        case 2:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.lbmToKilograms(this.value));
                            this.unit = 3;
                            return;
                        case 4:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.metricTonsToKilograms(this.value));
                            this.unit = 3;
                            return;
                        case 1:
                            this.value = WeightConverter.kilogramsToLongTons(WeightConverter.poundsToKilogramsAvoirdupois(this.value));
                            this.unit = 3;
                            return;
                        case 0:
                            this.value = WeightConverter.kilogramsToLongTons(this.value);
                            this.unit = 3;
                            return;
                    }
                    break;
                // 2000 lbm gives 2 klbm, and 1 kg gives about 0.00220462.
                case 1:

                    switch (this.unit)
                    {
                        case 4:
                            this.value = WeightConverter.kilogramsToPoundsAvoirdupois(WeightConverter.metricTonsToKilograms(this.value));
                            break;
                        case 5:
                            this.value = WeightConverter.kilogramsToPoundsAvoirdupois(WeightConverter.shortTonsToKilograms(this.value));
                            break;
                        case 3:
                            this.value = WeightConverter.kilogramsToPoundsAvoirdupois(WeightConverter.longTonsToKilograms(this.value));
                            break;
                        case 2:
                            this.value = WeightConverter.kilogramsToPoundsAvoirdupois(WeightConverter.lbmToKilograms(this.value));
                            break;
                        case 0:
                            this.value = WeightConverter.kilogramsToPoundsAvoirdupois(this.value);
                            this.unit = 1;
                            return;
                    }
                    break;
                default:
                    throw new UnitException();
            }

            // Reached by every conversion that did not return early.
            this.unit = destUnit;
        }
    }
}
