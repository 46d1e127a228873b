/*
 * Gives subclasses a toJson that serializes them reflectively with a default Gson that drops
 * transient fields, plus static helpers that discard a whole integer-keyed object or write an
 * empty one.
 */
package com.pelvinex.cbp.external.common;

import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;

import app.bindings.JsonIntReader;

public class JsonConverter
{
	public String toJson()
	{
		return new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create().toJson(this);
	}
	
	public static void skipFields(final JsonReader in, final JsonIntReader reader) throws IOException
	{
		in.beginObject();
		while(in.hasNext())
		{
			// Each key is still read through the JsonIntReader before its value is skipped, so
			// keys and values stay paired.
			reader.readValue(in);
			in.skipValue();
		}
		in.endObject();
	}

	public static void writeEmptyObject(final JsonWriter out) throws IOException
	{
		out.beginObject();
		out.endObject();
	}
}
