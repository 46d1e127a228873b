package com.pelvinex.android.vdca.pushpayments.transactionhistory.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 28: the card's push payments, listed under their day with the status badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class TransactionsActivityTest {

    @Test
    public void listsTheCardsPushPayments() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        JsonObject payment = new JsonObject();
        payment.addProperty("transactionId", "100007");
        payment.addProperty("recipientName", "Corner Cafe");
        payment.addProperty("status", "ACCEPTED");
        payment.addProperty("currencyCode", "840");
        payment.addProperty("transactionAmount", 12.5);
        payment.addProperty("localDateTime", "2026-03-05T10:15:00");
        PaymentsApi.history(backend, userAndCard[1]).add(payment);

        Activity history = PaymentsSupport.openTile(SignInSteps.signIn(), "Payment history");
        RecyclerView list = history.findViewById(R.id.rvTransactions);
        SignInSteps.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 400, list.getMeasuredHeight());

        List<String> texts = LaunchSupport.visibleTexts(history);
        assertTrue(texts.toString(), texts.containsAll(List.of("March 05", "Corner Cafe", "ID 100007", "-$12.50", "Sent")));
    }
}
