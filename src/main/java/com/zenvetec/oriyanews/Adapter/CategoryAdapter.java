/*
 * Binds a list of categories to RecyclerView rows, each showing a display name and an image whose
 * relative path gets the server's news base path prepended. Tapping a row stores the category's
 * internal name in the shared static Constants.CATEGORY and then asks the owning MainActivity to
 * reload news, so the activity's fetch sees the newly chosen category.
 */
package com.zenvetec.oriyanews.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.oriyanews.Activity.MainActivity;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.Category;
import com.zenvetec.oriyanews.R;
import com.zenvetec.oriyanews.ViewHolder.CategoryViewholder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewholder> {

    MainActivity context;
    List<Category> list;

    public CategoryAdapter(MainActivity context, List<Category> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public CategoryViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewholder(LayoutInflater.from(context).inflate(R.layout.category_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(CategoryViewholder holder, final int position) {
        holder.setData(list.get(position).getCat_display_name(), "http://newsapi.example/news/"+list.get(position).getCat_image());
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This assignment must come before getAllNews so the request built by the activity
                // picks up the selected category; the second argument, 0, is passed through
                // unchanged.
                Constants.CATEGORY = list.get(position).getCat_name();
                context.getAllNews("http://newsapi.example/news/getAllnews.php?", 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
