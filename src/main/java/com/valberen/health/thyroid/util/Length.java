/*
 * Converts a length in place between nine units, always by way of meters, using the
 * LengthConverter factors. Unit codes are indexes into unitNames, so each constant must equal the
 * position of its name there, and the array's length sets the valid range. The constructor and
 * convertUnit both reject codes above that range with UnitException. convertUnit rewrites value
 * and unit together; cmToInches and inchesToCm in AppUtils build a new Length for each conversion
 * and read value afterwards.
 */
package com.valberen.health.thyroid.util;

/**
 * A length value tagged with a unit code, held in the inherited unit field.
 */
public class Length extends UnitValue {

    /**
     * Codes are not in declaration order; each must match its name's index in unitNames, e.g.
     * UNIT_CENTIMETERS is 6 and unitNames[6] is "cm".
     */
    public final static int UNIT_METERS = 0;
    public static final int UNIT_CENTIMETERS = 6;
    public static final int UNIT_KILOMETERS = 7;
    public static final int UNIT_MILES = 3;
    public static final int UNIT_INCHES = 4;
    public static final int UNIT_MILIMETERS = 8;
    public static final int UNIT_FEET = 5;
    public static final int UNIT_NAUTICAL_MILES = 2;
    /**
     * One thirty-second of an inch is 0.00079375 m in LengthConverter, so 32 of them make 0.0254
     * m, one inch.
     */
    public static final int UNIT_THIRTY_SECOND_INCHES = 1;
    /**
     * In the shown code only its length is read, as the bound on unit codes; adding a unit means a
     * name here, a constant equal to its index, a converter pair and a case in every switch of
     * convertUnit.
     */
    private static final String[] unitNames = {
            "m",
            "1/32 in",
            "seamile",
            "mile",
            "in",
            "ft",
            "cm",
            "km",
            "mm",
    };

    /**
     * Zero meters; unlike the other constructor, this cannot throw.
     */
    public Length() {
        super(0);
        unit = UNIT_METERS;
    }

    /**
     * Throws UnitException for any code above unitNames.length - 1, which is 8; the value itself
     * is not checked, so any double is accepted.
     */
    public Length(double value, int unit) throws  UnitException {
        super(value);
        if (unit > unitNames.length - 1) {
            throw new UnitException();
        }
        else {
            this.unit = unit;
        }
    }

    /**
     * Converts in place: value is rewritten and unit becomes destUnit. Every pair goes
     * through meters, first source to meters, then meters to target.
     */
    public void convertUnit(int destUnit) throws UnitException {
        // A same-unit request returns at once with value untouched, and it also skips the range
        // check below.
        if (destUnit == this.unit) {
            return;
        }
        else if (destUnit > unitNames.length -1) {
            throw new UnitException();
        }
        else {
            // The outer case picks the target and the inner case the current unit; every inner
            // switch lists the eight units other than its target, so each valid pair has a
            // formula. Routing through meters needs 16 converter methods instead of 72 direct
            // factors, and since each step only scales by a positive constant, zero and negative
            // values convert like any other.
            switch (destUnit)
            {
                // Into meters one factor is enough, since every LengthConverter pair is defined
                // against meters.
                case UNIT_METERS:
                    switch (this.unit)
                    {
                        // 150 cm times 0.01 gives 1.5 m.
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.centimetersToMeters(this.value);
                            break;
                        // 1000 mm times 0.001 gives 1 m.
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.millimetersToMeters(this.value);
                            break;
                        // 2 miles give 3218.688 m.
                        case UNIT_MILES:
                            this.value = LengthConverter.milesToMeters(this.value);
                            this.unit = UNIT_METERS;
                            break;
                        // 2 km give 2000 m.
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.kilometersToMeters(this.value);
                            this.unit = UNIT_METERS;
                            break;
                        // 10 ft give 3.048 m.
                        case UNIT_FEET:
                            this.value = LengthConverter.feetToMeters(this.value);
                            this.unit = UNIT_METERS;
                            break;
                        // 64 thirty-second inches give 0.0508 m, which is 2 in.
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.thirtySecondInchesToMeters(this.value);
                            this.unit = UNIT_METERS;
                            break;
                        // 100 in give 2.54 m.
                        case UNIT_INCHES:
                            this.value = LengthConverter.inchesToMeters(this.value);
                            this.unit = UNIT_METERS;
                            break;
                        // 3 nautical miles give 5556 m.
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.nauticalMilesToMeters(this.value);
                            break;
                    }
                    break;
                // Every conversion into millimeters goes through meters first, e.g. 1 ft becomes
                // 0.3048 m and then 304.8 mm; with two floating-point steps, results can differ
                // from a single direct factor in the last digits.
                case UNIT_MILIMETERS:
                    // milimeters
                    switch (this.unit)
                    {
                        // 1 mile gives 1609.344 m and then 1609344 mm.
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                        // 2.5 cm give 0.025 m and then 25 mm.
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToMillimeters(this.value);
                            this.unit = UNIT_MILIMETERS;
                            break;
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                        // 1 nautical mile gives 1852 m and then 1852000 mm.
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToMillimeters(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_MILIMETERS;
                            break;
                    }
                    break;
                // Into feet, meters are divided by 0.3048: 1 m gives about 3.28084 ft.
                case UNIT_FEET:
                    // FEET
                    switch (this.unit)
                    {
                        // 1 km gives 1000 m and then about 3280.84 ft.
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToFeet(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                        // 1 mile gives 5280 ft, because 1609.344 / 0.3048 is 5280.
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToFeet(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToFeet(this.value);
                            this.unit = UNIT_FEET;
                            break;
                        // 30.48 cm give 0.3048 m and so 1 ft.
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToFeet(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToFeet(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToFeet(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                        // 12 in give 0.3048 m and so 1 ft.
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToFeet(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToFeet(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_FEET;
                            break;
                    }
                    break;
                // Into thirty-second inches, meters are divided by 0.00079375.
                case UNIT_THIRTY_SECOND_INCHES:
                    switch (this.unit)
                    {
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToThirtySecondInches(this.value);
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        // 2 in give 0.0508 m and then 64 thirty-second inches.
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToThirtySecondInches(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_THIRTY_SECOND_INCHES;
                            break;
                    }
                    break;
                // Into centimeters, meters are divided by 0.01.
                case UNIT_CENTIMETERS:
                    // cms
                    switch (this.unit)
                    {
                        // 6 ft give 1.8288 m and then 182.88 cm.
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        // 25.4 mm give 0.0254 m and then 2.54 cm.
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        // 1.7 m gives 170 cm.
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToCentimeters(this.value);
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        // 12 in give 0.3048 m and then 30.48 cm; this is the path inchesToCm uses.
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToCentimeters(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_CENTIMETERS;
                            break;
                    }
                    break;
                // Into inches, meters are divided by 0.0254.
                case UNIT_INCHES:
                    // inches
                    switch (this.unit)
                    {
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToInches(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToInches(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                        // 32 thirty-second inches give 0.0254 m and so 1 in.
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToInches(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToInches(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToInches(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                        // 1 m gives about 39.3701 in.
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToInches(this.value);
                            this.unit = UNIT_INCHES;
                            break;
                        // 170 cm give 1.7 m and then about 66.929 in; this is the path cmToInches
                        // uses.
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToInches(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToInches(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_INCHES;
                            break;
                    }
                    break;
                // Into kilometers, meters are divided by 1000.
                case UNIT_KILOMETERS:
                    // km
                    switch (this.unit)
                    {
                        // 3280.84 ft give about 1000 m and so about 1 km.
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                        // 1 nautical mile gives 1.852 km.
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                        // 2500 m give 2.5 km.
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToKilometers(this.value);
                            this.unit = UNIT_KILOMETERS;
                            break;
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                        // 1 mile gives 1.609344 km.
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToKilometers(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_KILOMETERS;
                            break;
                    }
                    break;
                // Into miles, meters are divided by 1609.344: 5 km give 5000 m and then about
                // 3.10686 mi.
                case UNIT_MILES:
                    // miles
                    switch (this.unit)
                    {
                        // 5280 ft give 1609.344 m and so 1 mile.
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToMiles(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToMiles(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToMiles(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToMiles(this.value);
                            this.unit = UNIT_MILES;
                            break;
                        // 1 nautical mile gives about 1.15078 miles.
                        case UNIT_NAUTICAL_MILES:
                            this.value = LengthConverter.metersToMiles(LengthConverter.nauticalMilesToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToMiles(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToMiles(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToMiles(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_MILES;
                            break;
                    }
                    break;
                // Into nautical miles, meters are divided by 1852.
                case UNIT_NAUTICAL_MILES:
                    // nautical miles
                    switch (this.unit)
                    {
                        case UNIT_FEET:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.feetToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        case UNIT_MILES:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.milesToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        case UNIT_THIRTY_SECOND_INCHES:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.thirtySecondInchesToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        case UNIT_CENTIMETERS:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.centimetersToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        // 1.852 km give 1852 m and so 1 nautical mile.
                        case UNIT_KILOMETERS:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.kilometersToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        // 926 m give 0.5 nautical miles.
                        case UNIT_METERS:
                            this.value = LengthConverter.metersToNauticalMiles(this.value);
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        case UNIT_MILIMETERS:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.millimetersToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                        // 1 mile gives about 0.868976 nautical miles.
                        case UNIT_INCHES:
                            this.value = LengthConverter.metersToNauticalMiles(LengthConverter.inchesToMeters(this.value));
                            this.unit = UNIT_NAUTICAL_MILES;
                            break;
                    }
                    break;
                // Every code from 0 to 8 has its own case above, and larger codes were rejected
                // earlier, so only a negative destUnit arrives here.
                default:
                    throw new UnitException();
            }

            // This runs after every branch, so unit always ends at destUnit, whether or not
            // the inner case set it.
            this.unit = destUnit;
        }
    }
}
