/*
 * A plain mutable bag of per-field settings that each Validator reads only in part. A field that
 * was never set holds its Java default of null, 0 or false.
 */
package com.pelvinex.android.common.utils.validations;

public class Constraints {

    public String fieldName;
    public int    length;
    public int    minDigits;
    public int    maxDigits;
    public String name;
    public String pattern;
    public String lengthErrorMessage;
    public String patternErrorMessage;
    public String emptyErrorMessage;
    public boolean clientMandatoryFieldOverride;
    public double minRange;
    public double maxRange;
    public String validName;
}
