/*
 * Stand-in for com.esafirm.imagepicker.model.Image of the android-image-picker library
 * (github.com/esafirm/android-image-picker), which no package registry serves. It keeps what
 * EditTemplateActivity reads: the path of the picked image.
 */
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
