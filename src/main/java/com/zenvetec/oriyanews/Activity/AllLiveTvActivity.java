/*
 * Lists live TV channels in a two-column grid. onCreate binds the adapter to an empty list before
 * any data exists, then sends one GET to the live endpoint on a new Volley queue. Volley calls the
 * listener on the main thread. There each JSON object becomes a Live item appended to that same
 * list, and a single notifyDataSetChanged redraws the grid.
 */
package com.zenvetec.oriyanews.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.zenvetec.oriyanews.Adapter.LiveAdapter;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.Live;
import com.zenvetec.oriyanews.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllLiveTvActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list, so items appended here appear once the adapter is
     * notified.
     */
    private ArrayList<Live> list = new ArrayList<>();
    private LiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.action_live);
        RecyclerView recyclerView = findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LiveAdapter(this, list);
        recyclerView.setAdapter(adapter);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Constants.API_URL + Constants.GET_LIVE, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each object must have name, image and video_id strings. A missing key throws
                    // and ends the loop, but items already added stay.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Live item = new Live();
                        item.setName(jsonObject.getString("name"));
                        item.setImage(jsonObject.getString("image"));
                        item.setVideoId(jsonObject.getString("video_id"));
                        list.add(item);
                    }
                } catch (JSONException e) {
                    Toast.makeText(AllLiveTvActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Called after the try, so a partial list from a parse error is still shown. An
                // empty array leaves the grid empty.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(this).add(request);
    }
}
