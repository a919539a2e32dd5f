/*
 * Carries an answer's code and message inside a Bundle. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order, int then string, or unparcelled values come out
 * wrong.
 */
package cn.brivovia.library.network.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of one answer, as result bundles carry it under "result_state_info".
 */
public final class ResultState implements Parcelable {

    public int code;
    public String msg;

    public ResultState(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private ResultState(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
    }

    /** True when the code is the success state 2000000. */
    public boolean isSuccess() {
        // A code of 0, which RequestManager uses for data errors, is not success.
        return code == Result.STATE_SUCCESS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }

    /**
     * Bundle.getParcelable uses this static CREATOR to rebuild a ResultState from a Parcel.
     */
    public static final Creator<ResultState> CREATOR = new Creator<ResultState>() {
        @Override
        public ResultState createFromParcel(Parcel in) {
            return new ResultState(in);
        }

        @Override
        public ResultState[] newArray(int size) {
            return new ResultState[size];
        }
    };

    @Override
    public String toString() {
        return "ResultState{code=" + code + ", msg=" + msg + "}";
    }
}
