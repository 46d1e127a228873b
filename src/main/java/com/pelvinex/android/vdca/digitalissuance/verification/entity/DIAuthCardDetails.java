/*
 * Plain serializable holder of two strings, panGuid and cardArtImage. It is stored on the shared
 * DISessionData after a card is added for an authenticated user.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.entity;

import java.io.Serializable;

public class DIAuthCardDetails implements Serializable {
    private String panGuid;
    private String cardArtImage;

    public String getPanGuid() {
        return panGuid;
    }

    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }

    public String getCardArtImage() {
        return cardArtImage;
    }

    public void setCardArtImage(String cardArtImage) {
        this.cardArtImage = cardArtImage;
    }
}
