/*
 * Serializes survey answers into a JSON array of objects with value and question_id keys, keeping
 * list order. Items whose a() is null are skipped.
 */
package app.common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyJsonMapper {

    public static  JSONArray answersToJson(ArrayList<com.instabug.survey.models.b> answersList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // An empty list gives an empty array.
        for (com.instabug.survey.models.b answerItem : answersList) {
            if (answerItem.a() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("value", answerItem.a());
                jsonObject.put("question_id", answerItem.c());
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }
}
