/*
 * Declares Retrofit endpoints for a country list and for listing, adding, updating and deleting a
 * user's travel itineraries. Every itinerary call sends an access_token header and fills the appId
 * and userGuid path segments.
 */
package com.pelvinex.android.network.services.vtns;

import com.pelvinex.android.common.rest.model.vtns.AddItineraryRequest;
import com.pelvinex.android.common.rest.model.vtns.AddItineraryResponse;
import com.pelvinex.android.common.rest.model.vtns.CountryDetailListResponse;
import com.pelvinex.android.common.rest.model.vtns.ItineraryListResponse;
import com.pelvinex.android.common.rest.model.vtns.UpdateItineraryRequest;
import com.pelvinex.android.common.rest.model.vtns.UpdateTravelItineraryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ITravelServicesAPI {

    /**
     * Takes no token or path values; the showState query flag is fixed in the URL and the Accept
     * header asks for JSON.
     */
    @GET("/dps/countries?showState=true")
    @Headers("Accept: application/json")
    Call<CountryDetailListResponse> getCountriesList();

    /**
     * Read of all itineraries for the user, with no body.
     */
    @GET("/dps/apps/{appId}/users/{userGuid}/travel/itinerary")
    Call<ItineraryListResponse> getTravelItineraries(@Header("access_token") String token, @Path("appId") String appId, @Path("userGuid") String userGuid);

    /**
     * The body parameter sits before the path arguments; Retrofit binds by annotation, so only
     * callers must keep this order straight.
     */
    @POST("/dps/apps/{appId}/users/{userGuid}/travel/itinerary")
    Call<AddItineraryResponse> addTravelItinerary(@Header("access_token") String token, @Body AddItineraryRequest itineraryRequest, @Path("appId") String appId, @Path("userGuid") String userGuid);

    /**
     * Picks one itinerary by the id in the last path segment, separately from the body.
     */
    @PUT("/dps/apps/{appId}/users/{userGuid}/travel/itinerary/{itineraryId}")
    Call<UpdateTravelItineraryResponse> updateTravelItinerary(@Header("access_token") String token, @Body UpdateItineraryRequest itineraryRequest, @Path("appId") String appId, @Path("userGuid") String userGuid
    ,@Path("itineraryId") String itineraryId);

    /**
     * A Void response discards any body, so success or failure can be judged only from the
     * response status.
     */
    @DELETE("/dps/apps/{appId}/users/{userGuid}/travel/itinerary/{itineraryId}")
    Call<Void> deleteTravelItinerary(@Header("access_token") String token, @Path("appId") String appId, @Path("userGuid") String userGuid, @Path("itineraryId") String itineraryId);
}
