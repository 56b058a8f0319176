/*
 * Holds preference options from the server: a statusCode and a data object that lists regions and
 * topics, each with an id, a title and a local selected flag. Callers mark entries through
 * setSelected. getSelectedRegions and getSelectedTopics then collect the ids of marked entries in
 * list order. The result has the List<Integer> shape that PreferencePostModel accepts.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrefrenceModel {
    @SerializedName(value = "statusCode")
    private int statusCode;
    @SerializedName(value = "data")
    private DataObj data;

    public DataObj getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Non-static inner class, and PreferenceTopics and PreferenceRegions are inner classes of it
     * in turn, so each instance is tied to an enclosing object.
     */
    public class DataObj {
        @SerializedName(value = "regions")
        private List<PreferenceRegions> regions;

        @SerializedName(value = "topics")
        private List<PreferenceTopics> topics;

        public List<PreferenceRegions> getRegions() {
            return regions;
        }

        /**
         * Walks regions in order and keeps the id of each entry whose selected flag is true. For
         * example, regions with ids 3, 5 and 8, where only 5 and 8 are selected, give [5, 8]. An
         * empty list gives an empty result, and regions must be non-null because the loop
         * dereferences it. Each call builds a new list.
         */
        public List<Integer> getSelectedRegions() {
            List<Integer> selectedList = new ArrayList<>();
            for (PreferenceRegions region : getRegions()) {

                if (region.isSelected()) {
                    selectedList.add(region.getId());
                }
            }

            return selectedList;
        }

        /**
         * Same walk as getSelectedRegions but over topics; the loop variable is named region even
         * though it holds a topic.
         */
        public List<Integer> getSelectedTopics() {
            List<Integer> selectedList = new ArrayList<>();
            for (PreferenceTopics region : getTopics()) {

                if (region.isSelected()) {
                    selectedList.add(region.getId());
                }
            }

            return selectedList;
        }

        public List<PreferenceTopics> getTopics() {
            return topics;
        }

        public void setRegions(List<PreferenceRegions> regions) {
            this.regions = regions;
        }

        public void setTopics(List<PreferenceTopics> topics) {
            this.topics = topics;
        }

        public class PreferenceTopics {
            @SerializedName(value = "id")
            private int id;

            @SerializedName(value = "title")
            private String title;

            /**
             * Local state with no SerializedName; it stays false until setSelected marks the
             * entry.
             */
            private boolean selected = false;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setId(int id) {
                this.id = id;

            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public class PreferenceRegions {

            public PreferenceRegions() {
            }

            @SerializedName(value = "id")
            private int id;

            @SerializedName(value = "title")
            private String title;

            /**
             * The same local flag as in PreferenceTopics; getSelectedRegions reads it.
             */
            private boolean selected = false;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setId(int id) {
                this.id = id;

            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }


    }
}
