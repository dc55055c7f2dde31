/*
 * Fills a RecyclerView with newspaper rows, handing each holder the paper's website, e-paper value
 * and image address. No click listener is set in this adapter; the holder receives the
 * NewsPaperActivity.
 */
package com.zenvetec.oriyanews.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.NewsPaperActivity;
import com.zenvetec.oriyanews.POJO.NewsPaper;
import com.zenvetec.oriyanews.R;
import com.zenvetec.oriyanews.ViewHolder.NewsPaperViewholder;

import java.util.List;

public class NewsPaperAdapter extends RecyclerView.Adapter<NewsPaperViewholder> {

    NewsPaperActivity context;
    List<NewsPaper> list;

    public NewsPaperAdapter(NewsPaperActivity context, List<NewsPaper> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public NewsPaperViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsPaperViewholder(LayoutInflater.from(context).inflate(R.layout.paper_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(NewsPaperViewholder holder, int position) {
        final NewsPaper newsPaper = list.get(position);
        // Paper images sit in a separate images/paper folder on the server, unlike the other
        // adapters, which prefix only the news base path.
        holder.setData(newsPaper.getWebsite(), newsPaper.getEpaper(), "http://newsapi.example/news/images/paper/"+newsPaper.getImage());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
