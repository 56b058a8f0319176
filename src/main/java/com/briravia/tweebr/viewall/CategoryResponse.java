/*
 * Gson model for the category reply: the "data" array is read into a list of Category objects,
 * each holding an id, name, thumbnail path and a templates count kept as text. Gson fills the
 * private fields directly, and code reads them only through the getters.
 */
package com.briravia.tweebr.viewall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response class for the API call.
 */
public class CategoryResponse {

    @SerializedName(value = "data")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public class Category {
        @SerializedName(value = "id")
        private int id;

        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "thumbnail_path")
        private String thumbnailPath;

        @SerializedName(value = "templates_count")
        private String templatesCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTemplatesCount() {
            return templatesCount;
        }

        String getThumbnailPath() {
            return thumbnailPath;
        }
    }
}
