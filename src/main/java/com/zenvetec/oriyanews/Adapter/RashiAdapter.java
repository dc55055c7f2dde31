/*
 * Lists rashi entries as RecyclerView rows with a name and an image, and opens the tapped entry's
 * page in WebViewDetailActivity. Before launching, the click shows a short toast with the entry's
 * name and logs its URL under the tag "RASHI".
 */
package com.zenvetec.oriyanews.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.AllRashiActivity;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.POJO.Rashi;
import com.zenvetec.oriyanews.R;
import com.zenvetec.oriyanews.ViewHolder.RashiViewholder;

import java.util.List;

public class RashiAdapter extends RecyclerView.Adapter<RashiViewholder> {

    AllRashiActivity context;
    List<Rashi> list;

    public RashiAdapter(AllRashiActivity context, List<Rashi> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RashiViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RashiViewholder(LayoutInflater.from(context).inflate(R.layout.rashi_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RashiViewholder holder, final int position) {
        // Image paths are relative and get the server's news base path prepended; the name is
        // shown as given.
        holder.setData(list.get(position).getName(), "http://newsapi.example/news/"+list.get(position).getImage());
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, list.get(position).getName(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                // The detail activity reads the page address from the "url" extra, the same key
                // NewsAdapter uses when opening an article.
                intent.putExtra("url", list.get(position).getUrl());
                Log.i("RASHI", list.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
