/*
 * Maps each CircularProgressBar.GradientDirection to a small case number, so a switch can branch
 * on an int. Index the array with a direction's ordinal to read 1 to 4; any direction not set
 * below reads 0.
 */
package app.common;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

// Switch table for CircularProgressBar.GradientDirection values.
public final class GradientDirectionMap {
    /**
     * The array is sized from values().length, so every ordinal of the enum is a valid index.
     */
    public static final int[] $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection = new int[CircularProgressBar.GradientDirection.values().length];

    static {
        // Entries are placed by ordinal rather than at fixed positions, so each number stays tied
        // to its direction name even if the enum order changes.
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.LEFT_TO_RIGHT.ordinal()] = 1;
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.RIGHT_TO_LEFT.ordinal()] = 2;
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.TOP_TO_BOTTOM.ordinal()] = 3;
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.BOTTOM_TO_END.ordinal()] = 4;
    }
}
