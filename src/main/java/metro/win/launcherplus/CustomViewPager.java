package metro.win.launcherplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swiping can be turned off
 */
public class CustomViewPager extends androidx.viewpager.widget.ViewPager {

    /**
     * Public and mutable, so writing it directly acts like setPagingEnabled. Both touch handlers
     * read it on every event.
     */
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }
    
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Intercept onTouch event
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	
    	// If paging is disabled, intercepting can be skipped
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    // Event onTouch Event
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
    	// If paging is disabled, touch event can be skipped
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    // Enable / disable touch
    public void setPagingEnabled(boolean b) {
        // Takes effect from the next touch event. While false, neither handler reaches ViewPager,
        // so no swipe is started.
        this.pagingEnabled = b;
    }
}
