/*
 * Holds the target paths and generated names from CopyFilesTask as two arrays that share indices;
 * the arrays are kept as passed, not copied.
 */
package com.briravia.tweebr.storage;

public class UploadResult {
    private String[] paths;
    private String[] names;

    public UploadResult(String[] paths, String[] names) {
        this.paths = paths;
        this.names = names;
    }

    public String[] getPaths() {
        return paths;
    }

    public String[] getNames() {
        return names;
    }
}
