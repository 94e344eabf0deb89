/*
 * Adapts a QueryRunner.ResultListener to the Consumer interface: each accepted object is cast to
 * QueryResult, and its value is handed to the listener.
 */
package app.common;

import android.database.Cursor;

public final class TransactionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TransactionConsumer( QueryRunner.ResultListener target){
        kind=0;
        this.target = target;
    }
    @Override
    public void accept(Object p){
        switch(kind){
            case 0:QueryRunner.ResultListener listener = (QueryRunner.ResultListener)target;
                // Throws ClassCastException if the accepted object is not a QueryResult.
                QueryResult result = (QueryResult) p;
                listener.onResult(result.value);
                break;default:
                MaxValueHolder counter = (MaxValueHolder)target;
                Cursor it = (Cursor) p;
                counter.maxValue = Math.max(counter.maxValue, it.getInt(0));
        }

    }
}
