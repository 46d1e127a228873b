/*
 * Fee quote result holding the fee amount, its id and three flags; with only private fields and
 * getters, the values can be filled only by reflection-based code such as a JSON deserializer, and
 * otherwise stay null or false.
 */
package com.pelvinex.android.common.rest.model.loadtransferfunds;

@SuppressWarnings("unused")
public class GetFeesResponse {

    /**
     * getAmount returns this reference as is, so callers must handle a null amount when the
     * response carried none.
     */
    private Amount amount;
    private boolean diverted;
    private boolean waived;
    private boolean defined;
    private String feeId;

    public Amount getAmount() {
        return amount;
    }

    public boolean isDiverted() {
        return diverted;
    }

    public boolean isWaived() {
        return waived;
    }

    public boolean isDefined() {
        return defined;
    }

    public String getFeeId() {
        return feeId;
    }
}
