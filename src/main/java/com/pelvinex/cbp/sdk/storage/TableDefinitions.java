/*
 * Keeps the table and column names of the storage database as string constants, with one nested
 * class per table and its columns in a further nested class. Most names are literals, but a few
 * settings columns take their names from SettingKey and IdStore when the class is initialized.
 * Several stored names differ in spelling or style from their constant, so code must always refer
 * to the constants rather than retype the strings.
 */
package com.pelvinex.cbp.sdk.storage;

import com.pelvinex.cbp.sdk.facade.data.IdStore;
import com.pelvinex.cbp.sdk.storage.database.model.SettingKey;

/**
 * Table and column names of the storage database.
 */
public class TableDefinitions {

    /**
     * Sits outside every table class, so it is not one of the column names listed for a table
     * below.
     */
    public static final String SELECTED_CARD_UPDATE_ON_DELETE = "update_selected_card_on_delete";

    /**
     * Data group table definitions.
     */
    public static class DataGroupTable {
        /**
         * Its columns pair a token_key with a dgi and its dgi_data value.
         */
        public static final String TABLE_NAME = "tbl_data_group";

        public static class DataGroupColumns {
            /**
             * The _id name follows the Android convention that CursorAdapter relies on for row
             * ids, and all four tables here use the same name.
             */
            public static final String ID = "_id";
            /**
             * Same column name as in the TVL table, so both tables can be filtered with one token
             * key value.
             */
            public static final String TOKEN_KEY = "token_key";
            public static final String DGI = "dgi";
            public static final String DGI_DATA = "dgi_data";
        }
    }

    /**
     * TVL table definitions.
     */
    public static class TvlTable {
        /**
         * Its columns tie each entry to a token through token_key and record a timestamp and
         * transaction type alongside it.
         */
        public static final String TABLE_NAME = "tbl_tvl";

        public static class TvlColumns {
            public static final String ID = "_id";
            public static final String TOKEN_KEY = "token_key";
            public static final String ATC = "atc";
            public static final String API = "api";
            public static final String CRYPTOGRAM = "cryptogram";
            public static final String TIMESTAMP = "timestamp";
            public static final String TRANSACTION_TYPE = "transaction_type";
            public static final String UNPREDICTABLE_NUMBER = "unpredictable_number";
        }
    }

    /**
     * Settings table definitions.
     */
    public static class SettingsTable {
        public static final String TABLE_NAME = "tbl_settings";

        public static class SettingsColumns {
            public static final String ID = "_id";

            // CVM and card management
            public static final String CVM_PRIORITY_LIST = "CVMPriorityList";
            public static final String CVM_TYPE = "cvm_type";
            public static final String CVM_ENTITY = "cvm_entity";
            public static final String CVM_VERIFIED = "cvm_verified";
            public static final String SELECT_CARD = "select_card";

            // Assertions and TVL limit
            public static final String MA_ASSERTION_VALUE = SettingKey.MA_ASSERTION.getName();
            /**
             * Built from SettingKey.getName(), as is MA_ASSERTION_VALUE above, so neither is a
             * compile-time constant: they cannot serve as switch case labels, and their values are
             * read at run time instead of being inlined.
             */
            public static final String SDK_ASSERTION_VALUE = SettingKey.SDK_ASSERTION.getName();
            public static final String MAX_TVL = "max_tvl";

            /**
             * The stored string does not follow the constant's name, so look this column up only
             * through the constant.
             */
            public static final String AIRPLANE_FLAG = "bouncy_airplane";
            public static final String THM_ENABLED = "thm_enabled";

            // Access token configuration
            public static final String ACCESS_TOKEN_ADV_WARNING_TIME = "access_token_adv_warning_time";
            public static final String ACCESS_TOKEN_ADV_WARNING_PERCENT = "access_token_adv_warning_percent";

            // Device and environment
            public static final String ENVIRONMENT = "environment";
            public static final String CHECK_STATUS_PERIOD = "check_status_period";
            public static final String DEVICE_ID = "device_id";
            public static final String END_POINT = "end_point";

            // Identifier names taken from IdStore
            public static final String CLIENT_WALLET_ACCOUNT_ID_NAME = IdStore.CLIENT_WALLET_ACCOUNT_ID.getIdName();
            /**
             * These four names come from IdStore.getIdName() at class initialization, so renaming
             * an id in IdStore also renames its column.
             */
            public static final String API_KEY_NAME = IdStore.API_KEY.getIdName();
            public static final String V_CLIENT_ID_NAME = IdStore.V_CLIENT_ID.getIdName();
            public static final String V_CLIENT_APP_ID_NAME = IdStore.V_CLIENT_APP_ID.getIdName();
        }
    }

    /**
     * Enhanced token information table definitions.
     */
    public static class EnhancedTokenInfoTable {
        /**
         * Column names here mix snake case and camel case, so each must be used exactly as
         * written.
         */
        public static final String TABLE_NAME = "tbl_enhanced_token_info";

        public static class EnhancedTokenInfoColumns {
            public static final String ID = "_id";

            public static final String DYNAMIC_DKI = "dynamic_dki";
            /**
             * The stored name does not match the constant, so queries must use the constant.
             */
            public static final String PRIVATE_TOKEN_BLOB = "bouncy_submarine";
            public static final String DYNAMIC_KEY = "dynamic_key";
            public static final String MAC_LEFT_KEY = "mac_left_key";
            public static final String MAC_RIGHT_KEY = "mac_right_key";
            public static final String ICC_PRIVATE_KEY = "icc_priv_key";
            public static final String ENCRYPTED_TOKEN_INFO = "enc_token_info";
            public static final String MST_CVV = "mst_cvv";
            public static final String DECIMALIZED_CRYPTO_DATA = "decimalized_crypto_data";
            public static final String ODA_DATA = "oda_data";

            /**
             * The short stored name differs from the constant's name; as with the other
             * mismatches, refer to it only through this constant.
             */
            public static final String ISSUER_CONFIG = "nic";
            public static final String ENCRYPTION_METADATA = "encryption_metadata";
            public static final String STATIC_PARAMS = "static_params";

            // Token metadata
            public static final String TOKEN_TYPE = "token_type";
            public static final String TOKEN_LAST4 = "token_last4";
            /**
             * Camel case, like the three ID columns below it, unlike its snake case neighbours.
             */
            public static final String TOKEN_STATUS = "tokenStatus";
            public static final String TOKEN_REQUESTER_ID = "token_requester_id";
            public static final String PAN_ENROLLMENT_ID = "vPanEnrollmentID";
            public static final String PROVISIONED_TOKEN_ID = "vProvisionedTokenID";
            public static final String APP_PROGRAM_ID = "appPrgrmID";
            public static final String SAD_LOCATE_OFFSET = "locate_sad_offset";
            public static final String MST_SERVICE_CODE = "mst_svc_code";
            public static final String SDAD_SFI = "sdad_sfi";
            public static final String SDAD_RECORD = "sdad_rec";
            public static final String SDAD_OFFSET = "sdad_offset";
            public static final String SDAD_LENGTH = "sdad_length";
            public static final String TOKEN_PAR = "token_par";
            public static final String CAR_DATA_OFFSET = "car_data_offset";

            // Expiration and payment instrument data
            public static final String TOKEN_EXPIRATION_YEAR = "token_expirationDate_year";
            /**
             * Token expiry year and month sit in separate columns, as do the payment instrument's
             * month and year below.
             */
            public static final String TOKEN_EXPIRATION_MONTH = "token_expirationDate_month";
            public static final String PAYMENT_INSTRUMENT_EXPIRATION_MONTH = "payment_instrument_expiration_month";
            public static final String PAYMENT_INSTRUMENT_EXPIRATION_YEAR = "payment_instrument_expiration_year";
            public static final String PAYMENT_INSTRUMENT_LAST4 = "payment_instrument_last4";
            public static final String PUBLIC_KEY_EXPIRY = "pub_key_expiry";
        }
    }
}
