/*
 * Runs a TLV string through the parser that the factory picks and builds a fresh response from the
 * result. When the parser's error-code list is empty, it copies the QR data and a map rebuilt by
 * TlvParserUtils. Otherwise it copies only the error codes and QrError values.
 */
package com.pelvinex.mvisa.tlvparser;

import com.pelvinex.mvisa.tlvparser.factory.TlvParser;
import com.pelvinex.mvisa.tlvparser.factory.TlvParserFactory;
import com.pelvinex.mvisa.tlvparser.utilities.TlvParserUtils;

public class QrCodeParser {
    public QrCodeParserResponse parseQrData(String tlvData){
        QrCodeParserResponse response = new QrCodeParserResponse();
        final TlvParser parserImpl = TlvParserFactory.getTlvParserInstance(tlvData);
        QrCodeParserResponse generatedResponse = parserImpl.parse();
        if (generatedResponse.getQrCodeError().isEmpty()) {
            response.setQrCodeData(generatedResponse.getQrCodeData());
            response.setQrCodeDataMap(
                    TlvParserUtils.constructResponseFromMapTlv(generatedResponse.getQrCodeDataMap()));
        } else {
            response.setQrCodeError(generatedResponse.getQrCodeError());
            response.setQrError(generatedResponse.getQrError());
        }
        return response;
    }
}
