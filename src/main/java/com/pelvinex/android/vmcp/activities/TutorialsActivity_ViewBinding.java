/*
 * Binds TutorialsActivity's header TextView and fifteen tutorial strings, taken from the source
 * view and its resources. It keeps the activity as target so that unbind can release the view
 * later. Unbind clears only tvHead; the string fields stay set.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialsActivity_ViewBinding implements Unbinder {
    private TutorialsActivity target;

    @UiThread
    public TutorialsActivity_ViewBinding(TutorialsActivity target, View source) {
        this.target = target;

        // ButterKnife throws, naming "field 'tvHead'", if the layout has no tvHead or if that view
        // is not a TextView.
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
        // Strings are resolved through the source view's Context, so they follow that view's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strFirstTimeTutorial = res.getString(R.string.first_time_tutorial);
        target.strDoneText = res.getString(R.string.done_text);
        target.strNextText = res.getString(R.string.next_text);
        target.strSkittleTitle = res.getString(R.string.skittle_title);
        target.strSkittleDescription = res.getString(R.string.skittle_description);
        target.strCbpTitle = res.getString(R.string.cbp_title);
        target.strCbpDescription = res.getString(R.string.cbp_description);
        target.strAlertTitle = res.getString(R.string.alert_title);
        target.strAlertDescription = res.getString(R.string.alert_description);
        target.strTitleQuickAccess = res.getString(R.string.title_quick_access);
        target.strQuickAccessDescription = res.getString(R.string.quick_access_description);
        target.strMlcTitle = res.getString(R.string.mlc_title);
        target.strMlcDescription = res.getString(R.string.mlc_description);
        target.strHelpTitle = res.getString(R.string.help_title);
        target.strHelpDescription = res.getString(R.string.help_description);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the target field be cleared before the view field is released.
        TutorialsActivity target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHead = null;

    }
}
