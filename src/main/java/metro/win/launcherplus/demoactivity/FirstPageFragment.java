/*
 * Builds the first intro page in code: a full-size layout with the demo1 image as background and a
 * blue Next button at the bottom centre. newInstance stores the pager in a static field shared by
 * every instance. NextClickListener reads that field to move to page 1, so the pager from the most
 * recent newInstance call is the one it moves.
 */
package metro.win.launcherplus.demoactivity;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import metro.win.launcherplus.R;

public class FirstPageFragment extends Fragment {

    LinearLayout root;
    Button nextButton;
    public static ViewPager pager;

    /**
     * The pager goes into the static field rather than onto the new instance, so every
     * FirstPageFragment sees the pager from the latest call.
     */
    public static Fragment newInstance(Context context, ViewPager pager){
        FirstPageFragment firstPageFragment = new FirstPageFragment();
        FirstPageFragment.pager = pager;
        return firstPageFragment;
    }

    private LinearLayout buildLayout(Context context){
        root = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(params);
        // This replaces the CENTER gravity set just above, keeping the button at the bottom and
        // centred horizontally.
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(R.mipmap.demo1);
        nextButton = new Button(context);
        nextButton.setText("Next");
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setBackgroundColor(Color.parseColor("#2C80FB"));
        nextButton.setPadding(5,5,5,5);
        nextButton.setOnClickListener(new NextClickListener(this));
        root.addView(nextButton);
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
    {
        // A fresh layout is built with the hosting activity as Context each time the view is
        // created; inflater and container are not used.
        return buildLayout(getActivity());
    }

}
