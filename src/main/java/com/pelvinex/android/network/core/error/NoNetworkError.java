/*
 * Error payload with a code and an error text, streamed to and from a JSON object with numeric key
 * ids; the code serves as both HTTP status and error code, and the text serves as the message.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class NoNetworkError extends ApiError
{
	private String code;
	private String error;

	@Override
	public String getErrorMessage()
	{
		return error;
	}

	@Override
	public String getErrorHttpStatus()
	{
		return code;
	}

	@Override
	public String getErrorCode()
	{
		return code;
	}

	/**
	 * Writes code under id 47 and then error under id 135.
	 */
	public final void writeFields(JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so every field is written, null ones as JSON null
		if ((Object) this != code)
		{
			intWriter.writeKey(writer, 47);
			writer.value(code);
		}
		if ((Object) this != error)
		{
			intWriter.writeKey(writer, 135);
			writer.value(error);
		}
		writer.endObject();
	}

	/**
	 * Reads code from id 180 and error from id 186; a boolean is kept as "true" or "false", JSON
	 * null clears the field, other ids are skipped, and an absent key leaves its field as it was.
	 */
	public final void readFields(JsonReader reader, JsonIntReader intReader) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			int key = intReader.readValue(reader);
			boolean notNull = reader.peek() != com.google.gson.stream.JsonToken.NULL;
			switch (key)
			{
				case 180:
					if (notNull)
					{
						code = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						code = null;
						reader.nextNull();
					}
					break;

				case 186:
					if (notNull)
					{
						error = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						error = null;
						reader.nextNull();
					}
					break;

				default:
					reader.skipValue();
			}
		}
		reader.endObject();
	}
}
