/*
 * Builds and edits the instruction model shown for a cart, and stores cart lines. Each edit
 * returns a new AddInstructionModel whose offered list is the prefetched instructions from prefs
 * minus any whose id the user has already added, so no id sits in both lists. The cart id, the
 * save-for-future flag and the current instructions live in the shared preferences of the
 * AppContainer. buildInstructionModel restores the current instructions only when the stored cart
 * id matches the given one. The min-amount getters read thresholds from the same preferences,
 * falling back to fixed defaults.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.R;
import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Instructions;

import java.util.ArrayList;
import java.util.List;

public class InstructionsPresenter extends CartController {

  public retrofit2.Call<BaseResponse<CartValidationResModel>> cartValidationCall;
  public boolean validating = false;
  public final AppContainer manager;
  public final CacheManager cache;
  public List<CartItemWrapper> items;
  public List<AddressEntry> instructionEntities;

  public MediatorLiveData<List<CartItemWrapper>> liveItems;


  public InstructionsPresenter(final AppContainer manager) {
    super(manager);
    this.manager = manager;
    cache = manager.cache;
    items = new ArrayList<>();
    instructionEntities = new ArrayList<>();
    liveItems = new MediatorLiveData<>();
  }

  /**
   * Removes in place every prefetched entry whose id equals any user-added id, and returns that
   * same list. A null first list comes back as null; when it is not null, userAddedInstructions
   * must not be null. Example: prefetched ids [1,2,3] and user ids [2] leave [1,3].
   */
  private List<Instructions> removeDuplicateInstructions(List<Instructions> preFetchedInstructions,
      List<Instructions> userAddedInstructions) {
    if (preFetchedInstructions != null) {
      List<Instructions> instructionsToRemove = new ArrayList<Instructions>();
      for (int i = 0; i < preFetchedInstructions.size(); i++) {
        for (int j = 0; j < userAddedInstructions.size(); j++) {
          // Matches are gathered first and removed after the loops, because removing inside the
          // loop would shift the indices being walked.
          if (preFetchedInstructions.get(i).getId() == userAddedInstructions.get(j).getId()) {
            instructionsToRemove.add(preFetchedInstructions.get(i));
          }
        }
      }
      preFetchedInstructions.removeAll(instructionsToRemove);
    }
    return preFetchedInstructions;
  }

  @Override
  public AddInstructionModel removeLastInstruction(final AddInstructionModel model) {
    // The model's own list is changed in place, so the caller's model also loses the entry; at
    // least one user-added instruction is required.
    List<Instructions> userAddedInstructions = model.getUserAddedInstructions();
    // drops the most recently added instruction
    userAddedInstructions.remove(userAddedInstructions.size() - 1);
    // The prefetched list is read again from prefs on each call and trimmed in place by the
    // helper, so its return value is not needed.
    List<Instructions> preFetchedInstructions = manager.prefs.getPreFetchedInstructions();
    removeDuplicateInstructions(preFetchedInstructions, userAddedInstructions);
    // Unlike the other edits, this one keeps the incoming isInitialView flag.
    return new AddInstructionModel(preFetchedInstructions, userAddedInstructions,
        model.isInitialView(), model.isSaveForFuture(), model.getInstructionPlaceholder(),
        model.getInstructionNote());
  }

  @Override
  public AddInstructionModel removeInstructionById(Instructions instruction,
      AddInstructionModel model) {
    List<Instructions> userAddedInstructions = model.getUserAddedInstructions();
    // Works on a copy, so the model passed in keeps its list.
    List<Instructions> modifiedInstructions = new ArrayList<>(userAddedInstructions);
    int index = -1;
    // The loop does not stop at the first hit, so when ids repeat only the last match is removed.
    // Example: ids [4,7,4] with 4 removed leave [4,7].
    for (int i = 0; i < modifiedInstructions.size(); i++) {
      if (modifiedInstructions.get(i).getId() == instruction.getId()) {
        index = i;
      }
    }
    if (index != -1) {
      modifiedInstructions.remove(index);
    }
    List<Instructions> preFetchedInstructions = manager.prefs.getPreFetchedInstructions();
    removeDuplicateInstructions(preFetchedInstructions, modifiedInstructions);
    return new AddInstructionModel(preFetchedInstructions, modifiedInstructions, false,
        model.isSaveForFuture(), model.getInstructionPlaceholder(), model.getInstructionNote());
  }

  @Override
  public void saveCartId(final int cartId) {
    // Stored as a string, which buildInstructionModel compares with String.valueOf(cartId).
    manager.prefs.prefs.edit().putString("CURRENT_CART_ID", String.valueOf(cartId)).apply();
  }

  @Override
  public void saveInstructions(final List<Instructions> instructionsList) {
    manager.prefs.setCurrentUserInstructions(instructionsList);
  }


  @Override
  public AddInstructionModel addInstruction(final Instructions currentInstruction,
      final AddInstructionModel model) {
    // A null list on the model is replaced with a new one, so the model passed in is changed in
    // either branch.
    if (model.getUserAddedInstructions() != null) {
      model.getUserAddedInstructions().add(currentInstruction);
    } else {
      model.setUserAddedInstructions(new ArrayList<>());
      model.getUserAddedInstructions().add(currentInstruction);
    }
    List<Instructions> userAddedInstructions = model.getUserAddedInstructions();
    // The returned model gets a copy, detached from the list held by the caller's model.
    List<Instructions> modifiedInstructions = new ArrayList<>(userAddedInstructions);
    List<Instructions> preFetchedInstructions = manager.prefs.getPreFetchedInstructions();
    removeDuplicateInstructions(preFetchedInstructions, modifiedInstructions);
    return new AddInstructionModel(preFetchedInstructions, modifiedInstructions, false,
        model.isSaveForFuture(), model.getInstructionPlaceholder(), model.getInstructionNote());
  }

  @Override
  public void saveInstructionForFuture(boolean status) {
    manager.prefs.prefs.edit().putBoolean("INSTRUCTION_FOR_FUTURE", status).apply();
  }

  @Override
  public boolean shouldShowDeliveryInstructions() {
    // False when the key was never written.
    return manager.prefs.prefs.getBoolean("SHOW_DELIVERY_INSTRUCTIONS", false);
  }

  /**
   * Each threshold getter returns the stored float, or a fixed default when the key is absent: 8
   * for carhop and dine, 23 for minimum order, drive-thru and pickup.
   */
  public float getMinCarhopAmount() {
    return manager.prefs.prefs.getFloat("MIN_CARHOP_AMOUNT", 8.0F);
  }

  public float getMinOrderAmount() {
    return manager.prefs.prefs.getFloat("minOrderAmount", 23.0F);
  }

  public float getMinDineValue() {
    return manager.prefs.prefs.getFloat("MIN_DINE_VALUE", 8.0F);
  }

  public float getMinOrderDriveThru() {
    return manager.prefs.prefs.getFloat("MIN_ORDER_DRIVE_THRU", 23.0F);
  }

  public float getMinOrderPickup() {
    return Float.valueOf(manager.prefs.prefs.getFloat("MIN_ORDER_PICKUP", 23.0F));
  }


  /**
   * The add-to-cart event is sent before the add-to-cart tracking; keep both calls if this is
   * reordered.
   */
  public void addProductToCart(CartItemEntity item) {
    // Records the cache's update time and the current clock on the prefs before any analytics are
    // sent.
    manager.prefs.setMenuUpdatedAt(manager.cache.getUpdatedAt());
    AppPrefs.getInstance().setCartUpdatedAt(System.currentTimeMillis());
    ProductDbDto productDbDto = item.product;

    ProductCustomization customization = item.customization;
    manager.cache.getCurrency();
    AnalyticsEvents.sendAddToCart(productDbDto, customization, "");

    CartAnalytics.trackAddToCart(item.product.getName(),
        item.product.getId(),
        item.product.getCatId(),
        item.product.getFinalPrice(),
        manager.cache.getCurrency());
    // The cart line is stored on the IO scheduler; the newest product of the cart is then handed
    // to the cache, which passes it on to the screens.
    new ActionCompletable(() -> {
      WorkoutDbAccess cartDao = manager.database.getCartDao();
      // The read follows the insert in the same task, so the new line is already stored when the
      // latest product is queried and posted.
      cartDao.insertCartItem(item);
      manager.cache.getProductDbDtoMutableLiveData().postValue(cartDao.getLatestProduct());
    })
        .subscribeOn(IoScheduler.IO)
        .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
  }


  @Override
  public void trackInstructions(final AddInstructionModel data, final String screenName) {
    AnalyticsEvents.sendFoodInstructions(data, manager.prefs.getSavedInstructions(),
        screenName);
  }

  @Override
  public AddInstructionModel buildInstructionModel(boolean isInitialView, boolean saveForFuture,
      final int cartId) {
    List<Instructions> preFetchedInstructions = manager.prefs.getPreFetchedInstructions();
    // The offered list starts as a copy, so trimming it does not touch the list read from prefs.
    List<Instructions> modifiedInstructions = new ArrayList<>(preFetchedInstructions);
    List<Instructions> userAddedInstructions;

    //initialize array list
    userAddedInstructions = new ArrayList<>();

    List<Instructions> savedInstructions = manager.prefs.getCurrentUserInstructions();
    // When the stored cart id equals this cart's id, the instructions of the current cart are
    // restored; otherwise the saved instructions are used. Example: stored "42" with cartId 42
    // picks the current ones, and with no stored id no cart matches.
    if (String.valueOf(cartId)
        .equalsIgnoreCase(manager.prefs.prefs.getString("CURRENT_CART_ID", ""))) {
      userAddedInstructions.addAll(savedInstructions);
    }
    else {
      userAddedInstructions.addAll(manager.prefs.getSavedInstructions());
    }
    // Removes from the offered copy every instruction the user already has.
    removeDuplicateInstructions(modifiedInstructions, userAddedInstructions);
    // Placeholder and note texts come from MinCartStrings, given a string resource, the prefs and
    // a key.
    String instructionPlaceholder = MinCartStrings.get(
        R.string.add_special_cooking_instruction_optional, manager.prefs.prefs,
        "INSTRUCTION_PLACEHOLDER");
    String instructionNote = MinCartStrings.get(R.string.instructions_label_text,
        manager.prefs.prefs, "INSTRUCTION_NOTE");
    return new AddInstructionModel(modifiedInstructions, userAddedInstructions, isInitialView, saveForFuture,
        instructionPlaceholder, instructionNote);
  }

}
