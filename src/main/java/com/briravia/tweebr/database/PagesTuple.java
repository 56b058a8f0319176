/*
 * Holds an id and a pageId together with a thumbnailUrl and thumbnailData string. The constructor
 * throws when either string is null. equals needs all four fields to match, and hashCode combines
 * them in declaration order with a multiplier of 31, so equal tuples always hash the same.
 */
package com.briravia.tweebr.database;

import kotlin.jvm.internal.Intrinsics;

public final class PagesTuple {
  private final String thumbnailUrl;

  private final String thumbnailData;
  private final int id;
  private final int pageId;

  public PagesTuple(int id, int pageId, String thumbnailUrl, String thumbnailData) {
    super();
    Intrinsics.checkParameterIsNotNull(thumbnailUrl, "thumbnailUrl");
    Intrinsics.checkParameterIsNotNull(thumbnailData, "thumbnailData");
    this.id = id;
    this.pageId = pageId;
    this.thumbnailUrl = thumbnailUrl;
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

  public final String getThumbnailData() {
    return this.thumbnailData;
  }
@Override
  public boolean equals(Object o) {
    // The same reference is equal at once. Any other object must be a PagesTuple with matching id,
    // pageId and both thumbnail strings.
    if (this != o) {
      if ((o instanceof PagesTuple)) {
        if (id == ((PagesTuple) o).id) {
          if (pageId == ((PagesTuple) o).pageId) {
            if (Intrinsics.areEqual(thumbnailUrl, ((PagesTuple) o).thumbnailUrl)) {
              if (Intrinsics.areEqual(thumbnailData, ((PagesTuple) o).thumbnailData)) {
                return true;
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
    // The hash is ((id*31 + pageId)*31 + thumbnailUrl hash)*31 + thumbnailData hash, with 0 used
    // for a null string.
    return ((((Integer.hashCode(id) * 31) + Integer.hashCode(pageId)) * 31 + (thumbnailUrl != null ? thumbnailUrl.hashCode():0)) * 31 + (thumbnailData != null ? thumbnailData.hashCode():0));
  }

  @Override
  public String toString() {
    return "PagesTuple(id=" +  id +
        ", pageId=" +  pageId +
        ", thumbnailUrl=" + thumbnailUrl +
        ", thumbnailData=" +thumbnailData +
        ")";
  }
}
