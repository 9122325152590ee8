/*
 * Feeds every edit of a text field into the filter of the BindAppActivity's adapter, so the list
 * narrows as the user types; the before and after callbacks do nothing.
 */
package metro.win.launcherplus.otheractivity;

import android.text.Editable;
import android.text.TextWatcher;

class FilterTextWatcher implements TextWatcher
{
	
	final BindAppActivity activity;
	
	FilterTextWatcher(BindAppActivity mActivity)
	{
		activity=mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable search_query) {

		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole current text is filtered on each change, not only the characters just typed.
		activity.adapter.getFilter().filter(s.toString());

		
	}
	
}
