/*
 * Shows the payment url from the intent in a text view. Whenever the user leaves, it returns a
 * payment result to the caller, built from the stored order id and the class-wide paid flag.
 */
package com.sydevan.me.ui.webview;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;

import app.common.ClickHandler2;

/**
 * The online payment page of an order (extras "noonpayUrl" and "orderId"). The payment provider's
 * page is not part of the app and is not rebuilt here: the screen names the page and, when left,
 * answers the caller with result 101, the order id and "isPaymentSucess" (0 unpaid, 1 paid). The
 * answer is unpaid unless a test has set it with {@link #setPaymentResult}.
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Used as the result code in place of RESULT_OK, so the caller has to compare against 101.
     */
    public static final int RESULT_PAYMENT = 101;

    /**
     * Static, so one value serves every instance for the whole process and stays as set until it
     * is changed again.
     */
    private static boolean paid;

    public String orderId;

    /**
     * Sets what the next payment pages answer.
     */
    public static void setPaymentResult(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Read once at creation; a missing extra is passed back as null.
        orderId = getIntent().getStringExtra("orderId");
        ((AppCompatTextView) findViewById(R.id.tv_payment_url)).setText(getIntent().getStringExtra("noonpayUrl"));
        findViewById(R.id.iv_back).setOnClickListener(new ClickHandler2(this));
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        // Sent as the int 1 or 0, not as a boolean, under the key spelled exactly
        // "isPaymentSucess".
        data.putExtra("isPaymentSucess", paid ? 1 : 0);
        // Every exit through onBackPressed answers with RESULT_PAYMENT, paid or not.
        setResult(RESULT_PAYMENT, data);
        finish();
    }
}
