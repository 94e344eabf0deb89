/*
 * Shows one status panel for QR scan outcomes. The constructor fills the panel with the
 * unavailable text. setCode records and displays a code and passes it to the listener. The two
 * static entry points feed the view from the scanner's success and failure paths:
 * onBarcodesDetected goes through setCode, while reportError only changes the displayed text and
 * never touches code or the listener.
 */
package com.sydevan.me.ui.qrcodereader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.qrscanner.QRConfigErrors;

import java.util.List;

/**
 * Stand-in for the drive-thru / dine-in QR scanner view. The app's scanner runs the camera and
 * ML Kit barcode scanning, which cannot run here; this view shows a plain panel instead, and a
 * code arrives through setCode() (or onBarcodesDetected() with the decoded values), which shows
 * it and hands it to the listener as a scan would. Errors are shown with the configured text.
 */
public class QRCodeReaderView extends FrameLayout {

    /** Told of each code read. */
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String code);
    }

    /** Error texts from the config; the reported exception's message is shown when absent. */
    public QRConfigErrors configErrors;
    public String code;
    public OnQRCodeReadListener listener;
    /**
     * The only child view; it fills the whole frame and shows either the last code, an error text
     * or the unavailable text.
     */
    public final AppCompatTextView tvStatus;

    /**
     * Chains to the two-argument constructor, so the status text is set up the same way whether
     * the view is made in code or inflated.
     */
    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvStatus = new AppCompatTextView(context);
        tvStatus.setGravity(Gravity.CENTER);
        // This text stays until a code or an error replaces it.
        tvStatus.setText(R.string.s1_qr_scanner_unavailable);
        addView(tvStatus, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    /** Takes a code as read: shows it and tells the listener. Empty codes are ignored. */
    public void setCode(String code) {
        // Null and empty codes are dropped here, so the listener never receives one. The same code
        // given twice is reported twice.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        this.code = code;
        tvStatus.setText(code);
        if (listener != null) {
            listener.onQRCodeRead(code);
        }
    }

    /** Scanner success: the first non-empty decoded value is taken as the code. */
    public static void onBarcodesDetected(QRCodeReaderView view, List barcodes) {
        // A null list does nothing, and the status text keeps whatever it showed.
        if (barcodes == null) {
            return;
        }
        // Each element is read through toString. Example: for [null, "", "ABC", "DEF"] only "ABC"
        // is taken, and the loop stops there.
        for (Object barcode : barcodes) {
            if (barcode != null && !TextUtils.isEmpty(barcode.toString())) {
                view.setCode(barcode.toString());
                return;
            }
        }
    }

    /** Scanner failure: shows the configured unable-to-read text, or the exception's message. */
    public static void reportError(QRCodeReaderView view, Exception e) {
        // The message is chosen in order: the configured unable-to-read text if it is non-empty,
        // then the exception's message, then the unavailable string.
        String message = view.configErrors != null ? view.configErrors.getUnableTOReadQR() : null;
        if (TextUtils.isEmpty(message)) {
            message = e != null && e.getMessage() != null ? e.getMessage()
                    : view.getContext().getString(R.string.s1_qr_scanner_unavailable);
        }
        view.tvStatus.setText(message);
    }
}
