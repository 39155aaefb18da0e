/*
 * Builds a notice dialog with a message, an optional icon, an optional content title and up to
 * three buttons. Callers choose the layout with setNoticeType, then supply the icon, title and
 * message through setters that check the type; initContentViews applies them to the inflated views
 * later. Listeners passed to the setters are stored in fields and forwarded to LetvDialog. When
 * the last button that buttonType allows has no listener, initContentViews installs one that only
 * dismisses. dismiss clears every stored listener, so they must be set again before the dialog is
 * reused.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eui.tv.support.R;

/**
 * Notice dialog with up to three buttons. noticeType picks the layout: 0 icon without title, 1
 * neither, 2 icon and title, 3 title without icon. Call setNoticeType before setIcon or
 * setContentTitle, because both check the current type.
 */
public class NoticeDialog extends LetvDialog {

    /**
     * icon in dialog
     */
    private ImageView iconView;
    /**
     * title in dialog
     */
    private TextView titleView;
    /**
     * message in dialog
     */
    private TextView messageView;
    /**
     * Used for colour lookups in initContentViews, while the typefaces there use the context
     * argument passed to that method.
     */
    private Context context;

    /**
     * NoticeType saved to record this type
     */
    private int noticeType = 0;
    /**
     * Set only through the checked setters and read only when initContentViews fills the views.
     */
    private Drawable icon;
    private String title, message;

    /**
     * The fields record only the listeners callers passed in; the dismissing defaults go straight
     * to the superclass, so these fields stay null and the defaults are installed again on the
     * next initContentViews.
     */
    private FirstButtonListener firstListener = null;
    private SecondButtonListener secondListener = null;
    private ThirdButtonListener thirdListener = null;
    private ButtonClickListener firstClickListener = null;
    private ButtonClickListener secondClickListener = null;
    private ButtonClickListener thirdClickListener = null;

    /**
     * 
     * @param context 
     * application context
     */
    public NoticeDialog(Context context) {
        // With buttonType 3, listeners for buttons 1 and 2 pass the range checks, but any listener
        // for button 3 throws until the type is raised to 4 or 5.
        super(context);
        this.context = context;
        // set default button type
        setButtonType(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LetvDialog LetvNoticeDialog", "onCreate");
        setContentView(R.layout.letv_notice_dialog);

    }

    @Override
    public void dismiss() {
        // The listeners are cleared after the base dismiss has run, so a dismiss started from a
        // button callback still finishes first.
        super.dismiss();
        Log.d("LetvDialog LetvNoticeDialog", "dismiss");
        // set all listeners to null
        firstListener = null;
        secondListener = null;
        thirdListener = null;
        firstClickListener = null;
        secondClickListener = null;
        thirdClickListener = null;

    }

    @Override
    public void initData(Context context) {
        Log.d("LetvDialog LetvNoticeDialog", "initData");
        // showTitle is the base dialog's header-title flag; this dialog supports only its own
        // content title, so a header title is rejected at data setup.
        if (showTitle) {
            // the dialog not support title
            throw new IllegalArgumentException(
                    "this dialog not support have title!");
        }

    }

    @Override
    public void initContentViews(Context context, View contentView) {
        Log.d("LetvDialog LetvNoticeDialog", "initView contentView : "
                + contentView);

        iconView = (ImageView) contentView.findViewById(R.id.notice_icon);
        titleView = (TextView) contentView.findViewById(R.id.notice_title);
        messageView = (TextView) contentView.findViewById(R.id.notice_message);

        // types 0 and 2 show an icon
        if (noticeType == 0
                || noticeType == 2) {
            // A missing icon moves the type to its icon-less partner: 0 becomes 1 and 2 becomes 3.
            // The new value stays in noticeType, so a later setIcon fails the type check.
            if (icon != null) {
                iconView.setImageDrawable(icon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                noticeType += 1;
                iconView.setVisibility(View.GONE);
            }
        }

        // This covers types 1 and 3 as set by the caller, as well as types raised by the step
        // above.
        if (noticeType == 1
                || noticeType == 3) {
            iconView.setVisibility(View.GONE);
        }

        // types 2 and 3 show a content title
        if (noticeType == 0
                || noticeType == 1) {
            Log.d("LetvDialog LetvNoticeDialog",
                    "initView no content title");
            // With no title, the message uses the letv_dialog_title_color colour and the regular
            // face. The else branch uses letv_dialog_title_text_color for the message and gives
            // the title the bold face.
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(this.context.getResources().getColor(
                    R.color.letv_dialog_title_color));
            messageView.setTypeface(TypefaceLoader.getTypeface(context,
                    TypefaceLoader.TYPEFACE_REGULAR));
            messageView.setText(message);
        } else {
            Log.d("LetvDialog LetvNoticeDialog",
                    "initView have content title");
            titleView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(this.context.getResources().getColor(
                    R.color.letv_dialog_title_text_color));
            titleView.setTypeface(TypefaceLoader.getTypeface(context,
                    TypefaceLoader.TYPEFACE_BOLD));
            messageView.setTypeface(TypefaceLoader.getTypeface(context,
                    TypefaceLoader.TYPEFACE_REGULAR));
            titleView.setText(title);
            messageView.setText(message);
        }
        // Only the highest button allowed by the type gets a default: button 3 for types 4 and 5,
        // button 2 for types 2 and 3, button 1 for type 1, and none for type 0. A default is added
        // only when the caller set neither listener kind for that button.
        if (buttonType == 5
                || buttonType == 4) {
            if (thirdClickListener == null) {
                // Calling super skips this class's override, so thirdClickListener stays null.
                super.setButtonListener(3,
                        new ButtonClickListener() {

                            @Override
                            public void onButtonClick(View view) {
                                Log.d("LetvDialog LetvNoticeDialog",
                                        "onClick third dissmis");
                                dismiss();
                            }
                        });
            } else if (thirdListener == null) {
                super.setThirdButtonListener(new ThirdButtonListener() {

                    @Override
                    public void onButtonClick(View view) {
                        Log.d("LetvDialog LetvNoticeDialog",
                                "onClick third dissmis");
                        dismiss();
                    }
                });
            }

        }
        if (buttonType == 3
                || buttonType == 2) {
            // Same rule for the second button when the type is 2 or 3.
            if (secondClickListener == null) {
                super.setButtonListener(2,
                        new ButtonClickListener() {

                            @Override
                            public void onButtonClick(View view) {
                                Log.d("LetvDialog LetvNoticeDialog",
                                        "onClick second dissmis");
                                dismiss();
                            }
                        });
            } else if (secondListener == null) {
                super.setSecondButtonListener(new SecondButtonListener() {

                    @Override
                    public void onButtonClick(View view) {
                        Log.d("LetvDialog LetvNoticeDialog",
                                "onClick second dissmis");
                        dismiss();
                    }
                });
            }

        }
        if (buttonType == 1) {
            // Same rule for the single button of type 1.
            if (firstClickListener == null) {
                super.setButtonListener(1,
                        new ButtonClickListener() {

                            @Override
                            public void onButtonClick(View view) {
                                Log.d("LetvDialog LetvNoticeDialog",
                                        "onClick first dissmis");
                                dismiss();
                            }
                        });
            } else if (firstListener == null) {
                super.setFirstButtonListener(new FirstButtonListener() {

                    @Override
                    public void onButtonClick(View view) {
                        Log.d("LetvDialog LetvNoticeDialog",
                                "onClick first dissmis");
                        dismiss();
                    }
                });
            }

        }

    }

    /**
     * set the listener of the given button (1 to 3)
     * 
     */
    @Override
    public void setButtonListener(int buttonNum,
            ButtonClickListener buttonListener) {
        // Each button has its own allowed types: button 1 needs buttonType 1 to 5, button 2 needs
        // 2 to 5, and button 3 needs 4 or 5. For example, buttonType 3 with button 3 throws before
        // anything is stored.
        if (buttonNum < 1
                || buttonNum > 3) {
            throw new IllegalArgumentException(
                    "this buttonNum is not in a right range!");
        } else if (buttonNum == 1) {
            if (buttonType < 1
                    || buttonType >= 6) {
                throw new IllegalArgumentException(
                        "this function only for not no button type!");
            }
            firstClickListener = buttonListener;
        } else if (buttonNum == 2) {
            if (buttonType < 2
                    || buttonType >= 6) {
                throw new IllegalArgumentException(
                        "this function only for two or three button type!");
            }
            secondClickListener = buttonListener;
        } else if (buttonNum == 3) {
            if (buttonType < 4
                    || buttonType >= 6) {
                throw new IllegalArgumentException(
                        "this function only for three button type!");
            }
            thirdClickListener = buttonListener;

        }
        // The listener is stored first, so initContentViews sees that this button already has one
        // and adds no dismissing default.
        super.setButtonListener(buttonNum, buttonListener);
    }

    /**
     * set the first button listener
     * 
     * @param listener
     */
    @Override
    public void setFirstButtonListener(FirstButtonListener listener) {
        // Uses the same type range as button 1 in setButtonListener, so both listener kinds for
        // the first button are accepted or rejected together.
        if (buttonType < 1
                || buttonType >= 6) {
            throw new IllegalArgumentException(
                    "this function only for not no button type!");
        }
        // A null listener is accepted here, and initContentViews then treats this button as having
        // no FirstButtonListener.
        firstListener = listener;
        super.setFirstButtonListener(firstListener);

    }

    /**
     * set the second button listener
     * 
     * @param listener
     */
    @Override
    public void setSecondButtonListener(SecondButtonListener listener) {

        if (buttonType < 2
                || buttonType >= 6) {
            throw new IllegalArgumentException(
                    "this function only for two or three button type!");
        }
        secondListener = listener;
        super.setSecondButtonListener(secondListener);

    }

    /**
     * set the third button listener
     * 
     * @param listener
     */
    @Override
    public void setThirdButtonListener(ThirdButtonListener listener) {

        if (buttonType < 4
                || buttonType >= 6) {
            throw new IllegalArgumentException(
                    "this function only for three button type!");
        }
        thirdListener = listener;
        super.setThirdButtonListener(thirdListener);

    }

    /**
     * set the dialog content icon, only for the types with icon
     * 
     * @param icon
     */
    public void setIcon(Drawable icon) {
        // A null icon is refused outright; leaving the icon unset instead makes initContentViews
        // fall back to the icon-less type.
        if (icon == null) {
            throw new IllegalArgumentException("the icon is null!");
        }
        // Only types 0 and 2 accept an icon, so the type must be set before the icon.
        if (!(noticeType == 0
                || noticeType == 2)) {
            throw new IllegalArgumentException(
                    "this function only for have icon type!");
        }
        this.icon = icon;
    }

    /**
     * set the dialog content title, only for the types with title
     * 
     * @param title
     */
    public void setContentTitle(String title) {
        Log.d("LetvDialog LetvNoticeDialog", "setContentTitle title : "
                + title);
        // TextUtils.isEmpty rejects both null and the empty string.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("the title is null!");
        }
        // The default type 0 fails this check, so setNoticeType(2) or setNoticeType(3)
        // must be called first.
        if (!(noticeType == 2 || noticeType == 3)) {
            throw new IllegalArgumentException(
                    "this function only for have title type!");
        }
        this.title = title;

    }

    /**
     * set the message
     * 
     * @param message
     */
    public void setContentMessage(String message) {
        Log.d("LetvDialog LetvNoticeDialog",
                "setContentMassage message : " + message);
        // Rejects null and empty text, so setContentMessage never stores an empty message; if it
        // is never called, message stays null.
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("the message is null!");
        }
        this.message = message;
    }

    /**
     * set the NoticeType, in the range 0 to 3
     * 
     * @param type
     */
    public void setNoticeType(int type) {
        // Accepts 0 to 3; a value such as 4 throws and leaves the current type unchanged.
        if (type < 0 || type >= 4) {
            throw new IllegalArgumentException(
                    "the noticeType is not in a right range!");
        } else {
            noticeType = type;
        }
    }

}
