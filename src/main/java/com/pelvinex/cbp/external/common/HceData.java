package com.pelvinex.cbp.external.common;

/**
 * Host card emulation data of a token.
 */
public class HceData {
    private DynParams dynParams;
    private StaticParams staticParams;

    public DynParams getDynParams() {
        return dynParams;
    }

    public void setDynParams(DynParams value) {
        dynParams = value;
    }

    public StaticParams getStaticParams() {
        return staticParams;
    }

    public void setStaticParams(StaticParams value) {
        staticParams = value;
    }
}
