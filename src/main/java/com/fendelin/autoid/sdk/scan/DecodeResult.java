/*
 * An immutable decode result that crosses processes as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order: data, result ordinal, code type. CREATOR is what the
 * receiving side uses to rebuild it.
 */
package com.fendelin.autoid.sdk.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One decode of the scanner: the data read, the result and the code type ("QRCode", "Code128",
 * ...). It crosses the service boundary as a Parcelable.
 */
public class DecodeResult implements Parcelable {

    /**
     * Outcome of a decode.
     */
    public enum Result {
        SUCCESS,
        TIMEOUT,
        CANCELED
    }

    private final String mData;
    private final Result mResult;
    private final String mCodeType;

    public DecodeResult(String data, Result result, String codeType) {
        mData = data;
        mResult = result;
        mCodeType = codeType;
    }

    protected DecodeResult(Parcel in) {
        mData = in.readString();
        // Result travels as its ordinal, so both sides need the same constant order. An
        // out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        mResult = Result.values()[in.readInt()];
        mCodeType = in.readString();
    }

    public String getData() {
        return mData;
    }

    public Result getResult() {
        return mResult;
    }

    public String getCodeType() {
        return mCodeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mData);
        // A null mResult throws NullPointerException here.
        dest.writeInt(mResult.ordinal());
        dest.writeString(mCodeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<DecodeResult> CREATOR = new Creator<DecodeResult>() {
        @Override
        public DecodeResult createFromParcel(Parcel in) {
            return new DecodeResult(in);
        }

        @Override
        public DecodeResult[] newArray(int size) {
            return new DecodeResult[size];
        }
    };
}
