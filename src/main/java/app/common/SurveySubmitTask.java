/*
 * Runnable that passes the value held in surveyHolder.a to two calls on surveyHolder.b, in order;
 * the second call also receives the answer string. A JSONException from either call is logged, and
 * if the first call throws, the second is skipped.
 */
package app.common;

import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONException;

public class SurveySubmitTask implements Runnable {
    public final com.instabug.survey.b surveyHolder;
    public final String answer;

    public SurveySubmitTask(com.instabug.survey.b surveyHolder, String answer) {
        this.surveyHolder = surveyHolder;
        this.answer = answer;
    }

    @Override
    public void run() {
        try {
            surveyHolder.b.a(surveyHolder.a.get());
            surveyHolder.b.b(surveyHolder.a.get(), answer);
        } catch (JSONException e) {
            InstabugSDKLogger.e(SurveySubmitter.class.getAnnotations(), e.getMessage(), e);
        }

    }
}
