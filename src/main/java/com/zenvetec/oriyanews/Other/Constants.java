/*
 * Holds the server base URL and the endpoint paths that callers append to it. Paths ending in "?"
 * or "=" expect the caller to append query parameters or an id directly, as in API_URL +
 * SET_SHARED + id. The fields that are not final act as shared process-wide state that any code
 * can reassign: USER_ID, YOUTUBE_API_KEY, CATEGORY and VERSION_CODE. For example, USER_ID is read
 * at click time when building the favourite request.
 */
package com.zenvetec.oriyanews.Other;

public class Constants {
    public static final String API_URL ="http://news-api.example/news/";
    public static final String GET_CATEGORY="getAllCategory.php?";
    public static final String GET_NEWS =  "getAllnews.php?";
    public static final String GET_LATEST_NEWS="getLatestNews.php";
    public static final String GET_NEWS_BY_ID=  "getNewsById.php?id=";
    public static final String GET_LIVE=   "getLiveList.php";
    public static final String GET_USER_ID=  "getUserId.php?";
    public static final String GET_YOUTUBE_KEY= "getApiKey.php?package=";
    public static final String GET_LIKED_NEWS= "getAllLikednews.php?";
    public static final String GET_EXIT_NEWS= "getLatestNews2.php";
    public static final String GET_RASHI="getRashiList.php";
    public static final String GET_NEWSPAPER="getNewsPapers.php";
    public static final String SET_RATING= "setRating.php?userid=";
    public static final String SET_CONTACT= "sendContactUs.php?";
    public static final String SET_ADD_NEWS= "sendAddNewspaper.php";
    public static final String SET_SHARED = "setSharedNews.php?quoteid=";
    public static final String SET_FAV = "setFavouriteNews.php?";
    public static final String SET_CLICKED = "setClickedNews.php?quoteid=";
    public static final String GET_FORCE_UPDATE ="getForceUpdate.php" ;
    public static String YOUTUBE_API_KEY="";
    public static String USER_ID="0";
    /**
     * Image base for newspaper logos, kept separate from API_URL so a file name can be appended
     * straight to it.
     */
    public static final String API_URL_PAPER_LOGO ="http://news-api.example/news/images/paper/";
    public static String CATEGORY="all";
    public static String VERSION_CODE="4000000";

}
