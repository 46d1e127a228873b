package com.pelvinex.mvisa.tlvparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvinex.mvisa.QrError;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The QR/TLV parser's public call on merchant QR payloads built here. */
public class QrCodeParserTest {

    static String tlv(String tag, String value) {
        return tag + String.format("%02d", value.length()) + value;
    }

    /** A merchant QR with the given tip/fee tags, closed by its CRC-16 (or by a wrong one). */
    public static String merchantQr(String tipAndFee, boolean goodCrc) {
        String body = tlv("00", "01") + tlv("01", "11") + tlv("02", "4111111111111111") + tlv("52", "5812")
                + tlv("53", "840") + tlv("54", "12.50") + tipAndFee + tlv("58", "US") + tlv("59", "Corner Cafe")
                + tlv("60", "Seattle") + tlv("62", tlv("01", "INV-7") + tlv("09", "M")) + "6304";
        int crc = 0xFFFF;
        for (byte b : body.getBytes(StandardCharsets.US_ASCII)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
            }
        }
        return body + (goodCrc ? String.format("%04X", crc) : "0000");
    }

    @Test
    public void parsesMerchantFeeAndAdditionalData() {
        QrCodeParserResponse response = new QrCodeParser().parseQrData(merchantQr(tlv("55", "02") + tlv("56", "1.00"), true));

        assertTrue(response.getQrError().isEmpty());
        HashMap<String, Object> data = response.getQrCodeDataMap();
        assertEquals("Corner Cafe", data.get("merchantName"));
        assertEquals("4111111111111111", data.get("mVisaMerchantPan"));
        assertEquals("1.00", data.get("convenienceFeeAmount"));
        assertEquals("INV-7", ((HashMap<?, ?>) data.get("additionalDataFieldTemplate")).get("billID"));
    }

    @Test
    public void checksumMismatchIsRefusedWithoutData() {
        QrCodeParserResponse response = new QrCodeParser().parseQrData(merchantQr(tlv("55", "02") + tlv("56", "1.00"), false));

        assertEquals(Collections.singletonList(QrError.INVALID_CRC), response.getQrError());
        assertNull(response.getQrCodeDataMap());
    }

    @Test
    public void tipAndFeeRules() {
        assertEquals(Collections.singletonList(QrError.TIP_AND_FEE_INDICATOR_VALUE_DO_NOT_MATCH), errors(tlv("55", "02") + tlv("57", "5")));
        assertEquals(Collections.singletonList(QrError.TIP_AND_FEE_INDICATOR_AMOUNT_PERCENTAGE_SHOULD_NOT_INCLUDED), errors(tlv("55", "01") + tlv("56", "1.00")));
        assertEquals(Collections.singletonList(QrError.TIP_AND_FEE_INDICATOR_INVALID_VALUE), errors(tlv("55", "04")));
        assertTrue(errors(tlv("55", "03") + tlv("57", "5")).isEmpty());
    }

    private static List<QrError> errors(String tipAndFee) {
        return new QrCodeParser().parseQrData(merchantQr(tipAndFee, true)).getQrError();
    }
}
