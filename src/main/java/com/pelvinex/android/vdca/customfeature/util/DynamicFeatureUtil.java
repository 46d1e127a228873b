/*
 * Static helpers for loading dynamic-feature URLs: extract a host name, test a string against an
 * allow set, and build a fragment carrying the payload and authorization.
 */
package com.pelvinex.android.vdca.customfeature.util;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;

public class DynamicFeatureUtil {

    //Parse the Domain From Url
    public static String getDomainName(String url) throws URISyntaxException {
        String domain = "";
        if (TextUtils.isEmpty(url)) {
            domain = "";
        } else {
            // new URI throws URISyntaxException for malformed input, and that exception propagates
            // to the caller. getHost returns null when the URI has no host, and the isEmpty check
            // below turns that into an empty string.
            URI uri = new URI(url);
            domain = uri.getHost();
            if (TextUtils.isEmpty(domain)) {
                domain = "";
            } else {
                if (domain.length() > 5 && domain.startsWith("www.")) {
                    return domain.substring(4);
                }
            }
        }
        return domain;
    }

    //Check Domain is there in Allow Listed Domains
    public static boolean shouldLoadURL(Set<String> domainSet, String url) {
        // Compares the whole argument with the set's entries as given; nothing is parsed here.
        return domainSet.contains(url);
    }

    //Append Payload And Authorization to Url
    public static String getUrlFragment(String payload, String authorization) {
        // Values are inserted verbatim: for example, payload p and authorization a give
        // #payload=p&authorization=a.
        return "#payload=" + payload + "&authorization=" + authorization;
    }


}
