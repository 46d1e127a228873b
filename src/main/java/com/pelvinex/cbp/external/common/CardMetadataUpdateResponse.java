package com.pelvinex.cbp.external.common;

/**
 * The card data to apply to the tokens of one PAN enrolment: a {@link CardMetadataUpdate}.
 */
public class CardMetadataUpdateResponse extends CardMetadataUpdate {
}
