/*
 * Holds the category note of the validated cart, which the checkout and its activity observe
 * together.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The note the validated cart carries about its categories, shared by the checkout with its
 * activity.
 */
public class CategoryTextViewModel extends ViewModel {
    /**
     * Null until a note is set.
     */
    public final MutableLiveData<String> categoryText = new MutableLiveData<>();
}
