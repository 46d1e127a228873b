package com.pelvinex.android.common.rest.model.addcard;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Contains an address
 */
public class Address implements Serializable {

    public String addressName;

    public String guid;

    public Boolean isActive;

    public String accountName;

    public String addressLine1;

    public String addressLine2;

    public String addressLine3;

    public String city;

    /**
     * state/province
     */
    private String stateProvinceCode;

    public String countryCode;

    public String postalCode;

    public String phoneNumber;

    public String addressNickName;

    /**
     * @param oldAddress the original address entered by the user prior to the edit
     * @param modifiedAddress the new address entered by the user (that must be checked for changes)
     * @return an Address object containing only the values that have changed on an edit. This address is then submitted to update the address.
     */
    public static Address getModifiedPatchForUpdate(Address oldAddress, Address modifiedAddress) {
        // Starts empty; any field left null in the patch means that value did not change.
        Address patch = new Address();

        // The old addressLine1 and city must be non-null. The comparison ignores case, so a change
        // in letter case alone is not sent.
        if (!oldAddress.addressLine1.equalsIgnoreCase(modifiedAddress.addressLine1)) {
            patch.addressLine1 = modifiedAddress.addressLine1;
        }
        // Treats null and empty line 2 as equal, so switching between them is not a change here.
        String oldAddressLine2 = TextUtils.isEmpty(oldAddress.addressLine2) ? "" : oldAddress.addressLine2;
        String modifiedAddressLine2 = TextUtils.isEmpty(modifiedAddress.addressLine2) ? "" : modifiedAddress.addressLine2;
        if (!oldAddressLine2.equalsIgnoreCase(modifiedAddressLine2)) {
            patch.addressLine2 = modifiedAddress.addressLine2;
        }
        if (modifiedAddress.addressLine2 != null && !modifiedAddress.addressLine2.equalsIgnoreCase(oldAddress.addressLine2)) {
            patch.addressLine2 = modifiedAddress.addressLine2;
        }
        if (!oldAddress.city.equalsIgnoreCase(modifiedAddress.city)) {
            patch.city = modifiedAddress.city;
        }
        // Both sides go through the getter, which never returns null and is uppercased, so this
        // needs no null guard.
        if (!oldAddress.getStateProvinceCode().equalsIgnoreCase(modifiedAddress.getStateProvinceCode())) {
            patch.setStateProvinceCode(modifiedAddress.getStateProvinceCode());
        }
        // Postal code is compared with case. When there was no old postal code, a non-empty
        // new one is patched.
        if (TextUtils.isEmpty(oldAddress.postalCode) ? !TextUtils.isEmpty(modifiedAddress.postalCode)
                : !oldAddress.postalCode.equals(modifiedAddress.postalCode)) {
            patch.postalCode = modifiedAddress.postalCode;
        }

        return patch;
    }

    public String getStateProvinceCode() {
        // Returns "" rather than null, and uppercases on read as well as on write.
        return TextUtils.isEmpty(stateProvinceCode) ? "" : stateProvinceCode.toUpperCase();
    }

    public void setStateProvinceCode(String stateProvinceCode){
        // Stored uppercased. A null argument throws NullPointerException.
        this.stateProvinceCode = stateProvinceCode.toUpperCase();
    }
}
