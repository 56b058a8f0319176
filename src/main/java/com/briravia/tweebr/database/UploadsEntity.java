/*
 * Holds one upload row as an immutable value that Room maps to uploads_table, with each field
 * going to the column named in its annotation. The DAO reads fields through the getters when
 * binding an insert and builds instances through the constructor when reading rows. The
 * constructor rejects null for every text field, so stored rows need all text columns filled to be
 * read back. equals, hashCode and toString all cover the same fourteen fields in declaration
 * order.
 */
package com.briravia.tweebr.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "uploads_table")
public final class UploadsEntity {

    /**
     * Room generates this key. Together with the DAO's nullif(?, 0) binding, an id of 0 means
     * "assign a new row id" on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private final int id;
    @ColumnInfo(name = "name")
    private final String name;
    @ColumnInfo(name = "key")
    private final String key;
    @ColumnInfo(name = "status")
    private final int status;
    @ColumnInfo(name = "tags")
    private final String tags;
    @ColumnInfo(name = "description")
    private final String description;
    @ColumnInfo(name = "groupId")
    private final String groupId;
    @ColumnInfo(name = "presignedKey")
    private final String presignedKey;
    @ColumnInfo(name = "AWSAccessKeyId")
    private final String AWSAccessKeyId;
    @ColumnInfo(name = "policy")
    private final String policy;
    @ColumnInfo(name = "signature")
    private final String signature;
    @ColumnInfo(name = "url")
    private final String url;
    /**
     * Stored as an integer column, written as 1 or 0 and read back as true for any nonzero value.
     */
    @ColumnInfo(name = "isProjectUpload")
    private final boolean isProjectUpload;
    @ColumnInfo(name = "projectId")
    private final int projectId;

    /**
     * All fourteen column values are passed in positional order, matching the DAO's constructor
     * calls. The three ints and the boolean cannot be null.
     */
    public UploadsEntity(int id, String name, String key, int status, String tags, String description, String groupId,
                         String presignedKey, String AWSAccessKeyId, String policy, String signature, String url, boolean isProjectUpload, int projectId) {
        // Each check throws immediately on a null argument, so no half-built entity with a null
        // text field is created.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(groupId, "groupId");
        Intrinsics.checkParameterIsNotNull(presignedKey, "presignedKey");
        Intrinsics.checkParameterIsNotNull(AWSAccessKeyId, "AWSAccessKeyId");
        Intrinsics.checkParameterIsNotNull(policy, "policy");
        Intrinsics.checkParameterIsNotNull(signature, "signature");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.id = id;
        this.name = name;
        this.key = key;
        this.status = status;
        this.tags = tags;
        this.description = description;
        this.groupId = groupId;
        this.presignedKey = presignedKey;
        this.AWSAccessKeyId = AWSAccessKeyId;
        this.policy = policy;
        this.signature = signature;
        this.url = url;
        this.isProjectUpload = isProjectUpload;
        this.projectId = projectId;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getKey() {
        return key;
    }

    public final int getStatus() {
        return status;
    }

    public final String getTags() {
        return tags;
    }

    /**
     * The labelled block lets every failing case share a single return false. Identity returns
     * true at once, and otherwise every field must match. Intrinsics.areEqual compares the strings
     * null-safely, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            sameFields: {
                if (other instanceof UploadsEntity) {
                    UploadsEntity that = (UploadsEntity) other;
                    if (this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.key, that.key) && this.status == that.status && Intrinsics.areEqual(this.tags, that.tags) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.groupId, that.groupId) && Intrinsics.areEqual(this.presignedKey, that.presignedKey) && Intrinsics.areEqual(this.AWSAccessKeyId, that.AWSAccessKeyId) && Intrinsics.areEqual(this.policy, that.policy) && Intrinsics.areEqual(this.signature, that.signature) && Intrinsics.areEqual(this.url, that.url) && this.isProjectUpload == that.isProjectUpload && this.projectId == that.projectId) {
                        break sameFields;
                    }
                }

                return false;
            }
        }

        return true;
    }

    public final String getDescription() {
        return description;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final String getPresignedKey() {
        return presignedKey;
    }

    /**
     * Folds the fields in declaration order, adding each hash and multiplying by 31, with null
     * strings adding 0. For example, id 1 starts the sum at 31, and a name with hash h makes it
     * (31 + h) * 31. Ints overflow silently.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(id) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = ((result + (key != null ? key.hashCode() : 0)) * 31 + Integer.hashCode(status)) * 31;
        result = (result + (tags != null ? tags.hashCode() : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (groupId != null ? groupId.hashCode() : 0)) * 31;
        result = (result + (presignedKey != null ? presignedKey.hashCode() : 0)) * 31;
        result = (result + (AWSAccessKeyId != null ? AWSAccessKeyId.hashCode() : 0)) * 31;
        result = (result + (policy != null ? policy.hashCode() : 0)) * 31;
        result = (result + (signature != null ? signature.hashCode() : 0)) * 31;
        result = (result + (url != null ? url.hashCode() : 0)) * 31;
        // The boolean adds 1 or 0 before the last fold, and projectId is added without a further
        // multiply.
        return (result + (this.isProjectUpload ? 1 : 0)) * 31 + Integer.hashCode(projectId);
    }

    public final String getAWSAccessKeyId() {
        return AWSAccessKeyId;
    }

    public final String getPolicy() {
        return policy;
    }

    public final String getSignature() {
        return signature;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isProjectUpload() {
        return isProjectUpload;
    }

    public final int getProjectId() {
        return projectId;
    }

    /**
     * Lists every field in declaration order, including presignedKey, policy and signature, with
     * null values printed as "null".
     */
    @Override
    public String toString() {
        return "UploadsEntity(id=" + id
                + ", name=" + name
                + ", key=" + key
                + ", status=" + status
                + ", tags=" + tags
                + ", description=" + description
                + ", groupId=" + groupId
                + ", presignedKey=" + presignedKey
                + ", AWSAccessKeyId=" + AWSAccessKeyId
                + ", policy=" + policy
                + ", signature=" + signature
                + ", url=" + url
                + ", isProjectUpload=" + isProjectUpload
                + ", projectId=" + projectId + ")";
    }
}
