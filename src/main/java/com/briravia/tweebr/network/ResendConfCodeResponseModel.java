/*
 * Response to a confirmation code resend as Gson fills it: a status code, a message and a
 * username, compared and hashed by all three.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResendConfCodeResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    @SerializedName(value = "message")
    private String message;

    /**
     * Stays null when the JSON has no username key. Nothing here checks the NotNull mark on the
     * getter, and ResendConfCodeRequest passes the value straight to its callback.
     */
    @SerializedName(value = "username")
    private String username;

    public final int getStatusCode() {
        return this.statusCode;
    }

    @NotNull
    public final String getUsername() {
        return this.username;
    }

    @NotNull
    public String toString() {
        return "ResendConfCodeResponseModel(statusCode=" + this.statusCode + ", message=" + this.message + ", userName=" + this.username + ")";
    }

    public int hashCode() {
        int result = this.statusCode;
        String value = this.message;
        int messageHash = value != null ? value.hashCode() : 0;
        value = this.username;
        // The hash is (statusCode × 31 + message hash) × 31 + username hash, with 0 for each null.
        // Status 200 with both strings null gives 192200.
        return (result * 31 + messageHash) * 31 + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ResendConfCodeResponseModel) {
                ResendConfCodeResponseModel other = (ResendConfCodeResponseModel) o;
                if (this.statusCode == other.statusCode && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.username, other.username)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
