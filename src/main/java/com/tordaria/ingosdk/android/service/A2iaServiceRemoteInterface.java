/*
 * A hand-written Binder contract for `A2iaService`. Its `Stub` attaches itself under a fixed
 * descriptor, so an in-process `queryLocalInterface` lookup returns the stub directly.
 * `onTransact` maps each incoming transaction code to one interface method. For each call it
 * checks the interface token, reads the arguments in order, invokes the method and writes an empty
 * exception header, plus a return value when there is one.
 */
package com.tordaria.ingosdk.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface A2iaServiceRemoteInterface extends IInterface {
	public void validateImages();
	public int getPid();
	public void readFrontBytes(int testSize);
	public void readBackBytes(int testSize);
	public void setParamsFolder(String paramsFolder);
	
	abstract class Stub extends Binder implements A2iaServiceRemoteInterface {
        /**
         * Callers must write this same token with `writeInterfaceToken` before any arguments;
         * otherwise `enforceInterface` rejects the transaction with a `SecurityException`.
         */
        private static final String DESCRIPTOR = "com.tordaria.ingosdk.android.service.A2iaServiceRemoteInterface";

        public Stub() {
            // Registering under `DESCRIPTOR` lets `queryLocalInterface(DESCRIPTOR)` in the same
            // process return this stub instead of a remote proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        switch (code) {
	            case INTERFACE_TRANSACTION: {
	                // Answers the framework's interface query with the descriptor alone; no
	                // interface method is invoked.
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case Transactions.GET_PID: {
	                data.enforceInterface(DESCRIPTOR);
	                int pid = this.getPid();
	                reply.writeNoException();
	                // The reply order is the exception header, then the pid, so the caller must
	                // call `readException` before `readInt`.
	                reply.writeInt(pid);
	                return true;
	            }
	            case Transactions.READ_FRONT_BYTES: {
	                data.enforceInterface(DESCRIPTOR);
	                // The argument is read in the same position the caller wrote it; `testSize` is
	                // passed through unchanged.
	                int testSize = data.readInt();
	                this.readFrontBytes(testSize);
	                reply.writeNoException();
	                return true;
	            }
	            case Transactions.READ_BACK_BYTES: {
	                data.enforceInterface(DESCRIPTOR);
	                int testSize = data.readInt();
	                this.readBackBytes(testSize);
	                reply.writeNoException();
	                return true;
	            }
	            case Transactions.SET_PARAMS_FOLDER: {
	                data.enforceInterface(DESCRIPTOR);
	                // A null string written by the caller arrives here as null and is stored as
	                // the folder unchanged.
	                String paramsFolder = data.readString();
	                this.setParamsFolder(paramsFolder);
	                reply.writeNoException();
	                return true;
	            }
	            case Transactions.VALIDATE_IMAGES: {
	                data.enforceInterface(DESCRIPTOR);
	                this.validateImages();
	                reply.writeNoException();
	                return true;
	            }
	            default: {
	                // Codes not listed here fall back to `Binder`'s default handling, which
	                // returns false for codes it does not recognise.
	                return super.onTransact(code, data, reply, flags);
	            }
	        }
		}
		
		/**
		 * Transaction codes handled by onTransact.
		 */
		public static class Transactions {
			/**
			 * Codes are offsets from FIRST_CALL_TRANSACTION, and callers must send these exact
			 * values for a call to reach the intended method.
			 */
			public static final int GET_PID = IBinder.FIRST_CALL_TRANSACTION + 0;
			public static final int READ_FRONT_BYTES = IBinder.FIRST_CALL_TRANSACTION + 1;
			public static final int READ_BACK_BYTES = IBinder.FIRST_CALL_TRANSACTION + 2;
			public static final int SET_PARAMS_FOLDER = IBinder.FIRST_CALL_TRANSACTION + 3;
			public static final int VALIDATE_IMAGES = IBinder.FIRST_CALL_TRANSACTION + 4;
		}
}
}
