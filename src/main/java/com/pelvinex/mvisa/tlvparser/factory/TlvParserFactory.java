/*
 * Chooses the parser version from the start of the TLV string: a "00" prefix selects
 * TlvParserVersion01Impl, and anything else selects TlvParserVersion00Impl.
 */
package com.pelvinex.mvisa.tlvparser.factory;

import java.util.InputMismatchException;

public class TlvParserFactory {
    public static TlvParser getTlvParserInstance(String tlvString) {
        TlvParser tlvParserImplementer = null;

        // Null input throws NullPointerException and input shorter than two characters throws
        // InputMismatchException, so the method never returns null.
        if (tlvString == null || tlvString.length() < 2) {
            if(tlvString == null) {
                throw new NullPointerException("TLV string cannot be null");
            }
            else if(tlvString.length() < 2) {
                throw new InputMismatchException("TLV string is of invalid length");
            }
        } else {
            if (tlvString.startsWith("00")) {
                tlvParserImplementer = new TlvParserVersion01Impl(tlvString);
            } else{
                tlvParserImplementer = new TlvParserVersion00Impl(tlvString);
            }
        }
        return tlvParserImplementer;
    }
}
