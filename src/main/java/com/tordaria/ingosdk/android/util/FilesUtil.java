/*
 * Stores captured check, ID and void images plus serialized A2iA output as private files in the
 * app's internal files directory, and keeps a card art cache in a "card_art" subfolder of it.
 * Fixed file names are shared by the path getters, byte writers, readers and deleters, so each
 * image kind lives in one file that every new write replaces. Byte writing goes through
 * writeByteFile and byte reading through readBytes, both using Context's private file API, which
 * resolves bare names inside the same directory the path getters build on. Card art files are
 * keyed by hash id, and createArtFolder must run before writeCardArt. The write and read methods
 * log I/O failures and report them as false or an empty array instead of throwing; the two
 * InputStream getters pass FileNotFoundException to the caller.
 */
package com.tordaria.ingosdk.android.util;

import android.content.Context;

import com.tordaria.ingosdk.android.asynctask.model.A2iAOutputWrapper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;

public class FilesUtil {
    private static final Logger logger = new Logger(FilesUtil.class);
    /**
     * These are bare names without a directory, as openFileOutput, openFileInput and deleteFile
     * require; the path getters join them to getFilesDir() to reach the same files.
     */
    private static final String FRONT_CHECK_FILE_NAME = "front";
    private static final String BACK_CHECK_FILE_NAME = "back";
    private static final String FRONT_ID_FILE_NAME = "front_id";
    private static final String BACK_ID_FILE_NAME = "back_id";
    private static final String VOID_FILE_NAME = "void";
    private static final String SELFIE_FILE_NAME = "selfie";
    private static final String A2IA_OUTPUT_FILE_NAME = "a2ia_output";

    // Front check file methods
    public static String getFrontCheckFileName(Context context) {
        // This is the location writeFrontCheckBytes writes to, because openFileOutput places named
        // files directly in getFilesDir().
        String filePath = context.getFilesDir() + File.separator
                + FRONT_CHECK_FILE_NAME;
        return filePath;
    }

    public static File getFrontCheckFile(Context context) {
        // Only builds a File object; it neither checks that the file exists nor creates it.
        File file = new File(getFrontCheckFileName(context));
        return file;
    }

    // Back check file methods
    public static String getBackCheckFileName(Context context) {
        String filePath = context.getFilesDir() + File.separator
                + BACK_CHECK_FILE_NAME;
        return filePath;
    }

    public static File getBackCheckFile(Context context) {
        File file = new File(getBackCheckFileName(context));
        return file;
    }
    
    // Void file methods
    public static String getVoidFileName(Context context) {
        String filePath = context.getFilesDir() + File.separator + VOID_FILE_NAME;
        return filePath;
    }

    public static File getVoidFile(Context context) {
        File file = new File(getVoidFileName(context));
        return file;
    }

    // A2iA Output methods
    public static boolean writeA2iaOutputWrapper(Context context, A2iAOutputWrapper a2iAOutputWrapper) {
        // The streams are declared outside the try so the finally block can close whichever of
        // them was opened.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;		
        boolean success = false;
        try {
            // MODE_PRIVATE replaces any existing content, so only the most recent wrapper is kept.
            fos = context.openFileOutput(A2IA_OUTPUT_FILE_NAME, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            // If the wrapper graph is not serializable, writeObject throws
            // NotSerializableException, an IOException, which is caught below and yields false.
            oos.writeObject(a2iAOutputWrapper);
            success = true;
        }
        catch (IOException ioe) {
            logger.error("IOException Writing A2IA Output", ioe);
        }
        finally {
            // The object stream is closed first so its buffered data is flushed into the file
            // stream before that one closes.
            IOUtils.safeClose(oos);
            IOUtils.safeClose(fos);
        }
        return success;
    }

    // Check byte file methods
    public static boolean writeFrontCheckBytes(Context context, byte[] fileBytes) {
        // Writes to "front", the same file that getFrontCheckFile, getFrontJpgInputStream,
        // getFrontCheckBytes and deleteFrontCheckFile use.
        return writeByteFile(context, FRONT_CHECK_FILE_NAME, fileBytes);
    }

    public static boolean writeBackCheckBytes(Context context, byte[] fileBytes) {
        return writeByteFile(context, BACK_CHECK_FILE_NAME, fileBytes);
    }

    // Id byte file methods
    public static boolean writeFrontIdBytes(Context context, byte[] fileBytes) {
        return writeByteFile(context, FRONT_ID_FILE_NAME, fileBytes);
    }

    public static boolean writeBackIdBytes(Context context, byte[] fileBytes) {
        return writeByteFile(context, BACK_ID_FILE_NAME, fileBytes);
    }
    
    // Void byte file methods
    public static boolean writeVoidBytes(Context context, byte[] fileBytes) {
        return writeByteFile(context, VOID_FILE_NAME, fileBytes);
    }

    // Card art bytes
    public static void writeCardArt(Context context, String hashId, byte[] bytes) {
        try {
            // The card_art folder must already exist, or FileOutputStream throws
            // FileNotFoundException, which is logged and nothing is cached; call createArtFolder
            // first.
            File file = new File(getCardArtPath(context, hashId));
            OutputStream outputStream = new BufferedOutputStream(new  FileOutputStream(file));
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error("Error caching card art", e);
        }
    }

    private static String getCardArtPath(Context context, String hashId) {
        // The hash id becomes the file name itself, which lets cleanCardArtDirectory match cached
        // files against hash ids by name.
        String filePath = context.getFilesDir().getAbsolutePath() + 
                File.separator + "card_art" + File.separator + hashId;
        return filePath;
    }

    public static boolean isCardArtCached(Context context, String hashId) {
        boolean cached = false;
        // A null context or hash id is reported as not cached instead of throwing.
        if (context != null && hashId != null) {
            File file = new File(getCardArtPath(context, hashId));
            if (file.exists()) {
                cached = true;
            }
        }
        return cached;
    }

    public static void cleanCardArtDirectory(Context context, List<String> keepImages) {
        if (context != null && keepImages != null) {
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "card_art";
            File outerDirectory = new File(filePath);
            if (outerDirectory.exists()) {
                File[] imageArray = outerDirectory.listFiles();
                // Example: with keepImages ["a1", "c3"] and a folder holding a1 and b2, b2 is
                // deleted and a1 stays; c3 having no file changes nothing. Results of delete are
                // ignored.
                for (File imageFile: imageArray) {
                    if (!keepImages.contains(imageFile.getName())) {
                        imageFile.delete();
                    }
                }
            }			
        }
    }

    public static byte[] loadCardArt(Context context, String hashId) {
        byte[] bytes = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            if (context != null && hashId != null) {
                File file = new File(getCardArtPath(context, hashId));
                if (file.exists()) {
                    inputStream = new FileInputStream(file);
                    outputStream = new ByteArrayOutputStream();
                    int bytesRead;
                    byte[] buffer = new byte[4096];
                    // Copies 4096-byte chunks until read returns -1; a 10000-byte file takes reads
                    // of 4096, 4096 and 1808 bytes, then -1.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    bytes = outputStream.toByteArray();
                } else {
                    logger.error("Trying to load card art " + hashId + ", but file doesnt exist");
                    // Every failure path returns an empty array rather than null, so callers can
                    // test length alone.
                    bytes = new byte[0];
                }
            } else {
                logger.error("Trying to load card art, but the context or hash id was null");
                bytes = new byte[0];
            }
        } catch (Exception e) {
            logger.error("Exception when loading card art!", e);
            bytes = new byte[0];
        } finally {
            IOUtils.safeClose(inputStream);
            IOUtils.safeClose(outputStream);
        }
        return bytes;
    }

    public static boolean createArtFolder(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "card_art");
        if (!file.exists()) {
            // mkdir creates only the last level, which is enough because getFilesDir() creates the
            // files directory when needed.
            return file.mkdir();
        } else {
            return true;
        }
    }

    // General byte file writing and reading methods
    public static boolean writeByteFile(Context context, String fileName, byte[] fileBytes) {
        boolean success = false;
        OutputStream os = null;
        try {
            // MODE_PRIVATE truncates an existing file; a fileName containing a path separator
            // makes openFileOutput throw IllegalArgumentException, which is not caught here.
            os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os.write(fileBytes);
            os.flush();
            success = true;
        }
        catch (IOException ioe) {
            logger.error("IOException Writing Check Bytes", ioe);
        }
        finally {
            IOUtils.safeClose(os);
        }
        return success;
    }

    public static boolean deleteFrontCheckFile(Context context) {
        // deleteFile also returns false when the file was never written, so false does not by
        // itself signal an error.
        return context.deleteFile(FRONT_CHECK_FILE_NAME);
    }

    public static boolean deleteBackCheckFile(Context context) {
        return context.deleteFile(BACK_CHECK_FILE_NAME);
    }

    /**
     * The caller owns the returned stream and must close it; a missing file throws
     * FileNotFoundException instead of returning null.
     */
    public static InputStream getFrontJpgInputStream(Context context) throws FileNotFoundException {
        return context.openFileInput(FRONT_CHECK_FILE_NAME);
    }

    public static InputStream getBackJpgInputStream(Context context) throws FileNotFoundException {
        return context.openFileInput(BACK_CHECK_FILE_NAME);
    }

    public static byte[] readBytes(String fileName, Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            int bytesRead;
            byte[] buffer = new byte[4096];
            outputStream = new ByteArrayOutputStream();
            // A missing file makes openFileInput throw FileNotFoundException, an IOException,
            // after outputStream already exists, so the result is an empty array; a failure
            // mid-read returns the bytes gathered so far.
            inputStream = context.openFileInput(fileName);
            while (true) {
                bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            logger.error("IOException Reading Check Bytes", e);
        } finally {
            IOUtils.safeClose(outputStream);
            IOUtils.safeClose(inputStream);
        }
        byte[] fileBytes = new byte[0];
        if (outputStream != null) {
            // Reading after close is fine because closing a ByteArrayOutputStream has no effect on
            // its contents.
            fileBytes = outputStream.toByteArray();
        }
        return fileBytes;
    }

    /**
     * These readers use the same fixed names as the matching write methods, so each returns
     * whatever the last successful write stored.
     */
    public static byte[] getFrontCheckBytes(Context context) {
        return readBytes(FRONT_CHECK_FILE_NAME, context);
    }

    public static byte[] getBackCheckBytes(Context context) {
        return readBytes(BACK_CHECK_FILE_NAME, context);
    }

    public static byte[] getFrontIdBytes(Context context) {
        return readBytes(FRONT_ID_FILE_NAME, context);
    }

    public static byte[] getBackIdBytes(Context context) {
        return readBytes(BACK_ID_FILE_NAME, context);
    }

    public static byte[] getVoidBytes(Context context) {
        return readBytes(VOID_FILE_NAME, context);
    }
    
}
