package com.briravia.tweebr.model.photos.recent;

import com.google.b.a.c_2;

/**
 * Request body. The counter is sent as a String, not a number.
 */
public class RecentContributionsPostModel {
    @c_2(a = "counter")
    private String counter;

    public RecentContributionsPostModel(String counter) {
        this.counter = counter;
    }
}
