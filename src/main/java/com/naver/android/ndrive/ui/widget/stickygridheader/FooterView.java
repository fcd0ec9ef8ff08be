/*
 * A list footer built in code from a progress spinner, a text label and a button, whose visibility
 * is switched by an integer status. init creates the three children in that order and starts in
 * MORE. setStatus records the status and chooses which children show. The listener passed to
 * setOnClickListener receives clicks on both the button and the footer itself.
 */
package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FooterView extends LinearLayout {
    private Context mContext;

    /**
     * Status codes accepted by setStatus and returned by getStatus.
     */
    public final static int BADNETWORK = 3;
    public final static int LOADING = 2;
    public final static int MORE = 1;
    public final static int HIDE = 0;

    private ProgressBar progressBar;
    private TextView textView;
    private Button btn;
    private int curStatus;
    private OnClickListener ml;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FooterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        progressBar = new ProgressBar(mContext);
        textView = new TextView(mContext);
        btn = new Button(mContext);
        addView(progressBar);
        addView(textView);
        addView(btn);

        // The button forwards to whatever listener is stored later, so setOnClickListener can be
        // called after init and still reach button clicks.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ml != null)
                    ml.onClick(v);
            }
        });

        // Runs last in init because setStatus touches all three children, which must already
        // exist.
        setStatus(MORE);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        // Stored before passing on, so the button's forwarding listener and the footer's own click
        // go to the same handler.
        this.ml = l;
        super.setOnClickListener(ml);
    }

    /**
     * status中包含四种,可按相应情况自行调整.见FooterView MORE = 1;eof状态 BADNETWORK = 3;网络异常 LOADING
     * = 2;loading状态 HIDE = 0;隐藏.
     */
    public void setStatus(int status) {

        // The value is stored even when it matches no case, and then no view changes.
        curStatus = status;
        switch (status) {
            case MORE:
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("으헝?");
                setVisibility(View.VISIBLE);
            break;

            case BADNETWORK:
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("네트워크 구림");
                setVisibility(View.VISIBLE);
            break;

            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("로딩중...");
                setVisibility(View.VISIBLE);
            break;

            // Only the container is hidden; the children keep their last visibility, so a later
            // status must set each child again, which every visible case does.
            case HIDE:
                setVisibility(View.GONE);
            break;
        }
    }

    public int getStatus() {
        return curStatus;
    }
}
