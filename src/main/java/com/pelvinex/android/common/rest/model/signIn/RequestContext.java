/*
 * Holds a request's risk context: event type, sub-context, channel, device id, DFP session id,
 * client IP and event sub-type. Every constructor sets channel "MobileApp" and sub-context "VMCP".
 * Depending on the overload, it also sets the event type, an event sub-type, or a device id with
 * the client IP. The device-id and two-argument overloads also copy the DFP session id from the
 * shared VmcpAppData session, but only when it is non-empty. writeFields emits only non-null
 * fields as an integer-keyed JSON object, so anything a constructor left unset is absent from the
 * output; readFields fills fields back from such a stream.
 */
package com.pelvinex.android.common.rest.model.signIn;

import java.io.IOException;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Utility;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * The Class RequestContext.
 *
 */
public class RequestContext
{

    /** Request Channel. */
    private static final String REQUEST_CHANNEL = "MobileApp";

    /** Request Risksubcontext. */
    private static final String REQUEST_RISKSUBCONTEXT = "VMCP";

    /** Context of the request: enum value. */
    private RiskEventTypeEnum context;

    /** Sub-context of the request: "VMCP". */
    private String subContext;

    /** Request Channel: "MobileApp". */
    private String channel;

    /** DFP Session ID. */
    private String dfpSessionId;

    /** Device ID. */
    private String deviceId;

    /** Cilent IP. */
    private String clientIP;

    /**
     * Protected, unlike the other fields, so subclasses and classes in this package can assign it
     * directly; only the two-argument constructor fills it, and a null value is left out by
     * writeFields.
     */
    protected String eventSubType;

    /**
     * Construct RequestContext.
     * @param devicdId String: devideId
     */
    public RequestContext(String devicdId)
    {
        // get dfpSession Id from VmcpAppData
        String dfpSessionId = VmcpAppData.getInstance().getUserSessionData().getDfpSessionId();
        // set channel.
        setChannel(REQUEST_CHANNEL);
        // set subContext.
        setSubContext(REQUEST_RISKSUBCONTEXT);
        // set IP.
        setClientIP(Utility.getIpAddress());

        // This overload never sets context, so an instance built here writes no context entry
        // unless setContext is called later; a null device id is likewise omitted on write.
        setDeviceId(devicdId);

        // if dfpSession Id is not null or empty.
        if (!TextUtils.isEmpty(dfpSessionId))
        {
            // set dfpSession Id.
            setDfpSessionId(dfpSessionId);
        }
    }

    /**
     * Construct RequestContext.
     * @param contextt this is the riskEventTypeEnumValue.
     */
    public RequestContext(RiskEventTypeEnum contextt)
    {

        // set channel.
        setChannel(REQUEST_CHANNEL);
        // set subContext.
        setSubContext(REQUEST_RISKSUBCONTEXT);
        // set riskEvent TypeEnum value.
        setContext(contextt);
    }

    /**
     * Construct RequestContext.
     */
    public RequestContext()

    {
        // set channel.
        setChannel(REQUEST_CHANNEL);
        // set subContext.
        setSubContext(REQUEST_RISKSUBCONTEXT);
    }

    /**
     * Construct RequestContext.
     * @param contextt this is the riskEventTypeEnumValue.
     * @param eventSubType2 this is the eventSubType
     */
    public RequestContext(RiskEventTypeEnum contextt, String eventSubType2)
    {
        // get dfpSession Id from
        // VmcpAppData
        String dfpSessionId = VmcpAppData.getInstance().getUserSessionData().getDfpSessionId();

        // set riskEvent TypeEnum value.
        setContext(contextt);
        // set subContext.
        setSubContext(REQUEST_RISKSUBCONTEXT);
        // set channel.
        setChannel(REQUEST_CHANNEL);
        // Set event sub type
        setEventSubType(eventSubType2);
        // if dfpSession Id is not null or empty.
        if (!TextUtils.isEmpty(dfpSessionId))
        {
            // set dfpSession Id.
            setDfpSessionId(dfpSessionId);
        }
    }

    /**
     * Setters may run after construction to replace constructor values; passing null removes that
     * field from the writeFields output.
     */
    public void setEventSubType(String eventSubType)
    {
        this.eventSubType = eventSubType;
    }

    public void setSubContext(String subContext2)
    {
        this.subContext = subContext2;
    }

    /**
     * Gets the context.
     *
     * @return ContextEnum riskEventTypeEnum
     */
    public RiskEventTypeEnum getContext()
    {
        // Stays null after the device-id and no-argument constructors unless setContext is called.
        return context;
    }

    /**
     * Sets the context.
     *
     * @param contextt the riskEventTypeEnum.
     */
    public void setContext(RiskEventTypeEnum contextt)
    {
        this.context = contextt;
    }

    /**
     * Sets the channel.
     *
     * @param channel1 the new channel
     */
    public void setChannel(String channel1)
    {
        this.channel = channel1;
    }

    /**
     * Sets the dfp session id.
     *
     * @param dfpSessionId1 the new dfp session id
     */
    public void setDfpSessionId(String dfpSessionId1)
    {
        // Constructors call this only with a non-empty session id, but a direct call stores
        // whatever it is given, and writeFields checks only for null.
        this.dfpSessionId = dfpSessionId1;
    }

    /**
     * Sets the client ip.
     *
     * @param clientIP1 the new client ip
     */
    public void setClientIP(String clientIP1)
    {
        // Only the device-id constructor fills this, from Utility.getIpAddress; the other
        // overloads leave clientIP null, so it is not written.
        this.clientIP = clientIP1;
    }

    /**
     * Set DeviceId.
     *
     * @param deviceId1 the new device id.
     */
    public void setDeviceId(String deviceId1)
    {
        this.deviceId = deviceId1;
    }

    /**
     * Integer keys that writeFields hands to JsonIntWriter.writeKey in place of field names, one
     * constant per field.
     */
    private static final int KEY_CONTEXT = 93;
    private static final int KEY_SUB_CONTEXT = 155;
    private static final int KEY_CHANNEL = 194;
    private static final int KEY_DEVICE_ID = 14;
    private static final int KEY_DFP_SESSION_ID = 63;
    private static final int KEY_CLIENT_IP = 129;
    private static final int KEY_EVENT_SUB_TYPE = 46;

    /**
     * Writes one JSON object in a fixed order: context, subContext, channel, deviceId,
     * dfpSessionId, clientIP, eventSubType. Each null field is skipped entirely rather than
     * written as JSON null. For example, an instance from RequestContext(RiskEventTypeEnum) yields
     * only the context, sub-context and channel entries.
     */
    public final void writeFields(Gson gson, JsonWriter writer, JsonIntWriter intWriter) throws IOException {
        writer.beginObject();
        if (null != context) {
            intWriter.writeKey(writer, KEY_CONTEXT);
            // The enum is written through the adapter AdapterResolver returns for
            // RiskEventTypeEnum and this value, so its JSON form follows that adapter rather than
            // a plain writer.value call.
            AdapterResolver.resolveAdapter(gson, RiskEventTypeEnum.class, context).write(writer, context);
        }
        if (null != subContext) {
            intWriter.writeKey(writer, KEY_SUB_CONTEXT);
            writer.value(subContext);
        }
        if (null != channel) {
            intWriter.writeKey(writer, KEY_CHANNEL);
            writer.value(channel);
        }
        if (null != deviceId) {
            intWriter.writeKey(writer, KEY_DEVICE_ID);
            writer.value(deviceId);
        }
        if (null != dfpSessionId) {
            intWriter.writeKey(writer, KEY_DFP_SESSION_ID);
            writer.value(dfpSessionId);
        }
        if (null != clientIP) {
            intWriter.writeKey(writer, KEY_CLIENT_IP);
            writer.value(clientIP);
        }
        if (null != eventSubType) {
            intWriter.writeKey(writer, KEY_EVENT_SUB_TYPE);
            writer.value(eventSubType);
        }
        writer.endObject();
    }
    /**
     * Assigns each recognised field and skips values under any other key. Fields whose keys are
     * absent keep their current values, so a constructed instance keeps its constructor defaults,
     * such as channel "MobileApp", for anything the stream omits.
     */
    public final void readFields(Gson gson, JsonReader reader, JsonIntReader intReader) throws IOException {
        // The reader must be positioned at the object's opening brace, or beginObject throws
        // before any field is read.
        reader.beginObject();
        // The label lets each case jump straight to the next key with continue outer once its
        // value is consumed.
        outer:
        while (reader.hasNext()) {
            // Keys come from intReader and are matched against the case values below, which are a
            // separate set of integers from the KEY_ constants used by writeFields.
            int key = intReader.readValue(reader);
            while (true) {
                // Peeked once per pass, before the switch, so each case can choose between reading
                // a value and consuming an explicit JSON null.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (key) {
                    case 52:
                    case 176:
                        // these keys re-run the switch without consuming a value
                        continue;
                    case 66:
                        if (notNull) {
                            // Reads the enum with Gson's adapter for RiskEventTypeEnum; a JSON
                            // null instead clears context and consumes the null token so the
                            // stream stays aligned for the next key.
                            context = gson.getAdapter(RiskEventTypeEnum.class).read(reader);
                        } else {
                            context = null;
                            reader.nextNull();
                        }
                        continue outer;
                    case 184:
                        if (notNull) {
                            // A boolean token is accepted and stored as text, so true becomes
                            // "true". Any other non-null token goes to nextString, which Gson's
                            // reader also allows for numbers but rejects with
                            // IllegalStateException for objects or arrays.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                subContext = reader.nextString();
                            } else {
                                subContext = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            subContext = null;
                            reader.nextNull();
                        }
                        continue outer;
                    case 243:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                // Same string-or-boolean handling as subContext; the remaining
                                // string fields below follow this pattern too.
                                channel = reader.nextString();
                            } else {
                                channel = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            channel = null;
                            reader.nextNull();
                        }
                        continue outer;
                    case 214:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                deviceId = reader.nextString();
                            } else {
                                deviceId = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            deviceId = null;
                            reader.nextNull();
                        }
                        continue outer;
                    case 217:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                dfpSessionId = reader.nextString();
                            } else {
                                dfpSessionId = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            dfpSessionId = null;
                            reader.nextNull();
                        }
                        continue outer;
                    case 232:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                clientIP = reader.nextString();
                            } else {
                                clientIP = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            clientIP = null;
                            reader.nextNull();
                        }
                        continue outer;
                    case 163:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                eventSubType = reader.nextString();
                            } else {
                                eventSubType = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            eventSubType = null;
                            reader.nextNull();
                        }
                        continue outer;
                    default:
                        // A value under an unrecognised key is skipped whole, nested objects and
                        // arrays included, so extra fields do not break parsing.
                        reader.skipValue();
                        continue outer;
                }
            }
        }
        reader.endObject();
    }
}
