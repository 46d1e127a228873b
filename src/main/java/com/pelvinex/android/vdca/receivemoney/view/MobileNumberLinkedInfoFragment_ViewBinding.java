/*
 * Connects MobileNumberLinkedInfoFragment to its inflated layout. The constructor finds the close
 * icon, done button and hint text view by id and reads the hint pattern from resources, storing
 * each in the fragment's fields. findRequiredViewAsType throws if an id is missing or has the
 * wrong type, so the layout and the fields must match. unbind only drops the reference to the
 * fragment.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class MobileNumberLinkedInfoFragment_ViewBinding implements Unbinder
{

        private MobileNumberLinkedInfoFragment target;

        public MobileNumberLinkedInfoFragment_ViewBinding(final MobileNumberLinkedInfoFragment target, final View source)
        {
            this.target = target;

            target.imgLinkedNumberInfoClose = Utils.findRequiredViewAsType(source, R.id.imgLinkedNumberInfoClose, "field 'imgLinkedNumberInfoClose'", ImageView.class);
            target.btLinkedNumberDone = Utils.findRequiredViewAsType(source, R.id.btLinkedNumberDone, "field 'btLinkedNumberDone'", ProgressButton.class);
            target.tvLinkedNumberInfoHint = Utils.findRequiredViewAsType(source, R.id.tvLinkedNumberInfoHint, "field 'tvLinkedNumberInfoHint'", AppCompatTextView.class);
            target.strReceiveMoneyLinkedNumberHint = source.getContext().getResources().getString(R.string.receive_money_linked_number_hint);
        }

        @Override
        public void unbind()
        {
            target = null;
        }
}
