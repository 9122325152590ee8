// Stand-in for the ads SDK's banner AdView: an empty view that shows no ad and calls no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot that never fills. It measures to nothing, as a banner with no ad loaded does, so
 * the layouts it sits in keep their space for the launcher's own views.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored: there is no ad to size.
     */
    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignored: no ad unit is ever asked for.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing: no request leaves the device and no ad is shown.
     */
    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
