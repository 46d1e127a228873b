/*
 * A started service that fills a static `LocationData` shared with the rest of the SDK.
 * `onStartCommand` registers one listener on every enabled provider, unless only the passive
 * provider is on, and posts a message to a background `HandlerThread`. The handler polls up to
 * seven times, two seconds apart, for the shared data to appear. It then unregisters the listener
 * and stops for that start id. The listener keeps only fixes more accurate than the best seen so
 * far and reverse-geocodes each one. The static `getLocationData` overrides the data with fixed
 * coordinates on an emulator, or with configured mock coordinates.
 */
package com.tordaria.ingosdk.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.tordaria.ingosdk.android.http.json.model.LocationData;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationService extends Service {
    private Looper serviceLooper;
    private ServiceHandler serviceHandler;

    private LocationManager locationManager;
    private LocationListener locationListener;
    
    /**
     * True only when at least one enabled provider other than the passive-only case exists; read
     * by the handler to decide whether to wait.
     */
    private boolean hasGPSTurnedOn = false;
    /**
     * Set while the listener is registered and cleared in the handler's `finally`; a start
     * arriving while it is true stops the service instead.
     */
    private boolean isRequestingUpdates = false;

    private IBinder localBinder;
    /**
     * Static so callers can read it without a service instance; this class never resets it to
     * null, so it persists between service runs.
     */
    private static LocationData locationData;
    private static final Logger logger = new Logger(LocationService.class);

    public static boolean isLocationDataValid() {
    	// On an emulator this always returns true; otherwise both coordinates must be non-zero, so
    	// a stored fix at latitude 0.0 counts as invalid.
    	return (DeviceUtils.isEmulator()) ? true : (getLocationData() != null && getLocationData().getLatitude() != 0.0 && getLocationData().getLongitude() != 0.0);
    }
    
    public static LocationData getLocationData() {
    	// Calling this getter has side effects: on an emulator or with mock location enabled, it
    	// rewrites the shared data before returning it.
    	IngoBuildConfigs configs = (IngoBuildConfigs)InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class);

    	// If we are using the emulator, use a fixed default location, otherwise check if mock location is turned on
    	if ( DeviceUtils.isEmulator() ) {
    		// Each emulator call overwrites the coordinates with these fixed values and clears the
    		// country and state.
    		updateLocationData(-36.0, 87.0, null, null);
    	} else if ( configs.isUsingMockLocation() ) {
    		// Mock coordinates replace any real fix on every call, and the geocoded country and
    		// state are set to null.
    		updateLocationData(configs.getMockLatitude(), configs.getMockLongitude(), null, null);
    	}
    	
    	return locationData;
    }

    @Override
    public final void onCreate() {
    	// Start up the thread running the service.  Note that we create a separate thread because the service normally
    	// runs in the process's main thread, which we don't want to block.  We also make it background priority so CPU-
    	// intensive work will not disrupt our UI.
    	HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
    	thread.start();
    	
    	// Get the HandlerThread's Looper and use it for our Handler 
    	serviceLooper = thread.getLooper();
    	serviceHandler = new ServiceHandler(serviceLooper);
    	
    	locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	// The listener is created per service instance, so its best-accuracy threshold starts over
    	// each time the service is created.
    	locationListener = new MyLocationListener();
    }

    @Override
    public final void onDestroy() {
    	// Quitting the looper ends the background `HandlerThread` started in `onCreate`.
    	serviceLooper.quit();
    	super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
    	if ( isRequestingUpdates ) {
    		// A start while updates are already active stops the whole service rather than queuing
    		// a second wait.
    		stopSelf();
    	} else {
            List<String> provs = locationManager.getProviders(true);
            hasGPSTurnedOn = provs.size() > 0;
            
            // Example: providers [passive] give false and register nothing, while [gps, passive]
            // registers both. A message is posted either way, so the handler always stops the
            // service.
            if ( provs.size() == 1 && provs.get(0).equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER) ) {
            	hasGPSTurnedOn = false;
            } else {
                for ( int i = 0; i < provs.size(); i++ ) {
                	// Zero minimum time and distance deliver every update; since `onStartCommand`
                	// runs on the main thread, callbacks arrive on the main looper.
                	locationManager.requestLocationUpdates(provs.get(i), 0, 0, locationListener);
                }
                isRequestingUpdates = true;
            }
            
    		Message msg = serviceHandler.obtainMessage();
    		// Carrying `startId` lets the handler call `stopSelf(startId)`, which stops only if no
    		// newer start has arrived.
    		msg.arg1 = startId;
    		serviceHandler.sendMessage(msg);
    	}
        
        // If we get killed after returning from here, do not restart
        return Service.START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
    	if ( localBinder == null ) {
    		localBinder = new LocalBinder();
    	}
    	return localBinder;
    }
    
    /**
     * Lazily creates the shared object and overwrites all four fields, so passing null country or
     * state clears earlier values.
     */
    private static void updateLocationData(double latitude, double longitude, String country, String state) {
    	if ( locationData == null ) {
    		locationData = new LocationData();
    	}
		locationData.setLatitude(latitude);
		locationData.setLongitude(longitude);
		locationData.setCountryCode(country);
		locationData.setState(state);
    }
    
    private final class ServiceHandler extends Handler {
    	public ServiceHandler(Looper looper) {
    		super(looper);
    	}
    	
    	@Override
    	public final void handleMessage(Message msg) {
    		try {
    			if ( !hasGPSTurnedOn ) {
    				// Throwing sends control to the catch, which logs; the `finally` still
    				// unregisters and stops.
    				throw new Exception("User does not have Location turned on!");
    			}
        		
    			int loopCount = 0;
    			// Waits at most 7 × 2 s = 14 s; if data already exists from an earlier run or a
    			// `getLocationData` call, the loop is skipped.
    			while ( locationData == null && loopCount < 7 ) {
    				try {
    					Thread.sleep(2000);
    				} catch (InterruptedException ex) {
    					// An interrupt is only logged; the loop keeps counting toward seven
    					// attempts.
    					logger.error("Encountered InterruptedException while trying to wait 2 seconds between location checks: " + ex.toString(), ex);
    				}
    				loopCount++;
    			}
    			
    			if ( locationData == null ) {
    				throw new Exception("Could not detect user location!");
    			}
    		} catch (Exception ex) {
    			logger.error("Encountered Exception while trying to fetch location: " + ex.toString(), ex);
    		} finally {
    			// Runs on every outcome, so updates never stay registered after the wait ends.
    			locationManager.removeUpdates(locationListener);
    			isRequestingUpdates = false;
    			
    			stopSelf(msg.arg1);
    		}
    	}
    }

    /**
     * Binding returns this empty binder, which gives a bound client no calls into the service.
     */
    private final class LocalBinder extends Binder { // Exposes no methods of its own
    }
    
    final class MyLocationListener implements LocationListener {
    	/**
    	 * A fix is stored only when its accuracy radius is smaller than the smallest radius kept so
    	 * far. The first fix is always stored.
    	 */
    	private float bestAccuracy = Float.MAX_VALUE;

    	public MyLocationListener() { }

    	@Override
    	public final void onLocationChanged(Location loc) {
    		if ( loc != null ) {
    			if (logger.isDebugEnabled()) {
    				logger.debug("onLocationChanged");
    			}
    			
    			// Example: accuracies of 30, 50 and 10 metres in turn store the first, ignore the
    			// second and store the third. A newer but less accurate fix is dropped.
    			if ( loc.getAccuracy() < bestAccuracy ) {
    				bestAccuracy = loc.getAccuracy();
    				
    				String countryCode = null;
    				String stateCode = null;
    				Geocoder gc = new Geocoder(getApplicationContext(), Locale.getDefault());
    				
    				try {
    					// Reverse geocoding is a blocking lookup that runs inside the location
    					// callback; only the first address is requested.
    					List<Address> addresses = gc.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
    					if ( addresses != null && addresses.size() > 0 ) {
    						countryCode = addresses.get(0).getCountryCode();
    						stateCode = addresses.get(0).getAdminArea();
    					}
    				} catch (IOException ex) {
    					// On failure the country and state stay null, but the coordinates are
    					// still stored below.
    					logger.error("Error doing reverse geocode!");
    				}
    				
    				updateLocationData(loc.getLatitude(), loc.getLongitude(), countryCode, stateCode);
    			}
    		}
    	}

    	@Override
    	public final void onProviderDisabled(String provider) {
    		if (logger.isDebugEnabled()) {
    			logger.debug("onProviderDisabled: " + provider);
    		}
    	}

    	@Override
    	public final void onProviderEnabled(String provider) {
    		if (logger.isDebugEnabled()) {
    			logger.debug("onProviderEnabled: " + provider);
    		}
    	}

    	@Override
    	public final void onStatusChanged(String provider, int status, Bundle extras) {
    		if (logger.isDebugEnabled()) {
	    		logger.debug("onStatusChanged: " + provider + ", " + status + ", " + extras);
    		}
    	}
    }
}
