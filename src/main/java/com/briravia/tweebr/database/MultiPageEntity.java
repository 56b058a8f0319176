/*
 * Immutable record for one multi_page_table row: an int id and pageId plus four strings. The
 * constructor refuses null for any of the strings, so values read from the table must have all
 * four text columns set. Equality and hashing compare all six fields, so two instances built from
 * identical column values are interchangeable as map keys or set members.
 */
package com.briravia.tweebr.database;

import kotlin.jvm.internal.Intrinsics;

public final class MultiPageEntity {
  private final int id;

  private final int pageId;

  private final String thumbnailUrl;

  private final String svgUrl;

  private final String svgData;

  private final String thumbnailData;

  public MultiPageEntity(int id, int pageId, String thumbnailUrl, String svgUrl, String svgData,
      String thumbnailData) {
    // Each check throws before any field is assigned, so a partly built object is never visible.
    Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
    Intrinsics.checkNotNullParameter(svgUrl, "svgUrl");
    Intrinsics.checkNotNullParameter(svgData, "svgData");
    Intrinsics.checkNotNullParameter(thumbnailData, "thumbnailData");
    this.id = id;
    this.pageId = pageId;
    this.thumbnailUrl = thumbnailUrl;
    this.svgUrl = svgUrl;
    this.svgData = svgData;
    this.thumbnailData = thumbnailData;
  }

  public final int getId() {
    return this.id;
  }

  public final int getPageId() {
    return this.pageId;
  }

  public final String getThumbnailUrl() {
    return this.thumbnailUrl;
  }

  public final String getSvgUrl() {
    return this.svgUrl;
  }

  public final String getSvgData() {
    return this.svgData;
  }

  public final String getThumbnailData() {
    return this.thumbnailData;
  }

  @Override
  public boolean equals(Object other) {
    // Identity short-circuits to true. Otherwise the other object must be a MultiPageEntity whose
    // six fields all match, with strings compared null-safely through Intrinsics.areEqual.
    if(this != other) {
      if(other instanceof MultiPageEntity) {
        MultiPageEntity _multiPageEntity = (MultiPageEntity)other;
        if(this.id == _multiPageEntity.id) {
          if(this.pageId == _multiPageEntity.pageId) {
            if(Intrinsics.areEqual(this.thumbnailUrl, _multiPageEntity.thumbnailUrl)) {
              if(Intrinsics.areEqual(this.svgUrl, _multiPageEntity.svgUrl)) {
                if(Intrinsics.areEqual(this.svgData, _multiPageEntity.svgData)) {
                  if(Intrinsics.areEqual(this.thumbnailData, _multiPageEntity.thumbnailData)) {
                    return true;
                  }
                }
              }
            }
          }
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in with multiplier 31. For example, id 1 and pageId 2 give 1*31+2 = 33
    // before the string hashes are mixed in.
    int result = Integer.hashCode(id);
    result = result * 31 + Integer.hashCode(pageId);
    result = result * 31 + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
    result = result * 31 + (svgUrl != null ? svgUrl.hashCode() : 0);
    result = result * 31 + (svgData != null ? svgData.hashCode() : 0);
    result = result * 31 + (thumbnailData != null ? thumbnailData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiPageEntity(id=" + id + ", pageId=" + pageId + ", thumbnailUrl=" + thumbnailUrl
        + ", svgUrl=" + svgUrl + ", svgData=" + svgData + ", thumbnailData=" + thumbnailData + ")";
  }
}
