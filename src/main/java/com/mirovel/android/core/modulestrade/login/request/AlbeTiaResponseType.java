/*
 * Pairs a LoginStatus with its raw integer key, both taken from a JSON object's "key" field. A
 * missing "key" reads as 0, which gives FAIL and 0; an unknown code such as 9 gives a null type
 * but keeps key 9, while {"key":3} gives SMS and 3. toJSON writes back only the key.
 */
package com.mirovel.android.core.modulestrade.login.request;

import json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class AlbeTiaResponseType extends JsonModel {

    protected LoginStatus type;
    protected int key;

    public AlbeTiaResponseType() {
    }

    public AlbeTiaResponseType(LoginStatus type, int key) {
        this.type = type;
        this.key = key;
    }

    public static AlbeTiaResponseType createFromJSON(JSONObject object) {
        AlbeTiaResponseType type = new AlbeTiaResponseType();
        type.fromJSON(object);
        return type;
    }

    @Override
    public void fromJSON(JSONObject json) {
        type = LoginStatus.fromCode(json.optInt("key"));
        key = json.optInt("key");
    }

    public int getKey() {
        return key;
    }

    public LoginStatus getType() {
        return type;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("key", key);
        return object;
    }

    public enum LoginStatus {
        FAIL(0),
        AUTHENTICATED(1),
        OTP(2),
        SMS(3),
        SOFT_OTP(4),
        SOFT_OTP_VERIFIY(5);

        private final int code;

        LoginStatus(int code) {
            this.code = code;
        }

        /**
         * Scans the constants in declaration order and returns null when no code matches, so
         * callers of getType must allow null.
         */
        public static LoginStatus fromCode(int code) {
            for (LoginStatus status : values()) {
                if (status.code == code)
                    return status;
            }
            return null;
        }
    }
}
