// Replacement for multipicker's chosen image (com.kbeanie:multipicker, not served by the
// registries): the picked image's file in the picker's folder and its thumbnail.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {

    private final String originalPath;
    private final String thumbnailPath;

    public ChosenImage(String originalPath, String thumbnailPath) {
        this.originalPath = originalPath;
        this.thumbnailPath = thumbnailPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
