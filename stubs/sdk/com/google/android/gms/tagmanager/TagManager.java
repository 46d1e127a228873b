// Stand-in for Google Tag Manager (com.google.android.gms.tagmanager, play-services-tagmanager), whose
// served AAR is unusable here: only the members this app calls. The data layer is kept in memory
// and the default container comes from the app's raw resource; nothing is fetched or sent.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;

public class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();
    private boolean verboseLoggingEnabled;

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verboseLoggingEnabled = enable;
    }

    /**
     * No network here: the container is the default one in the given raw resource.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Status status;
        Container container = null;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            container = new Container();
            status = new Status(CommonStatusCodes.SUCCESS, "default container loaded");
        } catch (IOException | Resources.NotFoundException e) {
            status = new Status(CommonStatusCodes.ERROR, e.getMessage());
        }
        return PendingResults.immediatePendingResult(new ContainerHolder(container, status));
    }
}
