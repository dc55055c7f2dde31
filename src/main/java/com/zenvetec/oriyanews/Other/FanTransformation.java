package com.zenvetec.oriyanews.Other;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FanTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Cancels the pager's own slide so every page stays in place and only rotates about its
        // left edge.
        view.setTranslationX(-position * view.getWidth());// Counteract the default slide transition
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2);
        // A large camera distance limits perspective distortion at big Y rotations.
        view.setCameraDistance(20000);
        if (position < -1) { // [-Infinity,-1)//This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            // Pages on either side rotate in opposite directions, up to 120 degrees at one page
            // away.
            view.setRotationY(-120 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            view.setRotationY(120 * Math.abs(position));
        } else {//  (1,+Infinity]//This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
