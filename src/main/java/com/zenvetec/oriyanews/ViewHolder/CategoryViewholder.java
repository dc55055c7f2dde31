/*
 * Caches the views of one category row and fills them with a name and a remotely loaded image. The
 * constructor looks up the views once and keeps the activity, which setData passes to Picasso on
 * every bind.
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

public class CategoryViewholder extends RecyclerView.ViewHolder {
    public ImageView categoryImage;
    public TextView categoryName;
    public LinearLayout mainHolder;
    public AppCompatActivity context;

    public CategoryViewholder(View v,AppCompatActivity act){
        super(v);
        categoryImage = v.findViewById(R.id.cat_image);
        categoryName = v.findViewById(R.id.cat_name);
        mainHolder = v.findViewById(R.id.main_cat_holder);
        context = act;

    }

    /**
     * Picasso shows the grey placeholder while the image loads and keeps it if the load fails, so
     * a recycled row does not keep showing the previous row's picture.
     */
    public void setData(String name, String imageUrl){
        categoryName.setText(name);
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(categoryImage);
    }

}
