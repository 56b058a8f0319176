/*
 * Holds an offline save record together with a JSON string as an immutable value. Equality, hash
 * code and text form are all built from both fields, so two instances with equal parts compare and
 * hash alike.
 */
package com.briravia.tweebr.edit;

import com.briravia.tweebr.database.OfflineSaveEntity;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentOfflineData {
    private final OfflineSaveEntity offlineSaveEntity;
    private final String jsonString;

    public CurrentOfflineData(OfflineSaveEntity offlineSaveEntity, String jsonString) {
        this.offlineSaveEntity = offlineSaveEntity;
        this.jsonString = jsonString;
    }

    public final OfflineSaveEntity getOfflineSaveEntity() {
        return this.offlineSaveEntity;
    }

    public final String getJsonString() {
        return this.jsonString;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise both fields must match under null-safe
        // comparison, so two null fields count as equal.
        if (this != other) {
            if (other instanceof CurrentOfflineData) {
                CurrentOfflineData data = (CurrentOfflineData) other;
                if (Intrinsics.areEqual(this.offlineSaveEntity, data.offlineSaveEntity) && Intrinsics.areEqual(this.jsonString, data.jsonString)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        OfflineSaveEntity entity = this.offlineSaveEntity;
        // A null field hashes to 0. For example, an entity hash of 2 and a json hash of 5 give
        // 2*31+5 = 67.
        int result = (entity != null ? entity.hashCode() : 0) * 31;
        String json = this.jsonString;
        return result + (json != null ? json.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CurrentOfflineData(offlineSaveEntity=" + this.offlineSaveEntity + ", jsonString=" + this.jsonString + ")";
    }
}
