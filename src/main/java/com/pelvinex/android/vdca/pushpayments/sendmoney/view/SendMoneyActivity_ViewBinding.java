/*
 * Binds SendMoneyActivity's ViewPager and its title string from the inflated view, and unbind
 * clears both fields. findRequiredViewAsType throws if vpSendMoney is missing or has another type.
 * A second unbind throws IllegalStateException because target has already been set to null.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SendMoneyActivity_ViewBinding implements Unbinder {

    private SendMoneyActivity target;

    public SendMoneyActivity_ViewBinding(SendMoneyActivity target, View source) {
        this.target = target;

        target.vpSendMoney = Utils.findRequiredViewAsType(source, R.id.vpSendMoney, "field 'vpSendMoney'", ViewPager.class);
        target.sendMoneyTitle = source.getContext().getResources().getString(R.string.send_money_title);
    }

    @Override
    public void unbind() {
        SendMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpSendMoney = null;
        target.sendMoneyTitle = null;
    }
}
