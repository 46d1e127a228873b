// Stand-in for Google Tag Manager (com.google.android.gms.tagmanager, play-services-tagmanager), whose
// served AAR is unusable here: only the members this app calls. The data layer is kept in memory
// and the default container comes from the app's raw resource; nothing is fetched or sent.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class ContainerHolder implements Result {

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Container container;
    private final Status status;

    ContainerHolder(Container container, Status status) {
        this.container = container;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * No newer container is ever fetched, so the listener is never called.
     */
    public void setContainerAvailableListener(ContainerAvailableListener listener) {
    }
}
