package com.tordaria.ingosdk.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public final class Base64Utils
{
	/**
	 * Returns null when the text is not Base64 or when BitmapFactory cannot decode the bytes
	 * as an image.
	 */
	public static Bitmap stringToImage(String base64Image)
	{
		Bitmap bm = null;

		try
		{
			byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
			bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			if(bm != null)
			{
		        bm.describeContents();
			}
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} 

		return bm;
	}
}
