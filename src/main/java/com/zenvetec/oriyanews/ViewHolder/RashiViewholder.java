/*
 * Caches the name, image and container of one rashi row. setData writes the name and has Picasso
 * load the image, using the activity given to the constructor.
 */
package com.zenvetec.oriyanews.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.R;

public class RashiViewholder extends RecyclerView.ViewHolder {
    public ImageView rashiImage;
    public TextView rashiName;
    public LinearLayout mainHolder;
    public AppCompatActivity context;

    public RashiViewholder(View v,AppCompatActivity act){
        super(v);
        rashiImage = v.findViewById(R.id.rashi_image);
        rashiName = v.findViewById(R.id.rashi_name);
        mainHolder = v.findViewById(R.id.rashi_main);
        context = act;

    }

    /**
     * The horo drawable covers both the loading period and an image URL that fails to load.
     */
    public void setData(String name, String imageUrl){
        rashiName.setText(name);
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.horo).error(R.drawable.horo).into(rashiImage);
    }

}
