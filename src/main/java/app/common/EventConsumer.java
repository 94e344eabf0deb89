/*
 * Takes a delivered product list and narrows it by the delivery type of the saved default address.
 * It then filters the result against the held product list through the home view model and posts
 * it wrapped in an Event. The mode chosen at construction picks the target: 0 posts to
 * bestSellers, and any other value posts to whatsNew. The two branches are otherwise identical, so
 * a change to the delivery-type rule has to be made in both.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.SavedAddress;

import java.util.List;

public final class EventConsumer implements ValueConsumer {

    public final List items;
    public final int mode;
    public final HomeViewModel owner;

    @Override
    public final void accept(Object o) {
        int deliveryType;
        switch (mode) {
            case 0:
                HomeViewModel owner = this.owner;
                List productList = items;
                List arrayList = (List) o;
                SavedAddress defaultSaveAddress = owner.repository.repository.prefs.getSavedAddress();
                // Without a saved address, delivery type 0 is handed to the filter.
                if (defaultSaveAddress != null) {
                    // carhop stores map to delivery type 6
                    if (defaultSaveAddress.getDeliveryType() == 1 && defaultSaveAddress.getStore() != null) {
                        // An address of delivery type 1 that has a store becomes 1, or 6 when the
                        // store's sub type equals CARHOP exactly; the comparison is
                        // case-sensitive. Any other saved address keeps its own type.
                        deliveryType = !defaultSaveAddress.getStore().getAddressSubType().equals("CARHOP") ? 1 : 6;
                    } else {
                        deliveryType = defaultSaveAddress.getDeliveryType();
                    }
                } else {
                    deliveryType = 0;
                }
                // The incoming list is filtered by the computed type through
                // DeliveryTypeFilter(1). filterProductsById then matches that result against items
                // before it is posted.
                owner.bestSellers.postValue(new Event(owner.filterProductsById(new DeliveryTypeFilter(1).apply(arrayList, deliveryType), productList)));
                return;
            default:
                HomeViewModel owner2 = this.owner;
                List productList2 = items;
                List arrayList2 = (List) o;
                SavedAddress defaultSaveAddress2 = owner2.repository.repository.prefs.getSavedAddress();
                if (defaultSaveAddress2 != null) {
                    if (defaultSaveAddress2.getDeliveryType() == 1 && defaultSaveAddress2.getStore() != null) {
                        deliveryType = !defaultSaveAddress2.getStore().getAddressSubType().equals("CARHOP") ? 1 : 6;
                    } else {
                        deliveryType = defaultSaveAddress2.getDeliveryType();
                    }
                } else {
                    deliveryType = 0;
                }
                owner2.whatsNew.postValue(new Event(owner2.filterProductsById(new DeliveryTypeFilter(1).apply(arrayList2, deliveryType), productList2)));
                return;
        }
    }

    public EventConsumer(HomeViewModel homeViewModel, List list, int i) {
        this.mode = i;
        owner = homeViewModel;
        items = list;
    }
}
