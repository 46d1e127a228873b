/*
 * Singleton that builds one freshly initialized MainMenuDataManager per stored card. When payments
 * are supported and a default payment card is set, the list is reordered so the remembered default
 * card comes first.
 */
package com.pelvinex.android.vmcp.mainmenu.manager;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;

import java.util.ArrayList;
import java.util.List;

public final class DataManagerFactory {
    private static DataManagerFactory instance = new DataManagerFactory();

    private DataManagerFactory() {
        super();
    }

    public static DataManagerFactory getInstance() {
        return instance;
    }

    /**
     * Returns a new, uninitialized manager on each call, so callers must call initManager before
     * using it.
     */
    public final MainMenuDataManager getMainMenuDataManager() {
        return new MainMenuDataManagerImpl();
    }

    public final List<MainMenuDataManager> getMainMenuDataManagers() {

        // Copies the stored card list, so the reordering below works on this local list rather
        // than on the list held in the user data.
        List<PaymentInstrument> cards = new ArrayList<>(VmcpAppData.getInstance().getUserOwnedData().getCards());
        if ( FeaturesUtil.isPaymentsSupported() && VtsInvokeController.getInstance().isDefaultPaymentCardSet()) {

            String defaultPaymentCard = RememberedData.getDefaultAlwaysOnCard();
            PaymentInstrument alwaysOnCard = VmcpAppData.getInstance().getUserOwnedData().getCard(defaultPaymentCard);
            if (alwaysOnCard != null) {
                // Removing the card and then inserting it at index 0 moves the default card to the
                // front without duplicating it. For example, [A, B, C] with default C becomes [C,
                // A, B].
                cards.remove(alwaysOnCard);
                cards.add(0, alwaysOnCard);
            }
        }

        PaymentInstrument[] cardArray = new PaymentInstrument[cards.size()];
        cardArray = cards.toArray(cardArray);
        List<MainMenuDataManager> dataManagers = new ArrayList<>(cardArray.length);
        // The managers come out in the same order as the cards, so the default card's manager is
        // first whenever it was moved.
        for (PaymentInstrument card : cards) {
            MainMenuDataManager dataManager;
            dataManager = getMainMenuDataManager();
            dataManager.initManager(card);
            dataManagers.add(dataManager);
        }
        return dataManagers;
    }
}
