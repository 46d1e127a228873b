package com.tordaria.ingosdk.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class Base64Utils
{
	/**
	 * Returns null when decoding throws IOException or when BitmapFactory cannot decode the bytes
	 * as an image.
	 */
	public static Bitmap stringToImage(String base64Image)
	{
		Bitmap bm = null;

		try
		{
			byte[] decodedString = Base64.decode(base64Image);
			bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			if(bm != null)
			{
		        bm.describeContents();
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} 

		return bm;
	}
}
