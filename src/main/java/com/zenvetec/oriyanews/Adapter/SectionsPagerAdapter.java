/*
 * Pages through news items with one NewsFragment per list element, and the page count equals the
 * list size.
 */
package com.zenvetec.oriyanews.Adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvetec.oriyanews.Fragment.NewsFragment;
import com.zenvetec.oriyanews.POJO.News;

import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    List<News> list;
    AppCompatActivity context;

    public SectionsPagerAdapter(FragmentManager fm, AppCompatActivity context, List<News> list) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets both its index and its News item; the pager asks only for positions below
        // getCount, so list.get stays in range.
        return NewsFragment.newInstance(position, list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
