/*
 * Binds news items to RecyclerView rows and wires three per-row actions, each of which also
 * reports itself to the server through a fresh ApiCall. Binding fills the text, image, source,
 * category and counts, turns the stored timestamp into a relative age, and picks the like icon
 * from the item's liked flag. Sharing saves a snapshot of the row as a JPEG and sends it with a
 * text summary to one messaging app. Tapping the row opens the article link, and tapping like
 * toggles the favourite on the server and copies the answer into both the row and the News object.
 */
package com.zenvetec.oriyanews.Adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenvetec.oriyanews.Activity.WebViewDetailActivity;
import com.zenvetec.oriyanews.Other.ApiCall;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.News;
import com.zenvetec.oriyanews.R;
import com.zenvetec.oriyanews.ViewHolder.NewsViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

    /**
     * Items are read by position at bind time and again when like is tapped; the field holds the
     * caller's list reference, so changes made by the caller show up here.
     */
    List<News> list;
    AppCompatActivity context;

    public NewsAdapter(AppCompatActivity context, List<News> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.news_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {

        final News news = list.get(position);
        holder.newsHeadline.setText(list.get(position).getHeadLine());
        holder.newsDescription.setText(list.get(position).getDescription());

        // The same grey drawable is both the loading placeholder and the error image, so a
        // recycled row shows grey until its own image arrives or fails.
        Picasso.with(context)
                .load(news.getImageSrc())
                .placeholder(R.drawable.grey_placehlder)
                .error(R.drawable.grey_placehlder)
                .into(holder.newsImage);

        holder.setNewsSource(news.getNews_source(), context);

        holder.categoryName.setText(news.getCat_name());

        // The headline and description are set again after decoding the apostrophe entity (and,
        // for the description, the ellipsis entity), replacing the raw text set above.
        String headline = news.getHeadLine().replaceAll("&#039;", "'");
        holder.newsHeadline.setText(headline);

        String description = news.getDescription().replaceAll("&#039;", "'");
        description = description.replaceAll("&hellip;", "...");
        holder.newsDescription.setText(description);

        // The stored time must match yyyy-MM-dd HH:mm:ss; if parsing fails, a toast shows the
        // error, timeDiff stays 0, and the row reads "0 seconds ago".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        final long currentTime = date.getTime();

        long timeDiff = 0;
        try {
            final Date newsDate = simpleDateFormat.parse(news.getTime());
            timeDiff = currentTime - newsDate.getTime();
        }  catch (ParseException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // time diff
        final long seconds = timeDiff / 1000 % 60;
        long minutes = timeDiff / (60 * 1000) % 60;
        long hours = timeDiff / (60 * 60 * 1000) % 24;
        // Units are split from the millisecond difference: for example, 90,061,000 ms gives 1 day,
        // 1 hour, 1 minute and 1 second. Months are counted as 30-day blocks, so 45 days counts as
        // 1 month.
        long days = timeDiff / (60 * 60 * 1000 * 24);
        long months = days/30;

        // Only the largest non-zero unit is shown, so the example above reads "1 days ago", and
        // anything under a minute falls through to seconds.
        if(months > 0)
            holder.newsTime.setText(months+" months ago");
        else if(days > 0)
            holder.newsTime.setText(days+" days ago");
        else if(hours > 0)
            holder.newsTime.setText(hours+" hours ago");
        else if(minutes > 0)
            holder.newsTime.setText(minutes+" minutes ago");
        else
            holder.newsTime.setText(seconds+" seconds ago");

        holder.shareWPBtn.setOnClickListener(new View.OnClickListener(){

            public  void onClick(View v){

                // From API 23 the write permission must be granted at run time; if it is missing,
                // the request is made and the handler returns, so the user has to tap share again
                // after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(context,
                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        return;
                    }
                }

                // The share is reported to the server by an ApiCall whose callback ignores the
                // response.
                ApiCall setSharedNews = new ApiCall() {
                    @Override
                    public void getData(String output) {}
                };
                setSharedNews.execute("http://newsapi.example/news/setSharedNews.php?quoteid="+news.getId());

                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/NewsImage");

                if (!myDir.exists())
                    myDir.mkdirs();

                //set the name of the image
                String imageName = "Image_"+news.getId()+".jpg";
                // Files are named by news id, so sharing the same item again overwrites its
                // Image_<id>.jpg in the NewsImage folder.
                File file = new File (myDir, imageName);

                // With the drawing cache enabled, getDrawingCache returns a bitmap of the view as
                // currently drawn, which is then written as a JPEG at quality 95.
                holder.sharedView.setDrawingCacheEnabled(true);
                Bitmap bmp = holder.sharedView.getDrawingCache();

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // FileProvider builds a content URI under the authority formed by the package name
                // plus ".fileprovider", and the read-grant flag added below lets the receiving app
                // open it.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // The intent targets a single app package; if that app is absent, startActivity
                // throws ActivityNotFoundException, which is caught below and shown as a toast.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // This setType replaces the earlier "text/plain", so the intent goes out as
                // image/jpeg with the message attached as EXTRA_TEXT.
                sendIntent.setType("image/jpeg");

                String desc = news.getDescription();
                // The description is cut to at most 190 characters before "..." is added: a
                // 300-character description sends its first 190, and a 50-character one is sent
                // whole.
                String newDesc = desc.substring(0, Math.min(desc.length(), 190));

                String msg = news.getHeadLine()+"\n\n"+newDesc+"...\n"+"Click on the link bellow to get all latest Odia news\n";
                msg += "https://play.google.com/store/apps/details?id=com.zenvetec.oriyanews\n";

                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(sendIntent);
                }

                catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.clickablelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApiCall setClickedNews = new ApiCall() {
                    @Override
                    public void getData(String output) {}
                };
                // The click is reported with the news id before the article link is opened in
                // WebViewDetailActivity through the "url" extra.
                setClickedNews.execute("http://newsapi.example/news/setClickedNews.php?quoteid="+news.getId());

                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("url", news.getLink());
                context.startActivity(intent);
            }
        });

        // Counts are turned into strings first, because setText with an int would be read as a
        // resource id.
        holder.likeCount.setText(news.getLikeCount()+"");
        holder.shareCount.setText(news.getShare_count()+"");

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again at click time, and its liked flag and count are
                // updated, so a later rebind of this row shows the server's answer.
                final News clickedNews = list.get(position);

                ApiCall setFavouriteNews = new ApiCall() {
                    @Override
                    public void getData(String output) {
                        try{
                            JSONObject resultObj = new JSONObject(output);

                            // The server's isFavourite value sets the direction, and the new count
                            // is the displayed number plus or minus one. The count text must
                            // therefore hold a plain integer; a JSON or parse failure ends in an
                            // error toast.
                            if(resultObj.getBoolean("isFavourite")){
                                holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
                                int count = Integer.parseInt(holder.likeCount.getText().toString()) + 1;
                                holder.likeCount.setText(count+"");
                                clickedNews.setLiked(true);
                                clickedNews.setLikeCount(count);
                            } else {
                                holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.not_liked));
                                int count = Integer.parseInt(holder.likeCount.getText().toString()) - 1;
                                holder.likeCount.setText(count+"");
                                clickedNews.setLiked(false);
                                clickedNews.setLikeCount(count);
                            }
                        } catch (Exception e){
                            Toast.makeText(context, "Error : "+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                setFavouriteNews.execute("http://newsapi.example/news/setFavouriteNews.php?userid="+Constants.USER_ID+"&newsid="+clickedNews.getId());

                Log.i("FavLink", "http://newsapi.example/news/setFavouriteNews.php?userid="+Constants.USER_ID+"&newsid="+clickedNews.getId());
            }
        });

        // The initial icon follows the model's liked flag, which the like handler keeps in step
        // with the server reply.
        if(news.isLiked())
            holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
        else
            holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.not_liked));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
