/*
 * Rewrites template and thumbnail URLs so the bucket part takes one path-style form, and maps
 * thumbnail paths to their big variants.
 */
package com.briravia.tweebr.util;

public class TemplateUrls {

    // Rewrites every known form of the template bucket URL to the path-style staging URL
    public static String normalizeTemplateUrl(String templateUrl) {

        String dev = "https://files.example/bucket-staging";
        String mixedDev = "https://bucket-staging.files.example";
        String prod = "https://files.example/bucket";
        String mixedProd = "https://bucket.files.example";

        // The staging path is checked before prod because prod's URL is a prefix of it; in the
        // reverse order, a staging URL would become ".../bucket-staging-staging".
        if (templateUrl.contains(dev))
            return templateUrl.replace(dev, dev);

        if (templateUrl.contains(mixedDev))
            return templateUrl.replace(mixedDev, dev);

        if (templateUrl.contains(prod))
            return templateUrl.replace(prod, dev);

        if (templateUrl.contains(mixedProd))
            return templateUrl.replace(mixedProd, dev);

        return templateUrl;
    }

    public static String normalizeThumbnailUrl(String thumbnailUrl) {
        thumbnailUrl = normalizeTemplateUrl(thumbnailUrl);
        // Every occurrence of "thumbnails" is replaced, wherever it appears in the URL.
        return thumbnailUrl.replace("thumbnails", "big_thumbnails");
    }

    public static String toBigThumbnailPath(String thumbnailUrl) {
        return thumbnailUrl.replace("thumbnails", "big_thumbnails");
    }
}
