/*
 * Filters broadcasts down to successful SMS Retriever results. It then pulls the first standalone
 * four-digit run out of the message text and publishes it as a one-shot event. Wrong actions,
 * missing extras, non-success statuses and messages without such a run are all dropped silently.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sydevan.me.data.model.Event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the OTP message the SMS Retriever read (action SMS_RETRIEVED, registered by the home
 * screens while an OTP screen is open) and posts the code in it for the OTP screen to fill in.
 */
public class SmsReceiver extends BroadcastReceiver {

    /** The OTP is the first group of exactly this many digits in the message. */
    public static final int OTP_LENGTH = 4;

    /**
     * The look-arounds make the digits stand alone: "code 12345" gives no match, and "PIN 4821,
     * ref 99" gives 4821.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{" + OTP_LENGTH + "})(?!\\d)");

    /** Each code read from a message, once. */
    public final MutableLiveData<Event<String>> codeLiveData = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Object status = extras.get(SmsRetriever.EXTRA_STATUS);
        // A timeout (no message within five minutes) or any other status brings no code.
        if (!(status instanceof Status) || ((Status) status).getStatusCode() != CommonStatusCodes.SUCCESS) return;
        String code = extractCode(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        if (code != null) {
            // setValue needs the main thread, which is where onReceive of a receiver registered
            // without a handler runs.
            codeLiveData.setValue(new Event<>(code));
        }
    }

    /**
     * The OTP in the message, or null when it has none.
     */
    public static String extractCode(String message) {
        if (message == null) return null;
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }
}
