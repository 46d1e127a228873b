package com.pelvinex.android.common.rest.model.quickaccess;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.utils.Utility;

import java.util.List;

/**
 * Payment Instrument data for QuickAccess response.
 *
 */
public class QuickAccessPaymentInstrument
{

    private String guid;

    private String nickName;

    private String lastFourDigits;

    private boolean isAvailableForPayments;

    private String cardArtFileName;

    private List<CardAccountDetail> accounts;

    /**
     * @return the accounts
     */
    public List<CardAccountDetail> getAccounts()
    {
        return accounts;

    }

    /**
     * Card detail small text to be displayed on the Quick access card home
     * screen
     */
    public String getCardDetailSmallText()
    {
        // Plain string concatenation, so a null lastFourDigits shows as "null". With "1234" the
        // text always ends in " ...1234".
        return Utility.stripCardNickname(nickName) + " ..." + lastFourDigits;
    }

    /**
     * Card detail small text to be displayed on the Quick access card home
     * screen, spelled out for accessibility
     */
    public String getCardDetailSmallTextForAccessibility()
    {
        // The double spaces around "ending in" are part of the spoken text. A null nickName is
        // read out as "null".
        return nickName + "  ending in  " + Utility.divideStringIntoCharacters(lastFourDigits);
    }

    public String getPanGuid()
    {
        return guid;
    }

    public boolean isCardArtFileNameValid()
    {
        // Null or empty is invalid. The "cardart" check ignores case, so "CardArt_01.png" passes.
        return !TextUtils.isEmpty(cardArtFileName) && cardArtFileName.toLowerCase().contains("cardart");
    }

    public String getCardArtUrl(String cardArtServer)
    {
        // Under the test suite a fixed image address is returned, and neither the file name nor
        // the server is checked.
        if (Utility.isRunningTestSuite())
        {
            return "https://images.example/test.jpg";
        }
        else
        {
            if (!isCardArtFileNameValid() || TextUtils.isEmpty(cardArtServer))
            {
                // Returns an empty string rather than null, so callers always get a string even
                // when nothing can be loaded.
                return "";
            }
            return cardArtFileName + cardArtServer;
        }

    }

    public boolean isAvailableForPayments()
    {
        return isAvailableForPayments;
    }

    public void setAvailableForPayments(final boolean isAvailableForPayments)
    {
        this.isAvailableForPayments = isAvailableForPayments;
    }

}
