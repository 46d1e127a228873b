package com.tordaria.ingosdk.android.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry holding at most one object per Class key. Storing again under the same key
 * replaces the earlier object.
 */
public final class InstanceManager {
	
	private static final Object LOCK = new Object();
	
	private final Map<Class<?>, Object> manager;
	
	private static InstanceManager instance;
	
	/**
	 * Returns an instance of the instance manager.
	 * @return the instance manager instance.
	 */
	public static InstanceManager getInstance() {
		// Creation happens under LOCK, so concurrent first calls all receive the same instance.
		synchronized(LOCK) {
			if(instance == null) {
				instance = new InstanceManager();
			}
		}
		return instance;
	}
	
	/**
	 * Stores object in the manager to be retrieved.
	 * @param clazz the class that will be used as the key for this object
	 * @param object the object to be stored in the instance manager
	 */
	public <T> void storeInstance(Class<?> clazz, T object) {
		synchronized(LOCK) {
			manager.put(clazz, object);
		}
	}
	
	/**
	 * Retrieves an object from the instance manager by the given key.
	 * @param clazz the key to the object to be retrieved.
	 * @return the object that is stored with the key
	 */
	@SuppressWarnings("unchecked")
	public <T> T retrieveInstance(Class<?> clazz) {
		// Unchecked cast: a mismatched T fails with ClassCastException at the caller's assignment.
		// An unknown key returns null.
		return (T) manager.get(clazz);
	}
	
	/**
	 * Hidden constructor
	 */
	private InstanceManager() {
		manager = new HashMap<Class<?>, Object>();
	}
	
	/* Convenience accessors for commonly stored instances */
	
	public static IngoBuildConfigs getBuildConfigs(){
		return getInstance().retrieveInstance(IngoBuildConfigs.class);
	}
	
	public static UserSession getUserSession(){
		return getInstance().retrieveInstance(UserSession.class);
	}

	public static GoogleAnalyticsHelper getGoogleAnalyticsHelper() {
		return getInstance().retrieveInstance(GoogleAnalyticsHelper.class);
	}
}
