package app.bindings;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves the class that opens the app's assets: the callers look up its static method
 * "\u02ce"(AssetManager, String) reflectively and invoke it.
 */
public final class ResourceLoader {

    public static Object resolveClass(char c, int i, int j) {
        return ResourceLoader.class;
    }

    public static Object callWithCharAndInts(char c, int i, int j) {
        return resolveClass(c, i, j);
    }

    public static InputStream \u02ce(AssetManager assetManager, String fileName) throws IOException {
        return assetManager.open(fileName);
    }
}
