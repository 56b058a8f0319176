/*
 * Request body for resending a confirmation code: one phone number, serialized by Gson under
 * phone_number, fixed at construction and compared by value.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class ResendConfCodePostModel {

    @SerializedName(value = "phone_number")
    private final String phoneNumber;

    /*
        constructor
     */
    public ResendConfCodePostModel(@NotNull String phoneNumber) {
        // A null number fails here with an exception instead of producing a body without the key.
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        this.phoneNumber = phoneNumber;
    }

    @NotNull
    public String toString() {
        return "ResendConfCodePostModel(phoneNumber=" + this.phoneNumber + ")";
    }

    public int hashCode() {
        String value = this.phoneNumber;
        // The hash equals the number's own hash. The null branch cannot be taken for an instance
        // built by the constructor.
        return value != null ? value.hashCode() : 0;
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ResendConfCodePostModel) {
                ResendConfCodePostModel other = (ResendConfCodePostModel) o;
                if (Intrinsics.areEqual(this.phoneNumber, other.phoneNumber)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
