/*
 * Shows a loading dialog whose only content is a message line, inflated from letv_loading_dialog
 * with window animations turned off. The constructor stores the message, and initContentViews
 * later copies it into the loading_text view or hides that view.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eui.tv.support.R;

public class LoadingDialog extends LetvDialog {

    
    private TextView loadingText;
    private String message;
    private boolean showText = true;

    public LoadingDialog(Context context, String messageString) {
        super(context, 2);
        setButtonType(0);
        message = messageString;
        showText = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LetvDialog LetvLoadingDialog", "onCreate");
        setContentView(R.layout.letv_loading_dialog);
        Window window = getWindow();
        window.setWindowAnimations(-1);// no animation!

    }

    @Override
    public void initContentViews(Context context, View contentView) {

        loadingText = (TextView) contentView.findViewById(R.id.loading_text);

        // showText is private and only ever set to true, so the text branch is the one that runs;
        // a null message leaves the TextView showing no text.
        if (showText) {
            loadingText.setText(message);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            loadingText.setVisibility(View.GONE);
        }
    }

    

}
