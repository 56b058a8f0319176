package com.briravia.tweebr.model.whatsnew;

import com.google.b.a.c_2;

public class PreferenceCallModel {
    @c_2(a = "language_id")
    private String language_id ;

    /**
     * Holds only the value given; there is no setter or getter.
     */
    public PreferenceCallModel(String language_id) {
        this.language_id = language_id;
    }

}
