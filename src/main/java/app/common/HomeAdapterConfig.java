/*
 * DiffUtil callback for the home list: areItemsTheSame decides which old and new rows are one
 * widget, and only for those pairs does DiffUtil ask areContentsTheSame whether the row must be
 * bound again.
 */
package app.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.Objects;

/**
 * How the home list tells its widgets apart when new ones arrive: the same widget id is the same
 * row, and a row is unchanged while its place, language and content are.
 */
public class HomeAdapterConfig extends DiffUtil.ItemCallback<HomeWidgets> {

    @Override
    public boolean areItemsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
        HomeJsonData oldData = oldItem.getHomeJsonData();
        HomeJsonData newData = newItem.getHomeJsonData();
        // Rows without parsed JSON fall back to the database id, so two such rows match only when
        // their stored ids do.
        if (oldData == null || newData == null) {
            return oldItem.id == newItem.id;
        }
        return oldData.getId() == newData.getId()
                && Objects.equals(oldData.getWidgetType(), newData.getWidgetType());
    }

    @Override
    public boolean areContentsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
        HomeJsonData oldData = oldItem.getHomeJsonData();
        HomeJsonData newData = newItem.getHomeJsonData();
        // A missing JSON on either side always counts as changed, so the row is bound again;
        // media, products and action are compared with their own equals.
        return oldItem.sequence == newItem.sequence
                && Objects.equals(oldItem.langCountry, newItem.langCountry)
                && oldData != null && newData != null
                && Objects.equals(oldData.getLanguage(), newData.getLanguage())
                && Objects.equals(oldData.getMedia(), newData.getMedia())
                && Objects.equals(oldData.getProducts(), newData.getProducts())
                && Objects.equals(oldData.getCtaAction(), newData.getCtaAction());
    }
}
