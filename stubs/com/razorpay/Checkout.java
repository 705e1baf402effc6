// Stand-in for Razorpay's Checkout (billing): no payment can be made here, so every checkout answers unpaid.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    // Set only by test code: when not null, checkouts answer paid with this payment id.
    public static String testPaymentId;

    // The activity that opens the checkout is the one told the outcome, later on the main thread.
    public void open(Activity activity, JSONObject options) {
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final String paymentId = testPaymentId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(0, "Payment not completed");
                }
            }
        });
    }
}
