/*
 * Holds an application id, a base S-Box as an array of rows and a list of transformation logic
 * entries, and moves them to and from a JSON object through Gson streaming. writeJson and readJson
 * name each field by a numeric id, which the given int writer and int reader turn into member
 * names. The nested row and logic values are handed to Gson adapters.
 */
package com.pelvinex.android.common.rest.model.cloning;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import app.bindings.TransformationLogicListTypeToken;

/**
 * Represents Base SBox and TransformationLogic.
 * 
 */
public class BaseSBoxAndTransformationLogic {

	private String appId;
	private List<TransformationLogic> transformationLogic;
	private SBoxRow[] baseSBoxDetails;	

	/**
	 * Returns application id.
	 * 
	 * @return Application id.
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * Returns base sbox details.
	 * 
	 * @return base sbox details.
	 */
	public SBoxRow[] getBaseSBoxDetails() {
		return baseSBoxDetails;
	}

	/**
	 * Returns transformation logic.
	 * 
	 * @return transformation logic
	 */
	public List<TransformationLogic> getTransformationLogic() {
		return transformationLogic;
	}

	/** Writes the non-null fields, each under a numeric field id. */
	public final void writeJson(Gson gson,JsonWriter jsonWriter, JsonIntWriter intWriter) throws IOException {
		jsonWriter.beginObject();
		// Null fields are left out rather than written as null; readJson leaves a field unchanged
		// when its id is absent.
		if (null != appId)
		{
			intWriter.writeKey(jsonWriter, 4);
			jsonWriter.value(appId);
		}
		if (null != baseSBoxDetails)
		{
			intWriter.writeKey(jsonWriter, 240);
			AdapterResolver.<SBoxRow[]>resolveAdapter(gson, SBoxRow[].class, baseSBoxDetails) .write(jsonWriter, baseSBoxDetails);
		}
		if (null != transformationLogic)
		{
			intWriter.writeKey(jsonWriter, 139);
			AdapterResolver.<List<TransformationLogic>>resolveAdapter(gson, new TransformationLogicListTypeToken(), transformationLogic) .write(jsonWriter, transformationLogic);
		}
		jsonWriter.endObject();
	}

	/** Reads the fields from an object whose names are numeric field ids. */
	public final void readJson(Gson gson,JsonReader jsonReader, JsonIntReader intReader) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) 
		{
			int key = intReader.readValue(jsonReader);
			// The name was consumed first, so this peek sees the value and lets an explicit null
			// be stored and then consumed with nextNull.
			boolean notNull = jsonReader.peek() != JsonToken.NULL;
			switch (key) 
			{
				case 54:
				{
					if (notNull)
					{
						transformationLogic = gson.getAdapter(new TransformationLogicListTypeToken()).read(jsonReader);
					}
					else
					{
						transformationLogic = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 74:
				{
					if (notNull)
					{
						// A boolean is kept as its text, so true becomes the string true; numbers
						// also pass through nextString as text.
						appId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
					}
					else
					{
						appId = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 205:
				{
					if (notNull)
					{
						baseSBoxDetails = gson.getAdapter(SBoxRow[].class).read(jsonReader);
					}
					else
					{
						baseSBoxDetails = null;
						jsonReader.nextNull();
					}
					break;
				}
				default:
				{
					// The value of an unknown id is skipped, so extra members do not stop the
					// read.
					jsonReader.skipValue();
					break;
				}
			}
		}
		jsonReader.endObject();
	}

}
