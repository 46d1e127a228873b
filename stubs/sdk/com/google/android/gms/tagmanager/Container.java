// Stand-in for Google Tag Manager (com.google.android.gms.tagmanager, play-services-tagmanager), whose
// served AAR is unusable here: only the members this app calls. The data layer is kept in memory
// and the default container comes from the app's raw resource; nothing is fetched or sent.
package com.google.android.gms.tagmanager;

public class Container {

    Container() {
    }
}
