package com.fenvarel.diarylane;

/**
 * A row of the imageshows table: one image of a slideshow.
 */
public class ImageShow {
    private int id, showID;
    private String showImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowID(int showID) {
        this.showID = showID;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }
}
