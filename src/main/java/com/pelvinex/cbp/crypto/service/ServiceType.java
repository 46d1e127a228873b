/*
 * Declares three service categories as enum constants with no fields or methods.
 */
package com.pelvinex.cbp.crypto.service;

public enum ServiceType {

    PAYMENT_INSTRUMENT,

    STORAGE,

    TRANSIT
}
