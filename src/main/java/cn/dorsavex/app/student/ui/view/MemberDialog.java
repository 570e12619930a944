/*
 * Builds a dialog whose single inflated layout holds several panels, of which create() shows one
 * chosen by an integer type. The Builder's setters only store text, listeners and the type, and
 * return the builder for chaining. Nothing touches the views until create() inflates
 * dialog_member, attaches whichever click listeners were supplied and sets panel visibility. Each
 * call to create() produces a new dialog, and the listeners receive that dialog so they can
 * dismiss it or otherwise act on it.
 */
package cn.dorsavex.app.student.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorsavex.app.student.R;

public class MemberDialog extends Dialog {
    public MemberDialog(Context context) {
        super(context);
    }

    public MemberDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fields stay null or zero until their setter is called. create() treats a null listener as
     * leaving that view without a click handler, and an unmatched type as keeping the layout's own
     * visibilities.
     */
    public static class Builder {
        private Context context;
        private String btn;
        private String message;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener cencel;
        private DialogInterface.OnClickListener receive;
        /**
         * Set by create() to the message view of the most recently built dialog; nothing outside
         * create() reads it.
         */
        private TextView tv_message;
        /**
         * Selects the panel in create(): 1, 2, 3 and 4 each pick a panel, while the default 0
         * matches no case, so no visibility is changed.
         */
        private int type;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.btn = (String) context.getText(resId);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setReceive(DialogInterface.OnClickListener receive) {
            this.receive = receive;
            return this;
        }

        public Builder setMessahe(String msg) {
            this.message = msg;
            return this;
        }

        public Builder setCencel(DialogInterface.OnClickListener cencel) {
            this.cencel=cencel;
            return this;
        }

        public Builder setNegativeButton(String btn, DialogInterface.OnClickListener listener) {
            this.btn = btn;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }


        /**
         * Must be called after the setters, since their values are read only here; setter calls
         * made later do not affect a dialog that was already created.
         */
        public MemberDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MemberDialog dialog = new MemberDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_member, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Both the button text and its listener are required, and if either is missing
            // layout_confirm gets no click handler.
            if (btn != null && negativeButtonClickListener != null) {
                layout.findViewById(R.id.layout_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three handlers report BUTTON_NEGATIVE, so a listener shared between
                        // them cannot tell from the which argument which view was clicked; none of
                        // them dismisses the dialog itself.
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (receive != null) {
                layout.findViewById(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receive.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (cencel != null) {
                layout.findViewById(R.id.tv_cencel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cencel.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            tv_message = (TextView) layout.findViewById(R.id.tv_message);
            // Each case sets all five panels explicitly, so exactly one content panel is visible;
            // types 1 and 2 also keep layout_prompt visible alongside layout1 or layout2.
            switch (type) {
                case 1:
                    layout.findViewById(R.id.layout_prompt).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.layout2).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout_success).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout_reg).setVisibility(View.GONE);
                    break;
                case 2:
                    // Type 2 is the only case that shows the message, and it needs a non-null
                    // message because the message's length is read next.
                    tv_message.setText(message);
                    // Highlight the last 12 characters of the message in red
                    if(message.length()>12) {
                        SpannableStringBuilder style = new SpannableStringBuilder(tv_message.getText().toString());
                        // For a 20-character message the span covers indices 8 to 20. A message of
                        // 12 characters or fewer stays uncoloured because the check is strictly
                        // greater than 12.
                        style.setSpan(new ForegroundColorSpan(Color.RED), message.length() - 12, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_message.setText(style);
                    }
                    layout.findViewById(R.id.layout_prompt).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.layout1).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.layout_success).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout_reg).setVisibility(View.GONE);
                    break;
                case 3:
                    layout.findViewById(R.id.layout_prompt).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout1).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout2).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout_success).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.layout_reg).setVisibility(View.GONE);
                    break;
                case 4:
                    layout.findViewById(R.id.layout_prompt).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout1).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout2).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout_success).setVisibility(View.GONE);
                    layout.findViewById(R.id.layout_reg).setVisibility(View.VISIBLE);
                    break;
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
