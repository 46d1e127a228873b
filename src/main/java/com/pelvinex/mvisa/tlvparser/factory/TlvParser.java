/*
 * Each version's parser returns data and errors from a single parse call.
 */
package com.pelvinex.mvisa.tlvparser.factory;

import com.pelvinex.mvisa.tlvparser.QrCodeParserResponse;

public interface TlvParser {
    QrCodeParserResponse parse();
}
