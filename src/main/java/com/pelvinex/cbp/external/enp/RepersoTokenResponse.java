package com.pelvinex.cbp.external.enp;

/**
 * A token personalised again: the token data of a {@link ProvisionResponse}.
 */
public class RepersoTokenResponse extends ProvisionResponse {
}
