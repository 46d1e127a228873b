/*
 * Turns an environments XML stream into a flat list of Environment objects using Android's pull
 * parser. parse moves to the root element and hands over to readEnvironments, which walks the
 * children of the environments root. Each environment element goes to parseEnvironment, which
 * yields one Environment per app element inside it. Unknown elements at either level are passed
 * over whole by skipElement. Each reader expects the parser on a start tag when called and leaves
 * it on that element's end tag, so the calling loop's next() continues with the following sibling.
 */
package com.pelvinex.android.common.environment;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EnvironmentsXmlParser {

    /**
     * A null namespace makes each require call skip the namespace check and match only on event
     * type and name.
     */
    private static final String ns = null;

    /**
     * Extracts environment details from environments.xml and returns list of {@link com.pelvinex.android.common.environment.Environment}
     *
     * @param in - InputStream
     * @return List of {@link com.pelvinex.android.common.environment.Environment}
     * @throws IOException
     * @throws XmlPullParserException
     */
    public List<Environment> parse(InputStream in) throws IOException, XmlPullParserException {

        XmlPullParser parser;
        try {
            parser = Xml.newPullParser();
            // With namespace processing off, tag names are compared exactly as written, prefixes
            // included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the stream.
            parser.setInput(in, null);
            parser.nextTag();
            return readEnvironments(parser);
        } finally {
            // The stream is closed here whether parsing succeeds or throws.
            in.close();
        }
    }

    private List<Environment> readEnvironments(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Environment> environments = new ArrayList<>();

        // Throws XmlPullParserException unless the root is an environments start tag.
        parser.require(XmlPullParser.START_TAG, ns, "environments");
        // Loops until the root's own end tag; text and other events that are not start tags are
        // ignored.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("environment")) {
                environments.addAll(parseEnvironment(parser));
            } else {
                skipElement(parser);
            }
        }
        return environments;
    }

    // Parses the contents of an environment tag. Each app tag inside it becomes one Environment;
    // values of tags missing in an app are kept from the previous app. Other tags are skipped.
    private static Collection<Environment> parseEnvironment(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "environment");
        String envName = parser.getAttributeValue(null, "name");
        List<Environment> environments = new ArrayList<Environment>();
        // These are declared outside the loop, so values carry from one app to the next: if app A
        // gives vAppId x and baseUrl u and app B gives only vAppId y, B's Environment gets vAppId
        // y and baseUrl u.
        String sboxPath = null, externalAppId = null, vcoBaseUrl = null, baseUrl = null, vAppId = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Unlike the other values, appName is reset for every child, so an app without a name
            // attribute gets null.
            String appName = null;
            String name = parser.getName();
            // Starts by looking for the app tag
            if (name.equals("app")) {
                appName = parser.getAttributeValue(null, "name");
                parser.require(XmlPullParser.START_TAG, ns, "app");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();
                    if (name.equals("externalAppId")) {
                        parser.require(XmlPullParser.START_TAG, ns, "externalAppId");
                        // Preset to empty text, so an empty element such as
                        // <externalAppId></externalAppId>, whose next event is the end tag, yields
                        // "" instead of keeping the earlier value; when there is text, nextTag
                        // moves onto the end tag checked below.
                        externalAppId = "";
                        if (parser.next() == XmlPullParser.TEXT) {
                            externalAppId = parser.getText();
                            parser.nextTag();
                        }
                        parser.require(XmlPullParser.END_TAG, ns, "externalAppId");
                    } else if (name.equals("vAppId")) {
                        parser.require(XmlPullParser.START_TAG, ns, "vAppId");
                        vAppId = "";
                        if (parser.next() == XmlPullParser.TEXT) {
                            vAppId = parser.getText();
                            parser.nextTag();
                        }
                        parser.require(XmlPullParser.END_TAG, ns, "vAppId");
                    } else if (name.equals("baseUrl")) {
                        parser.require(XmlPullParser.START_TAG, ns, "baseUrl");
                        baseUrl = "";
                        if (parser.next() == XmlPullParser.TEXT) {
                            baseUrl = parser.getText();
                            parser.nextTag();
                        }
                        parser.require(XmlPullParser.END_TAG, ns, "baseUrl");
                    } else if (name.equals("vcoBaseUrl")) {
                        parser.require(XmlPullParser.START_TAG, ns, "vcoBaseUrl");
                        vcoBaseUrl = "";
                        if (parser.next() == XmlPullParser.TEXT) {
                            vcoBaseUrl = parser.getText();
                            parser.nextTag();
                        }
                        parser.require(XmlPullParser.END_TAG, ns, "vcoBaseUrl");
                    } else if (name.equals("sboxPath")) {
                        parser.require(XmlPullParser.START_TAG, ns, "sboxPath");
                        sboxPath = "";
                        if (parser.next() == XmlPullParser.TEXT) {
                            sboxPath = parser.getText();
                            parser.nextTag();
                        }
                        parser.require(XmlPullParser.END_TAG, ns, "sboxPath");
                    } else {
                        skipElement(parser);
                    }
                }
            } else {
                skipElement(parser);
                // The continue skips adding an Environment, so only app elements produce entries.
                continue;
            }
            // Last app details available
            environments.add(new Environment(
                    envName,
                    appName,
                    externalAppId,
                    vAppId,
                    baseUrl,
                    vcoBaseUrl,
                    sboxPath));
        }

        return environments;
    }


    // Skips the given element tag. If an encounter a nested tag, it increases the skip level.
    // The skip level allows us to skip over the inner contents of a nested tag.
    private static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Precondition: the parser must be on a start tag, otherwise IllegalStateException is
        // thrown.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts open elements: for <a><b/></a> the level goes 1, 2, 1, 0 and stops on a's end
        // tag.
        int skipLevel = 1;
        while (skipLevel != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    skipLevel++;
                    break;
                case XmlPullParser.END_TAG:
                    skipLevel--;
                    break;
            }
        }
    }
}
