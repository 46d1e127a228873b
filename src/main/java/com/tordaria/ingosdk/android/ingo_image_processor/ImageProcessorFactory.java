package com.tordaria.ingosdk.android.ingo_image_processor;

import java.util.Map;

/**
 * Creates a processor configured by a map of named attributes.
 */
public abstract class ImageProcessorFactory {
    public abstract ImageProcessor createImageProcessor(Map<String, Object> configurationAttributes);
}
