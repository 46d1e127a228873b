/*
 * Keeps per-locale error message text up to date and resolves error codes to display text, passing
 * lookups to RemoteErrorStore. For each supported locale, fillInErrorMessages checks the
 * activity's private preferences for a cached file name, a last-attempt time and an ETag. It
 * downloads fresh JSON when no file is recorded or the last attempt is more than a day old;
 * otherwise it loads the cached file. Downloaded JSON is written to the app's files directory and
 * handed to the store, whose maps are static and so shared with the static lookups here.
 */
package com.pelvinex.android.vmcp.rest.errorhandler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.applicationlaunch.SupportedLocale;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.rest.service.API;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class RemoteErrorHandler {

  private static final String TAG = RemoteErrorHandler.class.getSimpleName();
  /**
   * One day in milliseconds (24 × 60 × 60 × 1000), the minimum gap between refresh attempts for a
   * locale.
   */
  private static final long MILLISECS_IN_24HOURS = 86400000L;
  private final Context context;
  private Gson gson;

  private RemoteErrorStore remoteErrorStore = null;

  private static String customerSupportPhoneNumber;

  /**
   * Every preference read and write goes through this activity's private preferences, and each one
   * is skipped while it is null.
   */
  private Activity activity;

  public RemoteErrorHandler(Context context) {
    this.context = context;
    gson = new Gson();
    // The store's constructor has already filled the static type map; this call puts the same
    // values again.
    remoteErrorStore = new RemoteErrorStore(context);
    customerSupportPhoneNumber = context.getString(R.string.customer_support);
    remoteErrorStore.fillErrorMaps();
  }

  public void fillInErrorMessages(final Activity activity,
      List<SupportedLocale> defaultErrorLocaleList) {

    // Must be set before the loop, because getErrorFileName reads this field and not the
    // parameter. The callbacks read it later, so a newer call changes the activity they write to.
    this.activity = activity;

    for (final SupportedLocale item : defaultErrorLocaleList) {

      final String localeString = item.getLocale().toString();

      // Check if we have a local copy of the error messages for this locale
      if (getErrorFileName(localeString) != null) {

        // -1 means no recorded attempt. Without an activity the value stays -1, so a refresh is
        // always due.
        long lastDownloadErrorTimeStamp = -1;
        if (activity != null) {
          lastDownloadErrorTimeStamp = activity.getPreferences(Context.MODE_PRIVATE)
              .getLong("error_timestamp_" + localeString, -1);
        }

        boolean isErrorRefreshDue = false;
        // Example: with no stored time, -1 + 86400000 = 86399999, far below the current epoch
        // milliseconds, so the refresh runs. With a time stored 10 hours ago, the sum is still in
        // the future, so the cached file is used.
        if (lastDownloadErrorTimeStamp + MILLISECS_IN_24HOURS < new Date().getTime()) {
          isErrorRefreshDue = true;
        }

        if (isErrorRefreshDue) {
          String currentETag = "0";
          if (activity != null) {
            currentETag = activity.getPreferences(Context.MODE_PRIVATE)
                .getString("error_eTag_" + localeString, "0");
          }
          // The request is asynchronous: the loop moves on to the next locale at once, and the
          // store is filled only when a callback runs.
          API.publicService.getErrorMessages(currentETag, localeString,
              new Callback<JsonElement>() {
                @Override
                public void success(JsonElement json, Response response) {
                  // A null body leaves the file, timestamp, ETag and store unchanged.
                  if (json != null) {
                    if (RemoteErrorHandler.this.activity != null) {
                      SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                          .getPreferences(Context.MODE_PRIVATE).edit();
                      // The name comes from the locale, so en_US gives error_file_en_US.json.
                      // apply() updates the in-memory preferences at once, so the getErrorFileName
                      // call just below sees the new value.
                      editor.putString("error_file_" + localeString,
                          "error_file_" + localeString + ".json");
                      editor.apply();
                    }

                    String errorFileName = getErrorFileName(localeString);

                    // Write out the language file to the local cache
                    String file_str = json.toString();
                    // Overwrites any earlier cache for this locale. A write failure is only
                    // logged, and the store is still filled from the in-memory JSON.
                    File file = new File(context.getFilesDir(), errorFileName);
                    try {
                      BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                      bw.write(file_str, 0, file_str.length());
                      bw.close();
                    } catch (IOException ioe) {
                      Log.e(TAG, "IOException when trying to write out to " + errorFileName,
                          ioe);
                    }

                    // Update the last update timestamp
                    if (RemoteErrorHandler.this.activity != null) {
                      SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                          .getPreferences(Context.MODE_PRIVATE).edit();
                      editor.putLong("error_timestamp_" + localeString,
                          new Date().getTime());
                      editor.apply();
                    }

                    // Only the first header named exactly ETag is used. Its double quotes are
                    // stripped before storing, and the stored value is sent as the first argument
                    // on the next refresh.
                    for (Header eachHeader : response.getHeaders()) {
                      if (TextUtils.equals(eachHeader.getName(), "ETag")) {
                        String etag = eachHeader.getValue().replace("\"", "");
                        if (RemoteErrorHandler.this.activity != null) {
                          SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                              .getPreferences(Context.MODE_PRIVATE).edit();
                          editor.putString("error_eTag_" + localeString, etag);
                          editor.apply();
                        }
                        break;
                      }
                    }

                    // Filled from the parsed JSON rather than the written file, so a failed write
                    // does not affect this session.
                    remoteErrorStore.setupErrorData(localeString, json);
                  }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                  // Update the last update timestamp
                  if (RemoteErrorHandler.this.activity != null) {
                    // The time is stamped even on failure, so the next attempt waits a full day
                    // and the cached copy is used until then.
                    SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                        .getPreferences(Context.MODE_PRIVATE).edit();
                    editor.putLong("error_timestamp_" + localeString,
                        new Date().getTime());
                    editor.apply();
                  }

                  // Can't reach the remote
                  String file_str = readErrorFile(getErrorFileName(localeString));

                  remoteErrorStore.setupErrorData(localeString, file_str);
                }
              });

        } else {
          // Time isn't due to update, just get local file and set up
          String file_str = readErrorFile(getErrorFileName(localeString));

          remoteErrorStore.setupErrorData(localeString, file_str);
        }

      } else {
        // Kick off the full update
        // Request the language file for this locale
        API.publicService
            .getErrorMessages("0", localeString, new Callback<JsonElement>() {
              @Override
              public void success(JsonElement json, Response response) {
                // Follows the same steps as the refresh success path: record the file name, write
                // the cache, stamp the time, save the ETag, then fill the store.
                if (json != null) {
                  if (RemoteErrorHandler.this.activity != null) {
                    SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                        .getPreferences(Context.MODE_PRIVATE).edit();
                    editor.putString("error_file_" + localeString,
                        "error_file_" + localeString + ".json");
                    editor.apply();
                  }

                  String errorFileName = getErrorFileName(localeString);

                  // Write out the language file to the local cache
                  String file_str = json.toString();
                  File file = new File(context.getFilesDir(), errorFileName);
                  try {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                    bw.write(file_str, 0, file_str.length());
                    bw.close();
                  } catch (IOException ioe) {
                    Log.e(TAG, "IOException when trying to write out to " + errorFileName, ioe);
                  }

                  // Update the last update timestamp
                  if (RemoteErrorHandler.this.activity != null) {
                    SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                        .getPreferences(Context.MODE_PRIVATE).edit();
                    editor.putLong("error_timestamp_" + localeString,
                        new Date().getTime());
                    editor.apply();
                  }

                  for (Header eachHeader : response.getHeaders()) {
                    if (TextUtils.equals(eachHeader.getName(), "ETag")) {
                      String etag = eachHeader.getValue().replace("\"", "");
                      if (RemoteErrorHandler.this.activity != null) {
                        SharedPreferences.Editor editor = RemoteErrorHandler.this.activity
                            .getPreferences(Context.MODE_PRIVATE).edit();
                        editor.putString("error_eTag_" + localeString, etag);
                        editor.apply();
                      }
                      break;
                    }
                  }

                  remoteErrorStore.setupErrorData(localeString, json);
                }
              }

              // Nothing is recorded here, so the file name stays unset. The next
              // fillInErrorMessages call requests this locale in full again, and until then the
              // store has no map for it.
              @Override
              public void failure(RetrofitError retrofitError) {
              }
            });

      }
    }
  }

  public String getErrorStringEnglish(String errorInput) {
    return remoteErrorStore.getErrorStringEnglish(errorInput);
  }

  /**
   * Reads line by line and ends each line with a newline. If the file is missing or unreadable, it
   * logs the error and returns whatever was read, which is empty if the file never opened.
   */
  private String readErrorFile(String errorFileName) {
    StringBuilder sb = new StringBuilder();
    File file = new File(context.getFilesDir(), errorFileName);

    try {
      BufferedReader br = new BufferedReader(new FileReader(file));
      String s;

      while ((s = br.readLine()) != null) {
        sb.append(s).append("\n");
      }
      br.close();
    } catch (FileNotFoundException fnfe) {
      Log.e(TAG, "Could not find " + errorFileName, fnfe);
    } catch (IOException ioe) {
      Log.e(TAG, "IOException when trying to read from " + errorFileName, ioe);
    }
    return sb.toString();
  }

  /**
   * Unlike the store's method, this never returns null for a miss: it logs, reports the code
   * through CalLoggingManager, then returns the localized generic text.
   */
  public static String getErrorString(String errorInput) {

    String errorString = RemoteErrorStore.getErrorString(errorInput);
    if (errorString == null) {
      Log.d(TAG, "Using generic error string couldn't find message for - " + errorInput);
      CalLoggingManager.reportMissingErrorCode(errorInput);
      errorString = RemoteErrorStore.getGenericErrorString();
    }
    return errorString;
  }

  /**
   * Returns null when no activity is set or no download has yet succeeded for the locale. That
   * null is what sends fillInErrorMessages down the full-download path.
   */
  private String getErrorFileName(String localeString) {

    String errorFileName = null;
    if (activity != null) {
      errorFileName = activity.getPreferences(Context.MODE_PRIVATE)
          .getString("error_file_" + localeString, null);
    }

    return errorFileName;
  }

  public static String getGenericErrorString() {
    return RemoteErrorStore.getGenericErrorString();
  }

  public ErrorType getErrorType(String errorCode) {
    return remoteErrorStore.getErrorType(errorCode);
  }

  /**
   * Static, so callers can get text and a display style without an instance. The store can return
   * null here for some error types.
   */
  public static VMCPDisplayableError getDisplayableError(String errorCode) {

    return RemoteErrorStore.getDisplayableError(errorCode);
  }

}
