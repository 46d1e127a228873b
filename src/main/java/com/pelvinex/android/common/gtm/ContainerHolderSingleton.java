package com.pelvinex.android.common.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the tag manager's container holder once it has loaded.
 */
public class ContainerHolderSingleton {

    private static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder holder) {
        containerHolder = holder;
    }
}
