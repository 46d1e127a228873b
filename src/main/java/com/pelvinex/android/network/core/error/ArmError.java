/*
 * Holds one error record of five string fields and streams it to and from a JSON object with
 * Gson's streaming reader and writer, where JsonIntWriter and JsonIntReader turn keys into and out
 * of numeric ids. Only code, status and message have getters; severity and info are kept only for
 * serialization.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class ArmError
{
	private String severity;
	private String info;
	private String code;
	private String status;
	private String message;

	public String getCode()
	{
		return code;
	}

	public String getStatus()
	{
		return status;
	}

	public String getMessage()
	{
		return message;
	}


	/**
	 * Writes the five fields in the fixed order severity, info, code, status, message, each under
	 * the key chosen by the id given to writeKey.
	 */
	public final void writeFields(JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so every field is written, null ones as JSON null
		if ((Object) this != severity)
		{
			intWriter.writeKey(writer, 57);
			writer.value(severity);
		}
		if ((Object) this != info)
		{
			intWriter.writeKey(writer, 1);
			writer.value(info);
		}
		if ((Object) this != code)
		{
			intWriter.writeKey(writer, 47);
			writer.value(code);
		}
		if ((Object) this != status)
		{
			intWriter.writeKey(writer, 88);
			writer.value(status);
		}
		if ((Object) this != message)
		{
			intWriter.writeKey(writer, 29);
			writer.value(message);
		}
		writer.endObject();
	}

	/**
	 * Fills fields from an object whose keys readValue maps to ids; a field whose key is absent
	 * keeps its current value, and unknown ids are skipped so extra fields in the input are
	 * tolerated.
	 */
	public final void readFields(JsonReader reader, JsonIntReader intReader) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			int key = intReader.readValue(reader);
			boolean notNull = reader.peek() != com.google.gson.stream.JsonToken.NULL;
			// These ids are not the numbers writeFields passes for the same field: status is
			// written with 88 but read here as 72.
			switch (key)
			{
				case 9:
					if (notNull)
					{
						// A boolean token is stored as "true" or "false"; any other token goes to
						// nextString, which accepts strings and numbers and throws on an object or
						// array.
						severity = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						severity = null;
						reader.nextNull();
					}
					break;

				case 72:
					if (notNull)
					{
						status = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						status = null;
						reader.nextNull();
					}
					break;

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

				case 228:
					if (notNull)
					{
						info = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						info = null;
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
