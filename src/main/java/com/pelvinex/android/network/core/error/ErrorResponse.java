/*
 * Carries an error's status, message, reason and an array of Details, and moves between two forms.
 * As an Android Parcel it goes through the Parcel constructor and CREATOR; as JSON it goes through
 * readFields and writeFields, which take a Gson instance to handle the nested array. The parcel
 * form covers only the three strings.
 */
package com.pelvinex.android.network.core.error;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorResponse implements Parcelable
{
	private String status;
	private String message;
	private String reason;
	private Details[] details;

	public String getStatus()
	{
		return status;
	}

	public String getMessage()
	{
		return message;
	}

	public String getReason()
	{
		return reason;
	}

	public ErrorResponse()
	{
	}

	/**
	 * Reads status, message and reason in the order writeToParcel writes them; changing one order
	 * without the other shifts values between fields. details stays null in an unparcelled copy.
	 */
	protected ErrorResponse(Parcel in)
	{
		status = in.readString();
		message = in.readString();
		reason = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(status);
		dest.writeString(message);
		dest.writeString(reason);
	}

	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<ErrorResponse> CREATOR = new Parcelable.Creator<ErrorResponse>()
	{
		@Override
		public ErrorResponse createFromParcel(Parcel in)
		{
			return new ErrorResponse(in);
		}

		@Override
		public ErrorResponse[] newArray(int size)
		{
			return new ErrorResponse[size];
		}
	};

	/**
	 * Strings go out under ids 88, 29 and 74; then the details array is written through the
	 * adapter that AdapterResolver.resolveAdapter gives for Details[] and the current value.
	 */
	public final void writeFields(Gson gson, JsonWriter writer, JsonIntWriter intWriter) throws IOException
	{
		writer.beginObject();
		// Comparing with this is always true, so every field is written, null ones as JSON null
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
		if ((Object) this != reason)
		{
			intWriter.writeKey(writer, 74);
			writer.value(reason);
		}
		if ((Object) this != details)
		{
			intWriter.writeKey(writer, 174);
			com.google.gson.TypeAdapter adapter = AdapterResolver.resolveAdapter(gson, Details[].class, details);
			adapter.write(writer, details);
		}
		writer.endObject();
	}

	/**
	 * Ids 72, 114 and 146 fill status, message and reason, converting booleans to text; unknown
	 * ids are skipped and absent keys keep their value.
	 */
	public final void readFields(Gson gson, JsonReader reader, JsonIntReader intReader) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			int key = intReader.readValue(reader);
			boolean notNull = reader.peek() != com.google.gson.stream.JsonToken.NULL;
			switch (key)
			{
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

				// The whole array is read by the Gson adapter for Details[], so its elements are
				// built however that Gson instance reads Details.
				case 171:
					if (notNull)
					{
						com.google.gson.TypeAdapter adapter = gson.getAdapter(Details[].class);
						details = (Details[]) adapter.read(reader);
					}
					else
					{
						details = null;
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
