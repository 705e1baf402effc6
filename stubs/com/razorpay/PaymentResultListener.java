// Stand-in for Razorpay's PaymentResultListener: the activity told how a checkout ended.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String description);
}
