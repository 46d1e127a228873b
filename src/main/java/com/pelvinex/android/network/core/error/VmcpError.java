/*
 * Wraps an ErrorResponse and exposes its message and status through the ApiError getters; JSON
 * reading and writing hand the nested object to Gson adapters under one numerically keyed field.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class VmcpError extends ApiError
{
	/**
	 * Returns the nested response itself, which gives callers getReason and the other parts that
	 * the ApiError getters leave out.
	 */
	public ErrorResponse getErrorResponse()
	{
		return errorResponse;
	}

	private ErrorResponse errorResponse;

	@Override
	public String getErrorMessage()
	{
		return errorResponse.getMessage();
	}

	@Override
	public String getErrorHttpStatus()
	{
		return errorResponse.getStatus();
	}

	/**
	 * Code and HTTP status both come from the response's status; if errorResponse is null, each
	 * getter throws NullPointerException.
	 */
	@Override
	public String getErrorCode()
	{
		return errorResponse.getStatus();
	}

	public final void writeFields(Gson gson, JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so the field is written, null as JSON null
		if ((Object) this != errorResponse)
		{
			intWriter.writeKey(writer, 150);
			com.google.gson.TypeAdapter adapter = AdapterResolver.resolveAdapter(gson, ErrorResponse.class, errorResponse);
			adapter.write(writer, errorResponse);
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
				// Id 134 is parsed by Gson's ErrorResponse adapter, while writeFields writes the
				// same field under id 150.
				case 134:
					if (notNull)
					{
						com.google.gson.TypeAdapter adapter = gson.getAdapter(ErrorResponse.class);
						errorResponse = (ErrorResponse) adapter.read(reader);
					}
					else
					{
						errorResponse = null;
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
