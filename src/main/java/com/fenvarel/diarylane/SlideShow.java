/*
 * Holds one slideshow row as an id, a name and a description, with a getter and a setter for each.
 * Nothing is checked or derived, so a field that was never set stays 0 or null.
 */
package com.fenvarel.diarylane;

/**
 * A row of the slideshows table.
 */
public class SlideShow {
    private int id;
    private String showName, showDescription;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getshowName() {
        return showName;
    }

    public void setshowName(String showName) {
        this.showName = showName;
    }

    public String getshowDescription() {
        return showDescription;
    }

    public void setshowDescription(String showDescription) {
        this.showDescription = showDescription;
    }
}
