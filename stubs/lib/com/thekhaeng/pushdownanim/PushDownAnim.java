// Stand-in for PushDownAnim: the view shrinks a little while pressed, and its click reaches the
// listener.
package com.thekhaeng.pushdownanim;

import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {
    private final View view;

    private PushDownAnim(View view) {
        this.view = view;
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float scale = event.getAction() == MotionEvent.ACTION_DOWN ? 0.97f : 1f;
                if (event.getAction() != MotionEvent.ACTION_MOVE) v.animate().scaleX(scale).scaleY(scale).setDuration(50);
                return false;
            }
        });
        return new PushDownAnim(view);
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
