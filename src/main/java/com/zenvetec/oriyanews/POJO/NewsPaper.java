/*
 * Holds one newspaper entry as the list screen reads it: the website and epaper strings plus an
 * image, each set after the empty constructor.
 */
package com.zenvetec.oriyanews.POJO;

public class NewsPaper {
    String website, epaper, image;

    public NewsPaper() {
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEpaper() {
        return epaper;
    }

    public void setEpaper(String epaper) {
        this.epaper = epaper;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
