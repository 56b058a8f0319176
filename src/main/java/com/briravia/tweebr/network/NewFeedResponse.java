/*
 * Holds the news feed response as Gson fills it from JSON, mapping each field to the key named in
 * its SerializedName annotation. The top level carries a status code and a list of feed items, and
 * each item holds a following flag, a contributor, a posting time and a list of files. None of
 * these classes declares a constructor, so a key missing from the JSON leaves its field at the
 * Java default of 0, false or null, whatever the NotNull marks say. Each nested type compares and
 * hashes by all of its fields, so two items parsed from identical JSON are equal.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class NewFeedResponse {

    /**
     * Status reported inside the body. NewFeedRequest treats only 200 as success, on top of the
     * HTTP status check.
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Feed items in the order the JSON lists them, or null when the body has no data key.
     */
    @SerializedName(value = "data")
    private List<NewFeedData> data;

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final List<NewFeedData> getData() {
        return this.data;
    }

    /**
     * One feed entry. The following flag is its only field with a setter, so it can be changed
     * locally after parsing.
     */
    public static final class NewFeedData {
        public final void setFollowing(boolean following) {
            // isFollowing takes part in equals and hashCode, so changing it changes the item's
            // hash. Don't change it while the item is a key in a hash-based set or map.
            this.isFollowing = following;
        }

        public final boolean isFollowing() {
            return this.isFollowing;
        }

        @SerializedName(value = "is_following")
        private boolean isFollowing;
        @SerializedName(value = "contributor")
        @NotNull
        private NewFeedResponse.NewFeedData.Contributor contributor;
        @SerializedName(value = "time")
        @NotNull
        private NewFeedResponse.NewFeedData.Time time;
        @SerializedName(value = "files")
        @NotNull
        private List<NewFeedResponse.NewFeedData.File> files;

        @NotNull
        public final NewFeedResponse.NewFeedData.Contributor getContributor() {
            return this.contributor;
        }

        @NotNull
        public final NewFeedResponse.NewFeedData.Time getTime() {
            return this.time;
        }

        @NotNull
        public final List<NewFeedResponse.NewFeedData.File> getFiles() {
            return this.files;
        }

        /**
         * Author of a feed item: a numeric id plus first name, last name, profile image and
         * username strings.
         */
        public static final class Contributor {
            @SerializedName(value = "id")
            private int id;
            @SerializedName(value = "first_name")
            @NotNull
            private String firstName;
            @SerializedName(value = "last_name")
            @NotNull
            private String lastName;
            @SerializedName(value = "profile_image")
            @NotNull
            private String profileImage;
            @SerializedName(value = "username")
            @NotNull
            private String userName;

            public final int getId() {
                return this.id;
            }

            @NotNull
            public final String getFirstName() {
                return this.firstName;
            }

            @NotNull
            public final String getLastName() {
                return this.lastName;
            }

            @NotNull
            public final String getProfileImage() {
                return this.profileImage;
            }

            @NotNull
            public final String getUserName() {
                return this.userName;
            }

            @NotNull
            public String toString() {
                return "Contributor(id=" + this.id + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", profileImage=" + this.profileImage + ", userName=" + this.userName + ")";
            }

            /**
             * Each step multiplies the running result by 31 and adds the next field's hash, with 0
             * for a null string. For id 5 and all four strings null the result is 5 × 31^4 =
             * 4617605.
             */
            public int hashCode() {
                int result = Integer.hashCode(this.id);
                result = result * 31 + (this.firstName != null ? this.firstName.hashCode() : 0);
                result = result * 31 + (this.lastName != null ? this.lastName.hashCode() : 0);
                result = result * 31 + (this.profileImage != null ? this.profileImage.hashCode() : 0);
                return result * 31 + (this.userName != null ? this.userName.hashCode() : 0);
            }

            /**
             * Identical references match at once. Otherwise the other object must be a Contributor
             * with the same id and the same four strings, compared null-safely through
             * Intrinsics.areEqual, so two nulls count as equal.
             */
            public boolean equals(@Nullable Object o) {
                if (this != o) {
                    if (o instanceof NewFeedResponse.NewFeedData.Contributor) {
                        NewFeedResponse.NewFeedData.Contributor other = (NewFeedResponse.NewFeedData.Contributor)o;
                        if (this.id == other.id && Intrinsics.areEqual((Object)this.firstName, (Object)other.firstName) && Intrinsics.areEqual((Object)this.lastName, (Object)other.lastName) && Intrinsics.areEqual((Object)this.profileImage, (Object)other.profileImage) && Intrinsics.areEqual((Object)this.userName, (Object)other.userName)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * An attached file with an id, name, key, tags, an optional description and three counters
         * that the setters can overwrite locally.
         */
        public static final class File {
            @SerializedName(value = "id")
            private int id;
            @SerializedName(value = "name")
            @NotNull
            private String name;

            /**
             * The three counter setters change fields used by equals and hashCode. A file held in
             * a hash-based collection must be removed before an update and re-added after it.
             */
            public final void setViews(int views) {
                this.views = views;
            }

            public final void setLikes(int likes) {
                this.likes = likes;
            }

            @SerializedName(value = "key")
            @NotNull
            private String key;

            public final void setLiked(int liked) {
                this.liked = liked;
            }

            @SerializedName(value = "tags")
            @NotNull
            private List<String> tags;
            @SerializedName(value = "description")
            @Nullable
            private String description;
            @SerializedName(value = "views")
            private int views;
            @SerializedName(value = "likes")
            private int likes;
            /**
             * Kept as an int although toString labels it isLiked; the JSON key is liked.
             */
            @SerializedName(value = "liked")
            private int liked;

            public final int getId() {
                return this.id;
            }

            @NotNull
            public final String getName() {
                return this.name;
            }

            @NotNull
            public final String getKey() {
                return this.key;
            }

            @NotNull
            public final List<String> getTags() {
                return this.tags;
            }

            public final int getViews() {
                return this.views;
            }

            public final int getLikes() {
                return this.likes;
            }

            public final int getLiked() {
                return this.liked;
            }

            @NotNull
            public String toString() {
                return "File(id=" + this.id + ", name=" + this.name + ", key=" + this.key + ", tags=" + this.tags + ", description=" + this.description + ", views=" + this.views + ", likes=" + this.likes + ", isLiked=" + this.liked + ")";
            }

            public int hashCode() {
                int result = Integer.hashCode(this.id);
                result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
                result = result * 31 + (this.key != null ? this.key.hashCode() : 0);
                result = result * 31 + (this.tags != null ? this.tags.hashCode() : 0);
                result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
                // The three int counters are folded in last, each as 31 times the running value
                // plus the counter, and int overflow simply wraps.
                return ((result * 31 + Integer.hashCode(this.views)) * 31 + Integer.hashCode(this.likes)) * 31 + Integer.hashCode(this.liked);
            }

            public boolean equals(@Nullable Object o) {
                if (this != o) {
                    if (o instanceof NewFeedResponse.NewFeedData.File) {
                        NewFeedResponse.NewFeedData.File other = (NewFeedResponse.NewFeedData.File)o;
                        // description is compared null-safely like the other references, so two
                        // files with no description match when every other field does.
                        if (this.id == other.id && Intrinsics.areEqual((Object)this.name, (Object)other.name) && Intrinsics.areEqual((Object)this.key, (Object)other.key) && Intrinsics.areEqual(this.tags, other.tags) && Intrinsics.areEqual((Object)this.description, (Object)other.description) && this.views == other.views && this.likes == other.likes && this.liked == other.liked) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Relative posting time as two strings. ago has no NotNull mark and timeUnit has one, but
         * nothing here checks either.
         */
        public static final class Time {
            @SerializedName(value = "ago")
            private String ago;
            @SerializedName(value = "time_unit")
            @NotNull
            private String timeUnit;

            public final String getAgo() {
                return this.ago;
            }

            @NotNull
            public final String getTimeUnit() {
                return this.timeUnit;
            }

            @NotNull
            public String toString() {
                return "Time(ago=" + this.ago + ", timeUnit=" + this.timeUnit + ")";
            }

            public int hashCode() {
                // Starts from the ago hash (0 when null) and adds the timeUnit hash after one
                // multiply by 31. With both null the hash is 0.
                int result = this.ago != null ? this.ago.hashCode() : 0;
                return result * 31 + (this.timeUnit != null ? this.timeUnit.hashCode() : 0);
            }

            public boolean equals(@Nullable Object o) {
                if (this != o) {
                    if (o instanceof NewFeedResponse.NewFeedData.Time) {
                        NewFeedResponse.NewFeedData.Time other = (NewFeedResponse.NewFeedData.Time)o;
                        if (Intrinsics.areEqual((Object)this.ago, (Object)other.ago) && Intrinsics.areEqual((Object)this.timeUnit, (Object)other.timeUnit)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        @NotNull
        public String toString() {
            // Nested objects print through their own toString, so one call dumps the whole item
            // tree.
            return "NewFeedData(isFollowing=" + this.isFollowing + ", contributor=" + this.contributor + ", time=" + this.time + ", files=" + this.files + ")";
        }

        public int hashCode() {
            int following = this.isFollowing ? 1 : 0;

            // Folds in 1 or 0 for the flag, then the contributor, time and files hashes, each 0
            // when null. With the flag set and the rest null the result is 31^3 = 29791.
            return (((following * 31 + (this.contributor != null ? this.contributor.hashCode() : 0)) * 31 + (this.time != null ? this.time.hashCode() : 0)) * 31 + (this.files != null ? this.files.hashCode() : 0));
        }

        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof NewFeedResponse.NewFeedData) {
                    NewFeedResponse.NewFeedData other = (NewFeedResponse.NewFeedData)o;
                    // files is compared with List.equals, so list order and each File's equals
                    // both matter.
                    if (this.isFollowing == other.isFollowing && Intrinsics.areEqual((Object)this.contributor, (Object)other.contributor) && Intrinsics.areEqual((Object)this.time, (Object)other.time) && Intrinsics.areEqual((Object)this.files, (Object)other.files)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    @NotNull
    public String toString() {
        // Prints under the labels NewFeedResponseModel and list rather than the class and field
        // names, which matters when searching logs.
        return "NewFeedResponseModel(statusCode=" + this.statusCode + ", list=" + this.data + ")";
    }

    public int hashCode() {
        // The status code times 31 plus the list hash, using 0 for a null list. Status 200 with no
        // data gives 6200.
        return this.statusCode * 31 + (this.data != null ? this.data.hashCode() : 0);
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            // The class is final, so instanceof acts as an exact type check.
            if (o instanceof NewFeedResponse) {
                NewFeedResponse newFeedResponse = (NewFeedResponse) o;
                if (this.statusCode == newFeedResponse.statusCode && Intrinsics.areEqual(this.data,
                        newFeedResponse.data)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }


}
