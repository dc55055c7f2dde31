/*
 * Binds one newspaper row: a logo plus two optional links, website and e-paper, each shown only
 * when its URL is not blank. A tap on a shown link starts WebViewDetailActivity from the stored
 * activity with that URL in the "url" extra. setData must run on every bind, since it both hides
 * and re-shows the links.
 */
package com.zenvetec.oriyanews.ViewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.R;

public class NewsPaperViewholder extends RecyclerView.ViewHolder {
    public ImageView paperImage;
    public AppCompatActivity context;
    public LinearLayout webSite,ePaper;

    public NewsPaperViewholder(View v, AppCompatActivity act){
        super(v);
        paperImage = v.findViewById(R.id.paper_image);
        webSite = v.findViewById(R.id.news_layout);
        ePaper = v.findViewById(R.id.paper_layout);
        context = act;

    }

    /**
     * Both URL strings must be non-null, because trim is called on them; a value of only spaces
     * counts as empty. The intent gets the untrimmed string.
     */
    public void setData(final String website, final String epaper, String imageUrl){
        if (website.trim().isEmpty()) {
            webSite.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE again matters because holders are recycled, and a row that hid this
            // link for a blank URL would otherwise stay hidden.
            webSite.setVisibility(View.VISIBLE);
            webSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewDetailActivity.class);
                    intent.putExtra("url", website);
                    context.startActivity(intent);
                }
            });
        }

        if (epaper.trim().isEmpty()) {
            ePaper.setVisibility(View.GONE);
        } else {
            ePaper.setVisibility(View.VISIBLE);
            ePaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewDetailActivity.class);
                    intent.putExtra("url", epaper);
                    context.startActivity(intent);
                }
            });
        }

        Picasso.with(context).load(imageUrl).placeholder(R.drawable.news_paper).error(R.drawable.news_paper).into(paperImage);
    }



}
