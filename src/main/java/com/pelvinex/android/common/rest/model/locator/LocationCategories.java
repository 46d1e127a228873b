package com.pelvinex.android.common.rest.model.locator;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class LocationCategories{
   /**
    * Both lists start empty, but the setters accept null, after which the getters return null.
    * Getters return the stored lists themselves.
    */
   private ArrayList<LocationTypeDetail> issuerLocations = new ArrayList<>();

	private ArrayList<LocationTypeDetail> nonIssuerLocations = new ArrayList<>();

 	public ArrayList<LocationTypeDetail> getIssuerLocations(){
		return this.issuerLocations;
	}
	public void setIssuerLocations(ArrayList<LocationTypeDetail> issuerLocations){
		this.issuerLocations = issuerLocations;
	}
 	public ArrayList<LocationTypeDetail> getNonIssuerLocations(){
		return this.nonIssuerLocations;
	}
	public void setNonIssuerLocations(ArrayList<LocationTypeDetail> nonIssuerLocations){
		this.nonIssuerLocations = nonIssuerLocations;
	}
}
