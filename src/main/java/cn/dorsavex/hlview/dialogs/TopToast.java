/*
 * Shows custom toasts built from one layout, each with a text, an optional compound drawable and
 * an optional gravity, all through a single Toast kept in a static field. Every overload returns
 * early on a null context and passes defaults down to the six-argument makeText. That method
 * inflates a fresh view, places the drawable, sets gravity, duration and view on the shared Toast,
 * then shows it. Because the Toast is shared, a gravity set by one call stays in effect for later
 * calls that pass location 0.
 */
package cn.dorsavex.hlview.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsavex.hlview.R;

/**
 * Toast封装
 */
public class TopToast {
    private static Toast toast;
    public static final String DRAWABLE_LEFT = "DRAWABLE_LEFT";
    public static final String DRAWABLE_TOP = "DRAWABLE_TOP";
    public static final String DRAWABLE_BOTTOM = "DRAWABLE_BOTTOM";
    public static final String DRAWABLE_RIGHT = "DRAWABLE_RIGHT";

    /**
     * The Toast, built on the application context, is kept in a static field and reused by
     * every later call, from any context.
     */
    public static Toast getInstance(Context context) {
        if (toast == null) {
            synchronized (TopToast.class) {
                if (toast == null) toast = new Toast(context.getApplicationContext());
            }
        }
        return toast;
    }
    /**
     * Defaults to Toast.LENGTH_SHORT, leaves the gravity unchanged and adds no drawable.
     */
    public static void makeText(final Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        getInstance(context);
        makeText(context,text, Toast.LENGTH_SHORT );
    }

    public static void makeText(final Context context,CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        getInstance(context);
        makeText(context,text, duration, 0);
    }

    /**
     * The int before the text is a Gravity value; duration 0 is the value of Toast.LENGTH_SHORT,
     * and no drawable is added.
     */
    public static void makeText(final Context context,int location, CharSequence text) {
        if (context == null) {
            return;
        }
        getInstance(context);
        makeText(context,text, 0, location, 0);
    }

    public static void makeText(final Context context,CharSequence text, int duration, int location) {
        if (context == null) {
            return;
        }
        getInstance(context);
        makeText(context,text, duration, location, 0);
    }

    /**
     * The int placed first is a drawable resource, shown left of the text, with short duration and
     * the gravity left as it was.
     */
    public static void makeText(int id, final Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        getInstance(context);
        makeText(context,text, 0, 0, id, DRAWABLE_LEFT);
    }

    public static void makeText(final Context context,CharSequence text, int duration, int location, int id) {
        if (context == null) {
            return;
        }
        getInstance(context);
        makeText(context,text, duration, location, id, DRAWABLE_LEFT);
    }

    /**
     * Short duration and no gravity change, with the drawable placed on the side named by one of
     * the DRAWABLE_ constants.
     */
    public static void makeText(final Context context,CharSequence text, int id, String drawableLocation) {
        if(context == null){
            return;
        }
        getInstance(context);
        makeText(context,text, 0, 0, id, drawableLocation);
    }

    public static void makeText(final Context context,CharSequence text, int duration, int location, int id, String drawableLocation) {
        if (context == null) {
            return;
        }
        getInstance(context);
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //使用layoutInflater类的inflater方法，动态将布局文件转化到View中
        View view_Toast = inflater.inflate(R.layout.layout_toast_im, null);
        TextView textView = (TextView) view_Toast.findViewById(R.id.new_data_toast_message);
        textView.setText(text);
        // A drawable id of 0 means no drawable, and a null or unmatched drawableLocation puts the
        // drawable on the left.
        if (id != 0) {
            if (drawableLocation != null) {
                if (drawableLocation.equals(TopToast.DRAWABLE_TOP)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
                } else if (drawableLocation.equals(TopToast.DRAWABLE_RIGHT)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
                } else if (drawableLocation.equals(TopToast.DRAWABLE_BOTTOM)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, id);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
                }
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            }
        }

        // Location 0 leaves the Toast's current gravity in place.
        if(location != 0){
            // TOP and BOTTOM get a y offset of 200 pixels from that edge; any other gravity, such
            // as CENTER, uses no offset.
            if(location == Gravity.TOP||location == Gravity.BOTTOM){
                toast.setGravity(location, 0, 200);
            }else{
                toast.setGravity(location,0,0);
            }
        }

        toast.setDuration(duration);
        // A new view is set on each call, so text and drawable never carry over from an earlier
        // call, unlike gravity.
        toast.setView(view_Toast);
        toast.show();
    }
    public static void showTopShortToast(final Context context, String msg) {
        makeText(context,Gravity.TOP , msg );
    }

    public static void showSuccessImgToast(final Context context, String msg) {
        // A centred, short toast with the upload_success image left of the text; showErrorImgToast
        // below differs only in the image.
        makeText(context, msg, 0, Gravity.CENTER, R.mipmap.upload_success, TopToast.DRAWABLE_LEFT);
    }

    public static void showErrorImgToast(final Context context, String msg) {
        makeText(context, msg, 0, Gravity.CENTER, R.mipmap.upload_error, TopToast.DRAWABLE_LEFT);
    }
}
