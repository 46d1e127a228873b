/*
 * Holds a single vNotificationID string with a plain getter and setter; the field is null until
 * set.
 */
package com.pelvinex.android.common.rest.model.cbp.perso;

public class RepersoRequest {

    private String vNotificationID;

    public String getvNotificationID() {
        return vNotificationID;
    }

    public void setvNotificationID(String vNotificationID) {
        this.vNotificationID = vNotificationID;
    }
}
