/*
 * Builds the change-city dialog as a square dark panel of rows placed at absolute offsets. It
 * holds a title, a bordered one-line search field, two red text lines, a row with Clear and
 * CheckCity buttons, and a hidden Yes/No bar over that same row. The buttons and the search field
 * get listeners from sibling classes. The views those listeners may need are stored in public
 * static fields, which each build overwrites, so only the most recently built panel can be reached
 * through them. All sizes scale from the width argument.
 */
package metro.win.launcherplus.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import metro.win.launcherplus.LauncherUtils;

public class CityPanel {

    /**
     * These fields stay null until buildCityPanel first runs. After the dialog's contents are
     * removed, they still refer to the removed views.
     */
    public static TextView clearView;
    public static TextView checkView;
    public static TextView resultView;
    public static TextView questionView;
    static EditText searchField;
    public static LinearLayout choiceBar;
    public static RelativeLayout actionRow;
    static String cityName;

    /**
     * For width 1000: marginSize 25, holderWidth 800, parentHalf 400, innerPadding 12,
     * buttonRowWidth 500, and layoutHeight (400 + 100) / 7 = 71. layoutHeight is the row height
     * for the result, question, action and choice rows, and the search box is one and a half rows
     * (106). Each division truncates.
     */
    static RelativeLayout buildCityPanel(Context context, int width, String color, Typeface typeface, SharedPreferences preferences) {

        int marginSize = width / 40;
        int holderWidth = width - (width / 5);
        int parentHalf = holderWidth / 2;
        int innerPadding = marginSize / 2;
        int layoutHeight = (parentHalf + (holderWidth / 8)) / 7;
        int buttonRowWidth = parentHalf + (holderWidth / 8);

        RelativeLayout holderLayout = new RelativeLayout(context);
        holderLayout.setLayoutParams(new LayoutParams(holderWidth, LayoutParams.WRAP_CONTENT));

        RelativeLayout parentLayout = new RelativeLayout(context);
        // The panel is a square holderWidth on a side. The holder wraps its content, so its height
        // follows this square, 800 at width 1000.
        parentLayout.setLayoutParams(new LayoutParams(holderWidth, holderWidth));
        parentLayout.setBackgroundColor(Color.DKGRAY);
        holderLayout.addView(parentLayout);

        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setShape(GradientDrawable.RECTANGLE);
        backgroundShape.setColor(Color.DKGRAY);
        backgroundShape.setStroke(0, Color.TRANSPARENT);
        backgroundShape.setCornerRadius(10);
        parentLayout.setBackgroundDrawable(backgroundShape);

        RelativeLayout titleHolder = new RelativeLayout(context);
        // The title box is 675 by 133 for width 1000. A rule centres it horizontally, while its Y
        // is set by hand below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holderWidth - (marginSize * 5), holderWidth / 6);
        titleHolder.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Rows are placed by absolute Y offsets inside the square, not by layout rules. For width
        // 1000: title 100, search 266, result 435, question 492, action row 613, whose bottom at 684
        // stays inside 800.
        titleHolder.setY(holderWidth / 8);
        titleHolder.setGravity(Gravity.CENTER);
        titleHolder.setBackgroundColor(Color.TRANSPARENT);
        parentLayout.addView(titleHolder);

        TextView cityTitle = new TextView(context);
        cityTitle.setText("Change City");
        cityTitle.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        cityTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        cityTitle.setTextColor(Color.WHITE);
        cityTitle.setEllipsize(TextUtils.TruncateAt.END);
        cityTitle.setMaxLines(1);
        // Every size passed to setFont scales with width. At width 1000 the values are 62 for the
        // title, 45 for the search text and Yes/No, 40 for the result and question lines, and 45 −
        // 6 = 39 for Clear and CheckCity.
        LauncherUtils.setFont(cityTitle, width / 16, typeface, Typeface.NORMAL);
        titleHolder.addView(cityTitle);

        RelativeLayout searchLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(holderWidth - (marginSize * 8), (layoutHeight * 3) / 2);
        searchLayout.setLayoutParams(searchParams);
        // Centres the search box horizontally: 400 − 600 / 2 = 100 at width 1000, so it spans 100
        // to 700 inside the 800-wide panel.
        searchLayout.setX(parentHalf - ((holderWidth - (marginSize * 8)) / 2));
        searchLayout.setY(holderWidth / 3);
        parentLayout.addView(searchLayout);

        searchLayout.setBackgroundColor(Color.YELLOW);

        searchField = new EditText(context);
        RelativeLayout.LayoutParams pos = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pos.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchField.setLayoutParams(pos);
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchField.setHint("Search");
        searchField.setHintTextColor(Color.parseColor("#80ffffff"));
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setEllipsize(TextUtils.TruncateAt.END);
        // Input is capped at 50 characters on a single line. The hint is drawn in translucent
        // white so it reads as a placeholder against the white text.
        searchField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        searchField.setMaxLines(1);
        searchField.setTextColor(Color.WHITE);
        searchField.setGravity(Gravity.CENTER);
        searchLayout.addView(searchField);
        LauncherUtils.setFont(searchField, width / 22, typeface, Typeface.NORMAL);

        GradientDrawable whiteBorder = new GradientDrawable();
        whiteBorder.setShape(GradientDrawable.RECTANGLE);
        whiteBorder.setColor(Color.TRANSPARENT);
        whiteBorder.setStroke(5, Color.WHITE);
        whiteBorder.setCornerRadius(10);
        searchLayout.setBackgroundDrawable(whiteBorder);

        RelativeLayout resultHolder = new RelativeLayout(context);
        resultHolder.setLayoutParams(new LayoutParams(holderWidth, layoutHeight));
        resultHolder.setGravity(Gravity.CENTER);
        // The result line sits half a row below the panel's middle: 400 + 71 / 2 = 435 at width
        // 1000.
        resultHolder.setY((parentHalf) + (layoutHeight / 2));
        parentLayout.addView(resultHolder);

        resultView = new TextView(context);
        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        resultParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        resultView.setLayoutParams(resultParams);
        // The result line starts empty. Its text can only be set afterwards through the static
        // resultView field.
        resultView.setText("");
        resultView.setTextColor(Color.RED);
        resultView.setGravity(Gravity.CENTER);
        resultHolder.addView(resultView);
        LauncherUtils.setFont(resultView, width / 25, typeface, Typeface.NORMAL);

        RelativeLayout questionLayout = new RelativeLayout(context);
        questionLayout.setLayoutParams(new LayoutParams(holderWidth, layoutHeight));
        questionLayout.setGravity(Gravity.CENTER);
        questionLayout.setY(parentHalf - 2 * marginSize + 2 * layoutHeight);
        parentLayout.addView(questionLayout);

        questionView = new TextView(context);
        RelativeLayout.LayoutParams questionParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        questionParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        questionView.setLayoutParams(questionParams);
        questionView.setTextColor(Color.RED);
        questionView.setGravity(Gravity.CENTER);
        questionLayout.addView(questionView);
        LauncherUtils.setFont(questionView, width / 25, typeface, Typeface.NORMAL);

        actionRow = new RelativeLayout(context);
        // The action row is three quarters of buttonRowWidth, 375 wide at width 1000. It is
        // centred with X = 400 − 187 = 213 and placed at Y = 400 + 3 × 71 = 613.
        RelativeLayout.LayoutParams buttonParams1 = new RelativeLayout.LayoutParams(buttonRowWidth - (buttonRowWidth / 4), layoutHeight);
        actionRow.setLayoutParams(buttonParams1);
        actionRow.setGravity(Gravity.CENTER);
        actionRow.setX((parentHalf) - ((buttonRowWidth - (buttonRowWidth / 4)) / 2));
        actionRow.setY(parentHalf + layoutHeight * 3);
        parentLayout.addView(actionRow);

        RelativeLayout actionRow2 = new RelativeLayout(context);
        // The inner row takes two thirds of buttonRowWidth: 500 − 166 = 334 at width 1000.
        actionRow2.setLayoutParams(new LayoutParams(buttonRowWidth - (buttonRowWidth / 3), layoutHeight));
        actionRow2.setBackgroundColor(Color.TRANSPARENT);
        actionRow.addView(actionRow2);

        clearView = new TextView(context);
        // Clear and CheckCity both fill actionRow2, so they occupy the same spot. Clear starts
        // GONE, so only CheckCity shows until their visibility is changed through the static
        // fields.
        LayoutParams clearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        clearView.setLayoutParams(clearParams);
        clearView.setText("Clear");
        clearView.setTextColor(Color.WHITE);
        clearView.setGravity(Gravity.CENTER);
        clearView.setEllipsize(TextUtils.TruncateAt.END);
        clearView.setMaxLines(1);
        clearView.setPadding(innerPadding, 0, innerPadding, 0);
        clearView.setPadding(marginSize, 1, marginSize, 1);
        actionRow2.addView(clearView);
        clearView.setVisibility(View.GONE);
        LauncherUtils.setFont(clearView, (width / 22) - (marginSize / 4), typeface, Typeface.NORMAL);

        GradientDrawable whiteBorderClear = new GradientDrawable();
        whiteBorderClear.setShape(GradientDrawable.RECTANGLE);
        whiteBorderClear.setColor(Color.TRANSPARENT);
        whiteBorderClear.setStroke(5, Color.WHITE);
        whiteBorderClear.setCornerRadius(10);
        clearView.setBackgroundDrawable(whiteBorderClear);

        checkView = new TextView(context);
        LayoutParams checkParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        checkView.setLayoutParams(checkParams);
        checkView.setText("CheckCity");
        checkView.setTextColor(Color.WHITE);
        checkView.setPadding(innerPadding, 0, innerPadding, 0);
        checkView.setGravity(Gravity.CENTER);
        checkView.setEllipsize(TextUtils.TruncateAt.END);
        checkView.setMaxLines(1);
        checkView.setPadding(marginSize, 1, marginSize, 1);
        actionRow2.addView(checkView);
        LauncherUtils.setFont(checkView, (width / 22) - (marginSize / 4), typeface, Typeface.NORMAL);

        GradientDrawable whiteBorderCheck = new GradientDrawable();
        whiteBorderCheck.setShape(GradientDrawable.RECTANGLE);
        whiteBorderCheck.setColor(Color.TRANSPARENT);
        whiteBorderCheck.setStroke(5, Color.WHITE);
        whiteBorderCheck.setCornerRadius(10);
        checkView.setBackgroundDrawable(whiteBorderCheck);

        // The Yes/No bar spans the full holderWidth at the same Y as the action row, 613 at width
        // 1000. It starts GONE and can only be shown through the static choiceBar field.
        choiceBar = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(holderWidth, layoutHeight);
        choiceBar.setLayoutParams(layoutParams1);
        choiceBar.setOrientation(LinearLayout.HORIZONTAL);
        choiceBar.setGravity(Gravity.CENTER);
        choiceBar.setY(parentHalf + layoutHeight * 3);
        choiceBar.setVisibility(View.GONE);
        parentLayout.addView(choiceBar);

        RelativeLayout sizeLayout1 = new RelativeLayout(context);
        sizeLayout1.setLayoutParams(new LayoutParams(holderWidth / 3, LayoutParams.MATCH_PARENT));
        // Each cell is holderWidth / 3 wide, 266 at width 1000, and the bar's centre gravity
        // places the pair in the middle. Shifting the first cell left by marginSize and the second
        // right by marginSize opens a 50 px gap between them: 375 to 425.
        sizeLayout1.setX(-marginSize);
        sizeLayout1.setBackgroundColor(Color.TRANSPARENT);
        choiceBar.addView(sizeLayout1);

        GradientDrawable forRunActionsDrawable = new GradientDrawable();
        forRunActionsDrawable.setShape(GradientDrawable.RECTANGLE);
        forRunActionsDrawable.setColor(Color.TRANSPARENT);
        forRunActionsDrawable.setStroke(5, Color.WHITE);
        forRunActionsDrawable.setCornerRadius(10);
        sizeLayout1.setBackgroundDrawable(forRunActionsDrawable);

        TextView yesView = new TextView(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(holderWidth / 3, LayoutParams.MATCH_PARENT);
        buttonParams.setMargins(0, 0, (marginSize * 3) / 2, 0);
        yesView.setLayoutParams(buttonParams);
        yesView.setText("Yes");
        yesView.setEllipsize(TextUtils.TruncateAt.END);
        yesView.setMaxLines(1);
        yesView.setPadding((innerPadding / 3), 0, (innerPadding / 3), 0);
        yesView.setTextColor(Color.WHITE);
        yesView.setGravity(Gravity.CENTER);
        LauncherUtils.setFont(yesView, (width / 22), typeface, Typeface.NORMAL);
        sizeLayout1.addView(yesView);
        // Only the Yes listener is built with the preferences. The listeners for No, CheckCity,
        // Clear and the search field take no preferences.
        yesView.setOnClickListener(new CityConfirmClickListener(preferences));

        RelativeLayout sizeLayout2 = new RelativeLayout(context);
        sizeLayout2.setLayoutParams(new LayoutParams(holderWidth / 3, LayoutParams.MATCH_PARENT));
        sizeLayout2.setX(marginSize);
        sizeLayout2.setBackgroundColor(Color.TRANSPARENT);
        choiceBar.addView(sizeLayout2);

        TextView noView = new TextView(context);
        buttonParams.setMargins((marginSize * 3) / 2, 0, 0, 0);
        noView.setLayoutParams(buttonParams);
        noView.setText("No");
        noView.setEllipsize(TextUtils.TruncateAt.END);
        noView.setMaxLines(1);
        noView.setPadding((innerPadding / 3), 0, (innerPadding / 3), 0);
        noView.setTextColor(Color.WHITE);
        noView.setGravity(Gravity.CENTER);
        LauncherUtils.setFont(noView, (width / 22), typeface, Typeface.NORMAL);
        sizeLayout2.addView(noView);
        noView.setOnClickListener(new CityRejectClickListener());

        GradientDrawable whiteBorderYesNo = new GradientDrawable();
        whiteBorderYesNo.setShape(GradientDrawable.RECTANGLE);
        whiteBorderYesNo.setColor(Color.TRANSPARENT);
        whiteBorderYesNo.setStroke(5, Color.WHITE);
        whiteBorderYesNo.setCornerRadius(10);
        // No gets its rounded border on the text view itself, while Yes shows its border through
        // its enclosing cell, sizeLayout1.
        noView.setBackgroundDrawable(whiteBorderYesNo);

        // These listeners are attached only after every static view field has been assigned for
        // this build.
        checkView.setOnClickListener(new CityCheckClickListener(context));
        clearView.setOnClickListener(new CityClearClickListener());
        searchField.addTextChangedListener(new CityTextWatcher());

        // Returns the holder rather than the square panel. The caller adds it into the dialog's
        // first child.
        return holderLayout;
    }

}
