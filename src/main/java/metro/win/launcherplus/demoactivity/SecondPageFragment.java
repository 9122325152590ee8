/*
 * Builds the last intro page in code: a full-size layout with the demo2 image behind a blue "Got
 * it!" button at the bottom centre. The button's GotItClickListener finishes the hosting activity.
 * As in FirstPageFragment, newInstance keeps the pager in a static field shared by all instances,
 * so the field holds the pager from the latest call.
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

public class SecondPageFragment extends Fragment {

    LinearLayout root;
    public static ViewPager pager;

    public static Fragment newInstance(Context context, ViewPager pager){
        SecondPageFragment secondPageFragment = new SecondPageFragment();
        SecondPageFragment.pager = pager;
        return secondPageFragment;
    }

    private LinearLayout buildLayout(Context context){
        root = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(params);
        // This overrides the CENTER gravity set above, so the button sits at the bottom and is
        // centred horizontally.
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(R.mipmap.demo2);

        Button btn = new Button(context);
        btn.setText("Got it!");
        btn.setTextColor(Color.parseColor("#FFFFFF"));
        btn.setBackgroundColor(Color.parseColor("#2C80FB"));
        btn.setPadding(5,5,5,5);
        btn.setOnClickListener(new GotItClickListener(this));
        root.addView(btn);

        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
    {
        // Each view creation builds a new layout with the hosting activity as Context, ignoring
        // inflater and container.
        return buildLayout(getActivity());
    }


}
