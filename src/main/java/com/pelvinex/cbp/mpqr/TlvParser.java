/*
 * Splits a text TLV message into a map from tag to value, and gives a CRC-16 over raw bytes.
 * parseTlv reads a tag, a length and a value for each entry, and turns bad numbers or indexes into
 * VisaPaymentMPQRException.
 */
package com.pelvinex.cbp.mpqr;

import com.pelvinex.cbp.mpqr.facade.MpqrErrorType;
import com.pelvinex.cbp.mpqr.facade.VisaPaymentMPQRException;

import java.util.HashMap;
import java.util.Map;

class TlvParser {

    // CRC-16/CCITT over the given bytes, starting from 0xFFFF
    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (int i = 0; i < data.length; ++i) {
            // For each byte it swaps the register's halves, mixes in the byte, then applies three
            // shifted XORs; an empty array gives 0xFFFF.
            crc = (crc << 8 | crc >>> 8) & 0xffff;
            crc ^= (data[i] & 0xff);
            crc ^= ((crc & 0xff) >> 4);
            crc ^= (crc << 12) & 0xffff;
            crc ^= ((crc & 0xFF) << 5) & 0xFFFF;
        }
        return crc & 0xffff;
    }

    static Map<String, String> parseTlv(String tlvMessage) {
        Map<String, String> tlvMap = new HashMap<>();

        // An empty message gives an empty map, and a repeated tag keeps only its last value.
        int index = 0;

        while (index < tlvMessage.length()) {
            try {
                String tag, length;
                int lengthValue;
                String value;

                tag = tlvMessage.substring(index, index + 2);
                index += 2;
                // If the low five bits of the first tag byte are all set, the tag takes one more
                // byte, so "5F20" is read as one tag.
                if ((Integer.parseInt(tag, 16) & 0x1F) == 0x1F) {
                    tag += tlvMessage.substring(index, index + 2);
                    index += 2;
                }

                length = tlvMessage.substring(index, index + 2);
                index += 2;

                // The length is decimal, so "12" means twelve chars of value.
                lengthValue = Integer.parseInt(length, 10);

                if (lengthValue > 127) {
                    lengthValue -= 128;
                    int lengthDigits = lengthValue * 2;
                    length = tlvMessage.substring(index, index + lengthDigits);
                    lengthValue = Integer.parseInt(length, 16);
                    index += lengthDigits;
                }

                // index moves past the value after the start is read; a length past the end maps
                // to OUT_OF_BOUNDS.
                value = tlvMessage.substring(index, index += lengthValue);

                tlvMap.put(tag, value);

            } catch (NumberFormatException e) {
                throw new VisaPaymentMPQRException(MpqrErrorType.INVALID_MPQR_FORMAT);
            } catch (IndexOutOfBoundsException e) {
                throw new VisaPaymentMPQRException(MpqrErrorType.OUT_OF_BOUNDS);
            }
        }
        return tlvMap;
    }
}
