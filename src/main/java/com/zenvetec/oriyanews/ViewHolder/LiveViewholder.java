/*
 * Caches the views of one live item row and binds a name and an image to them. The activity stored
 * by the constructor is the context Picasso uses in setData.
 */
package com.zenvetec.oriyanews.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.R;

public class LiveViewholder extends RecyclerView.ViewHolder {
    public ImageView liveImage;
    public TextView liveName;
    public RelativeLayout mainHolder;
    public AppCompatActivity context;

    public LiveViewholder(View v, AppCompatActivity act){
        super(v);
        liveImage = v.findViewById(R.id.live_image);
        liveName = v.findViewById(R.id.live_name);
        mainHolder = v.findViewById(R.id.live_main);
        context = act;

    }

    /**
     * The news paper drawable stands in both while the image downloads and when the download
     * fails.
     */
    public void setData(String name, String imageUrl){
        liveName.setText(name);
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.news_paper).error(R.drawable.news_paper).into(liveImage);
    }

}
