/*
 * Shows the horoscope signs as a three-column grid. onCreate attaches the adapter to an empty
 * list, then a single Volley GET fetches the rashi array. On the main thread each object is read
 * into a Rashi with its name, image and url and added to the shared list, and the grid is
 * refreshed once at the end.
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
import com.zenvetec.oriyanews.Adapter.RashiAdapter;
import com.zenvetec.oriyanews.Other.Constants;
import com.zenvetec.oriyanews.POJO.Rashi;
import com.zenvetec.oriyanews.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRashiActivity extends AppCompatActivity {

    /**
     * Filled only by the response listener. The adapter reads it directly, so it must be notified
     * after changes.
     */
    private ArrayList<Rashi> list = new ArrayList<>();
    private RashiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.horoscope);
        RecyclerView recyclerView = findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RashiAdapter(this, list);
        recyclerView.setAdapter(adapter);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Constants.API_URL + Constants.GET_RASHI, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Keys name, image and url are required. getString throws on a missing one,
                    // stopping the loop with the earlier signs kept.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Rashi item = new Rashi();
                        item.setName(jsonObject.getString("name"));
                        item.setImage(jsonObject.getString("image"));
                        item.setUrl(jsonObject.getString("url"));
                        list.add(item);
                    }
                } catch (JSONException e) {
                    Toast.makeText(AllRashiActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Reached whether or not parsing failed, so the toast and whatever was parsed
                // appear together.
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
