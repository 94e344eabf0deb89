/*
 * Background task that predicts an app event for a clicked view. It builds dense features from the
 * JSON view description and the lower-cased app name. It builds a text feature from the button
 * text, the owner's screen name and the app name. It then runs the app-event prediction model and
 * records the result for the session. Any result other than "other" is passed on to
 * processPrediction. Plain exceptions are dropped, and other throwables go to the crash shield.
 */
package app.common;

import com.facebook.LoggingBehavior;
import com.facebook.appevents.ml.ModelManager;

import java.util.HashSet;

import org.json.JSONObject;

public class PredictionRunnable implements Runnable {
    public final ClickPredictionListener owner;
    public final JSONObject params;
    public final String task;
    public final String sessionId;

    public PredictionRunnable(ClickPredictionListener clickPredictionListener, JSONObject jSONObject, String str, String str2) {
        this.owner = clickPredictionListener;
        this.params = jSONObject;
        this.task = str;
        this.sessionId = str2;
    }

    @Override
    public void run() {
        // Skips the run once the crash shield has flagged this object.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            HashSet<LoggingBehavior> loggingBehaviors = com.facebook.c.a_4;
            Validate.sdkInitialized();
            String appName = com.facebook.internal.j.j(com.facebook.c.j_2).toLowerCase();
            float[] denseFeatures = FeatureExtractor.getDenseFeatures(this.params, appName);
            String buttonText = this.task;
            ClickPredictionListener listener = this.owner;
            // If the listener class is flagged as crashing, screenName stays null and the text
            // feature is built without it.
            boolean crashing = CrashShieldHandler.isObjectCrashing(ClickPredictionListener.class);
            String screenName = null;
            if (!crashing) {
                try {
                    screenName = listener.screenName;
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, ClickPredictionListener.class);
                }
            }
            String textFeature = FeatureExtractor.getTextFeature(buttonText, screenName, appName);
            // Without dense features there is nothing to predict, so the run ends here.
            if (denseFeatures == null) {
                return;
            }
            String[] predictions = ModelManager.predict(ModelManager.Task.MTML_APP_EVENT_PREDICTION, new float[][]{denseFeatures}, new String[]{textFeature});
            if (predictions == null) {
                return;
            }
            // Only the first prediction is read, matching the single sample row passed in. It is
            // recorded for the session even when it is "other".
            String str = predictions[0];
            PredictionHistoryManager.addPrediction(this.sessionId, str);
            if (str.equals("other")) {
                return;
            }
            ClickPredictionListener.processPrediction(str, this.task, denseFeatures);
        } catch (Exception ignored) {
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
        }
    }
}
