/*
 * Addresses are written and deleted by id and read per country, either observed as LiveData or
 * fetched once as a plain list.
 */
package app.common;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.Address;

import java.util.List;

/**
 * Saved and recently searched addresses in t_address.
 */
public interface BaseDao {
    void insert(Address address);

    void deleteById(String addressId);

    LiveData<List<Address>> observeByCountry(String country);

    List<Address> getByCountry(String country);
}
