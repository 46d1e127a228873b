package app.bindings;

import com.google.gson.reflect.TypeToken;
import com.pelvinex.cbp.external.common.AidInfo;

import java.util.List;

/**
 * Type token for {@code List<AidInfo>}.
 */
public final class AidInfoListTypeToken extends TypeToken<List<AidInfo>> {
}
