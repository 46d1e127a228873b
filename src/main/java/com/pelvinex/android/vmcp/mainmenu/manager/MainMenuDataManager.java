package com.pelvinex.android.vmcp.mainmenu.manager;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.mainmenu.listener.CardBalanceListener;
import com.pelvinex.android.vmcp.mainmenu.listener.CardStatusListener;
import com.pelvinex.android.vmcp.mainmenu.model.DashBoardMenuItem;

import java.io.Serializable;
import java.util.List;

/**
 * There is one manager per card. initManager must run before the getters, which read the card and
 * menu it stores. Being Serializable, implementations need serializable state.
 */
public interface MainMenuDataManager extends Serializable {
    /**
     * Initializes manager with PaymentInstrument.
     *
     * @param pi the card this manager works on
     */
    void initManager(PaymentInstrument pi);

    /**
     * Gets the dash board menu items.
     *
     * @return MenuItems
     */
    List<DashBoardMenuItem> getDashBoardMenuItems();

    /**
     * Get Display card name.
     *
     * @return DisplayCardName
     */
    String getDisplayCardName();

    /**
     * Get PaymentInstrument.
     *
     * @return PaymentInstrument
     */
    PaymentInstrument getPaymentInstrument();

    /**
     * Indicates whether the card is suspended or expired.
     *
     * @return boolean
     */
    boolean isCardSuspendedOrExpired();

    /**
     * Return the Pan Guid of the card.
     *
     * @return String
     */
    String getPanGuid();

    /**
     * Get the VCTCControl Enabled.
     *
     * @return boolean vctcEnabled
     */
    boolean isVctcControlEnabled();

    /**
     * Check cardholder has completed ID&V
     *
     * @return boolean idAndvCompleted
     */
    boolean isCardVerified();

    /**
     * fetch the card status asynchronously
     */
    void fetchCardStatus(CardStatusListener cardStatusListener);

    /**
     * fetch the card balance asynchronously
     */
    void fetchCardBalances(boolean userTriggered, CardBalanceListener cardBalanceListener);

}
