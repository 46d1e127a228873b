/*
 * Uploads one transaction image as a raw octet-stream POST on an AsyncTask and reports the parsed
 * MobileStatusResponse to the callback. The StoreImageBytesInfo picks the URL, either the franked
 * image or an image with a side and type. It also picks the body source: in-memory bytes, a stored
 * front or back JPG, or a file that is first rescaled and rewritten as JPG. A progress dialog can
 * be shown first, and the work can be serialized on a class-wide lock. Failures become statusCode
 * -1 responses, while a cancelled upload returns null after closing the stream and connection.
 */
package com.tordaria.ingosdk.android.http.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.ImageUtils;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image to the server, either from the given bytes or from a stored JPG file.
 */
public class StoreImageBytesApiCallAsyncTask extends AsyncTask<StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo, Void, MobileStatusResponse> 
{
	private static final Logger logger = new Logger(ApiCallAsyncTask.class);
	
	/**
	 * Carries upload parameters rather than a JSON body. It extends BaseRequest so the callback
	 * can take the progress dialog text from it. getMethodName throws a RuntimeException on any
	 * call.
	 */
	public static class StoreImageBytesInfo extends BaseRequest
	{
		/**
		 * When true, the URL targets FrankedImage, and imageSide, imageType and
		 * transactionAttemptId are not sent.
		 */
		public boolean franked;
		public boolean flag;
		/**
		 * Without bytes or a file, imageSide 0 selects the stored front JPG and 1 the back JPG.
		 * imageType 0 is the only type with a stream-based upload path.
		 */
		public int imageSide;
		public int imageType;
		public String transactionId;
		public String transactionAttemptId;
		
		/**
		 * When non-empty, these bytes take priority over every other source.
		 */
		public byte[] imageBytes;
		public File imageFile;
		@Override
		public String getProgressMessage(Context context) {
			return context.getString(R.string.json_request_store_image);
		}
		@Override
		public String getMethodName() {
			throw new RuntimeException("StoreImageBytesInfo should not have getMethodName invoked");
		}
	}
	
	/**
	 * use this object to synchronize requests if parameter is set
	 */
	protected final static Object requestLock = new Object();
	
	protected final BaseApiCallAsyncTaskCallback callback;
	protected final StoreImageBytesInfo info;
	
	protected final boolean showProgress;
	/**
	 * When true, uploads from all instances of this class are serialized on the static
	 * requestLock.
	 */
	protected final boolean synchronizeRequest;
	
	public StoreImageBytesApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, StoreImageBytesInfo info)
	{
		this(callback, info, true, false);
	}
	
	public StoreImageBytesApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, StoreImageBytesInfo info, boolean showProgress)
	{
		this(callback, info, showProgress, false);
	}
	
	public StoreImageBytesApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, StoreImageBytesInfo info, boolean showProgress, boolean synchronizeRequest)
	{
		this.callback = callback;
		this.info = info;
		this.showProgress = showProgress;
		this.synchronizeRequest = synchronizeRequest;
	}
	
	@Override
	protected void onPostExecute(MobileStatusResponse response)
	{
		callback.onComplete(response);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		if(showProgress)
		{
			callback.safeShowProgressDialogForBaseRequest(info);
		}
	}
	
	@Override
	protected MobileStatusResponse doInBackground(StoreImageBytesInfo... params) 
	{		
		MobileStatusResponse response = null;
		
		if(!synchronizeRequest)
		{
			// do not synchronize request
			response = performRequest();
		}
		else
		{
			// synchronize request
			synchronized (requestLock)
			{
				response = performRequest();
			}
		}

		return response;
	}
	
	/**
	 * For transactionId T1, imageSide 1, imageType 0 and no attempt id, the result is the REST
	 * base followed by Transaction/T1/Image?&imageSide=1&imageType=0.
	 */
	public String constructUrl()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(InstanceManager.getBuildConfigs().getRestURL());
		sb.append("Transaction/");
		sb.append(info.transactionId);
		
		if(info.franked)
		{
			sb.append("/FrankedImage");
		}
		else
		{			
			sb.append("/Image?");
			
			// The attempt id is appended only when it is neither null nor empty.
			if(!TextUtils.isEmpty(info.transactionAttemptId))
			{
				sb.append("&transactionAttemptId=");
				sb.append(info.transactionAttemptId);
			}
						
			sb.append("&imageSide=");
			sb.append(info.imageSide);
			
			sb.append("&imageType=");
			sb.append(info.imageType);
		}
		
		final String url = sb.toString();
		logger.debug("Constructed URL: " + url);
		return url;
	}
	
	private MobileStatusResponse performRequest()
	{
		MobileStatusResponse mobileStatusResponse = null;
		
		Bitmap bitmap = null;
		
		// if we are not using an emulator and the network is disabled, report it
		if(!DeviceUtils.isEmulator() && !NetworkUtil.isConnected(callback.getActivity()))
		{
			mobileStatusResponse = new MobileStatusResponse();
			mobileStatusResponse.statusCode = -1;
			mobileStatusResponse.statusDescription = InstanceManager.getBuildConfigs().getNetworkDisabledMessage();
		}
		else
		{
			try
			{
				InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class);
				
				final HttpURLConnection urlConnection = (HttpURLConnection) new URL(constructUrl()).openConnection();
				
				urlConnection.setReadTimeout(70000);
				urlConnection.setConnectTimeout(70000);
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);                          
				urlConnection.setDoOutput(true);
				
				urlConnection.addRequestProperty("Content-Type", "application/octet-stream");
				
				final UserSession session = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);
				
				if(session.getSessionID() != null)
				{
					urlConnection.addRequestProperty("SessionId", session.getSessionID());
				} 
				
				if(session.getIovationBlackBox() != null)
				{
					urlConnection.addRequestProperty("IovationBlackBox", session.getIovationBlackBox());
				}				
				
				if(session.getDeviceID() != null)
				{
					urlConnection.addRequestProperty("DeviceId", session.getDeviceID());
				} 
				
				// Fixed-length mode declares the exact size, for example 20000 bytes for a
				// 20000-byte array, and sends the array in one write.
				if(info.imageBytes != null && info.imageBytes.length > 0)
				{
					urlConnection.setFixedLengthStreamingMode(info.imageBytes.length);
					urlConnection.getOutputStream().write(info.imageBytes);
				}
				else
				{
					// The size is not known in advance here, so the body goes out in 4 KB chunks.
					urlConnection.setChunkedStreamingMode(1024 * 4);
					InputStream inputStream = null;
					
					// The branches pick the stream. imageType 0 without a file uses the stored
					// front or back JPG by side, and imageType 0 with a file uses the rescaled
					// file. Any other combination leaves the stream null.
					if(info.imageType == 0 && info.imageFile == null)
					{
						if(info.imageSide == 0)
						{
							inputStream = FilesUtil.getFrontJpgInputStream(callback.getContext());
						}
						else if(info.imageSide == 1)
						{
							inputStream = FilesUtil.getBackJpgInputStream(callback.getContext());
						}
					}
					else if(info.imageType == 0 && info.imageFile != null)
					{
						// The file is scaled and compressed at JPEG quality 100 into memory. Those
						// bytes then replace the file's contents, so afterwards the file on disk
						// holds the scaled JPG.
						bitmap = ImageUtils.getScaledBitmapFromFile(info.imageFile.getPath());
						
						final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
						
						inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
						
						// replace the file with the scaled JPG
						info.imageFile.delete();
						info.imageFile.createNewFile();
						
						final OutputStream fOut = new FileOutputStream(info.imageFile);
						
						final byte[] b = new byte[1024 * 4];
						int len = inputStream.read(b);
						
						while (len > 0) {
							fOut.write(b, 0, len);
		
							len = inputStream.read(b);
						}
					
						fOut.flush();
						fOut.close();
						// A ByteArrayInputStream resets to its default mark at position 0, so the
						// same bytes are read again for the upload.
						inputStream.reset();
					}
					
					if (inputStream != null)
					{
						final byte[] b = new byte[1024 * 4];
						int len = inputStream.read(b);
						
						final DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
						
						// Copies in 4 KB blocks until read returns -1, checking for cancellation
						// before each block.
						while (len > 0)
						{
							if(isCancelled())
							{
								// make sure to flush data
								try
								{
									dos.flush();
								}
								catch(Exception e)
								{
									logger.error("Exception Flushing Data", e);
								}
								
								// make sure to close data
								try
								{
									dos.close();
								}
								catch(Exception e)
								{
									logger.error("Exception closing data", e);
								}
								
								// make sure to close connection now
								try
								{
									urlConnection.disconnect();
								}
								catch(Exception e)
								{
									logger.error("Exception closing connection", e);
								}
								
								// A cancelled AsyncTask delivers its result to onCancelled instead
								// of onPostExecute, so callback.onComplete is not called with this
								// null.
								return null;
							}
							
							//Send it to server
							
							logger.debug("About to write " + len + " bytes");
							dos.write(b, 0, len);
							logger.debug("Wrote " + len + " bytes");
							
							len = inputStream.read(b);
						}
						
						dos.flush();
						dos.close();
					}
					else
					{
						// Reached when imageType is not 0, or when it is 0 with no file and an
						// imageSide other than 0 or 1. The catch turns it into a network-issue
						// response.
						throw new Exception("Invalid Image Type"); 
					}
				}
				
				// The bitmap exists only on the file path and is released before the response is
				// read.
				if(bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
				}
				
				// The reply is parsed as a plain MobileStatusResponse, and no request object is
				// given to getServerResponse.
				final String jsonMobileModifyResponse = ((IngoAsyncTaskUtils) InstanceManager.getInstance().retrieveInstance(IngoAsyncTaskUtils.class)).getServerResponse(urlConnection, null);
				final JsonDeserializer jsonDeserializer = (JsonDeserializer) InstanceManager.getInstance().retrieveInstance(JsonDeserializer.class);
				mobileStatusResponse = jsonDeserializer.deserializeJsonIntoType(jsonMobileModifyResponse, MobileStatusResponse.class);
				
				// If the body does not parse, the HTTP status message is also tried as JSON. An
				// exception is raised only when both fail.
				if(mobileStatusResponse == null)
				{
					mobileStatusResponse = jsonDeserializer.deserializeJsonIntoType(urlConnection.getResponseMessage(), MobileStatusResponse.class);
					
					if(mobileStatusResponse == null) { // still null, not even json
						throw new Exception("Bad response from server, couldn't parse response");
					}
				}
			}
			catch(Exception e)
			{
				logger.error("Encountered Exception while trying to execute request: " + e.toString(), e);
				// Any failure while building the URL, reading or rewriting the image, uploading or
				// parsing yields statusCode -1 with the network-issue message.
				mobileStatusResponse = new MobileStatusResponse();
				mobileStatusResponse.statusCode = -1;
				mobileStatusResponse.statusDescription = InstanceManager.getBuildConfigs().getNetworkIssueMessage();
			}
		}
		
		return mobileStatusResponse;
	}
	
}
