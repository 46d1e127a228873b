/*
 * Stand-in for the AOSP Mms app's com.android.mms.exif.ExifInterface (not part of the SDK and not
 * served by any registry): only the members the check-deposit camera screens call, reading the
 * orientation tag of a JPEG through the platform's android.media.ExifInterface.
 */
package com.android.mms.exif;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ExifInterface {
    /** The orientation tag (0x0112); values as in EXIF: 1 normal, 3 = 180, 6 = 90, 8 = 270. */
    public static final int TAG_ORIENTATION = 0x0112;

    private android.media.ExifInterface exif;

    public void readExif(byte[] jpeg) throws IOException {
        exif = new android.media.ExifInterface(new ByteArrayInputStream(jpeg));
    }

    /** The tag's value, or null when the image has none. */
    public Integer getTagIntValue(int tagId) {
        if (exif == null || tagId != TAG_ORIENTATION) {
            return null;
        }
        int value = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0);
        return value == 0 ? null : value;
    }
}
