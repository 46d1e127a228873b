/*
 * Connects ReceiveMoneyActivity to its inflated layout. The constructor finds each bound view by
 * id and stores it in the activity's fields. It wires the four click targets to the matching
 * activity methods through debouncing listeners and reads the screen title from resources, also
 * keeping the clickable views in fields here. findRequiredView and findRequiredViewAsType throw if
 * an id is absent or has the wrong type, so the layout must contain all of them. unbind only drops
 * the activity reference.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

public class ReceiveMoneyActivity_ViewBinding implements Unbinder
{
        private ReceiveMoneyActivity target;

        /**
         * These hold the clickable views found below, one per click target.
         */
        private View view2131493172;

        private View view2131493576;

        private View view2131493574;

        private View view2131493175;

        public ReceiveMoneyActivity_ViewBinding(final ReceiveMoneyActivity target, final View source)
        {
            this.target = target;

            // Reused for each view that has both a lookup and a click handler.
            View view;
            target.tvNameInitials = Utils.findRequiredViewAsType(source, R.id.tvNameInitials, "field 'tvNameInitials'", AppCompatTextView.class);
            target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", AppCompatTextView.class);
            target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", AppCompatTextView.class);
            target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", AppCompatTextView.class);
            target.tvCardHint = Utils.findRequiredViewAsType(source, R.id.tvCardHint, "field 'tvCardHint'", AppCompatTextView.class);
            target.tvCardFooter = Utils.findRequiredViewAsType(source, R.id.tvCardFooter, "field 'tvCardFooter'", AppCompatTextView.class);
            target.imgCardIcon = Utils.findRequiredViewAsType(source, R.id.imgCardIcon, "field 'imgCardIcon'", RoundedCardArtView.class);
            target.imgCardIconUnknown = Utils.findRequiredViewAsType(source, R.id.imgCardIconUnknown, "field 'imgCardIconUnknown'", AppCompatImageView.class);

            // The primary button is both a field and a click target. It is found once, cast to
            // ProgressButton and given its listener.
            view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'linkCardButton' and method 'onLinkCardToMobileClicked'");
            target.linkCardButton = Utils.castView(view, R.id.btPrimaryAction, "field 'linkCardButton'", ProgressButton.class);
            view2131493172 = view;
            // DebouncingOnClickListener drops a second click that arrives before the main thread
            // has handled the first. This keeps a double tap from calling
            // onLinkCardToMobileClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View v)
                {
                    target.onLinkCardToMobileClicked();
                }
            });

            target.receiveMoneyMainLayout = Utils.findRequiredViewAsType(source, R.id.receiveMoneyMainLayout, "field 'receiveMoneyMainLayout'", ConstraintLayout.class);

            // The card selector has only a method binding, so it is not stored in an activity
            // field.
            view = Utils.findRequiredView(source, R.id.imgSelectCard, "method 'onSelectCardClicked'");
            view2131493576 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View v)
                {
                    target.onSelectCardClicked();
                }
            });

            // Opens the linked-number info sheet through onMobileNumberInfoClicked.
            view = Utils.findRequiredView(source, R.id.imgMobileNumberInfo, "method 'onMobileNumberInfoClicked'");
            view2131493574 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View v)
                {
                    target.onMobileNumberInfoClicked();
                }
            });

            // The secondary button cancels the screen through onMaybeLaterClicked.
            view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'onMaybeLaterClicked'");
            view2131493175 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View v)
                {
                    target.onMaybeLaterClicked();
                }
            });

            // The title string is read here, before onCreate passes it to
            // configureToolbarWithBackButton.
            target.strReceiveMoneyTitle = source.getContext().getResources().getString(R.string.receive_money_screen_title);
        }

        @Override
        public void unbind()
        {
            target = null;
        }
}
