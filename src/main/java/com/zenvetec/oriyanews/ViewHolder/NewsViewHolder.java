/*
 * Holds every view of one news card, so binding code can set the headline, description, time,
 * category, like and share data directly through the public fields. Its only logic picks the logo
 * for the news source. Two named sources get an image whose file name is built from the source
 * string, and every other source gets one fixed image.
 */
package com.zenvetec.oriyanews.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsViewHolder  extends RecyclerView.ViewHolder {
    public ImageView newsImage;
    public TextView newsHeadline,newsDescription,newsTime,categoryName;
    public TextView likeCount,sourceName,shareCount;
    public CircleImageView sourceImage;
    public CardView sharedView;
    public RelativeLayout clickablelayout;
    public LinearLayout shareWPBtn,likeLayout;
    public ImageView likeBtn;

    /**
     * All lookups happen once here, and any id missing from the inflated layout leaves its field
     * null.
     */
    public NewsViewHolder(@NonNull View v) {
        super(v);
        newsImage = v.findViewById(R.id.news_image);
        newsHeadline = v.findViewById(R.id.news_headline);
        newsDescription = v.findViewById(R.id.news_description);
        newsTime = v.findViewById(R.id.news_time);
        categoryName = v.findViewById(R.id.news_category_name);
        likeCount = v.findViewById(R.id.like_count);
        sourceName = v.findViewById(R.id.news_source_name);
        shareWPBtn = v.findViewById(R.id.whatsapp_share);
        shareCount = v.findViewById(R.id.share_count);
        sharedView = v.findViewById(R.id.shared_view);
        sourceImage = v.findViewById(R.id.news_source_image);
        clickablelayout = v.findViewById(R.id.clickable_layout);
        likeLayout = v.findViewById(R.id.like_layout);
        likeBtn = v.findViewById(R.id.like_btn);
    }

    /**
     * Sets the label first, then loads the logo, with the grey placeholder shown during loading
     * and on failure in every branch.
     */
    public void setNewsSource(String source, Context context){
        sourceName.setText(source);
        // The comparison ignores case, but the URL keeps the caller's casing, so "SAMBAD" requests
        // SAMBAD.png, not sambad.png. Source must be non-null, since equalsIgnoreCase is called on
        // it.
        if (source.equalsIgnoreCase("sambad")){
            Picasso.with(context).load("http://assets.example/news//images/"+source+".png").placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(sourceImage);
        } else if(source.equalsIgnoreCase("Dharitree")){
            Picasso.with(context).load("http://assets.example/news//images/"+source+".png").placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(sourceImage);
        } else {
            // Any other source falls back to the OTV logo
            Picasso.with(context).load("http://assets.example/news//images/otv.PNG").placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(sourceImage);

        }
    }
}
