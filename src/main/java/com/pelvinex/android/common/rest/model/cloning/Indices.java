package com.pelvinex.android.common.rest.model.cloning;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * Index of an element in the S-Box.
 * 
 */
public class Indices {
	/** Row number of the element. */
	private int rowNo;
	/** Column number of the element. */
	private int columnNo;
	
	/**
	 * Row and column start at 0 until set or read.
	 */
	public Indices() {
		
	}

	/**
	 * Constructor.
	 * 
	 * @param rowNo Row number.
	 * @param colNo Column number.
	 */
	public Indices(int rowNo, int colNo) {
		super();
		this.rowNo = rowNo;
		this.columnNo = colNo;
	}

	/**
	 * Gets the row of an element.
	 * @return Row number.
	 */
	public int getRow() {
		// Not range checked. ActionType uses these directly as array indices, so a value outside
		// the S-Box throws ArrayIndexOutOfBoundsException.
		return this.rowNo;
	}

	/**
	 * Sets the row of an element.
	 * @param row Row number.
	 */
	public void setRow(int row) {
		this.rowNo = row;
	}

	/**
	 * Gets the column of an element.
	 * @return Column number.
	 */
	public int getColumn() {
		return this.columnNo;
	}

	/**
	 * Sets the column of an element.
	 * @param col Column number.
	 */
	public void setColumn(int col) {
		this.columnNo = col;
	}

	/** Writes the fields, each under a numeric field id. */
	public final void writeJson(JsonWriter jsonWriter, JsonIntWriter intWriter) throws IOException {
		// Both fields are always written, even when 0.
		jsonWriter.beginObject();
		intWriter.writeKey(jsonWriter, 131);
		jsonWriter.value(Integer.valueOf(rowNo));
		intWriter.writeKey(jsonWriter, 50);
		jsonWriter.value(Integer.valueOf(columnNo));
		jsonWriter.endObject();
	}

	/** Reads the fields from an object whose names are numeric field ids. */
	public final void readJson(JsonReader jsonReader, JsonIntReader intReader) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			int key = intReader.readValue(jsonReader);
			// A JSON null is consumed but leaves the current value unchanged instead of resetting
			// it.
			boolean notNull = jsonReader.peek() != JsonToken.NULL;
			switch (key) {
				case 34: {
					if (notNull) {
						// nextInt also takes a numeric string such as "3", but a fraction, text or
						// a value beyond int range throws. That error is rethrown as
						// JsonSyntaxException.
						try {
							rowNo = jsonReader.nextInt();
						}
						catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						jsonReader.nextNull();
					}
					break;
				}
				case 195: {
					if (notNull) {
						try {
							columnNo = jsonReader.nextInt();
						}
						catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						jsonReader.nextNull();
					}
					break;
				}
				default: {
					jsonReader.skipValue();
					break;
				}
			}
		}
		jsonReader.endObject();
	}
}
