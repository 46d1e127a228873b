package com.tordaria.ingosdk.android.util;

import com.tordaria.ingosdk.android.persistent.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Only has a static method, so no instance is needed.
 */
public class ImageProcessorConfigurationBuilder {

    /**
     * Build out the configMap the pre-processor needs to run.
     *
     * @param preferredLicense The preferred license for the image processor
     * @param paramsFilePath   A string pointing to the location of the parameters file.
     * @return the configuration map
     */
    public static Map<String, Object> getConfiguration(String preferredLicense, String paramsFilePath) {
        Map<String, Object> configMap = new HashMap<>();
        // Logging is on whenever Logger.level is anything but 0.
        configMap.put("IS_LOGGING_ENABLED", Logger.level != 0);
        configMap.put("PARAMS_FILE_PATH", paramsFilePath);
        configMap.put("PREFERRED_LICENSE", preferredLicense);
        configMap.put("BACKUP_LICENSE", "YOUR_BACKUP_LICENSE_KEY");
        // Scores are read from AppPrefs on each call, so a changed preference takes effect in the
        // next map built.
        configMap.put("ENDORSEMENT_SCORE", AppPrefs.getInstance().getMinimumEndorsementScoreBeforeValidation());
        configMap.put("MICR_SCORE", AppPrefs.getInstance().getMinimumMicrScore());
        return configMap;
    }
}
