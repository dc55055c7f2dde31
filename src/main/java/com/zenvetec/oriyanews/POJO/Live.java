/*
 * Holds one live channel read from the server: name, image and the video id, filled through
 * setters after the empty constructor.
 */
package com.zenvetec.oriyanews.POJO;

public class Live {
    String name, image, videoId;

    public Live() {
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

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
