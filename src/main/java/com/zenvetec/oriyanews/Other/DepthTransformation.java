package com.zenvetec.oriyanews.Other;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // position is the page's offset from the centre in page widths: 0 is centred, -1 is one
        // page left, 1 is one page right.
        if (position < -1) { // [-Infinity,-1)//This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]//Use the default slide transition when moving to the left page
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]//Fade the page out.
            // Keeps the right-hand page fixed in place while it fades and shrinks, so the outgoing
            // page appears to slide over it. At 0.5 it is at half size and half alpha.
            view.setTranslationX(-position * view.getWidth());// Counteract the default slide transition
            view.setAlpha(1 - Math.abs(position));
            // Scale the page down (between 0 and 1)
            view.setScaleX(1 - Math.abs(position));
            view.setScaleY(1 - Math.abs(position));
        } else {//  (1,+Infinity]//This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
