/*
 * Wraps a single location string that is read from and written to a JSON object keyed by numeric
 * ids; ErrorResponse uses it as the element type of its details array.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class Details
{
	private String location;

	public final void writeFields(JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so the field is written, null as JSON null
		if ((Object) this != location)
		{
			intWriter.writeKey(writer, 206);
			writer.value(location);
		}
		writer.endObject();
	}

	/**
	 * Only id 86 sets location, which is written under id 206; a missing key leaves it unchanged,
	 * null clears it, and a boolean becomes its text.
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
				case 86:
					if (notNull)
					{
						location = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
					}
					else
					{
						location = null;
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
