/*
 * Holds one row of offline_save_table as OfflineSaveDaoImpl binds and reads it, with fields in the
 * DAO's column order. All fields are final except templateName, which setTemplateName can change.
 * The constructor and the setter reject null for their checked strings, while smallThumb, bigThumb
 * and jsonData may be null. equals and hashCode compare all twelve fields, id included, so two
 * rows with the same content but different ids are not equal.
 */
package com.briravia.tweebr.database;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineSaveEntity {
  
  /**
   * Row key. 0 asks the insert path to let SQLite assign an id.
   */
  private final int id;
  
  private final String uniqueWorkName;
  
  private final String smallThumb;
  
  private final String bigThumb;
  
  private final String saveType;
  
  private final int templateId;
 
  
  private final int userDesignId;
  
  /**
   * The only mutable field. Changing it also changes hashCode, so it should not change while the
   * entity is a key in a hash-based collection.
   */
  private String templateName;

  
  private final int tempWidth;
  
  private final int tempHeight;
  
  private final String jsonData;
  
  private final String templateType;

  /**
   * Throws when uniqueWorkName, saveType, templateName or templateType is null. The other three
   * strings are stored as given.
   */
  public OfflineSaveEntity(int id, String uniqueWorkName, String smallThumb, String bigThumb, String saveType, int templateId, int userDesignId, String templateName, int tempWidth, int tempHeight, String jsonData, String templateType) {
    Intrinsics.checkParameterIsNotNull(uniqueWorkName, "uniqueWorkName");
    Intrinsics.checkParameterIsNotNull(saveType, "saveType");
    Intrinsics.checkParameterIsNotNull(templateName, "templateName");
    Intrinsics.checkParameterIsNotNull(templateType, "templateType");
    this.id = id;
    this.uniqueWorkName = uniqueWorkName;
    this.smallThumb = smallThumb;
    this.bigThumb = bigThumb;
    this.saveType = saveType;
    this.templateId = templateId;
    this.userDesignId = userDesignId;
    this.templateName = templateName;
    this.tempWidth = tempWidth;
    this.tempHeight = tempHeight;
    this.jsonData = jsonData;
    this.templateType = templateType;
  }

  public final int getId() {
    return id;
  }

  public final void setTemplateName(String templateName) {
    // Rejects null, so templateName stays non-null after construction.
    Intrinsics.checkParameterIsNotNull(templateName, "<set-?>");
    this.templateName = templateName;
  }

  public final String getUniqueWorkName() {
    return uniqueWorkName;
  }

  public final String getSmallThumb() {
    return smallThumb;
  }

  public final String getBigThumb() {
    return bigThumb;
  }

  public final String getSaveType() {
    return saveType;
  }

  @Override
  public boolean equals(Object o) {
    // matches is a 0/1 flag. break compare leaves the labelled block as soon as the type, id or
    // uniqueWorkName differs, which skips the longer comparison.
    int matches;
    compare: {
      // The same reference counts as equal without comparing any fields.
      if(o != this)  {
        // Intrinsics.areEqual is a null-safe equals, so two null fields count as equal.
        if(!(o instanceof OfflineSaveEntity)||  (this.id != ((OfflineSaveEntity) o).id)||  !Intrinsics.areEqual(this.uniqueWorkName,((OfflineSaveEntity) o).uniqueWorkName))  {
          matches = 0;
          break compare;
        }  
        // Compares the other ten fields. Any one difference makes the entities unequal.
        if(!Intrinsics.areEqual(this.smallThumb, ((OfflineSaveEntity) o).smallThumb) || !Intrinsics.areEqual(this.bigThumb, ((OfflineSaveEntity) o).bigThumb) || !Intrinsics.areEqual(this.saveType, ((OfflineSaveEntity) o).saveType) || this.templateId != ((OfflineSaveEntity) o).templateId || this.userDesignId != ((OfflineSaveEntity) o).userDesignId || !Intrinsics.areEqual(this.templateName, ((OfflineSaveEntity) o).templateName) || this.tempWidth != ((OfflineSaveEntity) o).tempWidth || this.tempHeight != ((OfflineSaveEntity) o).tempHeight || !Intrinsics.areEqual(this.jsonData, ((OfflineSaveEntity) o).jsonData) || !Intrinsics.areEqual(this.templateType, ((OfflineSaveEntity) o).templateType)) {
          matches = 0;
        } else {
          matches = 1;
        }
      } else {
        matches = 1;
      }
    }

    return matches != 0 ? true : false;
  }

  public final int getTemplateId() {
    return templateId;
  }

  public final int getUserDesignId() {
    return userDesignId;
  }

  public final String getTemplateName() {
    return templateName;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order as hash times 31 plus the field hash, starting from
    // id; a null string adds 0. For example, id 1 with every other field 0 or null gives 31 to the
    // power 11, wrapped to 32 bits.
    int idPart = Integer.hashCode(this.id) * 31;
    String value = this.uniqueWorkName;
    int lastHash = 0;
    int result;
    if(value != null) {
      result = value.hashCode();
    } else {
      result = 0;
    }

    result = (idPart + result) * 31;
    value = this.smallThumb;
    int partial;
    if(value != null) {
      partial = value.hashCode();
    } else {
      partial = 0;
    }

    partial = (result + partial) * 31;
    value = this.bigThumb;
    if(value != null) {
      result = value.hashCode();
    } else {
      result = 0;
    }

    result = (partial + result) * 31;
    value = this.saveType;
    if(value != null) {
      partial = value.hashCode();
    } else {
      partial = 0;
    }

    // The two int ids fold in directly, with no null check.
    partial = ((result + partial) * 31 + Integer.hashCode(this.templateId)) * 31 + Integer.hashCode(this.userDesignId);
    result = partial * 31;
    value = this.templateName;
    if(value != null) {
      result += value.hashCode();
    } else {
      result += 0;
    }

    partial = result * 31 + Integer.hashCode(this.tempWidth);
    result = (partial * 31 + Integer.hashCode(this.tempHeight)) * 31;
    value = this.jsonData;
    if(value != null) {
      partial = value.hashCode();
    } else {
      partial = 0;
    }

    partial = (result + partial) * 31;
    value = this.templateType;
    if(value != null) {
      lastHash = value.hashCode();
    }

    // templateType's hash is added last, with no final multiply by 31.
    return partial + lastHash;
  }

  public final int getTempWidth() {
    return tempWidth;
  }

  public final int getTempHeight() {
    return tempHeight;
  }

  public final String getJsonData() {
    return jsonData;
  }

  public final String getTemplateType() {
    return templateType;
  }

  @Override
  public String toString() {
    // Prints every field, jsonData included in full, so the output can be long.
    return "OfflineSaveEntity(id=" + id +
        ", uniqueWorkName=" + uniqueWorkName +
        ", smallThumb=" + smallThumb +
        ", bigThumb=" + bigThumb +
        ", saveType=" + saveType +
        ", templateId=" + templateId +
        ", userDesignId=" + userDesignId +
        ", templateName=" + templateName +
        ", tempWidth=" + tempWidth +
        ", tempHeight=" + tempHeight +
        ", jsonData=" + jsonData +
        ", templateType=" + templateType +
        ")";
  }
}
