/*
 * Replaces the base row's header and add-button listeners. Each tap does what the base would do
 * and then posts a runnable, built from this holder and the listener, to the main thread 200 ms
 * later.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The second instructions row: opening it and adding an instruction both show the row again a
 * moment later, once the keyboard and the list have settled.
 */
public class HardeesCartInstructionViewHolder extends CartInstructionsViewHolder {

    public HardeesCartInstructionViewHolder(View itemView, final CartInstructionsListener listener) {
        super(itemView, listener);
        // One main-looper handler per holder, shared by both buttons.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Set after super, so it replaces the DispatchingClickListener the base put on the header;
        // here the listener is called directly.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInstructionsClicked();
                handler.postDelayed(new CartInstructionRunnable(HardeesCartInstructionViewHolder.this, listener), 200);
            }
        });
        btnAddInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTypedInstruction();
                // Posted after addTypedInstruction, so it runs once the field has been cleared; it
                // is posted even when blank text was ignored.
                handler.postDelayed(new CartInstructionRunnableCopy(HardeesCartInstructionViewHolder.this, listener), 200);
            }
        });
    }
}
