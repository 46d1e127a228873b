package com.pelvinex.android.common.rest.model.cloning;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * Row of S box.
 * 
 */
public class SBoxRow {
	private String[] sBoxRow;

	/**
	 * Gets the elements of row.
	 * 
	 * @return Elements of row in hex.
	 */
	public String[] getsBoxRow() {
		// Returns the stored array itself, not a copy. It is null until readJson sets it.
		return sBoxRow;
	}
	
	/**
	 * Gets the value at index.
	 * 
	 * @param index Index of a column.
	 * @return Value.
	 */
	public byte getSBoxRowByteAtIndex(int index) { 
		// Parses base 16 within byte range: "7F" gives 127 and "-80" gives -128, but "80" or "FF"
		// throws NumberFormatException. A null array or an index out of range also throws.
		return Byte.parseByte(sBoxRow[index], 16);
	}
	
	/** Writes the non-null fields, each under a numeric field id. */
	public final void writeJson(Gson gson,JsonWriter jsonWriter, JsonIntWriter intWriter) throws IOException {
		jsonWriter.beginObject();
		if (null != sBoxRow)
		{
			intWriter.writeKey(jsonWriter, 236);
			AdapterResolver.<String[]>resolveAdapter(gson, String[].class, sBoxRow) .write(jsonWriter, sBoxRow);
		}
		jsonWriter.endObject();
	}

	/** Reads the fields from an object whose names are numeric field ids. */
	public final void readJson(Gson gson,JsonReader jsonReader, JsonIntReader intReader) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) 
		{
			int key = intReader.readValue(jsonReader);
			boolean notNull = jsonReader.peek() != JsonToken.NULL;
			switch (key) 
			{
				case 11:
				{
					if (notNull)
					{
						// Reading replaces the whole array. A JSON null sets it back to null.
						sBoxRow = gson.getAdapter(String[].class).read(jsonReader);
					}
					else
					{
						sBoxRow = null;
						jsonReader.nextNull();
					}
					break;
				}
				default:
				{
					jsonReader.skipValue();
					break;
				}
			}
		}
		jsonReader.endObject();
	}


}
