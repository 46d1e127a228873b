/*
 * Error payload of four strings, streamed to and from a JSON object with numeric key ids.
 * httpStatus answers the HTTP status, reason answers the error code and message answers the error
 * message, while error is only carried through serialization.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class VmcpDpsError extends ApiError
{
	private String httpStatus;
	private String message;
	private String reason;
	private String error;

	@Override
	public String getErrorMessage()
	{
		return message;
	}

	@Override
	public String getErrorHttpStatus()
	{
		return httpStatus;
	}

	/**
	 * The code comes from reason, not from httpStatus.
	 */
	@Override
	public String getErrorCode()
	{
		return reason;
	}

	/**
	 * Fields go out in the order httpStatus, message, reason, error, under ids 145, 29, 74 and
	 * 135.
	 */
	public final void writeFields(JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so every field is written, null ones as JSON null
		if ((Object) this != httpStatus)
		{
			intWriter.writeKey(writer, 145);
			writer.value(httpStatus);
		}
		if ((Object) this != message)
		{
			intWriter.writeKey(writer, 29);
			writer.value(message);
		}
		if ((Object) this != reason)
		{
			intWriter.writeKey(writer, 74);
			writer.value(reason);
		}
		if ((Object) this != error)
		{
			intWriter.writeKey(writer, 135);
			writer.value(error);
		}
		writer.endObject();
	}

	/**
	 * Ids 114, 146, 186 and 188 fill message, reason, error and httpStatus, in whatever order the
	 * input gives them. Unknown ids are skipped, and absent keys keep their value.
	 */
	public final void readFields(JsonReader reader, JsonIntReader intReader) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			int key = intReader.readValue(reader);
			// notNull is taken before the switch, so for a known key a JSON null is consumed by
			// nextNull, while an unknown key's null goes to skipValue.
			boolean notNull = reader.peek() != com.google.gson.stream.JsonToken.NULL;
			switch (key)
			{
				case 114:
					if (notNull)
					{
						message = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						message = null;
						reader.nextNull();
					}
					break;

				case 146:
					if (notNull)
					{
						reason = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						reason = null;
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

				case 188:
					if (notNull)
					{
						httpStatus = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						httpStatus = null;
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
