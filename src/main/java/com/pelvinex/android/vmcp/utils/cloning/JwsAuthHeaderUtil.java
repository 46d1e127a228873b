/*
 * Builds the value of a JWS-style authorization header for one HTTP request. computeAuthHeader
 * picks an assurance value from the scheme and content type, then hashes a preliminary header
 * string with the instance's SHA-256 digest. It then builds a Base64url JSON header and claim set,
 * signs "header.claimSet" with HMAC-SHA256 keyed by the dynamic device id, and formats all three
 * into the final header. Each instance owns its Gson and MessageDigest, and computeAuthHeader and
 * buildEncodedClaimSet both use that one digest, so a single instance should not be shared across
 * threads. The static initializer sets the mask chars that unscrambleString needs before any
 * header is built.
 */
package com.pelvinex.android.vmcp.utils.cloning;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.pelvinex.android.common.rest.model.cloning.JwsClaimSet;
import com.pelvinex.android.common.rest.model.cloning.JwsHeader;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.secure.CharPairCipher;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class JwsAuthHeaderUtil {

    /**
     * URL-safe, unwrapped, unpadded Base64 is used for every encoded part, so the pieces can be
     * joined with "." without escaping.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final String HMAC_SHA_256 = "HmacSHA256";
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
    /**
     * The scheme is prepended before formatting, so scheme "S", assurance "A" and type "C" give S
     * A;adf="JWS",ct="C".
     */
    private static final String AUTH_HEADER_FORMAT_ADF_CT = " %s;adf=\"JWS\",ct=\"%s\"";
    private static final String AUTH_HEADER_FORMAT_ADF_CT_AD = " %s;adf=\"JWS\",ct=\"%s\",ad=\"%s\"";

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    private static final String TAG = "Retrofit" + JwsAuthHeaderUtil.class.getSimpleName();

    private final Gson mSerializer;
    private final MessageDigest digest;

    private JwsAuthHeaderUtil() throws NoSuchAlgorithmException {
        this.mSerializer = new Gson();
        this.digest = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
    }


    /**
     * A new instance is created on each call, so no digest state carries over between callers.
     */
    public static JwsAuthHeaderUtil getInstance() throws NoSuchAlgorithmException {
        return new JwsAuthHeaderUtil();
    }

    /**
     * The result is the scheme, the assurance value, the content type and an ad field holding
     * header.claimSet.checksum; a null requestUrl or a null staticDeviceId on the fallback branch
     * throws.
     */
    public String computeAuthHeader(final String staticDeviceId, final String dynamicDeviceId, String ecK1, final TypedOutput body,
                                    final Uri requestUrl, final String httpVerb, final String scheme, final String contentType) {
        String assuranceMethod;

        if (TextUtils.equals(scheme, unscrambleString("\ufa93\u31a5\u7e2b\u4a01\uf7c4\u10b0\ub899\u500a").intern())) {
            assuranceMethod = ecK1;
        } else if (TextUtils.equals(contentType, unscrambleString("\u8e6b\u2266\uce64\u567a\u5450\u4d23\u4f77\ubb35\uc73c\u87e5\u39de\ud5a1\uf1a5\u77e8\u8489\u4e0c").intern())) {
            assuranceMethod = Base64.encodeToString(("deviceid="
                    + staticDeviceId + "&productcode=DPS"
                    + "&appid=" + BuildConstants.EXTERNAL_APP_ID).getBytes(utf8Charset), FLAGS);
        } else {
            assuranceMethod = Base64.encodeToString(staticDeviceId.getBytes(utf8Charset), FLAGS);
        }

        // This preliminary header, without the ad field, is what gets hashed into the claim set's
        // last field.
        String authHeader = String.format((scheme + AUTH_HEADER_FORMAT_ADF_CT), assuranceMethod, contentType);
        // The digest() call below completes this hash and resets the digest, so the later
        // digest(bytes) in buildEncodedClaimSet hashes only the payload.
        digest.update(authHeader.getBytes(Charset.forName("UTF-8")));

        // A non-null body must be a TypedByteArray or the cast throws; a null body gives an empty
        // payload.
        final String httpPayload = (body == null ? "" : RetrofitUtils.getSortedUrlDecodedRequestBody(((TypedByteArray) body).getBytes(), body.mimeType()));


        String requestUrlString = requestUrl.toString();
        if (requestUrlString.contains("?")) {
            requestUrlString = requestUrlString.substring(0, requestUrlString.indexOf("?"));
        }

        final String httpPayloadHash = Base64.encodeToString(digest.digest(), FLAGS);

        final String[] jwsTimestamps = computeTimestamps();
        final String jwsKey = unscrambleString("\ud79b\u9622\u74fd\u2f22\u2a7c\u118c\u8f6f\u1335\u8489\u4e0c").intern();
        final String jwsIssuer = "";
        final String jwsSubject = "";
        final String jwsAudience = "VISA_SBOX512";

        // Maps to kid = static device id, alg = "HS256", x5t = the decoded constant and id = the
        // audience, matching the JwsHeader constructor order used below.
        final String encodedHeader = buildEncodedHeader(staticDeviceId, "HS256", jwsKey, jwsAudience);

        // The arguments fill the parameters by position: jwsKey gets the static id, jwsIssuer gets
        // the empty subject, jwsAudience gets the query-free URL, and both httpTimeStamp and
        // jwsSubject get the current seconds. jwsExpirationTime gets the later timestamp.
        // httpMessageUri gets the encoded path without its leading slash, so "/p/q" becomes "p/q",
        // and httpPayloadHash gets the preliminary header hash.
        final String encodedClaimSet = buildEncodedClaimSet(staticDeviceId, jwsSubject, requestUrlString, jwsTimestamps[0], jwsTimestamps[1], jwsTimestamps[0], jwsIssuer, httpPayload, requestUrl.getEncodedPath().substring(1), httpVerb, httpPayloadHash);


        // A null or empty dynamic device id makes computeHmac return no bytes, so the checksum
        // segment is then an empty string.
        final String encodedChecksum = signBase64(encodedHeader, encodedClaimSet, dynamicDeviceId);

        logDebugInfo(staticDeviceId, dynamicDeviceId, httpPayload, requestUrlString, requestUrl.getEncodedPath(), httpVerb, assuranceMethod, encodedHeader, encodedClaimSet, encodedChecksum);

        authHeader = String.format((scheme + AUTH_HEADER_FORMAT_ADF_CT_AD), assuranceMethod, contentType, new StringBuffer(encodedHeader)
                .append(".").append(encodedClaimSet)
                .append(".").append(encodedChecksum).toString());

        return authHeader;
    }

    /**
     * <p>
     * This method will print the debug logs from the JWS header
     * <p>
     *
     * @param staticDeviceId The static device id
     * @param dynamicDeviceId The dynamic device id
     * @param httpPayload The payload used in the request
     * @param requestUrlString The request URL
     * @param path The relative path
     * @param httpVerb The method i.e GET/PUT/POST/DELETE
     * @param assuranceMethod The assurance method
     * @param encodedHeader The encoded header string
     * @param encodedClaimSet The encoded claim set
     * @param encodedChecksum The checksum
     */
    private static void logDebugInfo(final String staticDeviceId, final String dynamicDeviceId, final String httpPayload,
                                     final String requestUrlString, final String path, final String httpVerb,
                                     final String assuranceMethod, final String encodedHeader, final String encodedClaimSet,
                                     final String encodedChecksum) {

        com.pelvinex.android.common.utils.Log.d(TAG, "Static Device Id:" + staticDeviceId);
        com.pelvinex.android.common.utils.Log.d(TAG, "Static Device Id(Encoded):" + assuranceMethod);
        com.pelvinex.android.common.utils.Log.d(TAG, "Dynamic Device Id:[redacted]");
        com.pelvinex.android.common.utils.Log.d(TAG, "Http Payload:" + httpPayload);
        com.pelvinex.android.common.utils.Log.d(TAG, "Http url:" + requestUrlString);
        com.pelvinex.android.common.utils.Log.d(TAG, "Http path:" + path);
        com.pelvinex.android.common.utils.Log.d(TAG, "Http Verb:" + httpVerb);
        // The encoded header and claim set are decoded back to JSON only for the log line; the
        // values sent are unchanged.
        com.pelvinex.android.common.utils.Log.d(TAG, "JWS HEADER(Decoded):" + new String(Base64.decode(encodedHeader.getBytes(utf8Charset), FLAGS)));
        com.pelvinex.android.common.utils.Log.d(TAG, "JWS Claim Set(Decoded):" + new String(Base64.decode(encodedClaimSet.getBytes(utf8Charset), FLAGS)));
        com.pelvinex.android.common.utils.Log.d(TAG, "JWS Checksum (Encoded):" + encodedChecksum);
    }


    private String buildEncodedHeader(String kid, String alg, String x5t, String id) {
        JwsHeader jwsHeader = new JwsHeader(kid, alg, id, x5t);
        com.pelvinex.android.common.utils.Log.d(TAG, "JSON HEADER Value: " + mSerializer.toJson(jwsHeader));
        // The JSON is serialized a second time here, so the Base64 value matches the logged JSON.
        return Base64.encodeToString(mSerializer.toJson(jwsHeader).getBytes(utf8Charset), FLAGS);
    }


    private static String signBase64(String jwsEncodedHeader, String jwsEncodedClaimSet, String dynamicDeviceId) {
        // The signing input is the two encoded segments joined by ".", the same text that precedes
        // the checksum in the ad field.
        return Base64.encodeToString(computeHmac(HMAC_SHA_256, jwsEncodedHeader + "." + jwsEncodedClaimSet, dynamicDeviceId), FLAGS);
    }


    private String buildEncodedClaimSet(final String jwsKey, final String jwsIssuer, final String jwsAudience, final String httpTimeStamp,
                                        final String jwsExpirationTime, final String jwsSubject, final String jwsIdentifier,
                                        final String httpPayload, final String httpMessageUri, final String httpVerb,
                                        final String httpPayloadHash) {

        final byte[] httpPayloadBytes;
        // A null payload is hashed as empty bytes, giving the SHA-256 of an empty input rather
        // than failing.
        if (httpPayload != null) {
            httpPayloadBytes = httpPayload.getBytes(utf8Charset);
        } else {
            httpPayloadBytes = "".getBytes(utf8Charset);
        }

        // Because the digest was reset by the earlier digest() call, this hash covers only the
        // payload bytes.
        final String httpPayloadHashStrg = Base64.encodeToString(digest.digest(httpPayloadBytes),
                FLAGS);
        com.pelvinex.android.common.utils.Log.d(TAG, "httpPayloadHash :" + httpPayloadHashStrg);
        // The claim set carries two hashes: the payload hash computed here and the preliminary
        // header hash passed in.
        JwsClaimSet jwsClaimSet = new JwsClaimSet(jwsKey, jwsIssuer, jwsAudience, httpTimeStamp,
                jwsExpirationTime, jwsSubject, jwsIdentifier,
                httpPayloadHashStrg, httpMessageUri, httpVerb, httpPayloadHash);

        return Base64.encodeToString(mSerializer.toJson(jwsClaimSet).getBytes(utf8Charset),
                FLAGS);
    }

    private static byte[] computeHmac(final String hmacAlgo, final String value, final String dynamicDeviceId) {
        try {
            // A null or empty key skips the MAC entirely and reaches the empty-array return below.
            if (dynamicDeviceId != null && dynamicDeviceId.length() > 0) {
                final byte[] hmacKey = dynamicDeviceId.getBytes(utf8Charset);
                final SecretKey secretKey = new SecretKeySpec(hmacKey, hmacAlgo);
                final Mac mac = Mac.getInstance(hmacAlgo);
                mac.init(secretKey);
                return mac.doFinal(value.getBytes(utf8Charset));
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException ex) {
            // Failures are rethrown unchecked; the message holds the algorithm, whether a key was
            // given and the message length, but never the key itself.
            throw new RuntimeException(String
                    .format("Algorithm : %s; Has secret: %b; Message " +
                                    "length : %d",
                            hmacAlgo,
                            null !=
                                    dynamicDeviceId,
                            value == null ? 0 : value.length()), ex);
        }

        return "".getBytes();
    }

    /**
     * This method is used to compute the current time stamp and 59 seconds later one.
     *
     * @return String[] consisting current time stamp as 0 index and 59 seconds later time stamp as 1 index.
     */
    private static String[] computeTimestamps() {
        final String[] timeStamps = new String[2];

        final Calendar calendar = Calendar.getInstance();
        final long currentTimeStamp = calendar.getTimeInMillis();

        // Integer division truncates, so 1700000000500 ms becomes "1700000000".
        timeStamps[0] = String.valueOf((currentTimeStamp / 1000)); // convert milliseconds to seconds

        // Adding 59 seconds gives the later value, for example "1700000059", which becomes the
        // claim set's expiration.
        calendar.add(Calendar.SECOND, 59);

        final long futureTimeStamp = calendar.getTimeInMillis();

        timeStamps[1] = String.valueOf((futureTimeStamp / 1000)); // convert milliseconds to seconds

        return timeStamps;
    }

    /**
     * The mask chars stay at zero until initMaskChars runs from the static initializer, before any
     * instance exists.
     */
    private static char maskCharA;
    private static char maskCharB;
    private static char maskCharC;
    private static char maskCharD;

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String unscrambleString(final String encoded) {
        final char[] encodedChars = encoded.toCharArray();
        final char[] decodedChars = new char[encodedChars.length];
        final char[] pair = new char[2];
        // The input is consumed two chars per step, so its length must be even or the index + 1
        // read goes past the array.
        for (int index = 0; index < encodedChars.length; index += 2) {
            pair[0] = encodedChars[index];
            pair[1] = encodedChars[index + 1];
            // The mask chars are passed in the order A, B, D, C, which must stay aligned with how
            // the constants were encoded.
            CharPairCipher.decipher(pair, maskCharA, maskCharB, maskCharD, maskCharC);
            decodedChars[index] = pair[0];
            decodedChars[index + 1] = pair[1];
        }
        // The first decoded char is the length, so the result is that many chars starting at index
        // 1, and any trailing padding chars are ignored.
        return new String(decodedChars, 1, (int) decodedChars[0]);
    }

    static void initMaskChars() {
        maskCharA = (char) 57970;
        maskCharD = (char) 33417;
        maskCharC = (char) 40604;
        maskCharB = (char) 54013;
    }

    static {
        // This runs once at class initialization, so the constant strings can be decoded as soon
        // as computeAuthHeader is first called.
        initMaskChars();
    }
}
