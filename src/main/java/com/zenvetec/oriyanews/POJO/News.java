/*
 * Carries one news story from the server's JSON to the screens. fromJson maps every key onto its
 * field in one step. The setters let a screen change a story afterward, as the feed does with the
 * like count and liked flag after a tap.
 */
package com.zenvetec.oriyanews.POJO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder for one news card, filled from the server's news objects.
 */
public class News {
    /**
     * Several names differ from their keys: headLine is "headline", imageSrc is "image_url" and
     * time is "news_time".
     */
    String headLine,description,imageSrc,cat_name,news_source,link,time;
    /**
     * Read with getInt, which also accepts a numeric string such as "12" and throws on anything
     * that is not a number.
     */
    int likeCount,id,share_count;
    /**
     * Filled from "isliked" with getBoolean, which takes true or false, or those words as strings.
     */
    boolean liked;

    /**
     * The empty constructor leaves strings null, ints 0 and liked false until they are set.
     */
    public News() {
    }

    /** Reads one news object as getAllnews.php and getAllLikednews.php send it. */
    public static News fromJson(JSONObject jsonObject) throws JSONException {
        // Any missing key or wrong type throws before the return, so callers never receive a
        // half-filled News.
        News cardData = new News();
        cardData.setHeadLine(jsonObject.getString("headline"));
        cardData.setDescription(jsonObject.getString("description"));
        cardData.setImageSrc(jsonObject.getString("image_url"));
        cardData.setLikeCount(jsonObject.getInt("like_count"));
        cardData.setId(jsonObject.getInt("id"));
        cardData.setCat_name(jsonObject.getString("cat_name"));
        cardData.setNews_source(jsonObject.getString("news_source"));
        cardData.setShare_count(jsonObject.getInt("share_count"));
        cardData.setLink(jsonObject.getString("link"));
        cardData.setTime(jsonObject.getString("news_time"));
        cardData.setLiked(jsonObject.getBoolean("isliked"));
        return cardData;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getNews_source() {
        return news_source;
    }

    public void setNews_source(String news_source) {
        this.news_source = news_source;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
