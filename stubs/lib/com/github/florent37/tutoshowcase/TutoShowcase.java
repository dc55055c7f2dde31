// Stand-in for the TutoShowcase library, which no registry serves: shows a layout over the
// activity, marks one view with a rounded frame (moved sideways for a swipe hint) and calls the
// listener when the overlay is tapped away.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final FrameLayout overlay;
    private Listener listener;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layout) {
        LayoutInflater.from(activity).inflate(layout, overlay, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        overlay.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    public ViewActions on(int viewId) {
        return new ViewActions(viewId);
    }

    public class ViewActions {
        private final int viewId;
        private int swipe;
        private int delay;
        private boolean animated;

        ViewActions(int viewId) {
            this.viewId = viewId;
        }

        /**
         * In this stub the call only returns this, and mark draws the rounded frame around every
         * marked view whether it was called or not. In the library, addRoundRect is what adds the
         * rounded-rectangle highlight.
         */
        public ViewActions addRoundRect() {
            return this;
        }

        public ViewActions displaySwipableLeft() {
            swipe = -1;
            return this;
        }

        public ViewActions displaySwipableRight() {
            swipe = 1;
            return this;
        }

        public ViewActions delayed(int millis) {
            delay = millis;
            return this;
        }

        public ViewActions animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public TutoShowcase show() {
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mark(decor);
                }
            }, delay);
            return TutoShowcase.this;
        }

        private void mark(ViewGroup decor) {
            View target = overlay.findViewById(viewId);
            if (target == null) {
                target = activity.findViewById(viewId);
            }
            if (target == null) {
                return;
            }
            Rect bounds = new Rect();
            target.getDrawingRect(bounds);
            decor.offsetDescendantRectToMyCoords(target, bounds);
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(24);
            frame.setStroke(6, Color.WHITE);
            View marker = new View(activity);
            marker.setBackground(frame);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
            params.leftMargin = bounds.left;
            params.topMargin = bounds.top;
            overlay.addView(marker, 0, params);
            if (swipe != 0) {
                marker.animate().translationX(swipe * bounds.width() / 3f).setDuration(animated ? 800 : 0);
            }
        }
    }
}
