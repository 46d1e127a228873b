/*
 * Validates an object through reflection. For each declared field marked NullValueValidate or
 * NullAndEmptyValueValidate, it reads the value and throws InvalidInputException when the value is
 * null; under NullAndEmptyValueValidate it also throws when the value is an empty byte array or
 * String. Fields whose type name starts with a prefix built by decodeString are validated
 * recursively. Error texts and that prefix come at run time from decodeString, which copies from a
 * static char pool set up in the static initializer. The static counters branchSeed and
 * branchState are updated along many paths.
 */
package com.pelvinex.cbp.external.common;

import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.InvalidInputException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class NullAndEmptyValueValidator
{
    public static final String TAG = NullAndEmptyValueValidator.class.getSimpleName();

    public static void processAnnotations(final Object object) throws UnsupportedEncodingException
    {
        if (object != null)
        {
            Class<?> clazz;
            // A Field argument switches the inspected class to that field's declared type.
            if (object instanceof Field)
            {
                clazz = ((Field) object).getType();
            }
            else
            {
                clazz = object.getClass();
                // Only branchState changes here, and the empty if has no effect.
                int step = branchSeed + 77;
                branchState = step % 128;
                if (step % 2 != 0) {}
            }
            // getDeclaredFields returns only the class's own fields, so annotated fields inherited
            // from a superclass are not checked.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields)
            {
                if (field.isAnnotationPresent(NullAndEmptyValueValidate.class) || field.isAnnotationPresent(NullValueValidate.class)) {
                    // Needed to read private fields such as those in IccPubKeyCert.
                    field.setAccessible(true);
                    Object fieldValue = null;
                    try {
                        fieldValue = field.get(object);
                    } catch (IllegalAccessException e) {
                        // An access failure is only logged, so fieldValue stays null and the check
                        // below throws as if the field were null.
                        SdkLogger.log(TAG, e.getMessage());
                    }
                    if (fieldValue == null)
                    {
                        // The message is a decoded prefix, then the field name, then a decoded
                        // suffix.
                        throw new InvalidInputException(SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG, new StringBuilder().append(
                                decodeString(
                                        true, new int[]{},
                                        "")
                                        .intern()).append(field.getName()).append(
                                decodeString(false, new int[]{},
                                        "")
                                        .intern()).toString());
                    }

                    if (field.isAnnotationPresent(NullAndEmptyValueValidate.class))
                    {
                        // Only byte arrays and Strings are tested for emptiness; any other
                        // non-null type passes.
                        if (fieldValue instanceof byte[]) {
                            if (((byte[]) fieldValue).length == 0) {
                                throw new InvalidInputException(SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG, new StringBuilder()
                                        .append(
                                                decodeString(
                                                        true, new int[]{},
                                                        "")
                                                        .intern()).append(
                                                field.getName()).append(decodeString(false, new int[]{},
                                        "")
                                        .intern()).toString());
                            }
                        }else if (fieldValue instanceof String)
                        {
                            int step = branchState + 77;
                            branchSeed = step % 128;
                            if (((String) fieldValue).isEmpty()) {
                                throw new InvalidInputException(SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG, new StringBuilder()
                                        .append(
                                                decodeString(
                                                        true, new int[]{},
                                                        "")
                                                        .intern()).append(
                                                field.getName()).append(decodeString(false, new int[]{},
                                        "")
                                        .intern()).toString());
                            }
                        }
                    }
                }
                // Applies to every field, annotated or not. A null value recurses into the null
                // branch below and so throws.
                if (field.getType().getName().startsWith(decodeString(false, new int[]{},
                        "")
                        .intern())) {
                    field.setAccessible(true);
                    try {
                        processAnnotations(field.get(object));
                    } catch (IllegalAccessException e) {
                        // Here an access failure is rethrown as INVALID_INPUT_FIELDS, while the
                        // annotation check above only logs it.
                        throw new InvalidInputException(SDKErrorType.INVALID_INPUT_FIELDS, new StringBuilder().append(
                                decodeString(false, new int[]{},
                                        "")
                                        .intern()).append(e.getMessage()).toString());
                    }
                    int step = branchSeed + 31;
                    branchState = step % 128;
                    if (step % 2 != 0) {}
                }
            }
        }else{
            // A null argument is always rejected, which is also where a null nested field ends.
            throw new InvalidInputException(SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG, decodeString(false, new int[]{},
                    "")
                    .intern());
        }
    }

    /**
     * decodeString copies every character from this pool, which initCharPool assigns once during
     * class initialization.
     */
    private static char[] charPool;
    // Branch state whose parity selects the paths taken in decodeString
    private static int branchSeed = 1;

    private static int branchState = 0;

    static {
        // Runs on class initialization, before any decodeString call; branchSeed becomes (0 + 123)
        // % 128 = 123, replacing its initial 1.
        initCharPool();
        int step = branchState + 123;
        branchSeed = step % 128;
        if (step % 2 != 0) {}
    }

    /**
     * Reads params[0] to params[3] as offset, length, shift and rotation, copies length chars from
     * charPool starting at offset, then applies mask transforms, rotation, optional reversal and
     * shift in that order.
     */
    private static String decodeString(boolean reverse, int[] params, String mask) throws UnsupportedEncodingException {
        byte[] maskBytes = mask != null ? mask.getBytes("") : null;
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] pool = charPool;
        char[] chars = new char[length];
        // offset + length must lie within charPool, or arraycopy throws.
        System.arraycopy(pool, offset, chars, 0, length);
        if (maskBytes != null) {
            char[] decoded = new char[length];
            // Carries the last decoded char, so each output depends on the one before. With mask
            // bytes 0,0 and chars 65,66: 130 - 0 = 130, then 132 - 130 = 2.
            char previous = 0;

            for(int index = 0; index < length; ++index) {
                int step = branchSeed + 41;
                branchState = step % 128;
                if (step % 2 != 0) {
                }

                // The mask must give at least length bytes. Since branchSeed does not change
                // inside the loop, branchSeed + 121 has the same parity on every pass, so one call
                // always takes the same sub-branch.
                if (maskBytes[index] == 1) {
                    int branch = branchSeed + 121;
                    branchState = branch % 128;
                    if (branch % 2 != 0) {
                        decoded[index] = (char)(chars[index] >> 0 >> 1 >>> previous);
                    } else {
                        // Example: char 3 after previous 2 gives 6 + 1 - 2 = 5.
                        decoded[index] = (char)((chars[index] << 1) + 1 - previous);
                    }
                } else {
                    decoded[index] = (char)((chars[index] << 1) - previous);
                }

                previous = decoded[index];
            }

            chars = decoded;
        }

        // Rotates left by rotation places, which must not exceed length: "abcde" with rotation 2
        // becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        char[] result;
        // Reversal writes to a new array; otherwise result is the same array as chars.
        if (reverse) {
            result = new char[length];
            int step = branchSeed + 19;
            branchState = step % 128;
            if (step % 2 != 0) {
            }

            for(int index = 0; index < length; ++index) {
                result[index] = chars[length - index - 1];
            }
        } else {
            result = chars;
        }

        if (shift > 0) {
            int step = branchSeed + 75;
            branchState = step % 128;
            if (step % 2 != 0) {
            }

            int index = 0;
            // branchSeed + 81 stays fixed during the loop, so every pass takes the same branch:
            // with an even sum each char loses params[2] and index advances by one, and with an
            // odd sum it is divided by params[3] and index jumps by 28.
            while (index < length) {
                int branch = branchSeed + 81;
                branchState = branch % 128;
                if (branch % 2 != 0) {
                    result[index] /= params[3];
                    index += 28;
                } else {
                    result[index] -= params[2];
                    index++;
                }
            }
        }

        return new String(result);
    }

    /**
     * Assigns a new array on each call, replacing whatever the pool held before.
     */
    static void initCharPool() {
        charPool = new char[] {};
    }
    
}
