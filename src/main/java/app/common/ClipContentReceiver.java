/*
 * Inserts clip content into a TextView's editable text at the current selection. onReceiveContent
 * picks a path from the payload's source. Source 2 is returned unchanged. Source 3 joins all item
 * texts into one block that replaces the selection. Any other source replaces the selection with
 * the first item and adds each later item after a newline. coerceItemText turns each clip item
 * into plain or styled text according to bit 1 of the flags. Both inserting paths return null.
 */
package app.common;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ClipContentReceiver implements ContentReceiver {
    public static CharSequence coerceItemText(Context context, ClipData.Item item, int flags) {
        CharSequence text;
        if ((flags & 1) != 0) {
            // Plain text was requested, so any styling spans are dropped.
            text = item.coerceToText(context);
            if (text instanceof Spanned) {
                text = text.toString();
            }
        } else {
            // Without the plain-text bit, styled content keeps its spans.
            text = item.coerceToStyledText(context);
        }
        return text;
    }

    public static void insertAtSelection(Editable editable, CharSequence text) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // The min/max ordering handles a backwards selection, and clamping at 0 covers a missing
        // selection where both reads give -1. For example, a selection from 7 back to 3 becomes
        // replace(3, 7, text).
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        // Placing the cursor at end before replacing leaves it after the inserted text. The
        // multi-item path depends on this when it reads getSelectionEnd for its next insert.
        Selection.setSelection(editable, end);
        editable.replace(start, end, text);
    }

    @Override
    public ReceivedContent onReceiveContent(View view, ReceivedContent payload) {
        CharSequence text;
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        int source = payload.source;
        // Source 2 content is handed back untouched instead of being inserted.
        if (source == 2) {
            return payload;
        }
        // For source 3, item texts are concatenated with no separator and inserted in a single
        // replace.
        if (source == 3) {
            TextView tv = (TextView) view;
            ClipData clip = payload.clip;
            Context context = tv.getContext();
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            int flags = payload.flags;
            int i = 0;
            while (i < clip.getItemCount()) {
                CharSequence itemText = coerceItemText(context, clip.getItemAt(i), flags);
                // Items whose text is null are skipped.
                if (itemText != null) {
                    textBuilder.append(itemText);
                }
                i++;
            }
            text = textBuilder;
            insertAtSelection((Editable) tv.getText(), text);
            return null;
        }
        ClipData clip = payload.clip;
        int flags = payload.flags;
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        // didFirst records whether the selection has been replaced yet. Only the first non-null
        // item replaces it, so a selected range is overwritten once.
        boolean didFirst = false;
        int i = 0;
        while (i < clip.getItemCount()) {
            CharSequence itemText = coerceItemText(context, clip.getItemAt(i), flags);
            if (itemText != null) {
                if (!didFirst) {
                    insertAtSelection(editable, itemText);
                    didFirst = true;
                } else {
                    // Later items are inserted at the cursor, each preceded by a newline. Each
                    // insert at the selection end pushes the cursor past it, so items A and B give
                    // "A\nB".
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
            i++;
        }
        return null;
    }
}
