package com.pelvinex.android.vmcp.common;

/**
 * Notified when a folder entry is selected in the offline file list.
 */
interface SelectListener {
    /**
     * The path joins the folder path and the entry name with "/", e.g. offline/sub.
     */
    void onListItemSelected(String absoluteFilename);
}
