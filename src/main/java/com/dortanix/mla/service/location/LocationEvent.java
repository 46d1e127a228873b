package com.dortanix.mla.service.location;

import com.dortanix.mla.MLAContext;
import com.dortanix.mla.MLASettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains information about a particular location event; such as, the time, position, and type of location
 * event.
 */
public class LocationEvent {
    private double latitude;
    private double longitude;
    /**
     * Each instance has its own formatter because SimpleDateFormat is not thread-safe. The 'Z' is
     * a literal, so the UTC zone set in both constructors is what makes the text correct.
     */
    private SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    private Date locationDate;
    private int accuracy;
    private LocationSource source = LocationSource.LOCATION_EVENT;
    private String cloudNotificationKey;

    public LocationEvent(double lat, double lng, Date date, LocationSource source, float accuracy) {
        this.latitude = lat;
        this.longitude = lng;
        this.locationDate = date;
        this.source = source;
        // Rounded to whole meters: 12.5 becomes 13 and 12.4 becomes 12.
        this.accuracy = Math.round(accuracy);

        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Reads the form written by toJSONString. A missing required field or a bad time throws, an
     * unknown source code leaves source null, and cloudNotificationKey is optional.
     */
    public LocationEvent(String serializedString) throws ParseException, JSONException {
        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        JSONObject rootObject = new JSONObject(serializedString);
        JSONObject coordinate = rootObject.getJSONObject("deviceCoordinates");

        this.source = LocationSource.getByValue(rootObject.getInt("source"));
        this.latitude = coordinate.getDouble("latitude");
        this.longitude = coordinate.getDouble("longitude");
        this.locationDate = utcFormatter.parse(rootObject.getString("deviceLocateTime"));
        this.accuracy = rootObject.getInt("accuracy");

        if (rootObject.has("cloudNotificationKey")) {
            this.cloudNotificationKey = rootObject.getString("cloudNotificationKey");
        }
    }

    /**
     * The latitude associated with this location event
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * The longitude associated with this location event
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * The date and time associated with this location event
     */
    public Date getDate() {
        return locationDate;
    }

    /**
     * The {@link LocationSource} that caused this location event to fire
     */
    public LocationSource getSource() {
        return this.source;
    }

    /**
     * The accuracy in meters associated with this location event
     */
    public int getAccuracy() {
        return this.accuracy;
    }

    /**
     * The cloud notification key associated with this location event
     */
    public String getCloudNotificationKey() {
        return this.cloudNotificationKey;
    }

    /**
     * The cloudNotificationKey written here comes from the settings' registration key, not from
     * this event's own field, and is omitted when that key is null or empty.
     */
    public String toJSONString() throws JSONException {
        JSONObject obj = new JSONObject();

        MLAContext context = (MLAContext) MLAContext.getService();
        MLASettings settings = context.getMLASettings();

        obj.put("destinationId", context.getMLAContextProvider().getDestinationId());

        JSONObject coordinate = new JSONObject();
        coordinate.put("latitude", this.getLatitude());
        coordinate.put("longitude", this.getLongitude());

        obj.put("deviceCoordinates", coordinate);
        obj.put("deviceLocateTime", utcFormatter.format(this.getDate()));
        obj.put("source", this.source.getValue());
        obj.put("accuracy", this.getAccuracy());
        //Provider is always set to 1
        obj.put("provider", 1);
        //Cloud Notification Provider is always set to 1
        obj.put("cloudNotificationProvider", 1);

        //Pass the cloud registration key (CNK) value down to the server with the next location event
        if (settings.getCloudRegistrationKey() != null && !settings.getCloudRegistrationKey().isEmpty()) {
            obj.put("cloudNotificationKey", settings.getCloudRegistrationKey());
        }

        return obj.toString();
    }
}
