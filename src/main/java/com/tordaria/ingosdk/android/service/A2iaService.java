/*
 * A bound service that runs check-image validation for a client in another process. The client
 * calls `setParamsFolder`, `readFrontBytes` and `readBackBytes`, then `validateImages`. The read
 * methods load each image from a file and delete that file. `validateImages` passes the current
 * folder and byte arrays to a new `ValidateCheckImagesWithA2iaAsyncTask`. Whichever callback the
 * task reaches writes the result wrapper through `FilesUtil` and sends a broadcast that carries
 * only a success flag.
 */
package com.tordaria.ingosdk.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.tordaria.ingosdk.android.asynctask.ValidateCheckImagesWithA2iaAsyncTask;
import com.tordaria.ingosdk.android.asynctask.callback.ValidateCheckImagesWithA2iaAsyncTaskCallback;
import com.tordaria.ingosdk.android.asynctask.model.A2iAOutputWrapper;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.Logger;

public class A2iaService extends Service {
	
	private static final Logger logger = new Logger(A2iaService.class);
	
	/**
	 * Set by the binder's read methods, handed to the task by `validateImages` and dropped in
	 * `onDestroy`; null until the matching read method has run.
	 */
	private byte[] frontBytes;
	private byte[] backBytes;
	private String paramsFolder;
	/**
	 * Holds the most recently started task; each `validateImages` call replaces it.
	 */
	ValidateCheckImagesWithA2iaAsyncTask validateTask;
	
	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
		if (logger.isDebugEnabled()) {
			logger.debug("A2iaService onStartCommand");
		}
		
		// START_NOT_STICKY tells the system not to recreate the service after it is killed unless
		// new start intents are pending.
		return Service.START_NOT_STICKY;
	}
	
	@Override
	public void onCreate() {
		if (logger.isDebugEnabled()) {
			logger.debug("A2iaService onCreate()");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (logger.isDebugEnabled()) {
			logger.debug("A2iaService onDestroy()");
		}
		
		// Releases the image byte arrays so they are not held after the service ends.
		frontBytes = null;
		backBytes = null;
	}


	@Override
	public IBinder onBind(Intent intent) {
		if (logger.isDebugEnabled()) {
			logger.debug("A2iaService onBind()");
		}
		
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		if (logger.isDebugEnabled()) {
			logger.debug("A2iaService onUnbind()");
		}
		return super.onUnbind(intent);
	}
	
	/**
	 * The same binder instance is returned by `onBind` for every bind; its methods read and write
	 * this service's fields.
	 */
	public final A2iaServiceRemoteInterface.Stub binder = new A2iaServiceRemoteInterface.Stub() {
		
		@Override
		public int getPid() {
			if (logger.isDebugEnabled()) {
				logger.debug("A2iaService getPid()");
			}
			
			return Process.myPid();
		}
		
		@Override
		public void validateImages() {
			if (logger.isDebugEnabled()) {
				logger.debug("A2iaService validateImages()");
			}
			
			ValidateCheckImagesWithA2iaAsyncTaskCallback validateCallback = new ValidateCheckImagesWithA2iaAsyncTaskCallback(A2iaService.this) {
				
				@Override
				protected void onSuccess(A2iAOutputWrapper result) {
					if (logger.isDebugEnabled()) {
						logger.debug("A2iaService validateImages() onSuccess, stopping self, broadcasting");
						// On success the wrapper's `errorMessage` is still logged at debug level.
						logger.debug(result.errorMessage);
					}

					A2iaService.this.broadcastResult(result, true);
				}
				
				@Override
				protected void onFailure(A2iAOutputWrapper wrapper) {
					if (logger.isDebugEnabled()) {
						logger.debug("A2iaService validateImages() onFailure, stopping self, broadcasting");
					}
					
					// The failure path writes the wrapper here, and `broadcastResult` writes it
					// again before broadcasting.
					logger.error(wrapper.errorMessage);
					FilesUtil.writeA2iaOutputWrapper(A2iaService.this, wrapper);

					A2iaService.this.broadcastResult(wrapper, false);
				}
			};

			// The fields are read at this moment, so the folder and both images must be set before
			// `validateImages` is called.
			validateTask = new ValidateCheckImagesWithA2iaAsyncTask(paramsFolder, frontBytes, backBytes, validateCallback);
			// A new task is built on every call because an AsyncTask instance can be executed only
			// once.
			validateTask.execute();
		}
		
		@Override
		public void readFrontBytes(int testSize) {
			if (logger.isDebugEnabled()) {
				logger.debug("A2iaService setFrontBytes()");
			}
			
			frontBytes = FilesUtil.getFrontCheckBytes(getApplicationContext());
			// If the file cannot be deleted, the failure is only logged and the bytes read above
			// are kept.
			if(!FilesUtil.deleteFrontCheckFile(A2iaService.this)) {
				logger.error("Error deleting check image!");
			}
		}
		
		@Override
		public void readBackBytes(int testSize) {
			if (logger.isDebugEnabled()) {
				logger.debug("A2iaService setBackBytes()");
			}
			
			// Same read-then-delete sequence as the front image, using the back check file.
			backBytes = FilesUtil.getBackCheckBytes(getApplicationContext());
			if(!FilesUtil.deleteBackCheckFile(A2iaService.this)) {
				logger.error("Error deleting check image!");
			}
		}
		
		@Override
		public void setParamsFolder(String paramsFolder) {
			if (logger.isDebugEnabled()) {
				logger.debug("A2iaService setParamsFolder()");
			}
			
			A2iaService.this.paramsFolder = paramsFolder;
		}
	};
	
	/**
	 * Writes the output through `FilesUtil` first, then broadcasts `A2IA_INTENT`; the intent holds
	 * only `EXTRA_A2IA_SUCCESS`, not the result itself.
	 */
	public void broadcastResult(A2iAOutputWrapper output, boolean success) {
		if (logger.isDebugEnabled()) {
			logger.debug("A2iaService broadCastResult()");
		}
		
		FilesUtil.writeA2iaOutputWrapper(this, output);

		Intent i = new Intent(SdkIntentExtras.A2IA_INTENT);
		i.putExtra(SdkIntentExtras.EXTRA_A2IA_SUCCESS, success);
		this.sendBroadcast(i);
	}

}
