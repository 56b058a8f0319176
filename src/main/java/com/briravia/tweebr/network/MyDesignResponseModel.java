/*
 * Response body of the design list request as Gson fills it; MyDesignListCall reads only the data
 * list through getData.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyDesignResponseModel {
    @SerializedName("count")
    private int count;
    /**
     * Parsed as an int here, while the request sends page as a string.
     */
    @SerializedName("page")
    private int page;
    @SerializedName("data")
    private List<MyDesignData> data;

    public final List<MyDesignData> getData() {
        // Returns the list held in the field, and null when the JSON has no data key.
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof MyDesignResponseModel) {
                MyDesignResponseModel other = (MyDesignResponseModel)o;
                if(this.count == other.count && this.page == other.page && Intrinsics.areEqual(this.data, other.data)) {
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
        // Example: count 1, page 2 and null data give (1 * 31 + 2) * 31 + 0 = 1023.
        int result = (Integer.hashCode(this.count) * 31 + Integer.hashCode(this.page)) * 31;
        List<MyDesignData> list = this.data;
        return result + (list != null?list.hashCode():0);
    }

    @Override
    public String toString() {
        // The list is printed under the label listMyDesignData.
        return "MyDesignResponseModel(count=" + this.count + ", page=" + this.page + ", listMyDesignData=" + this.data + ")";
    }
}
