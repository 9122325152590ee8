/*
 * Applies the language of one list row: the code is saved, set as LocaleUtils.language, the
 * language screen is closed and a running launcher is recreated.
 */
package metro.win.launcherplus.drawer;

import android.view.View;

import metro.win.launcherplus.MainActivity;

class LanguageSelectListener implements View.OnClickListener {
	final Change_language.LanguageAdapter adapter;
	final int position;

	LanguageSelectListener(Change_language.LanguageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String code = adapter.languageCodes[position];
		adapter.saveLanguage(code);
		// Set before the recreate below so applyLocaleOverride sees the new code.
		LocaleUtils.language = code;
		// The adapter was made with the language screen as its context.
		((Change_language) adapter.getContext()).finish();
		// A recreated launcher applies the new language in its constructor.
		if (MainActivity.activity != null) {
			MainActivity.activity.recreate();
		}
	}
}
