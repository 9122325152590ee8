/*
 * Shows a feedback form inflated from feedback_activity, then adds a header bar built in code into
 * the layout's feedbackHeader container. The message field and the submit and cancel buttons come
 * from the layout. Each button, like the back icon, gets a listener object that holds this
 * activity. showMessage shows a short toast for this activity.
 */
package metro.win.launcherplus.drawer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import metro.win.launcherplus.R;

public class FeedBack extends Activity
{
    ImageView backButton;
    EditText messageField;

    Button submitButton, cancelButton;

    int screenWidth, screenHeight;

    String pendingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated first so that findViewById can reach feedbackHeader, message, submit and cancel
        // below.
        setContentView(R.layout.feedback_activity);
        Display localDisplay = getWindowManager().getDefaultDisplay();
        Point localPoint = new Point();
        localDisplay.getSize(localPoint);
        this.screenWidth = localPoint.x;
        this.screenHeight = localPoint.y;

        LinearLayout v1 = new LinearLayout(this);
        // The header is width/8 tall, 135 px on a 1080 px wide display; its icon is width/13 with
        // width/32 margins and width/70 padding.
        v1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 8));
        v1.setOrientation(LinearLayout.HORIZONTAL);
        v1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        v1.setBackgroundColor(Color.parseColor("#D0D0D0"));
        LinearLayout feedbackHeader = findViewById(R.id.feedbackHeader);
        // The header is placed inside the layout's feedbackHeader container rather than replacing
        // the content view.
        feedbackHeader.addView(v1);
        {
            //first item in v1
            this.backButton = new ImageView(this);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.screenWidth / 13, this.screenWidth / 13);
            this.backButton.setLayoutParams(localLayoutParams);
            int margin = this.screenWidth / 32;
            localLayoutParams.setMargins(margin, margin, margin, margin);
            this.backButton.setImageResource(R.mipmap.back);
            int padding = this.screenWidth / 70;
            this.backButton.setPadding(padding, padding, padding, padding);
            this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
            v1.addView(this.backButton);

            //second item in v1
            TextView localTextView = new TextView(this);
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.screenWidth / 13);
            localTextView.setLayoutParams(localLayoutParams2);
            localLayoutParams2.setMargins(margin, margin, margin, margin);
            localTextView.setText("Feedback");
            localTextView.setTextColor(Color.BLACK);
            localTextView.setTextSize(18.0F);
            localTextView.setTypeface(null, 1);
            v1.addView(localTextView);
        }
        this.backButton.setOnClickListener(new CloseFeedBackListener(FeedBack.this));
        this.messageField = (EditText)findViewById(R.id.message);
        this.submitButton = (Button) findViewById(R.id.submit);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.submitButton.setOnClickListener(new SendFeedBackListener(FeedBack.this));
        this.cancelButton.setOnClickListener(new CancelFeedBackListener(FeedBack.this));
    }

    /**
     * Package-private and final; shows the text for Toast.LENGTH_SHORT, using this activity as the
     * context.
     */
    final void showMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
