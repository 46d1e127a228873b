/*
 * Serializable record of one client-side OCR attempt: session, timing, image size and per-field
 * scores, with no behavior. OcrResults maps each outcome to a fixed int through getValue.
 * resultCode is a plain long, and nothing in this type links it to the enum.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

public final class ClientOcrData
        implements Serializable
{
	//======================================================================
    // Enums
    //======================================================================
	public enum OcrResults
    {
        SUCCESS(1),
        FAIL(2),
        TIMEOUT(3),
        UNKNOWN(0);

        private final int value;

        /**
         * The code comes from the constructor argument, not the ordinal. UNKNOWN is declared last,
         * so its ordinal is 3, yet getValue returns 0.
         */
        OcrResults(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    //======================================================================
    // Public Members
    //======================================================================
    public String sessionId;
    public long timestamp;
    public long frameCount;
    public long elapsedMillis;
    public long resultCode;
    public String rawText;
    public long startTime;
    public long endTime;
    public long durationMillis;
    public String imagePath;
    public long fileSize;
    public long width;
    public long height;
    public long amountInPennies;
    public long amountScore;
    public long checkDateScore;
    public long frontConfidence;
    public long backConfidence;
    public long ocrAmountInPennies;
    public long ocrCheckDateScore;
    public long ocrAmountScore;
    public long ocrMicrScore;
    public String micr;
    public long micrScore;

    //======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = 7526472295622776148L;
}
