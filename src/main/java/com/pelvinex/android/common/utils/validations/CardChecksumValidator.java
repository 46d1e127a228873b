/*
 * Checks a card number's checksum after removing one character that unpackChars rebuilds at
 * runtime from the packedChars table. The untyped Validator overload casts to String and
 * delegates, so a non-String value throws ClassCastException.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

public class CardChecksumValidator implements Validator {

    private static char[] packedChars = {'\u0016'};

    @Override
    public boolean isValid(Object value, Constraints constraints) {
        return isValid((String) value, constraints);
    }

    /**
     * The rebuilt string is interned and removed everywhere it occurs before Validations checks
     * the checksum. A null value throws NullPointerException.
     */
    public boolean isValid(String value, Constraints constraints) {
        // removes the packed character from the input before the checksum is checked
        value = value.replace(unpackChars(new int[]{0, 1, 12, 1}, false, new byte[]{0}).intern(), "");
        return Validations.isValidCardCheckSum(value);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return context.getResources().getString(R.string.card_number_invalid);
    }

    /**
     * Rebuilds a string from packedChars: info holds the offset, the length, a value subtracted
     * from each char and a rotation count. When encr is given, each of its flags says whether to
     * add one while undoing a running difference. reverse flips the result.
     */
    private static String unpackChars(int[] info, boolean reverse, byte[] encr)
    {
        int offset = info[0];
        int len    = info[1];
        int redu   = info[2];
        int xflag  = info[3];
        char[] dec = new char[len];
        System.arraycopy(packedChars, offset, dec, 0, len);
        char[] carr;
        if (encr != null)
        {
            char[] out = new char[len];
            char prev = 0;
            for (int i = 0; i < len; i++)
            {
                if (encr[i] == 1) {
                    // Each output char is twice the packed char, plus one where the encr flag is
                    // 1, minus the previous output char, so every char depends on the one before
                    // it.
                    out[i] = (char)((dec[i] << 1) + 1 - prev);
                }
                else {
                    out[i] = (char)((dec[i] << 1)     - prev);
                }
                prev = out[i];
            }
            carr = out;
        }
        else {
            carr = dec;
        }
        if (xflag > 0)
        {
            // rotate the characters by xflag positions
            char[] rot = new char[len];
            System.arraycopy(carr, 0, rot, 0, len);
            // Rotates left by xflag: the first xflag chars move to the end, so "abcd" with xflag 1
            // becomes "bcda". An xflag larger than len makes arraycopy throw.
            System.arraycopy(rot, 0, carr, len - xflag, xflag);
            System.arraycopy(rot, xflag, carr, 0, len - xflag);
        }
        if (reverse)
        {
            char[] fin = new char[len];
            for (int i = 0; i < len; i++) fin[i] = carr[len - 1 - i];
            carr = fin;
        }
        if (redu > 0)
        {
            // Subtracts info[2], the same value as redu, from every char.
            for (int i = 0; i < len; i++) carr[i] -= info[2];
        }
        return new String(carr);
    }
}
