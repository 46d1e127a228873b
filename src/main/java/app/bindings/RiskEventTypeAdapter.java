/*
 * Converts RiskEventTypeEnum to and from a single JSON integer through the int writer and reader
 * given at construction, with a fixed code for each of the sixteen constants. Writing picks the
 * code with a chain of identity checks, and reading switches on the code returned by readFlag.
 * Each direction has its own table: for example, LOGIN is written as 228, while the read switch
 * maps 209 to LOGIN. Editing one table therefore leaves the other unchanged.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.signIn.RiskEventTypeEnum;

import java.io.IOException;

public final class RiskEventTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public RiskEventTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object riskEventTypeEnum) throws IOException {
        if (riskEventTypeEnum == null) {
            // A null value is written as JSON null, not as the -1 used for constants that match
            // nothing.
            jsonWriter.nullValue();
        } else {
            // Enum constants are singletons, so == comparison is enough; ADDRESS, for example,
            // matches on the tenth check and writes 60. A constant missing from the chain writes
            // -1.
            this.intWriter.writeValue(jsonWriter, riskEventTypeEnum == RiskEventTypeEnum.PAYMENT_INSTRUMENT ? 86 : riskEventTypeEnum == RiskEventTypeEnum.RECLAIM_EMAIL ? 45 : riskEventTypeEnum == RiskEventTypeEnum.PURCHASE_INTENT ? 151 : riskEventTypeEnum == RiskEventTypeEnum.ADD_PMT_INSTR ? 10 : riskEventTypeEnum == RiskEventTypeEnum.UPDATE_PMT_INSTR ? 223 : riskEventTypeEnum == RiskEventTypeEnum.ADD_SERVICE ? 169 : riskEventTypeEnum == RiskEventTypeEnum.PURCHASE ? 109 : riskEventTypeEnum == RiskEventTypeEnum.ENROLLMENT ? 120 : riskEventTypeEnum == RiskEventTypeEnum.AFTER_PURCH_AUTH ? 246 : riskEventTypeEnum == RiskEventTypeEnum.ADDRESS ? 60 : riskEventTypeEnum == RiskEventTypeEnum.FORGOT_PASSWORD ? 172 : riskEventTypeEnum == RiskEventTypeEnum.LOGIN ? 228 : riskEventTypeEnum == RiskEventTypeEnum.RECLAIM_LOGIN ? 241 : riskEventTypeEnum == RiskEventTypeEnum.CHALLENGE_ADVICE ? 51 : riskEventTypeEnum == RiskEventTypeEnum.FORGOT_USERNAME ? 220 : riskEventTypeEnum == RiskEventTypeEnum.BEFORE_PURCH_AUTH ? 203 : -1);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        RiskEventTypeEnum riskEventTypeEnum;
        // The code readFlag returns picks the constant; for example, 14 yields RECLAIM_LOGIN and
        // 154 yields PAYMENT_INSTRUMENT.
        switch (this.intReader.readFlag(jsonReader)) {
            case 14:
                riskEventTypeEnum = RiskEventTypeEnum.RECLAIM_LOGIN;
                break;
            case 30:
                riskEventTypeEnum = RiskEventTypeEnum.RECLAIM_EMAIL;
                break;
            case 39:
                riskEventTypeEnum = RiskEventTypeEnum.ADDRESS;
                break;
            case 62:
                riskEventTypeEnum = RiskEventTypeEnum.CHALLENGE_ADVICE;
                break;
            case 67:
                riskEventTypeEnum = RiskEventTypeEnum.AFTER_PURCH_AUTH;
                break;
            case 68:
                riskEventTypeEnum = RiskEventTypeEnum.ENROLLMENT;
                break;
            case 97:
                riskEventTypeEnum = RiskEventTypeEnum.ADD_SERVICE;
                break;
            case 121:
                riskEventTypeEnum = RiskEventTypeEnum.ADD_PMT_INSTR;
                break;
            case 124:
                riskEventTypeEnum = RiskEventTypeEnum.FORGOT_PASSWORD;
                break;
            case 154:
                riskEventTypeEnum = RiskEventTypeEnum.PAYMENT_INSTRUMENT;
                break;
            case 200:
                riskEventTypeEnum = RiskEventTypeEnum.PURCHASE;
                break;
            case 209:
                riskEventTypeEnum = RiskEventTypeEnum.LOGIN;
                break;
            case 210:
                riskEventTypeEnum = RiskEventTypeEnum.FORGOT_USERNAME;
                break;
            case 224:
                riskEventTypeEnum = RiskEventTypeEnum.BEFORE_PURCH_AUTH;
                break;
            case 227:
                riskEventTypeEnum = RiskEventTypeEnum.PURCHASE_INTENT;
                break;
            case 234:
                riskEventTypeEnum = RiskEventTypeEnum.UPDATE_PMT_INSTR;
                break;
            default:
                // Any code outside the sixteen cases, -1 included, gives null instead of throwing.
                riskEventTypeEnum = null;
                break;
        }
        return riskEventTypeEnum;
    }
}
