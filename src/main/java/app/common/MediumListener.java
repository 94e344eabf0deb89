/*
 * Receives a media item when it is picked or dismissed.
 */
package app.common;

import com.sydevan.me.data.model.homeresponse.Medium;

public interface MediumListener {

    void onMediumSelected(Medium medium);

    void onMediumDismissed(Medium medium);

}
