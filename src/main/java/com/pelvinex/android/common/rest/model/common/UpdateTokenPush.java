/*
 * Models a push notification about a token: an event type from a nested enum, an event date kept
 * as a string, and an EventData object carrying three string identifiers. The outer writeJson and
 * readJson convert the whole message to and from a JSON object keyed by integer ids, and hand the
 * enum and EventData to Gson adapters. EventData has its own writeJson and readJson, which handle
 * its three string fields directly without a Gson instance. Reading fills fields by id and skips
 * unknown ids, so a partial message leaves the other fields unchanged.
 */
package com.pelvinex.android.common.rest.model.common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class UpdateTokenPush {

    /**
     * eventType.
     */
    public enum EventType {

        /**
         * Each constant stores its own name as its eventType string.
         */
        TOKEN_STATUS_UPDATED("TOKEN_STATUS_UPDATED"),
        KEY_STATUS_UPDATED("KEY_STATUS_UPDATED"),
        TOKEN_REPERSO_ADVICE("TOKEN_REPERSO_ADVICE");
        public String eventType;

        EventType(String eventType) {
            this.eventType = eventType;
        }
    }

    /**
     * eventType.
     */
    private EventType eventType;

    /**
     * eventDate.
     */
    private String eventDate;

    /**
     * eventData.
     */
    private EventData eventData;

    /**
     * Inner, non-static class, so each EventData instance is tied to an enclosing UpdateTokenPush
     * instance.
     */
    public class EventData {

        /**
         * vProvisionedTokenID.
         */
        private String vProvisionedTokenID;

        /**
         * panGuid.
         */
        private String panGuid;

        /**
         * vNotificationID.
         */
        private String vNotificationID;

        public String getVProvisionedTokenID() {
            return vProvisionedTokenID;
        }

        public String getPanGuid() {
            return panGuid;
        }

        public String getVNotificationID() {
            return vNotificationID;
        }

        /**
         * Writes the three identifiers as JSON string values, each under a key that jsonIntWriter
         * encodes from its integer id.
         */
        public final void writeJson(JsonWriter writer, JsonIntWriter jsonIntWriter) throws IOException {
            writer.beginObject();
            if ((Object) this != vProvisionedTokenID) {
                jsonIntWriter.writeKey(writer, 118);
                writer.value(vProvisionedTokenID);
            }

            if ((Object) this != panGuid) {
                jsonIntWriter.writeKey(writer, 80);
                writer.value(panGuid);
            }

            if ((Object) this != vNotificationID) {
                jsonIntWriter.writeKey(writer, 209);
                writer.value(vNotificationID);
            }

            writer.endObject();
        }

        /**
         * Reads the EventData object property by property. Ids 135, 37 and 20 fill
         * vProvisionedTokenID, panGuid and vNotificationID, and any other id is skipped.
         */
        public final void readJson(JsonReader reader, JsonIntReader intReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int key = intReader.readValue(reader);
                boolean hasToken = reader.peek() != JsonToken.NULL;
                switch (key) {

                    case 135:
                        if (hasToken) {
                            JsonToken jsonToken = reader.peek();
                            // A boolean token is read with nextBoolean and stored as "true" or
                            // "false", since nextString would reject it. Strings and numbers are
                            // kept as their text.
                            if (jsonToken != JsonToken.BOOLEAN) {
                                vProvisionedTokenID = reader.nextString();
                            } else {
                                this.vProvisionedTokenID = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            // An explicit null clears the field and is consumed so the next name
                            // can be read.
                            this.vProvisionedTokenID = null;
                            reader.nextNull();
                        }
                        break;

                    case 37:
                        if (hasToken) {
                            JsonToken jsonToken = reader.peek();
                            if (jsonToken != JsonToken.BOOLEAN) {
                                panGuid = reader.nextString();
                            } else {
                                this.panGuid = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.panGuid = null;
                            reader.nextNull();
                        }
                        break;

                    case 20:
                        if (hasToken) {
                            JsonToken jsonToken = reader.peek();
                            if (jsonToken != JsonToken.BOOLEAN) {
                                vNotificationID = reader.nextString();
                            } else {
                                this.vNotificationID = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.vNotificationID = null;
                            reader.nextNull();
                        }
                        break;

                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
        }
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getEventDate() {
        return eventDate;
    }

    public EventData getEventData() {
        return eventData;
    }

    /**
     * Writes the message. eventType and eventData go through adapters that AdapterResolver picks
     * from the class and the current value, while eventDate is written as a plain string.
     */
    public final void writeJson(Gson context, JsonWriter writer, JsonIntWriter jsonIntWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != eventType) {
            jsonIntWriter.writeKey(writer, 121);
            // EventType here is the nested enum, not the package-level EventType, because the
            // nested declaration shadows it.
            TypeAdapter<EventType> adapter = AdapterResolver.resolveAdapter(context, EventType.class, this.eventType);
            adapter.write(writer, eventType);
        }

        if ((Object) this != eventDate) {
            jsonIntWriter.writeKey(writer, 231);
            writer.value(eventDate);
        }

        if ((Object) this != eventData) {
            jsonIntWriter.writeKey(writer, 132);
            TypeAdapter<EventData> adapter = AdapterResolver.resolveAdapter(context, EventData.class, this.eventData);
            adapter.write(writer, eventData);
        }

        writer.endObject();
    }

    /**
     * Reads the message object. The caller's Gson must be able to supply adapters for the nested
     * EventType enum and for EventData.
     */
    public final void readJson(Gson context, JsonReader reader, JsonIntReader intReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int key = intReader.readValue(reader);
            boolean hasToken = reader.peek() != JsonToken.NULL;
            switch (key) {

                // Id 63 fills eventDate as text, with booleans converted to "true" or "false".
                case 63:
                    if (hasToken) {
                        JsonToken jsonToken = reader.peek();
                        if (jsonToken != JsonToken.BOOLEAN) {
                            eventDate = reader.nextString();
                        } else {
                            this.eventDate = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.eventDate = null;
                        reader.nextNull();
                    }
                    break;

                case 119:
                    if (hasToken) {
                        TypeAdapter<EventType> adapter = context.getAdapter(EventType.class);
                        eventType = adapter.read(reader);
                    } else {
                        eventType = null;
                        reader.nextNull();
                    }
                    break;

                case 15:
                    if (hasToken) {
                        // EventData is decoded by the adapter that the supplied Gson returns for
                        // the class.
                        TypeAdapter<EventData> adapter = context.getAdapter(EventData.class);
                        eventData = adapter.read(reader);
                    } else {
                        eventData = null;
                        reader.nextNull();
                    }
                    break;

                default:
                    // Unrecognized ids are skipped whole, nested content included.
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
