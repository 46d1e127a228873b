package com.pelvinex.android.vmcp.utils.cloning;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.pelvinex.android.appdatastore.sqlite.DynamicDeviceIdParams;
import com.pelvinex.android.appdatastore.sqlite.IVDCASQLiteHelper;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.rest.model.cloning.ActionType;
import com.pelvinex.android.common.rest.model.cloning.BaseSBoxAndTransformationLogic;
import com.pelvinex.android.common.rest.model.cloning.Indices;
import com.pelvinex.android.common.rest.model.cloning.OperationType;
import com.pelvinex.android.common.rest.model.cloning.SBoxRow;
import com.pelvinex.android.common.rest.model.cloning.TransformationLogic;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import retrofit.client.Response;

@Deprecated
public class DeviceCloningUtil {

    public static final String logTag = DeviceCloningUtil.class.getSimpleName();
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Read once, when the class is first initialized, so a helper registered later is not seen
     * here.
     */
    private static final IVDCASQLiteHelper SQ_LITE_HELPER = CommonModuleManager.getVdcaSqliteHelper();
    /**
     * Overwritten by every getDynamicDeviceId call, so all callers share the latest parsed nonce
     * rows.
     */
    public static SBoxRow[] nonceSBoxRows;

    /**
     * <p>
     * Reads the nonce s-box, lludhn and encrypted monotonic counter from the Authentication-Info header.
     * The nonce and lludhn are remembered, the counter is stored in the VDCA SQLite DB.
     * <p>
     *
     * @param httpResponse       response whose headers carry the nonce, lludhn and monotonic counter.
     * @param applicationContext Context of the Application
     */

    public static void updateNonceLludhnCounter(final Response httpResponse, final Context applicationContext) {
        // A null response leaves the remembered nonce, the lludhn and the stored counter
        // unchanged.
        if (null != httpResponse) {
            DynamicDeviceIdParams dynamicDeviceIdParams = new DynamicDeviceIdParams();

            // Segments are split on every comma and not trimmed, so a key written after ", " has a
            // leading space and matches no case below.
            final String[] httpHeaders = RetrofitUtils.getSpecificHeaderValue(httpResponse.getHeaders(), "Authentication-Info").split(",");

            for (String params : httpHeaders) {
                com.pelvinex.android.common.utils.Log.d(logTag, "current str " + params);

                // Each non-empty segment must contain '=', because index [1] is read unguarded.
                if (!TextUtils.isEmpty(params)) {
                    // The limit of 2 keeps any later '=' inside the value, and all double quotes
                    // are dropped; for example lludhn="ab=c" gives ab=c.
                    final String data = params.split("=", 2)[1].replaceAll("\"", "");
                    switch (params.split("=")[0]) {
                        case "nonceSBoxDetails":
                            // The decoded text is later parsed as a JSON array of SBoxRow, so it
                            // must be UTF-8 JSON.
                            final String nonce = new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), utf8Charset);
                            com.pelvinex.android.common.utils.Log.d(logTag, "NONCE - " + nonce);
                            RememberedData.setKeyNonce(nonce);
                            break;
                        case "lludhn":
                            com.pelvinex.android.common.utils.Log.d(logTag, "LLUDHN - " + data);
                            RememberedData.setKeyLludhn(data);
                            break;
                        case "encryptedMonotonicCounter":
                            com.pelvinex.android.common.utils.Log.d(logTag, "Monotonic Counter - " + data);
                            dynamicDeviceIdParams.setMonotonicCounter(data);
                            break;
                    }
                }
            }

            // Saved once after the loop, whether or not a counter segment was present.
            SQ_LITE_HELPER.addOrUpdateEntry(dynamicDeviceIdParams);

        }
    }

    /**
     * <p>
     * This method will return the dynamic device id for the device cloning feature
     * <p>
     *
     * @param context Context of the Application
     * @return returns the dynamic device id.
     */

    public static String getDynamicDeviceId(Context context) {
        String sboxResponse = Utility.readRawFile(context, R.raw.sbox);

        // Test mode with a selected environment replaces the bundled s-box file with that
        // environment's file.
        if (Utility.isTestMode() && EnvironmentSelector.getInstance().getSelectedEnvironment() != null) {
            sboxResponse = EnvironmentSelector.getInstance().readSboxFile(context);
        }
        final Gson gson = new Gson();
        //get monotonic counter and other parameters
        final DynamicDeviceIdParams dynamicDeviceIdParams = SQ_LITE_HELPER.readEntry();
        final BaseSBoxAndTransformationLogic baseSBoxAndTransformationLogic =
                new Gson().fromJson(sboxResponse, BaseSBoxAndTransformationLogic.class);
        // Holds whatever nonce updateNonceLludhnCounter last remembered. With no nonce the rows
        // stay empty and the result comes back null.
        nonceSBoxRows = gson.fromJson(RememberedData.getKeyNonce(), SBoxRow[].class);

        // Returns "" when the DB has no entry. It can still return null when createDynamicDeviceId
        // cannot build an id.
        return dynamicDeviceIdParams != null ?
                createDynamicDeviceId(nonceSBoxRows,
                        baseSBoxAndTransformationLogic.getBaseSBoxDetails(),
                        baseSBoxAndTransformationLogic.getTransformationLogic(),
                        dynamicDeviceIdParams.getMonotonicCounter(), RememberedData.getKeyLludhn()) : "";
    }

    /**
     * <p>
     * This method will create the dynamic device id.
     * <p>
     *
     * @param nonceSBoxRows           s-box value received in the https header
     * @param baseSBoxRows            base s-box value received in sbox response
     * @param transformationLogicList contains information related to nonce and relative index value, operation etc.
     * @param encryptedMonotonicCount is the encrypted monotonic counter value which has been stored in the DB
     * @param lludhn                  lludhn value received in the https header, may be null
     * @return dynamic device id
     */

    public static String createDynamicDeviceId(final SBoxRow[] nonceSBoxRows,
                                               final SBoxRow[] baseSBoxRows,
                                               final List<TransformationLogic> transformationLogicList,
                                               final String encryptedMonotonicCount,
                                               final String lludhn) {
        String dynamicDeviceId = null;

        //Get HMAC String
        final String HMacValue = transformBSBoxAndGenerateHMAC(nonceSBoxRows, baseSBoxRows, transformationLogicList);
        if (!TextUtils.isEmpty(HMacValue)) {
            final String ddtDeviceId = RememberedData.getDdtDeviceId();

            // The literal text "null" is treated like a missing lludhn.
            String token = !(lludhn == null || TextUtils.equals(lludhn, "null")) ? lludhn : "";
            // Four parts joined with dots. A missing lludhn keeps the trailing dot, as in
            // "D.H.C.".
            String deviceFingerPrintString = ddtDeviceId + "." + HMacValue + "." + encryptedMonotonicCount + "." + token;
            try {
                final MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(deviceFingerPrintString.getBytes(utf8Charset));
                // Hex of the 32-byte SHA-256 digest of the fingerprint.
                dynamicDeviceId = Util.encodeToHex(md.digest());
            } catch (final NoSuchAlgorithmException ex) {
                com.pelvinex.android.common.utils.Log.e(logTag, "Exception while creating SHA256 secret\n " + com.pelvinex.android.common.utils.Log.getStackTraceString(ex));
            }
            com.pelvinex.android.common.utils.Log.d(logTag, "Dynamic Device ID : [redacted]");
        }
        return dynamicDeviceId;
    }

    /**
     * <p>
     * This method will transform the bsb and return HMAC string.
     * <p>
     *
     * @param sBoxRows                s-box value received in the https header
     * @param baseSBoxRows            base s-box value received in sbox response
     * @param transformationLogicList contains information related to nonce and relative index value, operation etc.
     * @return Base64 encoded HMAC of the transformed base s-box, or an empty string if any input is missing
     */

    public static String transformBSBoxAndGenerateHMAC(final SBoxRow[] sBoxRows, final SBoxRow[] baseSBoxRows,
                                                       final List<TransformationLogic> transformationLogicList) {

        String bSBoxStr = "";
        String hmac = "";

        // Any null or empty input returns "". Past this check, both s-boxes need at least 4 rows
        // with bytes 0..15 readable.
        if (sBoxRows != null && baseSBoxRows != null && transformationLogicList != null
                && sBoxRows.length != 0 && baseSBoxRows.length != 0 && transformationLogicList.size() != 0) {

            final StringBuilder factoryString = new StringBuilder();
            byte[][] sBox = new byte[4][16];
            byte[][] baseSBox = new byte[4][16];

            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 16; j++) {
                    sBox[i][j] = sBoxRows[i].getSBoxRowByteAtIndex(j);
                    baseSBox[i][j] = baseSBoxRows[i].getSBoxRowByteAtIndex(j);
                }
            }

            // One key character per rule, in list order. It is "1" only when the check passes, and
            // "0" for NOP, an unknown operation or a failed check. For example, three rules can
            // give the key "101".
            for (int i = 0; i < transformationLogicList.size(); i++) {
                final TransformationLogic transformationLogic = transformationLogicList.get(i);

                final OperationType operation = OperationType.fromValue(transformationLogic.getOperation());
                if (OperationType.NOP == operation) {
                    factoryString.append("0");
                    continue;
                }

                final Indices nonceIndices = transformationLogic.getNonce();
                final Indices relationIndices = transformationLogic.getRelation();

                // Checks read only the nonce s-box, which is never modified, so every rule sees
                // the original nonce values.
                if (operation != null && operation.check(sBox[nonceIndices.getRow()][nonceIndices.getColumn()],
                        sBox[relationIndices.getRow()][relationIndices.getColumn()])) {
                    factoryString.append("1");
                    final ActionType action = ActionType.fromValue(transformationLogic.getAction());
                    if (action != null) {
                        // Actions apply to the result of earlier actions, so rule order changes
                        // the final base s-box.
                        baseSBox = action.perform(baseSBox,
                                transformationLogic.getBaseSBoxValue1(),
                                transformationLogic.getBaseSBoxValue2());
                    }
                } else {
                    factoryString.append("0");
                }
            }

            final StringBuilder strBSBFinal = new StringBuilder();
            for (final byte[] row : baseSBox) {
                for (final byte val : row) {
                    // Integer.toHexString sign-extends bytes: -1 gives "FFFFFFFF" and 5 gives "5".
                    // Changing this formatting changes the HMAC.
                    strBSBFinal.append(Integer.toHexString(val).toUpperCase());
                }
            }
            bSBoxStr = strBSBFinal.toString();
            com.pelvinex.android.common.utils.Log.d(logTag, "Transformed BSB String is " + bSBoxStr);
            // The rule bit string is the HMAC key. It has one byte per rule, so it is never empty
            // here.
            hmac = computeHmacSha256(factoryString.toString().getBytes(), bSBoxStr);
        }
        return hmac;
    }

    /**
     * <p>
     * This method will create the HMAC
     * <p>
     *
     * @param hmacKey byte string
     * @param value   bSBoxStr string
     * @return HMAC string
     */

    private static String computeHmacSha256(final byte[] hmacKey, final String value) {
        String hMacString = null;
        try {
            final Mac sha256Hmac = Mac.getInstance("HmacSHA256");
            final SecretKey secretKey = new SecretKeySpec(hmacKey, sha256Hmac.getAlgorithm());
            sha256Hmac.init(secretKey);
            // Standard Base64 with padding; 32 bytes give 44 characters. The result stays null if
            // the MAC cannot be created.
            hMacString = Base64.encodeToString(sha256Hmac.doFinal(value.getBytes()), Base64.NO_WRAP);

        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            com.pelvinex.android.common.utils.Log.e(logTag, "Exception while creating HMAC\n " + com.pelvinex.android.common.utils.Log.getStackTraceString(e));
        }
        return hMacString;
    }

}
