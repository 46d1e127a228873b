package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

/**
 * The payee of a push payment: its name and where it is.
 */
public class CardAcceptor {

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private Address address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public class Address {

        @SerializedName("city")
        private String city;

        @SerializedName("country")
        private String country;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
