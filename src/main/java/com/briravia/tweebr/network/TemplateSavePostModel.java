/*
 * Immutable holder for the nine string values of a template save: how to save, template and user
 * design ids, cognitoSub, name, width, height, a JSON payload and a type. Every value is checked
 * for null at construction and read back through a getter. TemplateSaveRequest reads each getter
 * and passes the values one by one to the save service method. Width and height are strings, so no
 * numeric range is checked here, and instances compare and hash by all nine fields in declaration
 * order.
 */
package com.briravia.tweebr.network;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class TemplateSavePostModel {
    @NotNull
    private final String saveAs;
    @NotNull
    private final String templateId;
    @NotNull
    private final String userDesignId;
    @NotNull
    private final String cognitoSub;
    @NotNull
    private final String templateName;
    @NotNull
    private final String templateWidth;
    @NotNull
    private final String templateHeight;
    /**
     * Template content already serialized as a JSON string. This class keeps it as opaque text and
     * does not parse it.
     */
    @NotNull
    private final String jsonData;
    @NotNull
    private final String type;

    public TemplateSavePostModel(@NotNull String saveAs, @NotNull String templateId,
                                 @NotNull String userDesignId, @NotNull String cognitoSub,
                                 @NotNull String templateName, @NotNull String templateWidth,
                                 @NotNull String templateHeight, @NotNull String jsonData, @NotNull String type) {
        // Each check throws on a null argument before any field is assigned, so a constructed
        // instance never has a null field.
        Intrinsics.checkParameterIsNotNull(saveAs, "saveAs");
        Intrinsics.checkParameterIsNotNull(templateId, "templateId");
        Intrinsics.checkParameterIsNotNull(userDesignId, "userDesignId");
        Intrinsics.checkParameterIsNotNull(cognitoSub, "cognitoSub");
        Intrinsics.checkParameterIsNotNull(templateName, "templateName");
        Intrinsics.checkParameterIsNotNull(templateWidth, "templateWidth");
        Intrinsics.checkParameterIsNotNull(templateHeight, "templateHeight");
        Intrinsics.checkParameterIsNotNull(jsonData, "jsonData");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.saveAs = saveAs;
        this.templateId = templateId;
        this.userDesignId = userDesignId;
        this.cognitoSub = cognitoSub;
        this.templateName = templateName;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.jsonData = jsonData;
        this.type = type;
    }

    @NotNull
    public final String getSaveAs() {
        return this.saveAs;
    }

    @NotNull
    public final String getTemplateId() {
        return this.templateId;
    }

    @NotNull
    public final String getUserDesignId() {
        return this.userDesignId;
    }

    @NotNull
    public final String getCognitoSub() {
        return this.cognitoSub;
    }

    @NotNull
    public final String getTemplateName() {
        return this.templateName;
    }

    /**
     * Callers pick width and height by getter, not by position, so a service signature with a
     * different order only changes the call site.
     */
    @NotNull
    public final String getTemplateWidth() {
        return this.templateWidth;
    }

    @NotNull
    public final String getTemplateHeight() {
        return this.templateHeight;
    }

    @NotNull
    public final String getJsonData() {
        return this.jsonData;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @NotNull
    public String toString() {
        // Prints every field, including the full JSON payload, so a logged instance can be as long
        // as the design data.
        return "TemplateSavePostModel(saveAs=" + this.saveAs + ", templateId=" + this.templateId + ", userDesignId=" + this.userDesignId + ", cognitoSub=" + this.cognitoSub + ", templateName=" + this.templateName + ", templateWidth=" + this.templateWidth + ", templateHeight=" + this.templateHeight + ", jsonData=" + this.jsonData + ", type=" + this.type + ")";
    }

    public int hashCode() {
        String value = this.saveAs;
        // The hash multiplies by 31 after each field except the last, giving (…(h1 × 31 + h2) × 31
        // …) + h9. With saveAs "a" (97) and templateId "b" (98), the running value is (97 × 31 +
        // 98) × 31 = 96255 before userDesignId is added.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.templateId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.userDesignId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.cognitoSub;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.templateName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.templateWidth;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.templateHeight;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.jsonData;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.type;
        // For an instance built by the constructor no field is null, so every ternary takes its
        // hashCode branch; int overflow wraps.
        return result + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            // The class is final, so instanceof is an exact type check, and all nine strings must
            // match for equality.
            if (o instanceof TemplateSavePostModel) {
                TemplateSavePostModel other = (TemplateSavePostModel) o;
                if (Intrinsics.areEqual(this.saveAs, other.saveAs) && Intrinsics.areEqual(this.templateId,
                        other.templateId) && Intrinsics.areEqual(this.userDesignId, other.userDesignId) && Intrinsics.areEqual(this.cognitoSub, other.cognitoSub) && Intrinsics.areEqual(this.templateName, other.templateName) && Intrinsics.areEqual(this.templateWidth, other.templateWidth) && Intrinsics.areEqual(this.templateHeight, other.templateHeight) && Intrinsics.areEqual(this.jsonData, other.jsonData) && Intrinsics.areEqual(this.type, other.type)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
