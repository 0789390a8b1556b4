// Stand-in for the wave pull-to-refresh widget, which no registry serves: the Support Library's
// SwipeRefreshLayout does the pull-to-refresh work, and the wave's colour is its circle's.
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the wave's colour. */
    public void setWaveRGBColor(int red, int green, int blue) {
        setProgressBackgroundColorSchemeColor(Color.rgb(red, green, blue));
    }
}
