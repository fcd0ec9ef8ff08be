/*
 * Shows a title-less tip dialog that both constructors build at once. Its close text records "N"
 * through PhotoCollectPreferences.setShowCollect and then dismisses the dialog.
 */
package com.naver.android.ndrive.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.prefs.PhotoCollectPreferences;

public class SearchCollectionTipDialog extends Dialog {
    private final static String LOG_TAG = "SearchCollectTipDialog";

    private TextView txtClose;

    /**
     * Kept so the click handler can reach PhotoCollectPreferences with the context the dialog was
     * built from.
     */
    private Context parent;

    public SearchCollectionTipDialog(Context context) {
        super(context);

        this.parent = context;

        initViews();
    }

    public SearchCollectionTipDialog(Context context, int theme) {
        super(context, theme);

        this.parent = context;

        initViews();
    }

    private void initViews() {

        // Must run before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_collection_tip_dialog);


        txtClose = (TextView)findViewById(R.id.txt_close);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoCollectPreferences.getInstance(parent).setShowCollect("N");
                dismiss();
            }
        });

    }
}
