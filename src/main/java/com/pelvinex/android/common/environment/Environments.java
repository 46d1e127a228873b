/*
 * Loads the environment list from the config/environments.xml asset once, when the single eager
 * instance is created at class load, and serves it to callers. The XML is parsed by
 * EnvironmentsXmlParser, so the app context from CommonModuleManager must be available before this
 * class is first used.
 */
package com.pelvinex.android.common.environment;

import android.content.res.AssetManager;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Environments {

    public static String TAG = Environments.class.getSimpleName();

    private static Environments instance = new Environments();

    private List<Environment> environments;

    private Environments() {

        InputStream istream = null;
        try {
            AssetManager assetManager = CommonModuleManager.getContext().getAssets();
            istream = assetManager.open("config/environments.xml");
            EnvironmentsXmlParser parser = new EnvironmentsXmlParser();
            environments = parser.parse(istream);
        } catch (Exception e) {
            Log.d(TAG, "parsing environments.xml failed", e);
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Environments getInstance() {
        return instance;
    }

    /**
     * Gives one label per environment, in file order, using Environment.getName.
     */
    public List<String> getNames() {
        List<String> names = new ArrayList<String>();
        for (Environment environment : environments) {
            names.add(environment.getName());
        }
        return names;
    }

    public List<Environment> getEnvironments() {
        return environments;
    }

    // Returns 0 when no environment has the given vAppId
    public int getEnvironmentIndexByVappId(String vAppId) {
        // Finds the position of the first environment whose vAppId equals the argument; entries
        // with a null vAppId never match.
        int index = 0;
        for (Environment environment : environments) {
            if (environment.getvAppId() != null && environment.getvAppId().equals(vAppId)) {
                return index;
            }
            index++;
        }
        return 0;
    }
}
