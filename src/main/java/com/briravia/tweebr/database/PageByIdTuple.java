/*
 * Holds an id and a pageId together with a page's svgUrl and svgData strings. The constructor
 * rejects null for both strings. equals compares all four fields, and hashCode folds them in the
 * same order with a multiplier of 31.
 */
package com.briravia.tweebr.database;

import kotlin.jvm.internal.Intrinsics;

public final class PageByIdTuple {
  private final String svgUrl;

  private final String svgData;
  private final int id;
  private final int pageId;

  public PageByIdTuple(int id, int pageId, String svgUrl, String svgData) {
    super();
    Intrinsics.checkParameterIsNotNull(svgUrl, "svgUrl");
    Intrinsics.checkParameterIsNotNull(svgData, "svgData");
    this.id = id;
    this.pageId = pageId;
    this.svgUrl = svgUrl;
    this.svgData = svgData;
  }

  public final int getId() {
    return this.id;
  }

  public final int getPageId() {
    return this.pageId;
  }

  public final String getSvgUrl() {
    return this.svgUrl;
  }

  public final String getSvgData() {
    return this.svgData;
  }
@Override
  public boolean equals(Object o) {
    // The same reference is equal at once. Otherwise the type, id, pageId, svgUrl and svgData must
    // all match.
    if (this != o) {
      if ((o instanceof PageByIdTuple)) {
        if (id == ((PageByIdTuple) o).id) {
          if (pageId == ((PageByIdTuple) o).pageId) {
            if (Intrinsics.areEqual(svgUrl, ((PageByIdTuple) o).svgUrl)) {
              if (Intrinsics.areEqual(svgData, ((PageByIdTuple) o).svgData)) {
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
    // The hash is ((id*31 + pageId)*31 + svgUrl hash)*31 + svgData hash, with 0 used for a null
    // string.
    return ((((Integer.hashCode(id) * 31) + Integer.hashCode(pageId)) * 31 + (svgUrl != null ? svgUrl.hashCode():0)) * 31 + (svgData != null ? svgData.hashCode():0));
  }

  @Override
  public String toString() {
    return "PageByIdTuple(id=" +  id +
        ", pageId=" +  pageId +
        ", svgUrl=" + svgUrl +
        ", svgData=" +svgData +
        ")";
  }
}
