/*
 * Gson TypeAdapterFactory that hands out dedicated adapters for a fixed set of model classes. Each
 * call first checks that the Gson instance's excluder still has its default settings. It then
 * compares the requested raw class against each known class and builds a new adapter for the first
 * match, giving it the Gson instance and two helpers shared by every adapter. Returning null tells
 * Gson this factory does not handle the type, so Gson asks its next factory, such as its
 * reflective one. Adapters from here that implement BoundTypeAdapter, as EnvironmentTypeAdapter
 * and RequestContextTypeAdapter do, are the ones AdapterResolver may pass over for a declared
 * type's adapter.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtAttributes;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceInfoRequest;
import com.pelvinex.android.common.rest.model.applicationlaunch.UiData;
import com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest;
import com.pelvinex.android.common.rest.model.cloning.BaseSBoxAndTransformationLogic;
import com.pelvinex.android.common.rest.model.cloning.Indices;
import com.pelvinex.android.common.rest.model.cloning.JwsClaimSet;
import com.pelvinex.android.common.rest.model.cloning.JwsHeader;
import com.pelvinex.android.common.rest.model.cloning.SBoxRow;
import com.pelvinex.android.common.rest.model.cloning.TransformationLogic;
import com.pelvinex.android.common.rest.model.common.UpdateTokenPush;
import com.pelvinex.android.common.rest.model.error.ErrorMessage;
import com.pelvinex.android.common.rest.model.error.ErrorMessageResponse;
import com.pelvinex.android.common.rest.model.fieldValidation.CustomValidationData;
import com.pelvinex.android.common.rest.model.locator.LocationType;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.rest.model.signIn.RiskEventTypeEnum;
import com.pelvinex.android.common.rest.model.vtns.CountryDetails;
import com.pelvinex.android.common.rest.model.vtns.State;
import com.pelvinex.android.network.core.error.ApiError;
import com.pelvinex.android.network.core.error.ArmError;
import com.pelvinex.android.network.core.error.DDError;
import com.pelvinex.android.network.core.error.Details;
import com.pelvinex.android.network.core.error.ErrorResponse;
import com.pelvinex.android.network.core.error.NoNetworkError;
import com.pelvinex.android.network.core.error.VmcpArmError;
import com.pelvinex.android.network.core.error.VmcpDpsError;
import com.pelvinex.android.network.core.error.VmcpError;
import com.pelvinex.android.network.core.offline.MockResponse;
import com.pelvinex.cbp.external.common.AidInfo;
import com.pelvinex.cbp.external.common.CardMetadataUpdate;
import com.pelvinex.cbp.external.common.ExpirationDate;
import com.pelvinex.cbp.external.common.ICC;
import com.pelvinex.cbp.external.common.IDVRequest;
import com.pelvinex.cbp.external.common.IDVResponse;
import com.pelvinex.cbp.external.common.IccPubKeyCert;
import com.pelvinex.cbp.external.common.JsonConverter;
import com.pelvinex.cbp.external.common.MsdData;
import com.pelvinex.cbp.external.common.Mst;
import com.pelvinex.cbp.external.common.ODAData;
import com.pelvinex.cbp.external.common.OTPRequest;
import com.pelvinex.cbp.external.common.QVSDCData;
import com.pelvinex.cbp.external.common.QVSDCWithODA;
import com.pelvinex.cbp.external.common.QVSDCWithoutODA;
import com.pelvinex.cbp.external.common.StaticParams;
import com.pelvinex.cbp.external.common.StaticParamsAbstraction;
import com.pelvinex.cbp.external.common.TermsAndConditions;
import com.pelvinex.cbp.external.common.TokenBinPubKeyCert;
import com.pelvinex.cbp.external.common.Track2DataDec;
import com.pelvinex.cbp.external.common.Track2DataNotDec;
import com.pelvinex.cbp.external.common.UpdateReason;
import com.pelvinex.cbp.external.common.ValidateAuthenticationCode;
import com.pelvinex.cbp.external.enp.EnrollPanRequest;
import com.pelvinex.cbp.external.enp.ProvisionRequestWithEnrollId;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;
import com.pelvinex.cbp.sdk.facade.data.CvmMode;
import com.pelvinex.cbp.sdk.facade.data.Token;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.VerifyingEntity;
import com.pelvinex.cbp.sdk.facade.data.VerifyingType;
import com.pelvinex.cbp.sdk.storage.database.model.ApiInfo;
import com.pelvinex.cbp.sdk.internal.data.model.ServiceData;

public final class ModelTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * One instance serves the whole process and is passed as the JsonIntReader argument of every
     * adapter. Any state it held would therefore be shared across all adapters, Gson instances and
     * threads.
     */
    private static final NameIndexAdapter nameIndexAdapter = new NameIndexAdapter();
    /**
     * Also shared, and passed as the JsonIntWriter argument. The adapters hand it to each model's
     * write method, as EnvironmentTypeAdapter does with writeJson.
     */
    private static final EncodedNameAdapter encodedNameAdapter = new EncodedNameAdapter();

    /**
     * Gson may call this with any type at all, so every unlisted type must get null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Generated adapters are only valid while the excluder keeps its default configuration
        // (transient and static fields excluded, no exclusion strategies).
        if (gson.excluder.modifiers != 136
                || !gson.excluder.serializationStrategies.isEmpty()
                || !gson.excluder.deserializationStrategies.isEmpty()) {
            // None of the dedicated adapters is used under a changed excluder, so all fields are
            // then handled by Gson's other factories.
            return null;
        }
        // Each test compares the exact raw class with ==. A subclass of a listed class, or an
        // interface it implements, gets no adapter here and falls through to null. A parameterised
        // request is matched by its raw class alone.
        if (type.getRawType() == ValidateAuthenticationCode.class) {
            // The unchecked cast is sound only because each branch builds the adapter for the
            // class it just tested. Pairing a class with the wrong adapter would still compile,
            // then fail at run time with ClassCastException.
            return (TypeAdapter<T>) new ValidateAuthenticationCodeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ErrorMessageResponse.class) {
            // A new adapter object is made on every call. This factory keeps no cache, so repeated
            // requests for one type rely on Gson's own per-type cache.
            return (TypeAdapter<T>) new ErrorMessageResponseTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // ArmError, VmcpArmError, VmcpError, VmcpDpsError, DDError, ApiError, NoNetworkError,
        // ErrorResponse and Details each have their own branch. Because matching is exact, even a
        // class extending another one still reaches only its own adapter.
        if (type.getRawType() == ArmError.class) {
            return (TypeAdapter<T>) new ArmErrorTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ProvisionRequestWithEnrollId.class) {
            return (TypeAdapter<T>) new ProvisionRequestWithEnrollIdAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == LocationType.class) {
            return (TypeAdapter<T>) new LocationTypeTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == BaseSBoxAndTransformationLogic.class) {
            return (TypeAdapter<T>) new SBoxTransformationTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ApiInfo.class) {
            // ApiInfo is paired with CbpSdkModelAdapter. Adapter names here do not always follow
            // the model class, so take each pairing from this list rather than from the names.
            return (TypeAdapter<T>) new CbpSdkModelAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // QVSDCWithODA, QVSDCData and QVSDCWithoutODA each get a separate branch and adapter. A
        // request for one of them never reaches another's adapter.
        if (type.getRawType() == QVSDCWithODA.class) {
            return (TypeAdapter<T>) new QvsdcWithOdaTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == MockResponse.class) {
            return (TypeAdapter<T>) new MockResponseTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == SBoxRow.class) {
            return (TypeAdapter<T>) new SBoxRowTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == VmcpDpsError.class) {
            return (TypeAdapter<T>) new VmcpDpsErrorTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == DdtAttributes.class) {
            return (TypeAdapter<T>) new DdtAttributesTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == VmcpError.class) {
            return (TypeAdapter<T>) new VmcpErrorTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == QVSDCData.class) {
            return (TypeAdapter<T>) new QVSDCDataTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == Mst.class) {
            return (TypeAdapter<T>) new MstAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == CvmMode.class) {
            return (TypeAdapter<T>) new CvmModeTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ExpirationDate.class) {
            return (TypeAdapter<T>) new ExpirationDateTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == JsonConverter.class) {
            return (TypeAdapter<T>) new JsonConverterTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // RequestContext's adapter passes the Gson instance into the model's readFields and
        // writeFields, so nested values can come back through this same factory.
        if (type.getRawType() == RequestContext.class) {
            return (TypeAdapter<T>) new RequestContextTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // State is also the element type of StateListTypeToken. Gson builds its List adapter from
        // the adapter for State, so list elements are handled by this branch as well.
        if (type.getRawType() == State.class) {
            return (TypeAdapter<T>) new StateAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == UiData.class) {
            return (TypeAdapter<T>) new UiDataTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // Track2DataNotDec here and Track2DataDec further down are separate classes with separate
        // adapters.
        if (type.getRawType() == Track2DataNotDec.class) {
            return (TypeAdapter<T>) new Track2DataNotDecTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == DdtDeviceInfoRequest.class) {
            return (TypeAdapter<T>) new DdtDeviceInfoRequestTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == VmcpArmError.class) {
            return (TypeAdapter<T>) new VmcpArmErrorTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // TokenKey and Token, further down, are distinct classes. Exact matching keeps each one on
        // its own adapter.
        if (type.getRawType() == TokenKey.class) {
            return (TypeAdapter<T>) new TokenKeyTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == LcmTokenRequest.class) {
            return (TypeAdapter<T>) new LcmTokenRequestTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == JwsHeader.class) {
            return (TypeAdapter<T>) new JwsHeaderAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == StaticParams.class) {
            // StaticParams is paired with CustomParamsTypeAdapter, and StaticParamsAbstraction has
            // its own branch below. Which adapter serialises a given object depends on the type
            // Gson is asked for, and AdapterResolver picks that type.
            return (TypeAdapter<T>) new CustomParamsTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == TransformationLogic.class) {
            return (TypeAdapter<T>) new TransformationLogicAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ICC.class) {
            return (TypeAdapter<T>) new ICCAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == UpdateReason.class) {
            return (TypeAdapter<T>) new UpdateReasonAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == MsdData.class) {
            return (TypeAdapter<T>) new MsdDataTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == CountryDetails.class) {
            return (TypeAdapter<T>) new CountryDetailsTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ServiceData.class) {
            return (TypeAdapter<T>) new ServiceDataTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // Nested classes of UpdateTokenPush, EventData here and EventType below, are matched
        // separately from UpdateTokenPush itself. A request for the outer class never covers them.
        if (type.getRawType() == UpdateTokenPush.EventData.class) {
            return (TypeAdapter<T>) new EventDataAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == IDVRequest.class) {
            return (TypeAdapter<T>) new IDVRequestAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == IDVResponse.class) {
            return (TypeAdapter<T>) new IdvResponseTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ODAData.class) {
            return (TypeAdapter<T>) new OdaDataAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ErrorMessage.class) {
            return (TypeAdapter<T>) new ErrorMessageAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == TermsAndConditions.class) {
            return (TypeAdapter<T>) new TermsAndConditionsTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == CardMetadataUpdate.class) {
            return (TypeAdapter<T>) new CardMetadataUpdateTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == RiskEventTypeEnum.class) {
            return (TypeAdapter<T>) new RiskEventTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == QVSDCWithoutODA.class) {
            return (TypeAdapter<T>) new QvsdcWithoutOdaTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == VerifyingEntity.class) {
            return (TypeAdapter<T>) new VerifyingEntityTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == TokenBinPubKeyCert.class) {
            return (TypeAdapter<T>) new TokenBinPubKeyCertAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == UpdateTokenPush.EventType.class) {
            return (TypeAdapter<T>) new UpdateTokenEventTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == DDError.class) {
            return (TypeAdapter<T>) new DDErrorTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == Track2DataDec.class) {
            return (TypeAdapter<T>) new Track2DataDecTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == NoNetworkError.class) {
            return (TypeAdapter<T>) new NoNetworkErrorAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == SmsIDVRequest.class) {
            return (TypeAdapter<T>) new SmsIdvRequestAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ApiError.class) {
            return (TypeAdapter<T>) new ApiErrorTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == EnrollPanRequest.class) {
            return (TypeAdapter<T>) new EnrollPanRequestAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == Token.class) {
            return (TypeAdapter<T>) new TokenTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == Details.class) {
            return (TypeAdapter<T>) new DetailsTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == VerifyingType.class) {
            return (TypeAdapter<T>) new VerifyingTypeTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == IccPubKeyCert.class) {
            return (TypeAdapter<T>) new IccPubKeyCertTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == ErrorResponse.class) {
            return (TypeAdapter<T>) new ErrorResponseTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == Indices.class) {
            return (TypeAdapter<T>) new IndicesAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == CustomValidationData.class) {
            return (TypeAdapter<T>) new CustomValidationDataAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == OTPRequest.class) {
            return (TypeAdapter<T>) new OtpRequestTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == StaticParamsAbstraction.class) {
            return (TypeAdapter<T>) new StaticParamsAbstractionTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == JwsClaimSet.class) {
            return (TypeAdapter<T>) new JwsClaimSetAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // EnvironmentTypeAdapter creates the model with new Environment(), so this branch relies
        // on Environment keeping a no-argument constructor.
        if (type.getRawType() == Environment.class) {
            return (TypeAdapter<T>) new EnvironmentTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == UpdateTokenPush.class) {
            return (TypeAdapter<T>) new UpdateTokenPushTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        if (type.getRawType() == AidInfo.class) {
            return (TypeAdapter<T>) new AidInfoTypeAdapter(gson, nameIndexAdapter, encodedNameAdapter);
        }
        // Any type not listed, including primitives, strings and collections, ends here, and Gson
        // moves on to its next registered factory.
        return null;
    }
}
