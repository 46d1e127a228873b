/*
 * Wraps one nested ArmError and answers the ApiError getters from it, reading and writing that
 * object through Gson adapters inside a JSON object whose single known key is mapped by numeric
 * id.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class VmcpArmError extends ApiError
{
	private ArmError responseStatus;

	/**
	 * All three getters dereference responseStatus, so they throw NullPointerException if it was
	 * never read or came in as JSON null.
	 */
	@Override
	public String getErrorMessage()
	{
		return responseStatus.getMessage();
	}

	@Override
	public String getErrorHttpStatus()
	{
		return responseStatus.getStatus();
	}

	@Override
	public String getErrorCode()
	{
		return responseStatus.getCode();
	}

	public final void writeFields(Gson gson, JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so the field is written, null as JSON null
		if ((Object) this != responseStatus)
		{
			intWriter.writeKey(writer, 161);
			// The adapter comes from AdapterResolver for ArmError and the current value, so how
			// the nested object is written depends on what that lookup returns.
			com.google.gson.TypeAdapter adapter = AdapterResolver.resolveAdapter(gson, ArmError.class, responseStatus);
			adapter.write(writer, responseStatus);
		}
		writer.endObject();
	}

	public final void readFields(Gson gson, JsonReader reader, JsonIntReader intReader) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			int key = intReader.readValue(reader);
			boolean notNull = reader.peek() != com.google.gson.stream.JsonToken.NULL;
			switch (key)
			{
				// Id 130 is parsed by Gson's ArmError adapter, while the same field is written
				// under id 161; any other id is skipped.
				case 130:
					if (notNull)
					{
						com.google.gson.TypeAdapter adapter = gson.getAdapter(ArmError.class);
						responseStatus = (ArmError) adapter.read(reader);
					}
					else
					{
						responseStatus = null;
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
