/*
 * Gson maps the backend's Result and ResponseMsg keys onto these two fields.
 */
package com.ant.smasher.gson;

import com.google.gson.annotations.SerializedName;

public class BaseResp {
    @SerializedName("Result")
    public boolean result;
    @SerializedName("ResponseMsg")
    public String responseMsg;
}
