/*
 * Shows live channels as RecyclerView rows with a name and a server-hosted image, and launches a
 * player activity for the tapped channel. The AllLiveTvActivity passed in is both the inflation
 * context and the starter of that activity, which receives the channel's video id under the
 * "video" extra key.
 */
package com.zenvetec.oriyanews.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.AllLiveTvActivity;
import com.zenvetec.oriyanews.Activity.YoutubeLiveActivity;
import com.zenvetec.oriyanews.POJO.Live;
import com.zenvetec.oriyanews.R;
import com.zenvetec.oriyanews.ViewHolder.LiveViewholder;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveViewholder> {

    AllLiveTvActivity context;
    List<Live> list;

    public LiveAdapter(AllLiveTvActivity context, List<Live> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public LiveViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewholder(LayoutInflater.from(context).inflate(R.layout.live_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(LiveViewholder holder, final int position) {
        // The image field holds a path relative to the server's news directory, so the base
        // address is prepended before the holder loads it.
        holder.setData(list.get(position).getName(), "http://newsapi.example/news/"+list.get(position).getImage());
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, YoutubeLiveActivity.class);
                mIntent.putExtra("video", list.get(position).getVideoId());
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
