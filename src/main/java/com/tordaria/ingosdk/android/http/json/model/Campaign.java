/*
 * Empty model type with no fields or behavior.
 */
package com.tordaria.ingosdk.android.http.json.model;

public class Campaign
{
}
