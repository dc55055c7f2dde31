/*
 * Holds one horoscope sign: its name, its image and a url, filled through setters after the empty
 * constructor.
 */
package com.zenvetec.oriyanews.POJO;

public class Rashi {
    String name, image, url;

    public Rashi() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
