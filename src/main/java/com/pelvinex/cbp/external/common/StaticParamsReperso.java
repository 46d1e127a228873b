package com.pelvinex.cbp.external.common;

import java.util.List;

/**
 * The static parameters as re-personalisation reads them: their AID list.
 */
public interface StaticParamsReperso {
    List<AidInfo> getAidInfo();
}
