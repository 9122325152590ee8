/*
 * Builds the change-unit dialog: a rounded dark panel with a title and a two-button radio group.
 * The group's first selection mirrors the unit stored in the weather preferences, with C as the
 * default. Each button gets its own change listener, and those listeners write the chosen unit
 * into the static unit field and the preferences. All measurements except one fixed gap scale from
 * the width argument.
 */
package metro.win.launcherplus.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;

class UnitPanel {

    /**
     * The two change listeners share this field, and each writes into it the unit it derives.
     * Building the panel does not set it.
     */
    static String unit;

    /**
     * For width 1000: marginSize 25, holderWidth 800, and the panel is 800 by 640. The title is
     * 675 by 114 at Y 640 / 7 = 91. The radio group is 650 wide at X 225 / 2 = 112 and Y 640 / 2 −
     * 25 = 295.
     */
    @SuppressLint("RestrictedApi")
    static RelativeLayout buildUnitPanel(Context context, int width, String color, Typeface typeface) {

        int marginSize = width / 40;
        int holderWidth = width - (width / 5);
        RelativeLayout holderLayout = new RelativeLayout(context);
        holderLayout.setLayoutParams(new LayoutParams(holderWidth, LayoutParams.WRAP_CONTENT));

        RelativeLayout parentLayout = new RelativeLayout(context);
        // The panel height is four fifths of holderWidth. The title and radio group offsets below
        // are fractions of this same height.
        parentLayout.setLayoutParams(new LayoutParams(holderWidth, (holderWidth * 4) / 5));
        holderLayout.addView(parentLayout);
        parentLayout.setBackgroundColor(Color.TRANSPARENT);

        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setShape(GradientDrawable.RECTANGLE);
        backgroundShape.setColor(Color.DKGRAY);
        backgroundShape.setStroke(0, Color.TRANSPARENT);
        backgroundShape.setCornerRadius(10);
        parentLayout.setBackgroundDrawable(backgroundShape);


        RelativeLayout titleHolder = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holderWidth - (marginSize * 5), holderWidth / 7);
        titleHolder.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleHolder.setY(((holderWidth * 4) / 5) / 7);
        titleHolder.setGravity(Gravity.CENTER);
        titleHolder.setBackgroundColor(Color.TRANSPARENT);
        parentLayout.addView(titleHolder);

        int titlePadding = marginSize / 2;
        TextView unitTitle = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        unitTitle.setLayoutParams(textParams);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        unitTitle.setText("Change Unit");
        unitTitle.setGravity(Gravity.CENTER);
        unitTitle.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        unitTitle.setTextColor(Color.WHITE);
        unitTitle.setEllipsize(TextUtils.TruncateAt.END);
        unitTitle.setMaxLines(1);
        LauncherUtils.setFont(unitTitle, width / 16, typeface, Typeface.NORMAL);
        titleHolder.addView(unitTitle);

        RadioGroup radioGroup = new RadioGroup(context);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(holderWidth - (marginSize * 6), LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(layoutParams);
        radioGroup.setX((marginSize * 9) / 2);
        radioGroup.setY((((holderWidth * 4) / 5) / 2) - (marginSize));
        parentLayout.addView(radioGroup);

        RadioButton celsiusButton = new RadioButton(context);
        celsiusButton.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // setButtonTintList exists only from Lollipop on, so older devices keep the default radio
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            celsiusButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }

        // A missing unit key counts as C, so Celsius is checked on first use. Any other stored
        // value leaves it unchecked.
        if ("C".equals(WeatherActivity.preferences.getString(LauncherState.tempUnitKey, "C"))) {
            celsiusButton.setChecked(true);
        } else {
            celsiusButton.setChecked(false);
        }

        celsiusButton.setText("Celcius");
        celsiusButton.setTextColor(Color.WHITE);
        LauncherUtils.setFont(celsiusButton, width / 22, typeface, Typeface.NORMAL);
        radioGroup.addView(celsiusButton);

        RadioButton fahrenheitButton = new RadioButton(context);
        RadioGroup.LayoutParams fahrenheitParams = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The gap above the second button is a fixed 50 px and does not scale with width.
        fahrenheitParams.setMargins(0, 50, 0, 0);
        fahrenheitButton.setLayoutParams(fahrenheitParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fahrenheitButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }

        // This is the same test as for Celsius with the result inverted, so exactly one of the two
        // buttons starts checked.
        if ("C".equals(WeatherActivity.preferences.getString(LauncherState.tempUnitKey, "C"))) {
            fahrenheitButton.setChecked(false);
        } else {
            fahrenheitButton.setChecked(true);
        }

        fahrenheitButton.setText("Farahanite");
        fahrenheitButton.setTextColor(Color.WHITE);
        LauncherUtils.setFont(fahrenheitButton, width / 22, typeface, Typeface.NORMAL);
        radioGroup.addView(fahrenheitButton);

        // Attached after the initial checked states are set, so building the panel fires neither
        // listener. One tap can fire both, because the group unchecks the other button, but each
        // derives the same unit, and the label naming it, from its own button's state.
        celsiusButton.setOnCheckedChangeListener(new CelsiusListener(context));
        fahrenheitButton.setOnCheckedChangeListener(new FahrenheitListener(context));
        return holderLayout;
    }

}
