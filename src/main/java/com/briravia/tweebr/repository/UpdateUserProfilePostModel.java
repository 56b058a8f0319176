/*
 * Immutable request body carrying seven profile fields set in one constructor call. Gson writes
 * each field under the JSON key given in its SerializedName annotation. equals, hashCode and
 * toString all cover the same seven fields, so two instances built from equal strings compare
 * equal and hash alike.
 */
package com.briravia.tweebr.repository;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class UpdateUserProfilePostModel {
    @SerializedName(value = "mobile")
    private final String mobile;

    @SerializedName(value = "profile_image")
    private final String profileImage;


    @SerializedName(value = "gender")
    private final String gender;

    @SerializedName(value = "email")
    private final String email;

    @SerializedName(value = "first_name")
    private final String firstName;

    @SerializedName(value = "cover_image")
    private final String coverImage;

    @SerializedName(value = "last_name")
    private final String lastName;


    /**
     * The parameter order (email, firstName, lastName, mobile, profileImage, coverImage, gender)
     * differs from the field declaration order. Arguments are matched by position, so swapping two
     * strings compiles but fills the wrong JSON keys.
     */
    public UpdateUserProfilePostModel(String email, String firstName, String lastName, String mobile, String profileImage, String coverImage, String gender) {
        this.email = email; this.firstName = firstName; this.lastName = lastName; this.mobile = mobile; this.profileImage = profileImage; this.coverImage = coverImage; this.gender = gender;


    }

    /**
     * Returns true at once for the same reference, and false for null or any other type. Otherwise
     * it compares the fields with Intrinsics.areEqual, which treats two nulls as equal and calls
     * equals in every other case. The first mismatch returns false.
     */
    public boolean equals(Object p1) {
        if (this != p1) {
            if (!(p1 instanceof UpdateUserProfilePostModel)) return false;

            if (!Intrinsics.areEqual(this.email, ((UpdateUserProfilePostModel) p1).email) || !Intrinsics.areEqual(this.firstName, ((UpdateUserProfilePostModel) p1).firstName) || !Intrinsics.areEqual(this.lastName, ((UpdateUserProfilePostModel) p1).lastName) || !Intrinsics.areEqual(this.mobile, ((UpdateUserProfilePostModel) p1).mobile) || !Intrinsics.areEqual(this.profileImage, ((UpdateUserProfilePostModel) p1).profileImage) || !Intrinsics.areEqual(this.coverImage, ((UpdateUserProfilePostModel) p1).coverImage) || !Intrinsics.areEqual(this.gender, ((UpdateUserProfilePostModel) p1).gender)) return false;

        }

        return true;
    }

    public int hashCode() {
        int fieldHash;
        // Folds the fields in constructor order, multiplying by 31 between each and using 0 for a
        // null field. For example, with email hashing to 1 and every other field null, the result
        // is 31^6 = 887503681. Real string hashes overflow and wrap silently.
        int result = ((this.email != null ? this.email.hashCode() : 0) * 31 + (this.firstName != null ? this.firstName.hashCode() : 0)) * 31;
        if (this.lastName != null) {
            fieldHash = this.lastName.hashCode();
        } else {
            fieldHash = 0;
        }
        result = ((result + fieldHash) * 31 + (this.mobile != null ? this.mobile.hashCode() : 0)) * 31;
        if (this.profileImage != null) {
            fieldHash = this.profileImage.hashCode();
        } else {
            fieldHash = 0;
        }
        result = ((result + fieldHash) * 31 + (this.coverImage != null ? this.coverImage.hashCode() : 0)) * 31;
        if (this.gender != null) {
            fieldHash = this.gender.hashCode();
        } else {
            fieldHash = 0;
        }
        return result + fieldHash;
    }

    /**
     * Prints all seven fields in constructor order, with null fields shown as the text null.
     */
    public String toString() {
        return "UpdateUserProfilePostModel(email=" + this.email + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", mobile=" + this.mobile + ", profileImage=" + this.profileImage + ", coverImage=" + this.coverImage + ", gender=" + this.gender + ")";
    }
}
