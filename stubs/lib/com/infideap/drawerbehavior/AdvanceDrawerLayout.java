// Stand-in for the drawerbehavior library's AdvanceDrawerLayout, which no registry serves: a
// DrawerLayout whose drawers, once useCustomBehavior is called for their side, push and shrink the
// content as they slide in.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashSet;
import java.util.Set;

public class AdvanceDrawerLayout extends DrawerLayout {

    private final Set<Integer> customSides = new HashSet<>();

    public AdvanceDrawerLayout(Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                int side = sideOf(drawerView);
                View content = getChildAt(0);
                if (!customSides.contains(side) || content == drawerView) {
                    return;
                }
                float direction = side == GravityCompat.START ? 1 : -1;
                content.setTranslationX(direction * drawerView.getWidth() * slideOffset);
                content.setScaleX(1 - 0.2f * slideOffset);
                content.setScaleY(1 - 0.2f * slideOffset);
            }
        });
    }

    /** Gives the drawer on that side (START or END) its slide behaviour; a side with no drawer is ignored. */
    public void useCustomBehavior(int gravity) {
        customSides.add(gravity);
    }

    private int sideOf(View drawerView) {
        int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        int absolute = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
        int start = GravityCompat.getAbsoluteGravity(GravityCompat.START, ViewCompat.getLayoutDirection(this));
        return (absolute & start) == start ? GravityCompat.START : GravityCompat.END;
    }
}
