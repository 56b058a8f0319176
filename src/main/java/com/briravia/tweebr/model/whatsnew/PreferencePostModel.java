package com.briravia.tweebr.model.whatsnew;

import com.google.b.a.c_2;

import java.util.List;

public class PreferencePostModel {
    @c_2(a = "cognito_sub")
    private String cognito_sub;
    @c_2(a = "time")
    private String time;
    @c_2(a = "regions")
    private List<Integer> regions;
    @c_2(a = "topics")
    private List<Integer> topics;

    /**
     * The lists are stored by reference, not copied, so later changes the caller makes to them
     * show up in this object.
     */
    public PreferencePostModel(final String cognito_sub, String time, final List<Integer> regions, final List<Integer> topics) {
        this.cognito_sub = cognito_sub;
        this.time = time;
        this.regions = regions;
        this.topics = topics;
    }



}
