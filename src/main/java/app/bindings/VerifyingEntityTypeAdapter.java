/*
 * Gson adapter that writes VerifyingEntity values as integer codes through the injected code
 * writer and turns integer flags from the injected code reader back into constants. The write and
 * read tables are separate lists of codes, and each side covers the same four constants.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.sdk.facade.data.VerifyingEntity;

import java.io.IOException;

/**
 * {@link TypeAdapter} for {@link VerifyingEntity}; values are written and read as numeric codes.
 */
public final class VerifyingEntityTypeAdapter extends TypeAdapter<VerifyingEntity>
        implements BoundTypeAdapter {

    @SuppressWarnings("unused")
    private final Gson gson;
    private final JsonIntReader codeReader;
    private final JsonIntWriter codeWriter;

    public VerifyingEntityTypeAdapter(final Gson gson,
                                      final JsonIntReader codeReader,
                                      final JsonIntWriter codeWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.codeWriter = codeWriter;
    }

    @Override
    public void write(JsonWriter out, VerifyingEntity value) throws IOException {
        // Starts at -1, which is what gets written for any non-null value matched by none of the
        // checks below.
        int code = -1;
        if (value == null) {
            out.nullValue();
        } else {
            // Constants are compared by reference with ==, e.g. MOBILE_APP is written as 190 and
            // NO_CD_CVM as 90.
            if (value == VerifyingEntity.MOBILE_APP) {
                code = 190;
            } else if (value == VerifyingEntity.VERIFIED_CLOUD) {
                code = 153;
            } else if (value == VerifyingEntity.VERIFIED_MOBILE_DEVICE) {
                code = 113;
            } else if (value == VerifyingEntity.NO_CD_CVM) {
                code = 90;
            }

            // Writes the chosen int through the code writer; e.g. VERIFIED_CLOUD goes out as 153.
            this.codeWriter.writeValue(out, code);
        }
    }

    @Override
    public VerifyingEntity read(JsonReader in) throws IOException {
        // The flag is read through the code reader before any matching; this method does not peek
        // for a JSON null token.
        final int code = this.codeReader.readFlag(in);

        // Stays null unless the switch matches, so any code other than 89, 175, 181 or 231 yields
        // null.
        VerifyingEntity value = null;

        // E.g. a flag of 231 selects VERIFIED_MOBILE_DEVICE, and 181 selects NO_CD_CVM.
        switch (code) {
            case 89:
                value = VerifyingEntity.MOBILE_APP;
                break;
            case 175:
                value = VerifyingEntity.VERIFIED_CLOUD;
                break;
            case 181:
                value = VerifyingEntity.NO_CD_CVM;
                break;
            case 231:
                value = VerifyingEntity.VERIFIED_MOBILE_DEVICE;
                break;
        }

        return value;
    }
}
