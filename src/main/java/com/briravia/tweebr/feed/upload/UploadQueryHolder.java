/*
 * Holds one TweetDao passed to its constructor, in a final field with no accessor.
 */
package com.briravia.tweebr.feed.upload;

import com.briravia.tweebr.database.TweetDao;

public final class UploadQueryHolder {

  private final TweetDao queryDao;

  public UploadQueryHolder(TweetDao uploadQueryDao) {
    this.queryDao = uploadQueryDao;
  }
}
