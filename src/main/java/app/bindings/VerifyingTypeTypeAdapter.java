/*
 * Gson adapter that writes VerifyingType values as integer codes through the injected code writer
 * and maps integer flags from the injected code reader back to constants. Writing uses an if-else
 * chain, reading a switch, and each side lists eleven constants with its own code for each.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.facade.data.VerifyingType;

import java.io.IOException;

/**
 * {@link TypeAdapter} for {@link VerifyingType}; values are written and read as numeric codes.
 */
public final class VerifyingTypeTypeAdapter extends TypeAdapter<VerifyingType>
        implements BoundTypeAdapter {

    @SuppressWarnings("unused")
    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public VerifyingTypeTypeAdapter(final Gson gson,
                                    final JsonIntReader codeReader,
                                    final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, VerifyingType value) throws IOException {
        // Starts at -1, so a non-null value matched by none of the eleven checks is written as -1.
        int code = -1;
        if (value == null) {
            out.nullValue();
        } else {
            // Matching is by reference with ==; e.g. MOBILE_DEVICE becomes 219, PASSCODE 99 and
            // NO_CD_CVM 90.
            if (value == VerifyingType.MOBILE_DEVICE) {
                code = 219;
            } else if (value == VerifyingType.BIOMETRIC_FINGERPRINT) {
                code = 210;
            } else if (value == VerifyingType.FINGER_BIOMETRIC) {
                // E.g. FINGER_BIOMETRIC is written as 15, while BIOMETRIC_FINGERPRINT above is
                // written as 210.
                code = 15;
            } else if (value == VerifyingType.FACIAL_BIOMETRIC) {
                code = 127;
            } else if (value == VerifyingType.MOBILE_DEVICE_PATTERN) {
                code = 177;
            } else if (value == VerifyingType.PASSCODE) {
                code = 99;
            } else if (value == VerifyingType.IRIS_BIOMETRIC) {
                code = 30;
            } else if (value == VerifyingType.VOICE_BIOMETRIC) {
                code = 54;
            } else if (value == VerifyingType.MOBILE_DEVICE_PATTERN_LOCK) {
                // MOBILE_DEVICE_PATTERN_LOCK gets 96 here, distinct from MOBILE_DEVICE_PATTERN's
                // 177.
                code = 96;
            } else if (value == VerifyingType.OTHER_CD_CVM) {
                code = 234;
            } else if (value == VerifyingType.NO_CD_CVM) {
                code = 90;
            }

            // The chosen int goes out through the code writer; e.g. IRIS_BIOMETRIC is written as
            // 30.
            this.codeWriter.writeValue(out, code);
        }
    }

    @Override
    public VerifyingType read(JsonReader in) throws IOException {
        // Reads an int flag through the code reader first; no JSON null token is peeked for here.
        final int code = this.codeReader.readFlag(in);

        // Remains null unless a case matches, so any unlisted flag, such as 0, returns null.
        VerifyingType value = null;

        // E.g. a flag of 42 gives FACIAL_BIOMETRIC, 213 gives MOBILE_DEVICE_PATTERN_LOCK and 181
        // gives NO_CD_CVM.
        switch (code) {
            case 2:
                value = VerifyingType.MOBILE_DEVICE;
                break;
            case 42:
                value = VerifyingType.FACIAL_BIOMETRIC;
                break;
            case 103:
                value = VerifyingType.PASSCODE;
                break;
            case 108:
                value = VerifyingType.IRIS_BIOMETRIC;
                break;
            case 142:
                value = VerifyingType.BIOMETRIC_FINGERPRINT;
                break;
            case 159:
                value = VerifyingType.OTHER_CD_CVM;
                break;
            case 164:
                value = VerifyingType.MOBILE_DEVICE_PATTERN;
                break;
            case 181:
                value = VerifyingType.NO_CD_CVM;
                break;
            case 199:
                value = VerifyingType.VOICE_BIOMETRIC;
                break;
            case 213:
                value = VerifyingType.MOBILE_DEVICE_PATTERN_LOCK;
                break;
            // The highest flag handled, 245, maps to FINGER_BIOMETRIC.
            case 245:
                value = VerifyingType.FINGER_BIOMETRIC;
                break;
        }

        return value;
    }
}
