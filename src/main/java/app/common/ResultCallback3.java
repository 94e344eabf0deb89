package app.common;

/**
 * Single-method callback that receives a ResultData.
 */
public interface ResultCallback3 {
    void onResult(ResultData result);
}
