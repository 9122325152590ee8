package metro.win.launcherplus.demoactivity;

import android.view.View;

class GotItClickListener implements View.OnClickListener{

    private final SecondPageFragment secondPageFragment;

    GotItClickListener(SecondPageFragment fragment){
        this.secondPageFragment = fragment;
    }

    /**
     * Handler for the last page's "Got it!" button: calls finish() on what the fragment's getActivity()
     * returns.
     */
    public void onClick(View v1){
        secondPageFragment.getActivity().finish();
    }
}
