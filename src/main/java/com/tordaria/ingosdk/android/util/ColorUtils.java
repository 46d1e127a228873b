package com.tordaria.ingosdk.android.util;

import android.graphics.Color;

public final class ColorUtils
{
	/**
	 * Null gives black, and a missing "#" is added, so "ff0000" parses as "#ff0000".
	 * Color.parseColor throws IllegalArgumentException for unknown formats.
	 */
	public static int convertStringColorToInt(String color)
	{
		if (color == null)
		{
			// if color not set, default to black
			return Color.BLACK;
		}

		String colorStr = color;

		// add # prefix if not included
		if (!color.startsWith("#"))
		{
			colorStr = "#" + color;
		}

		return Color.parseColor(colorStr);
	}
}
