package com.pelvinex.mvisa.tlvparser;

import com.pelvinex.mvisa.QrError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Result of {@link QrCodeParser#parseQrData(String)}: the parsed data and its tag map, or the
 * numeric error codes with their described errors. The error lists start empty.
 */
public class QrCodeParserResponse {
    private QrCodeData qrCodeData;

    private HashMap<String, Object> qrCodeDataMap;

    private List<Integer> qrCodeError = new ArrayList<>();

    private List<QrError> qrError = new ArrayList<>();

    public QrCodeData getQrCodeData() {
        return qrCodeData;
    }

    public void setQrCodeData(QrCodeData qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public HashMap<String, Object> getQrCodeDataMap() {
        return qrCodeDataMap;
    }

    public void setQrCodeDataMap(HashMap<String, Object> qrCodeDataMap) {
        this.qrCodeDataMap = qrCodeDataMap;
    }

    public List<Integer> getQrCodeError() {
        return qrCodeError;
    }

    public void setQrCodeError(List<Integer> qrCodeError) {
        this.qrCodeError = qrCodeError;
    }

    public List<QrError> getQrError() {
        return qrError;
    }

    public void setQrError(List<QrError> qrError) {
        this.qrError = qrError;
    }
}
