/*
 * Binds the views and strings that the Cbp tutorial fragment uses, once the base binding has run.
 * Four views are looked up by id inside the inflated source view, and four strings are read from
 * the source view's resources. Each value is assigned directly to the target fragment's fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialCbpFragment_ViewBinding extends TutorialBaseFragment_ViewBinding {
    private TutorialCbpFragment target;

    public TutorialCbpFragment_ViewBinding(TutorialCbpFragment target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if the id is absent from the source layout or
        // the view is not of the given class, so a layout mismatch shows up as soon as the
        // fragment binds.
        target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
        // The field name differs from the id it is bound to (ivSheen). No class is given, so the
        // field receives a plain View.
        target.vSheen = Utils.findRequiredView(source, R.id.ivSheen, "field 'vSheen'");
        target.ivCheckmark = Utils.findRequiredViewAsType(source, R.id.ivCheckmark, "field 'ivCheckmark'", ImageView.class);

        // The strings come from the context of the inflated view, so they resolve against whatever
        // configuration is active at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strCbpTitle = res.getString(R.string.cbp_title);
        target.strCbpDescription = res.getString(R.string.cbp_description);
        target.strGoToCards = res.getString(R.string.go_to_cards);
        target.strPayInStore = res.getString(R.string.pay_in_store);
    }
}
