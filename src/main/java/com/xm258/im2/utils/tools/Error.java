/*
 * Parcelable error value pairing an ErrorCode with a message; its one constructor rebuilds both
 * from a Parcel.
 */
package com.xm258.im2.utils.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异常实体
 */
public class Error implements Parcelable {

	private ErrorCode errorCode = ErrorCode.ERROR_TYPE_UNDEFINED;

	private String message;

	public Error(Parcel source){
		// The code travels as its ordinal, so ErrorCode.valueOf maps an out-of-range number back
		// to ERROR_TYPE_UNDEFINED instead of failing.
		errorCode = ErrorCode.valueOf(source.readInt());
		message = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorCode.ordinal());
		dest.writeString(message);
	}

	public static final Creator<Error> CREATOR = new Creator<Error>(){

		@Override
		public Error createFromParcel(Parcel source) {
			return new Error(source);
		}

		@Override
		public Error[] newArray(int size) {
			return null;
		}

	};

	@Override
	public String toString() {
		return "Error [errorCode=" + errorCode + ", message=" + message + "]";
	}

}
