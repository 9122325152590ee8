package metro.win.launcherplus;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow the size of the dragged view, with the finger held at a given offset instead of the
 * default centre.
 */
public class AppDragShadowBuilder  extends View.DragShadowBuilder {
    
    private Point touchOffset;
    
    /**
     * touchOffset is in pixels from the view's top-left corner and is read when the system asks
     * for the shadow metrics.
     */
    public AppDragShadowBuilder(View v, Point touchOffset) {
        
        // Stores the View parameter passed to this builder.
        super(v);
        this.touchOffset=touchOffset;
    }

    // Defines a callback that sends the drag shadow dimensions and touch point
    // back to the system.
    @Override
    public void onProvideShadowMetrics (Point size, Point touch){
        // The shadow has the same size as the dragged view.
        size.set(getView().getWidth(),getView().getHeight());
        // Places the touch point at the stored offset within the shadow.
        touch.set(touchOffset.x,touchOffset.y);
    }
}
