/*
 * A menu category together with the product entries listed under it.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.ArrayList;

/**
 * A menu category with its products.
 */
public class CategoryItem {
    public CategoryDbDto category;
    public ArrayList<AddressEntry> products;
}
