package com.tordaria.ingosdk.android.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utility class for extracting a zip stream into a "parms" directory.
 */
public final class ExtractZipFileUtil
{

	private static final Logger logger = new Logger(ExtractZipFileUtil.class);
	
	private static final int OUT_BUFFER_SIZE = 2048;
	
	
	/**
	 * Extracts the zip stream <code>zipStream</code> to the directory 
	 * <code>outPath</code>/parms. The first path segment of every entry name
	 * is replaced by "parms". A marker file named
	 * <code>zipFileResourceName</code>.ok is written after a successful
	 * extraction; if it already exists, nothing is extracted.
	 * 
	 * @param zipStream stream positioned at the beginning of the zip file
	 * @param outPath path in which to create the parms subdirectory and place the extracted files
	 * @param zipFileResourceName name used for the extraction marker file
	 * @param deleteExistingFiles should existing files be deleted and re-created
	 * @return path to the parms directory, or null if there was an error during extraction
	 */

	public static String extract(InputStream zipStream, String outPath, String zipFileResourceName, boolean deleteExistingFiles)
	{
		// the directory to put the extracted files in
		String parmsDirString = outPath + File.separator + "parms" + File.separator;
		
		// this marker file is created after the successful extraction of the zip file
		String zipExtractionOkMarkerString = parmsDirString + zipFileResourceName + ".ok";
		
		// The marker makes extraction run once per resource name. It lives inside parms, so it can
		// only be created after the entries have created that directory.
		File zipExtractionOkMarkerFile = new File(zipExtractionOkMarkerString);
		// if the marker doesn't exists
		if(!zipExtractionOkMarkerFile.exists())
		{
			ZipInputStream zipInputStream = null;
			
			try
			{
				zipInputStream = new ZipInputStream(zipStream);
			
				ZipEntry zipEntry = zipInputStream.getNextEntry();
				
				while (zipEntry != null)
				{
					// this will copy the file and create the necessary local directory structure for subdirectories
					extractEntry(zipInputStream, zipEntry, outPath, deleteExistingFiles);
					
					zipEntry = zipInputStream.getNextEntry();
				}
			}
			catch (IOException e)
			{
				logger.error("Received an IOException while trying to extract the zip file at " + zipStream, e);
				// No marker is written on failure, so a later call retries. Files already written
				// are left in place.
				return null;
			}
			finally
			{
				IOUtils.safeClose(zipInputStream);
			}
			
			// should be successfully extracted, so create the marker file for next time
			Writer writer = null;
			try
			{
				// Later calls check only that the marker exists, not what it contains. A failure
				// here is only logged, and the next call extracts again.
				zipExtractionOkMarkerFile.createNewFile();
				writer = new FileWriter(zipExtractionOkMarkerFile, true);
				writer.write("initialized");
				IOUtils.safeFlush(writer);
			}
			catch (IOException e)
			{
				// log and continue, the files were extracted
				logger.error("Received an IOException while trying to the zipExtractionOkMarker file to " + zipExtractionOkMarkerString, e);
			}
			finally
			{
				IOUtils.safeClose(writer);
			}
		}
		
		// Returned both after a fresh extraction and when the marker already existed.
		return parmsDirString;
	}
	
	/**
	 * Throws IOException for an entry that resolves outside parms. extract then returns null and
	 * writes no marker.
	 */
	private static void extractEntry(ZipInputStream zipInputStream, ZipEntry zipEntry, String outPath, boolean deleteExistingFiles) throws IOException
	{
		try
		{
			String name = zipEntry.getName();
			
			// Every entry name must contain "/". The first segment is replaced, so "top/a/b.txt"
			// becomes "parms/a/b.txt".
			int slashIndex = name.indexOf("/");
			if (slashIndex < 0)
			{
				throw new IOException("Zip entry name has no directory segment: " + zipEntry.getName());
			}
			name = name.substring(slashIndex); // keep from the first slash on
			name = "parms" + name;
			
			// local path of the extracted entry
			String outFileString = outPath + File.separator + name;
			File newFile = new File(outFileString);

			// the entry must resolve to a location inside the parms directory
			if (!isInsideDirectory(new File(outPath + File.separator + "parms"), newFile))
			{
				throw new IOException("Zip entry resolves outside of the parms directory: " + zipEntry.getName());
			}
				
			// if this is a directory
			if (zipEntry.isDirectory())
			{
				// if it already exists
				if (newFile.exists())
				{
					// if existing files should not be deleted then return since the directory exists
					if(!deleteExistingFiles) return;
					// otherwise delete the file/directory
					newFile.delete();
				}				
				// create the necessary directories
				if (!newFile.exists()) newFile.mkdirs();
				
				// File.delete removes only an empty directory, so with deleteExistingFiles a
				// non-empty one stays and is reused.
				return;
			}
		
			// a single file being extracted
			
			// if the directory structure doesn't already exist
			if (!newFile.getParentFile().exists())
			{
				// create the necessary directories
				newFile.getParentFile().mkdirs();
			}

			// if the new file exists
			if (newFile.exists())
			{
				// if existing files should not be deleted then return
				if(!deleteExistingFiles) return;
				
				// otherwise, delete the existing file
				newFile.delete();
			}
			
			OutputStream outputStream = null;
			try
			{
				// Get the output stream for writing from ZIP to the local file.
				outputStream = new BufferedOutputStream(new FileOutputStream(outFileString), OUT_BUFFER_SIZE);
				
				// defining the array outside of the loop prevents the re-creation of the array for every iteration
				byte[] buffer = new byte[OUT_BUFFER_SIZE];
		
				// Transfer bytes from the ZIP file to the output file
				int len;
				// read returns -1 at the end of the current entry, not the whole stream, so this
				// loop copies exactly one entry.
				while ((len = zipInputStream.read(buffer, 0, OUT_BUFFER_SIZE)) != -1)
				{
					outputStream.write(buffer, 0, len);
				}
				
				// flush the output stream prior to close
				outputStream.flush();
			}
			finally
			{
				IOUtils.safeClose(outputStream);
			}
		}
		finally
		{
			// Runs on every path, including the early returns, so the stream is ready for the next
			// getNextEntry.
			IOUtils.safeCloseEntry(zipInputStream);
		}
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before comparing. Appending the
	 * separator keeps a sibling such as "parmsX" from matching "parms".
	 */
	private static boolean isInsideDirectory(File baseDir, File file) throws IOException
	{
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
	}
}
