/*
 * Base for error payloads that report a message, an HTTP status and a code as strings, plus two
 * static helpers that consume or emit a JSON object.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.JsonIntReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public abstract class ApiError
{
	public abstract String getErrorMessage();
	public abstract String getErrorHttpStatus();
	public abstract String getErrorCode();

	/**
	 * The reader must sit at the start of an object; each key is read through intReader and then
	 * discarded along with its value.
	 */
	public static void skipObject(JsonReader reader, JsonIntReader intReader) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			intReader.readValue(reader);
			reader.skipValue();
		}
		reader.endObject();
	}

	public static void writeEmptyObject(JsonWriter writer) throws IOException
	{
		writer.beginObject();
		writer.endObject();
	}
}
