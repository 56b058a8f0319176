/*
 * Response fields read by Gson: a numeric statusCode, a status string and an inserted string.
 * Instances are compared, hashed and printed by all three.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DupTempResponseModel {
    private @SerializedName("statusCode") int statusCode;

    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * status has no getter and is used only by equals, hashCode and toString.
     */
    private @SerializedName("status") String status;
    private @SerializedName("inserted") String inserted;

    public final String getInserted() {
        return inserted;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DupTempResponseModel) {
                DupTempResponseModel dupTempResponseModel = (DupTempResponseModel)o;
                if ((statusCode == dupTempResponseModel.statusCode) &&
                        Intrinsics.areEqual(status, dupTempResponseModel.status) &&
                        Intrinsics.areEqual(inserted, dupTempResponseModel.inserted)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        int hashCode1 = (Integer.hashCode(statusCode) * 31);
        String status = this.status;
        // The hash is (31 * statusCode + hash(status)) * 31 + hash(inserted), with nulls counting
        // as 0. For example, statusCode 200 with both strings null gives 6200 * 31 = 192200.
        int hashCode2 = ( ((status != null) ? status.hashCode() : 0) + hashCode1 ) * 31;
        String insert = this.inserted;
        return hashCode2 + ((insert != null) ? insert.hashCode() : 0);
    }

    public String toString() {
        // The inserted value is labelled id here.
        return "DupTempResponseModel(statusCode=" + statusCode + ", status=" + status + ", id=" + inserted + ")";
    }

}
