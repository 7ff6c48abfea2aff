package com.valberen.health.thyroid.util;

/**
 * A Number backed by a double. Equality and ordering look only at value, ignoring unit and
 * the concrete subclass.
 */
public abstract class UnitValue extends Number implements Comparable {
    protected int unit;
    public double value;

    protected UnitValue(double value){
        this.value = value;
    }

    public String toString(){
        return null;
    }

    public boolean equals(Object object){
        boolean equal = false;
        if(object == null) return equal;
        if(!((object instanceof UnitValue))) return equal;
        // Any UnitValue with an equal value counts as equal, whatever its unit. A NaN value is
        // never equal to anything, because compareTo returns 1 for it.
        equal = (compareTo(object) == 0);
        return equal;
    }

    public int compareTo(Object object){
        // The argument is cast without a check, so comparing against anything that is not a
        // UnitValue throws ClassCastException.
        double operand = ((UnitValue)object).value;
        int i = -1;
        if(value < operand){
            i = -1;
        }else
        if(value == operand){
            i = 0;
        }else{
            i = 1;
        }

        return i;
    }

    public byte byteValue(){
        return (byte)(int)value;
    }

    public short shortValue(){
        return (short)(int)value;
    }

    public int intValue(){
        return (int)value;
    }

    public long longValue(){
        return (long)value;
    }

    public float floatValue(){
        return (float)value;
    }

    public double doubleValue(){
        return value;
    }
}
