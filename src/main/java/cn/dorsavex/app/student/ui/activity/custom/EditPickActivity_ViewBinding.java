/*
 * Connects EditPickActivity's view fields to views found in a source hierarchy. It routes clicks
 * on the rotate, cancel, restore and ok views to the activity's onViewClicked. The constructor
 * looks up each view by id and casts it to the field's type. It keeps the four clickable views so
 * that unbind can later detach their listeners and clear every field. unbind may run only once; a
 * second call throws because target is already null.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.headCrop.CropImageView;

public class EditPickActivity_ViewBinding<T extends EditPickActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Held only so that unbind can remove the listeners set on these views.
     */
    private View rotateClickView;
    private View cancelClickView;
    private View restoreClickView;
    private View okClickView;

    @UiThread
    public EditPickActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string appears in the exception thrown when the id is missing or the
        // view has another type.
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rotate, "field 'rotate' and method 'onViewClicked'");
        target.rotate = Utils.castView(view, R.id.rotate, "field 'rotate'", ImageView.class);
        rotateClickView = view;
        // The debouncing listener drops rapid repeat clicks before passing the view on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rotateLayout = Utils.findRequiredViewAsType(source, R.id.rotateLayout, "field 'rotateLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.restore, "field 'restore' and method 'onViewClicked'");
        target.restore = Utils.castView(view, R.id.restore, "field 'restore'", TextView.class);
        restoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", ImageView.class);
        okClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cropImageView = null;
        target.rotate = null;
        target.rotateLayout = null;
        target.cancel = null;
        target.restore = null;
        target.ok = null;
        target.bottomLayout = null;

        // Removing the listeners drops each anonymous class's reference to the activity, so a view
        // that outlives it does not keep it reachable.
        rotateClickView.setOnClickListener(null);
        rotateClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        restoreClickView.setOnClickListener(null);
        restoreClickView = null;
        okClickView.setOnClickListener(null);
        okClickView = null;

        // Cleared last; its null value marks the bindings as released.
        this.target = null;
    }
}
