/*
 * Shows a title-less tip dialog that both constructors build at once; its close image only
 * dismisses it.
 */
package com.naver.android.ndrive.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.naver.android.ndrive.core.R;

public class SearchTipDialog extends Dialog {

    private final static String LOG_TAG = "SearchTipDialog";

    private ImageView imgClose;

    public SearchTipDialog(Context context) {
        super(context);
        initViews();
    }

    public SearchTipDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        // Called before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_tip_dialog);


        imgClose = (ImageView)findViewById(R.id.imgClose);
        // Closing only dismisses the dialog; unlike the collection tip, no preference is written.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
