/*
 * Stand-in for the channel SDK's factory (com.sdk.tysdk), part of a sign-in and billing service this
 * project cannot have. getTYApi() gives the float view calls the channel plugin makes: a small
 * badge is added to the activity's window and removed again.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TYFactory {
    private static TYApi sApi;

    public static TYApi getTYApi() {
        if (sApi == null) {
            sApi = new TYApi();
        }
        return sApi;
    }

    public static class TYApi {
        public static final String FLOAT_VIEW_TAG = "TYFloatView";
        private TextView mFloatView;

        public void showFloatView(Activity activity) {
            Log.i("TYFactory", "showFloatView");
            removeFloatView(activity);
            mFloatView = new TextView(activity);
            mFloatView.setTag(FLOAT_VIEW_TAG);
            mFloatView.setText("TY");
            mFloatView.setTextColor(Color.WHITE);
            mFloatView.setBackgroundColor(Color.rgb(0xd3, 0x2f, 0x2f));
            ((ViewGroup) activity.getWindow().getDecorView()).addView(mFloatView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }

        public void removeFloatView(Activity activity) {
            Log.i("TYFactory", "removeFloatView");
            if (mFloatView != null && mFloatView.getParent() != null) {
                ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            }
            mFloatView = null;
        }
    }
}
