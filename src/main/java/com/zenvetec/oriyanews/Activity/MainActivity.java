/*
 * Main news screen: it shows a paged vertical feed of news cards, a category drawer, menu actions
 * and ads. onCreate builds two interstitial ads. It first fetches one news item by id if the
 * launching intent named one, then doRestOnCreate wires the drawer and the list and requests the
 * first page, the category list and the content of the exit dialog. Scrolling near the end of the
 * list appends 15-item pages to the static newsList. Failed page loads write "error" into a text
 * view whose watcher offers a retry. On every resume the newest news id is compared with the first
 * one seen, and the screen is recreated when they differ.
 */
package com.zenvetec.oriyanews.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.Adapter.CategoryAdapter;
import com.zenvetec.oriyanews.Adapter.NewsAdapter;
import com.zenvetec.oriyanews.ContactUsActivity;
import com.zenvetec.oriyanews.Other.ApiCall;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.Category;
import com.zenvetec.oriyanews.POJO.News;
import com.zenvetec.oriyanews.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    private Toolbar toolbar;
    private TextView toolBarTitle;
    /**
     * Static, so it outlives any one instance; onCreate replaces it with an empty list. Every page
     * response appends to it, and the adapter built in setRecycler is given this same list.
     */
    public static ArrayList<News> newsList = new ArrayList<>();
    private NavigationView navigationViewCategory;
    private LinearLayout loadLayout, noNewsLayout;
    private String TAG = "MainActivity TAGG";
    private RequestQueue mRequestQueue;
    private RecyclerViewPager mRecyclerView;
    private LinearLayoutManager layoutManager;
    private NewsAdapter newsAdapter;
    /**
     * Offset of the last page requested; the scroll listener advances it by 15 before each
     * next-page request, and the retry action reuses its current value.
     */
    private int offset = 0;
    private AdvanceDrawerLayout drawer;
    private ArrayList<Category> catList = new ArrayList<>();
    private RecyclerView categoryList;
    /**
     * Counts every scroll-state change, not every item; every eighth change tries to show the home
     * interstitial.
     */
    private int scrollCount = 0;
    private AlertDialog rateDialog;
    private Dialog exitNewsDialog;
    private InterstitialAd interstitialAd;
    /**
     * Set true only after the custom exit dialog is fully built, so loadExitDialog can fall back
     * to a plain confirmation until then.
     */
    private boolean exitDialogPrepared = false;
    private InterstitialAd exitInterstitialAd;
    /**
     * Used as a status signal as well as a view: "success" is written after a good page response
     * and "error" after a failed one, and the watcher in onCreate reacts to "error".
     */
    private TextView errorText;
    /**
     * First latest-news id seen by this instance, while resumeNewsId holds the one from the most
     * recent resume; a difference between them triggers recreate().
     */
    private String latestNewsId;
    private String newsID;
    private String resumeNewsId;
    private boolean firstTime = true;
    /**
     * Base URL of the most recent getAllNews call, kept so the Snackbar retry can repeat it with
     * the current offset.
     */
    private String retryUrl;

    /**
     * Window features must be requested before setContentView. firstTime defaults to false when
     * the extra is absent, and a non-null "news_id" extra routes through getNewsById before the
     * rest of the setup. The request queue has to exist before either branch, because both enqueue
     * requests.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //request features must be called before setting content view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //make app full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        firstTime = getIntent().getBooleanExtra("firstTime", false);
        newsID = getIntent().getStringExtra("news_id");
        catList = new ArrayList<>();
        newsList = new ArrayList<>();
        errorText = findViewById(R.id.err_text);
        // Gives the text view a known starting value, so a later setText("error") is a real change
        // that the watcher below will see.
        errorText.setText("start");
        errorText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text other than "error" (case ignored) is ignored, so only failure paths
                // raise the indefinite Snackbar.
                if (errorText.getText().toString().equalsIgnoreCase("error")) {
                    Snackbar.make(errorText, R.string.news_not_coming, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.try_again, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Repeats the last base URL with the field offset. After a
                                    // failed first page that is 0; after a failed next page it is
                                    // the offset already advanced by the scroll listener, for
                                    // example 15.
                                    getAllNews(retryUrl, offset);
                                }
                            })
                            .show();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void afterTextChanged(Editable s) {

            }
        });


        //load tool bar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mRequestQueue = Volley.newRequestQueue(this);
        // With a news id, the single item is fetched first, and doRestOnCreate runs from its
        // callback on either success or failure. This way the item is already in newsList, at
        // index 0, before the first page arrives. Without an id, setup continues at once.
        if (newsID != null) {
            getNewsById(newsID);
        } else {
            doRestOnCreate();
        }

        // The ad SDK is initialised before the two interstitials are created and loaded. One ad is
        // for in-app moments (scroll, live TV, loadAd) and the other is for back-press exit.
        AudienceNetworkAds.initialize(getApplicationContext());

        String FAN_INTER_PLACEMENT_ID = getResources().getString(R.string.fan_home_inter_placement_id);
        String FAN_EXIT_INTERSTITIAL_AD_PLACEMENT_ID = getResources().getString(R.string.fan_exit_inter_placement_id);

        interstitialAd = new InterstitialAd(this, FAN_INTER_PLACEMENT_ID);
        exitInterstitialAd = new InterstitialAd(this, FAN_EXIT_INTERSTITIAL_AD_PLACEMENT_ID);


        // Load Ads
        interstitialAd.loadAd();
        exitInterstitialAd.loadAd();


    }

    /**
     * Requests a single news object with the id URL-encoded into the query and turns it into a
     * News card. Like-state starts as false. The result is appended to newsList, which is empty at
     * this point, so it becomes item 0.
     */
    private void getNewsById(String news_id) {
        String url = "http://whatissharemarket.com/news/getNewsById.php?id=" + Uri.encode(news_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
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
                    cardData.setLiked(false);
                    newsList.add(cardData);

                } catch (JSONException e) {
                    // A missing field leaves newsList unchanged, but setup still continues below,
                    // so the feed loads without the extra item.
                    Log.i("Error", e.toString());
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                doRestOnCreate();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is treated like a missing item: the normal feed setup still
                // runs.
                doRestOnCreate();
            }
        });


        mRequestQueue.add(jsonObjectRequest);


    }


    /**
     * Finishes building the screen: exit-dialog prefetch, toolbar title, drawer toggle, drawer
     * buttons, the category grid, the paging scroll listener and the first page request. drawer,
     * loadLayout and mRecyclerView are assigned here, so getAllNews must not run before this
     * method.
     */
    private void doRestOnCreate() {
        prepareExitDialog();


        toolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.title);
        loadLayout = findViewById(R.id.loader_layout);
        noNewsLayout = findViewById(R.id.no_news_layout);


        // get navigation drawer
        drawer = findViewById(R.id.drawer_layout);
        // Shows the loader and hides the empty-state view until the first page response decides
        // between the list and the empty view.
        loadLayout.setVisibility(View.VISIBLE);
        noNewsLayout.setVisibility(View.GONE);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Syncs the hamburger icon with the drawer's current open or closed state after the toggle
        // is attached.
        toggle.syncState();

        //for category selector drawer
        navigationViewCategory = findViewById(R.id.nav_view_category);
        View categoryCloseBtn = navigationViewCategory.findViewById(R.id.category_close_btn);
        categoryCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);
            }
        });


        View newsPaperBtn = navigationViewCategory.findViewById(R.id.newspaper_card);
        newsPaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NewsPaperActivity.class));
            }
        });


        View favoriteNewsBtn = navigationViewCategory.findViewById(R.id.favorite_news_card);
        favoriteNewsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, BookmarkNewsActivity.class));
            }
        });


        // Both the left and right drawers get the library's custom behaviour.
        drawer.useCustomBehavior(Gravity.START); //assign custom behavior for "Left" drawer
        drawer.useCustomBehavior(Gravity.END); //assign custom behavior for "Right" drawer


        categoryList = navigationViewCategory.findViewById(R.id.category_list);

        // The category grid lives inside the drawer's navigation view, so categoryList must be
        // found before this request's response tries to fill it.
        getAllCategory();


        //load recycler view with paging

        mRecyclerView = findViewById(R.id.list);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCount += 1;
                // With a modulus of 8, the 8th, 16th and later state changes show the ad, and only
                // if it has finished loading. A single fling can count several changes, such as
                // dragging, settling and idle.
                if (scrollCount % 8 == 0 && interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // layoutManager is created in setRecycler after the first page arrives, so these
                // values come from that manager.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Fires when the last visible item is within 3 positions of the end. For example,
                // with 15 items, 2 visible and the first visible at 10, 12 >= 12 triggers.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 3) {
                    // totalItemCount > offset blocks duplicate requests. With 15 items and offset
                    // 0, offset becomes 15 and page 15 is requested. Further scrolls see 15 > 15
                    // as false until that page grows the list to 30. A -1 first position (nothing
                    // laid out) is also skipped.
                    if (pastVisibleItems >= 0 && totalItemCount > offset) {
                        offset += 15;
                        getAllNews("http://whatissharemarket.com/news/getAllnews.php?", offset);
                    }
                }

            }
        });

        // The first page always uses offset 0, which is the value that makes the response build a
        // new adapter instead of just notifying.
        getAllNews("http://whatissharemarket.com/news/getAllnews.php?", 0);

    }


    /**
     * Shows the prefetched latest-news exit dialog when prepareExitDialog succeeded. Otherwise it
     * builds a plain yes/no confirmation whose positive button finishes the activity.
     */
    private void loadExitDialog() {
        if (exitDialogPrepared) {
            exitNewsDialog.show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.exitConfirmation)
                    .setMessage(R.string.exitQuestion)
                    .setPositiveButton(R.string.exitYes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.exitNO, null)
                    .show();
        }


    }

    /**
     * Builds the category grid. A local "all" entry with id 1111 and the string-resource display
     * name always comes first, followed by every category from the server in response order. The
     * grid has 3 columns.
     */
    public void getAllCategory() {

        String url = "http://whatissharemarket.com/news/getAllCategory.php?";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray resArr) {

                try {
                    Log.i("resArr", resArr.toString());

                    Category cat = new Category();
                    cat.setCat_display_name(getResources().getString(R.string.all_news));
                    cat.setCat_image("images/logo.png");
                    cat.setCat_name("all");
                    cat.setCat_source("ସମସ୍ତ ଖବର ");
                    cat.setId(1111);
                    // catList is not cleared here, so each call appends to whatever earlier calls
                    // added.
                    catList.add(cat);

                    for (int i = 0; i < resArr.length(); i++) {
                        JSONObject jsonObject = resArr.getJSONObject(i);
                        cat = new Category();
                        cat.setCat_display_name(jsonObject.getString("cat_display_name"));
                        cat.setCat_image(jsonObject.getString("cat_image"));
                        cat.setCat_name(jsonObject.getString("cat_name"));
                        cat.setCat_source(jsonObject.getString("cat_source"));
                        cat.setId(jsonObject.getInt("id"));
                        catList.add(cat);
                    }
                    // The adapter is attached only after the whole array parsed. A JSONException
                    // partway leaves the earlier entries in catList but no adapter on the grid.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(MainActivity.this, catList);
                    categoryList.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                    categoryList.setAdapter(categoryAdapter);


                } catch (JSONException e) {
                    Log.i("ErrorO", e.toString());
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        mRequestQueue.add(jsonArrayRequest);

    }

    /**
     * Chains four showcase overlays: swipe left, swipe right, swipe up, then the extreme-left
     * drag. Each one is started from the previous one's onDismissed, so they appear strictly one
     * after another.
     */
    private void displayTuto() {

        TutoShowcase.from(this).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {
                        TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                            @Override
                            public void onDismissed() {
                                TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                                    @Override
                                    public void onDismissed() {
                                        // Cleared only after the last overlay is dismissed, so
                                        // later page-0 loads in this instance do not replay the
                                        // tutorial. Dismissing early keeps it true.
                                        firstTime = false;
                                    }
                                }).setContentView(R.layout.swipe_extreme_left)
                                        .setFitsSystemWindows(true)
                                        .on(R.id.leftdragger)
                                        .addRoundRect()
                                        .show();
                            }
                        }).setContentView(R.layout.swipe_up)
                                .setFitsSystemWindows(true)
                                .on(R.id.updragger)
                                .addRoundRect()
                                .show();
                    }
                }).setContentView(R.layout.swipe_right)
                        .setFitsSystemWindows(true)
                        .on(R.id.list)
                        .displaySwipableRight()
                        .delayed(1000)
                        .animated(true)
                        .show();
            }
        }).setContentView(R.layout.swipe_left)
                .setFitsSystemWindows(true)
                .on(R.id.list)
                .displaySwipableLeft()
                .delayed(1000)
                .animated(true)
                .show();
    }

    /**
     * Also runs right after onCreate. That first response only records the newest id, while later
     * resumes compare against it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String url = "http://whatissharemarket.com/news/getLatestNews.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    resumeNewsId = jsonObject.getString("id");
                    // The first successful response seeds latestNewsId, so the comparison below is
                    // always false on the first call.
                    if (latestNewsId == null) {
                        latestNewsId = resumeNewsId;
                    }
                    // For example, if "120" was recorded and a later resume gets "121", the
                    // activity is recreated. The new instance starts with a null latestNewsId, so
                    // it re-seeds instead of looping.
                    if (!resumeNewsId.equalsIgnoreCase(latestNewsId)) {
                        Log.i("NotifData", resumeNewsId + "  " + latestNewsId);
                        recreate();
                    }

                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        mRequestQueue.add(jsonObjectRequest);
    }


    /**
     * Requests one page of news for the current Constants.CATEGORY and user, then appends it to
     * newsList. pageOffset 0 rebuilds the adapter and settles the loader and empty views; any
     * other offset only notifies the existing adapter. Requires doRestOnCreate to have run.
     */
    public void getAllNews(String baseUrl, int pageOffset) {
        retryUrl = baseUrl;


        // A call made while the start drawer is open is treated as a new listing: the drawer
        // closes, the list and offset reset, and the loader shows again.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            newsList.clear();
            offset = 0;
            loadLayout.setVisibility(View.VISIBLE);
            noNewsLayout.setVisibility(View.GONE);
        }

        // The base URL is expected to end in "?" or "&", because the query parameters are appended
        // directly to it.
        String url = baseUrl + "category=" + Constants.CATEGORY + "&offset=" + pageOffset + "&userid=" + Constants.USER_ID;
        Log.i("resURL", url);


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                try {
                    errorText.setText("success");
                    Log.d("TAGG", "onResponse: " + response.toString());
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        News cardData = News.fromJson(jsonObject);
                        // Only the first item of an offset-0 page is checked, and only against
                        // index 0. This drops the copy of a news item that getNewsById already
                        // placed at the top. For example, if id 57 is already at index 0 and the
                        // page starts with 57, that item is skipped.
                        if (newsList.size() > 0 && pageOffset == 0 && i == 0) {
                            if (cardData.getId() != newsList.get(0).getId()) {
                                newsList.add(cardData);
                            }
                        } else {
                            newsList.add(cardData);
                        }
                    }
                    if (pageOffset == 0) {
                        if (firstTime) {
                            displayTuto();
                        }
                        // A new adapter and layout manager are built on every offset-0 response.
                        // The scroll listener reads layoutManager, so it stays valid after a
                        // reset.
                        setRecycler(newsList);
                        loadLayout.setVisibility(View.GONE);
                        if (newsList.size() == 0) {
                            noNewsLayout.setVisibility(View.VISIBLE);
                        } else {
                            noNewsLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Later pages rely on the adapter seeing the appended entries through the
                        // list it was given, since no new adapter is set here.
                        newsAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    Log.i("ErrorO", e.toString());
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    // Also routes parse failures into the retry Snackbar, not just network errors.
                    errorText.setText("error");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Writing "error" raises the Snackbar through the watcher, and the toast gives an
                // immediate message. Exceptions here are ignored, for example when resources are
                // unavailable while the activity is going away.
                try {
                    errorText.setText("error");
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });


        mRequestQueue.add(jsonArrayRequest);

    }

    /**
     * Vertical, non-reversed linear layout. The stored layoutManager is the one the scroll
     * listener queries for paging.
     */
    private void setRecycler(ArrayList<News> dataList) {

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter(this, dataList);
        mRecyclerView.setAdapter(newsAdapter);


    }


    /**
     * Back closes the open start drawer first. Otherwise it shows the loaded exit interstitial, or
     * the exit dialog when no ad is ready. Any exception, for example views not set up yet because
     * setup is still waiting on getNewsById, falls back to the default back behaviour.
     */
    @Override
    public void onBackPressed() {


        try {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if (exitInterstitialAd != null && exitInterstitialAd.isAdLoaded()) {
                    // Showing the ad does not finish the activity here, so the user stays on the
                    // screen afterwards.
                    exitInterstitialAd.show();
                } else {
                    loadExitDialog();
                }
            }
        } catch (Exception ex) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.action_privacy:
                // Privacy policy and publisher contact open the same web activity, differing only
                // in the "url" extra taken from string resources.
                Intent privacyIntent = new Intent(this, PrivacypolicyActivity.class);
                privacyIntent.putExtra("url", getResources().getString(R.string.privacy_policy_url));
                startActivity(privacyIntent);
                break;
            case R.id.action_publisher_contact:
                Intent publisherContactIntent = new Intent(this, PrivacypolicyActivity.class);
                publisherContactIntent.putExtra("url", getResources().getString(R.string.publisher_contact_url));
                startActivity(publisherContactIntent);
                break;
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share text is the two body strings followed directly by the package name and
                // a newline.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareapp_body) + getResources().getString(R.string.shareapp_body_odia) + "com.zenvetec.oriyanews\n");
                startActivity(Intent.createChooser(shareIntent, "Share Our App"));
                break;
            case R.id.action_rate:
                // A confirmation dialog comes first, and only its positive button opens the
                // star-rating dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.ratethisapp_msg));

                builder.setTitle(getResources().getString(R.string.ratethisapp_title));
                builder.setPositiveButton(getResources().getString(R.string.rate_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRateDialog();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                rateDialog = builder.create();
                rateDialog.show();
                break;
            case R.id.action_contact:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.action_live:
                // The activity is started before the interstitial is shown, and the ad only
                // appears when it has already loaded.
                startActivity(new Intent(this, AllLiveTvActivity.class));
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                }
                break;

        }

        // Falls through to the superclass for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Custom rating dialog. A rating below 4 reveals the review box. The button then branches on
     * the rating: 4 or more opens the app-details page for this package; above 0 but below 4
     * requires a non-blank review to submit; 0 shows a refusal toast.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dialog);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        Button rateBtn = dialog.findViewById(R.id.button);
        final EditText ratingText = dialog.findViewById(R.id.review_text);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // For example, a rating of 3.5 shows the review box and 4.0 hides it again. The
                // box's visibility follows every change.
                if (v < 4) {
                    ratingText.setVisibility(View.VISIBLE);
                } else {
                    ratingText.setVisibility(View.GONE);
                }
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The threshold matches the listener above, so ratings that hid the review box
                // skip it here.
                if (ratingBar.getRating() >= 4.0f) {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    dialog.dismiss();
                } else if (ratingBar.getRating() > 0.0f) {
                    final String reviewString = ratingText.getText().toString();
                    // A blank or whitespace-only review makes the button do nothing, and the
                    // dialog stays open.
                    if (!reviewString.trim().equalsIgnoreCase("")) {
                        ApiCall ratingCall = new ApiCall() {
                            @Override
                            public void getData(String data) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.thanks_for_rating), Toast.LENGTH_SHORT).show();
                                // The dialog closes only when ApiCall delivers its response, not
                                // when the request is sent.
                                dialog.dismiss();
                            }
                        };
                        // The review text is URL-encoded. The rating is appended as a float
                        // string, for example "3.0".
                        ratingCall.execute("http://whatissharemarket.com/news/setRating.php?userid=" + Constants.USER_ID + "&rating=" + ratingBar.getRating() + "&review=" + Uri.encode(reviewString) + "");
                    }
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.cant_rate_zero), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();

    }

    /**
     * Takes a View argument so it fits the signature used by layout android:onClick handlers.
     */
    public void openAllNewaPaper(View view) {
        startActivity(new Intent(this, NewsPaperActivity.class));
    }

    public void openHoroScope(View view) {
        startActivity(new Intent(this, AllRashiActivity.class));
    }


    /**
     * Prefetches the newest headline, image and link, and builds the exit dialog from them.
     * Tapping the image or the headline opens the link in the web view activity, exit finishes,
     * and cancel just dismisses.
     */
    private void prepareExitDialog() {
        String url = "http://whatissharemarket.com/news/getLatestNews2.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                String headline;
                String imageUrl;
                final String newsUrl;

                try {
                    headline = jsonObject.getString("headline");
                    imageUrl = jsonObject.getString("image_url");
                    // All three fields must be present. If any is missing, the JSONException skips
                    // the build and the flag below stays false.
                    newsUrl = jsonObject.getString("link");

                    Log.i("ExitDialog", jsonObject.toString());
                    exitNewsDialog = new Dialog(MainActivity.this);
                    exitNewsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    exitNewsDialog.setContentView(R.layout.exit_news_dialog);

                    ImageView newsImage = exitNewsDialog.findViewById(R.id.dialog_news_image);
                    TextView newsHeadline = exitNewsDialog.findViewById(R.id.dialog_news_headline);
                    newsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, WebViewDetailActivity.class);
                            intent.putExtra("url", newsUrl);
                            startActivity(intent);
                            exitNewsDialog.dismiss();
                        }
                    });

                    newsHeadline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, WebViewDetailActivity.class);
                            intent.putExtra("url", newsUrl);
                            startActivity(intent);
                            exitNewsDialog.dismiss();
                        }
                    });

                    newsHeadline.setText(headline);
                    // The same grey placeholder is used while loading and on failure, so the
                    // dialog never shows an empty image slot.
                    Picasso.with(MainActivity.this).load(imageUrl)
                            .placeholder(R.drawable.grey_placehlder)
                            .error(R.drawable.grey_placehlder)
                            .into(newsImage);

                    Button yes = exitNewsDialog.findViewById(R.id.exit_button);
                    Button no = exitNewsDialog.findViewById(R.id.cancel_button);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitNewsDialog.dismiss();
                            finish();
                        }
                    });


                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitNewsDialog.dismiss();
                        }
                    });

                    // Set last, so loadExitDialog uses this dialog only after every view and
                    // listener has been wired.
                    exitDialogPrepared = true;


                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        mRequestQueue.add(jsonObjectRequest);

    }


    @Override
    protected void onDestroy() {
        // Stops the request queue's dispatchers before releasing both interstitials, then lets the
        // superclass finish teardown.
        mRequestQueue.stop();
        interstitialAd.destroy();
        exitInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Public entry point that shows the home interstitial only if it has finished loading;
     * otherwise it does nothing.
     */
    public void loadAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
