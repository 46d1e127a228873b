package com.pelvinex.cbp.sdk.facade.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * One key file of the SDK: "dar" and "sdar" sit in the files directory, the issuer certificates
 * and ids under files/VisaCBPSDK/&lt;name&gt;.dat (the paths the SDK reset deletes).
 */
public class StoreAndRetrieveKeys {
    private final File file;

    public StoreAndRetrieveKeys(Context context, String name) {
        File dir = context.getFilesDir();
        file = ("dar".equals(name) || "sdar".equals(name)) ? new File(dir, name)
                : new File(new File(dir, "VisaCBPSDK"), name + ".dat");
    }

    public boolean fileExists() {
        return file.isFile();
    }

    /** The file's bytes, or null when it cannot be read. */
    public byte[] readFileToBytes() {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public boolean writeToFile(byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean deleteFile() {
        return file.delete();
    }
}
