/*
 * Error payload with a description and an error string, read from and written to a JSON object
 * with numeric key ids; the ApiError getters expose only the description and a fixed status.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class DDError extends ApiError
{
	private String errorDescription;
	private String error;

	@Override
	public String getErrorMessage()
	{
		return errorDescription;
	}

	/**
	 * Status and code are both the constant "400" whatever was parsed, and the error field has no
	 * getter.
	 */
	@Override
	public String getErrorHttpStatus()
	{
		return "400";
	}

	@Override
	public String getErrorCode()
	{
		return "400";
	}

	/**
	 * Writes errorDescription under id 117 and then error under id 135.
	 */
	public final void writeFields(JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so every field is written, null ones as JSON null
		if ((Object) this != errorDescription)
		{
			intWriter.writeKey(writer, 117);
			writer.value(errorDescription);
		}
		if ((Object) this != error)
		{
			intWriter.writeKey(writer, 135);
			writer.value(error);
		}
		writer.endObject();
	}

	/**
	 * Id 109 fills errorDescription and 186 fills error; other ids are skipped, JSON null clears
	 * the field, and a boolean is kept as its text.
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
				case 109:
					if (notNull)
					{
						errorDescription = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						errorDescription = null;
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
