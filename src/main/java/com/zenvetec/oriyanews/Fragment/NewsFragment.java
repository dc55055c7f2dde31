/*
 * Builds one news page for a pager. newInstance stores only a section index, and onCreateView uses
 * that index to pick the item from MainActivity.newsList. It then fills in the image, headline,
 * description, relative age and like count. Three click paths act on that same item: the share
 * button records the share with the server and hands headline plus link to WhatsApp, the main area
 * opens the link in WebViewDetailActivity, and the like row toggles the favourite on the server.
 * MainActivity.newsList must already hold an entry at that index before the view is created.
 */
package com.zenvetec.oriyanews.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.Other.ApiCall;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.News;
import com.zenvetec.oriyanews.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class NewsFragment extends Fragment {

    public static final String ARG_SECTION_NUMBER = "section_number";

    public News news;
    public ImageView newsImage;
    public TextView newsHeadline,newsDescription,newsTime,likeCount,websiteName;
    public LinearLayout shareWPBtn,likeLayout;
    public ImageView likeBtn;
    public RelativeLayout clickablelayout;

    public NewsFragment() {
    }

    /**
     * The index saved in the arguments is the only state that reaches the fragment, so the item is
     * looked up again from the shared list each time the view is created.
     */
    public static NewsFragment newInstance(int sectionNumber,News news) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        int pos = getArguments().getInt(ARG_SECTION_NUMBER);

        newsImage=rootView.findViewById(R.id.news_image);
        newsHeadline=rootView.findViewById(R.id.news_headline);
        newsDescription=rootView.findViewById(R.id.news_description);
        newsTime=rootView.findViewById(R.id.news_time);
        likeCount=rootView.findViewById(R.id.like_count);

        news = MainActivity.newsList.get(pos);
        Picasso.with(getActivity()).load(news.getImageSrc()).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(newsImage);
        // Only the &#039; entity is turned back into an apostrophe; any other HTML entity in the
        // headline or description is shown as written.
        String headline= news.getHeadLine().replaceAll("&#039;", "'");
        newsHeadline.setText(headline);
        newsDescription.setText(news.getDescription().replaceAll("&#039;", "'"));
        // Starts at zero, so a time string the format cannot parse leaves every unit at zero and
        // the label reads "0 seconds ago" after the error toast.
        long difference=0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        try {
            Date newsDate = sdf.parse(news.getTime());
            difference = now.getTime() - newsDate.getTime();
        } catch (ParseException e) {
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each step takes whole units and keeps the remainder for the next smaller unit; for
        // example 90,061,000 ms gives 1 day, then 3,661,000 ms gives 1 hour, 61,000 ms gives 1
        // minute and 1,000 ms gives 1 second.
        long elapsedDays = difference / daysInMilli;
        difference = difference % daysInMilli;

        long elapsedHours = difference / hoursInMilli;
        difference = difference % hoursInMilli;

        long elapsedMinutes = difference / minutesInMilli;
        difference = difference % minutesInMilli;

        long elapsedSeconds = difference / secondsInMilli;

        // A month is counted as 30 days, so 45 days shows "1 months ago" while 29 days falls
        // through to "29 days ago".
        long months=elapsedDays/30;

        // Only the largest non-zero unit is shown, so 1 day and 1 hour reads "1 days ago".
        if(months>0){
            newsTime.setText(months+" months ago");
        } else if (elapsedDays>0){
            newsTime.setText(elapsedDays+" days ago");
        } else if(elapsedHours>0){
            newsTime.setText(elapsedHours + " hours ago");
        } else if(elapsedMinutes>0){
            newsTime.setText(elapsedMinutes+ " minutes ago");
        } else {
            newsTime.setText(elapsedSeconds+" seconds ago");
        }

        shareWPBtn=rootView.findViewById(R.id.whatsapp_share);
        shareWPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is sent to the server with an empty getData, so the reply is not used
                // for anything.
                ApiCall call=new ApiCall() {
                    @Override
                    public void getData(String data) {
                    }
                };
                call.execute(Constants.API_URL + Constants.SET_SHARED + news.getId());
                Log.i("Whatsapp",Constants.API_URL + Constants.SET_SHARED + news.getId());

                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                // Binding the intent to the WhatsApp package means no chooser appears; when that
                // package is absent, startActivity throws ActivityNotFoundException, which the
                // catch below turns into a toast.
                waIntent.setPackage("com.whatsapp");
                String text = news.getHeadLine() + "\n\nClick the link to read the full news : " + news.getLink();
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                try {
                    getActivity().startActivity(waIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        clickablelayout=rootView.findViewById(R.id.clickable_layout);
        clickablelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), WebViewDetailActivity.class);
                i.putExtra("url",news.getLink());
                getActivity().startActivity(i);
            }
        });

        // The count is shown as the item holds it and is not changed here after a like toggle.
        likeCount.setText(news.getLikeCount()+"");

        // Taps anywhere on the like row are forwarded to likeBtn. likeBtn is looked up only below,
        // which works because this listener cannot fire until the view has been returned and
        // shown.
        likeLayout=rootView.findViewById(R.id.like_layout);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeBtn.performClick();
            }
        });

        likeBtn=rootView.findViewById(R.id.like_btn);
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiCall call=new ApiCall() {
                    @Override
                    public void getData(String data) {
                        try {
                            // The server's isFavourite value after the toggle decides the icon;
                            // nothing is changed locally before the reply arrives. The view's own
                            // context still serves when the fragment has left its activity.
                            JSONObject jsonObject=new JSONObject(data);
                            if(jsonObject.getBoolean("isFavourite")){
                                likeBtn.setImageDrawable(likeBtn.getResources().getDrawable(R.drawable.liked));
                                Toast.makeText(likeBtn.getContext(),"Added to favorite",Toast.LENGTH_SHORT).show();
                            }else{
                                likeBtn.setImageDrawable(likeBtn.getResources().getDrawable(R.drawable.not_liked));
                                Toast.makeText(likeBtn.getContext(),"Removed from favorite",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(likeBtn.getContext(),"Error : "+e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // The query carries Constants.USER_ID, which stays "0" unless other code sets it,
                // together with this item's id.
                call.execute(Constants.API_URL + Constants.SET_FAV + "userid=" + Constants.USER_ID + "&newsid=" + news.getId());
                Log.i("FavLink",Constants.API_URL + Constants.SET_FAV + "userid=" + Constants.USER_ID + "&newsid=" + news.getId());
            }
        });


        return rootView;
    }
}
