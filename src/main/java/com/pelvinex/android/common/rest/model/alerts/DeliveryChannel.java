package com.pelvinex.android.common.rest.model.alerts;

import com.pelvinex.android.common.rest.model.common.ContactType;

import java.io.Serializable;

/**
 * A channel (email, SMS, push) over which an offering's alerts can be delivered.
 */
public class DeliveryChannel implements Serializable {

    private ContactType channelType;

    public ContactType getChannelType() {
        return channelType;
    }

    public void setChannelType(ContactType channelType) {
        this.channelType = channelType;
    }
}
