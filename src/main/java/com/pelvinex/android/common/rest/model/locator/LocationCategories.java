/*
 * Holds LocationType entries split into an issuer list and a non-issuer list.
 */
package com.pelvinex.android.common.rest.model.locator;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class LocationCategories{
   /**
    * Both lists start empty, but the setters store any reference, including null, and the getters
    * return the stored list itself, so changes made by callers alter this object.
    */
   private ArrayList<LocationType> issuerLocations = new ArrayList<>();

	private ArrayList<LocationType> nonIssuerLocations = new ArrayList<>();

 	public ArrayList<LocationType> getIssuerLocations(){
		return this.issuerLocations;
	}
	public void setIssuerLocations(ArrayList<LocationType> issuerLocations){
		this.issuerLocations = issuerLocations;
	}
 	public ArrayList<LocationType> getNonIssuerLocations(){
		return this.nonIssuerLocations;
	}
	public void setNonIssuerLocations(ArrayList<LocationType> nonIssuerLocations){
		this.nonIssuerLocations = nonIssuerLocations;
	}
}
