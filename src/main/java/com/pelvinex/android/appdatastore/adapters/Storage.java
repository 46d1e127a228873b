/*
 * Static helpers move a whole byte array to or from a named file: writing replaces earlier
 * contents, and reading collects every byte to end of stream.
 */
package com.pelvinex.android.appdatastore.adapters;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes files in the app's private storage on the device
 */
public final class Storage
{
    private Storage() {
    }

    public static void writeValues( Context context, String path, byte[] data)
            throws IOException
    {
        OutputStream outputStream = context.openFileOutput(path, Context.MODE_PRIVATE);
        outputStream.write(data);
        outputStream.close();
    }

    public static byte[] readValues(Context context, String path )
            throws IOException
    {
        // openFileInput throws FileNotFoundException for a missing file, which callers can catch
        // apart from other IOExceptions.
        InputStream inputStream = context.openFileInput(path);
        int bufferSize = 1024;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bufferSize);

        byte[] buffer = new byte[bufferSize];
        int bytesRead = inputStream.read(buffer);

        // Only bytesRead bytes are copied each time; a 2500-byte file reads as 1024, 1024, 452,
        // then -1.
        while (bytesRead != -1)
        {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
            bytesRead = inputStream.read(buffer);
        }
        inputStream.close();

        return  byteArrayOutputStream.toByteArray();
    }
}
