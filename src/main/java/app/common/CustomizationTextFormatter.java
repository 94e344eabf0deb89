/*
 * Builds the styled text shown for product customizations, plus price, message and language
 * helpers, as static methods with no state of their own. Summary and add-on text is collected in
 * StringBuilders as entries made of the bullet string from resources, a space, an optional
 * quantity with " - ", a name or title, and a trailing space. That text is then wrapped in
 * spannable text whose bullets are recolored. The customization summary runs
 * CustomizationCalculator twice, once with the customer's choices and once without, and compares
 * the two results option by option, matching options by position. Prices go through formatPrice,
 * which uses the decimal count kept in AppPrefs, and the strings come from ResourceProvider and
 * stored preferences, so both singletons must be ready before these methods run.
 */
package app.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.util.CustomTypefaceSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * General text and price formatting helpers used by customization UI.
 */
public class CustomizationTextFormatter {

    /**
     * Returns the add-on lines for a customized product, with a small, colored, extra-bold
     * upper-case "add-ons" label in front. Quantities come from the customization and titles come
     * from the product's default options at the same indexes. If nothing qualifies, the plain
     * (possibly blank) text is returned without a label.
     */
    public static SpannableString addOnsDescription(ProductCustomization pdDTO, ProductDbDto productDbDto) {
        CustomizationUiDto itemCustomizationModel = pdDTO.customizationUiDto;
        StringBuilder addOnDescBuilder = new StringBuilder();
        int i;
        String addOns;
        // typeId must not be null here, because equals is called on it. Type ids other than
        // "bundle" and "bundle_group" produce no add-on text.
        if (itemCustomizationModel.typeId.equals("bundle")) {
            appendAddOns(addOnDescBuilder, itemCustomizationModel.getBundleOptions(), productDbDto.getBundleProductOptions());
        } else if (itemCustomizationModel.typeId.equals("bundle_group")) {
            for (i = 0; i < itemCustomizationModel.getItems().size(); i++) {
                // Only the customization item whose SKU equals the selected item is used. Its
                // index i is then used to read the product's item list, so both item lists must be
                // in the same order.
                if (itemCustomizationModel.getItems().get(i).getSku() == itemCustomizationModel.selectedItem) {

                    List<BundleProductOptions> bundleOptionalModifiers = itemCustomizationModel.getItems().get(i).getBundleProductOptions();
                    Integer mainItemSelectedSku = itemCustomizationModel.getItems().get(i).getId();
                    // For bundle groups, add-ons are taken from the selected item, not from the
                    // product's top-level options.
                    appendAddOns(addOnDescBuilder, bundleOptionalModifiers, productDbDto.getItemsList().get(i).getBundleProductOptions());
                    // Stops at the first matching item, so duplicate SKUs after it are ignored.
                    break;
                }
            }
        }
        if (!isEmpty(addOnDescBuilder)) {
            // The label is inserted with no separator before the first bullet, and its length sets
            // the end of the three label spans below.
            addOnDescBuilder.insert(0, addOns = ResourceProvider.getInstance().getString(R.string.add_ons).toUpperCase());
            SpannableString addOnsSpannable = new SpannableString(addOnDescBuilder);
            Typeface typeface = FontLoader.load(App.context, R.font.muli_extrabold);
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan("", typeface);
            addOnsSpannable.setSpan(new RelativeSizeSpan(0.8f)
                    , 0, addOns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addOnsSpannable.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.colorAddOnDescText))
                    , 0, addOns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addOnsSpannable.setSpan(customTypefaceSpan, 0, addOns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The bullet resource string is compiled as a regex and run over the builder, which
            // now holds exactly the spannable's characters, so match offsets line up with the
            // spans.
            Matcher itemBullet = Pattern.compile(ResourceProvider.getInstance().getString(R.string.bullet), Pattern.CASE_INSENSITIVE)
                    .matcher(addOnDescBuilder);
            while (itemBullet.find()) {
                int start = itemBullet.start();
                int end = itemBullet.end();
                addOnsSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#A8C6E5"))
                        , start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return addOnsSpannable;
        } else {
            // The builder is blank or whitespace-only here, so the text is returned without a
            // label or styling.
            SpannableString addOnsSpannable = new SpannableString(addOnDescBuilder);
            return addOnsSpannable;
        }
    }


    /**
     * Returns two texts. Element 0 holds default selections, or the default tied item's title for
     * bundle groups. Element 1 holds what the customer chose: a changed tied item, customized
     * ingredients or option picks, with bullets highlighted. Any exception is swallowed, and
     * whatever was appended before it is kept.
     */
    public static CharSequence[] buildCustomizationSummary(final ProductDbDto productDbDto, ProductCustomization productCustomization, boolean isAddOnsIncluded) {

        StringBuilder selectedBuilder = new StringBuilder();
        StringBuilder tiedBuilder = new StringBuilder();
        // Holds the unstyled, empty builder until tied text is found, so a blank tied part is
        // returned as plain text.
        CharSequence tiedSummary = tiedBuilder;

        try {
            // The result for the customer's choices; its options are compared against the defaults
            // below.
            final CustomizationData constructiveNumber = new CustomizationCalculator(productDbDto, productCustomization, null, 0, false).calculate();
            // The same calculation with no customization gives the default selections, used as the
            // baseline.
            final CustomizationData destructionNumber = new CustomizationCalculator(productDbDto, null, null, 0, false).calculate();

            // The default options. This list may be cleared and refilled below with the tied
            // item's options, which changes the calculator's returned data in place.
            List<ProductOptionsBase> list = destructionNumber.getCustomizationData();

            Item selectedTiedItemObj = null;
            try {
                if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                    // If the customization picked a different tied item than the default, that
                    // item counts as a customer change and goes to the tied part. Otherwise it is
                    // written to the selected part and copied into the tied part as well.
                    if (constructiveNumber.getcOnfigItemSelected().getSelectedItem() != destructionNumber.getcOnfigItemSelected().getSelectedItem()) {
                        selectedTiedItemObj = appendSelectedItem(productDbDto.getItemsList(), tiedBuilder, constructiveNumber.getcOnfigItemSelected());
                    } else {
                        selectedTiedItemObj = appendSelectedItem(productDbDto.getItemsList(), selectedBuilder, destructionNumber.getcOnfigItemSelected());
                        tiedBuilder.append(selectedBuilder);
                    }
                }
            } catch (Exception ignored) {
                // without a resolvable selection there is no tied item
            }

            // Steppers with a positive quantity show "• 2 - Name"; other option types show "•
            // Title" for each default-selected link. Dependent ingredient options are left out.
            if (productCustomization == null) {   // if no customizationdata then return default modifier item as it is
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof BundleProductOptions) {
                        BundleProductOptions option = (BundleProductOptions) list.get(i);
                        if (!(option.getIsDependent() == 1 && option.getIngredient() == 1)) {
                            for (int j = 0; j < option.getProductLinksList().size(); j++) {
                                ProductLinks productLinks = option.getProductLinksList().get(j);
                                if (option.getType().equals("stepper")) {
                                    if (productLinks.getSelectionQty() > 0) {
                                        selectedBuilder.append(ResourceProvider.getInstance().getString(R.string.bullet)).append(" ").
                                                append(productLinks.getSelectionQty()).append(" -").append(" ").append(productLinks.getName()).append(" ");
                                    }
                                } else {
                                    if (productLinks.getSelected() == 1) {
                                        selectedBuilder.append(ResourceProvider.getInstance().getString(R.string.bullet))
                                                .append(" ").append(productLinks.getTitle()).append(" ");
                                    }
                                }

                            }
                        }
                    }
                }
            } else if (productDbDto.getOriginalTypeId().equalsIgnoreCase("simple")) {
                // When a tied item was resolved, its options replace the product's default options
                // for the comparison.
                if (selectedTiedItemObj != null) {
                    list.clear();
                    list.addAll(selectedTiedItemObj.getBundleProductOptions());
                }

                // Each entry is cast without a type check, so a non-bundle option raises
                // ClassCastException, which the outer catch absorbs and the loop stops there.
                for (int i = 0; i < list.size(); i++) {
                    // for removable ingredient then replace default with customized
                    BundleProductOptions option = (BundleProductOptions) list.get(i);
                    // Only ingredient options are examined here; other options add nothing to the
                    // summary for this product type.
                    if (option.getIngredient() == 1) {
                        HashMap<String, String> removeableList = new HashMap();
                        ArrayList<ProductLinks> tempForDefaultList = new ArrayList<>();
                        ArrayList<ProductLinks> tempForCustomizedList = new ArrayList<>();
                        for (int j = 0; j < constructiveNumber.getCustomizationData().size(); j++) {
                            if (constructiveNumber.getCustomizationData().get(j) instanceof BundleProductOptions) {
                                BundleProductOptions customizeOption = (BundleProductOptions) constructiveNumber.getCustomizationData().get(j);
                                // A customized option is paired with a default one by equal
                                // position, and only when both have the same number of links.
                                if (customizeOption.getPosition() == option.getPosition()) {
                                    if (customizeOption.getProductLinksList().size() == option.getProductLinksList().size()) {
                                        for (int k = 0; k < customizeOption.getProductLinksList().size(); k++) {
                                            if (customizeOption.getProductLinksList().get(k).getSelected() == 1) {
                                                ProductLinks customLink = customizeOption.getProductLinksList().get(k);
                                                for (int l = 0; l < option.getProductLinksList().size(); l++) {
                                                    // A default link with the same position and id as a
                                                    // link the customer selected is marked "Custom".
                                                    if (option.getProductLinksList().get(l).getPosition() == customLink.getPosition()) {
                                                        if (option.getProductLinksList().get(l).getId() == customLink.getId()) {
                                                            ProductLinks defaultLink = option.getProductLinksList().get(l);
                                                            // The map is keyed by name, so the last write for a
                                                            // name wins.
                                                            removeableList.put(defaultLink.getName(), "Custom");
                                                            tempForCustomizedList.add(defaultLink);
                                                        }

                                                    }

                                                    // Every default-selected link is marked "Default",
                                                    // for each customer-selected link. For the same link
                                                    // this write follows the "Custom" write, so a choice
                                                    // that is also the default ends up "Default" and is
                                                    // not listed. For example, if Tomato is selected by
                                                    // default and Onion is not, choosing both lists only
                                                    // "• Onion".
                                                    if (option.getProductLinksList().get(l).getSelected() == 1) {
                                                        ProductLinks defaultLink = option.getProductLinksList().get(l);
                                                        removeableList.put(defaultLink.getName(), "Default");
                                                        tempForDefaultList.add(defaultLink);
                                                    }

                                                }
                                                Log.e("def", String.valueOf(tempForDefaultList.size()));
                                                Log.e("cus", String.valueOf(tempForDefaultList.size()));
                                            }
                                        }
                                    }

                                }
                            }

                        }
                        Log.e("vb", removeableList.toString());
                        // HashMap iteration order is unspecified, so the order of the customized
                        // ingredient bullets can vary.
                        for (Map.Entry<String, String> entry : removeableList.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (value.equalsIgnoreCase("Custom")) {
                                tiedBuilder.append(ResourceProvider.getInstance().getString(R.string.bullet)).append(" ").
                                        append(key).append(" ");
                            }


                        }
                    }

                }
            } else {
                // Uses the same substitution as the simple branch: a resolved tied item's options
                // become the list to compare.
                if (selectedTiedItemObj != null) {
                    list.clear();
                    list.addAll(selectedTiedItemObj.getBundleProductOptions());
                }
                for (int i = 0; i < list.size(); i++) {
                    // Add-on options are skipped unless isAddOnsIncluded is true.
                    if (isAddOnsIncluded == false && ((BundleProductOptions) list.get(i)).getIsAddon() != 0) {  // skip add-ons unless they are included
                        continue;
                    }
                    BundleProductOptions option = (BundleProductOptions) list.get(i);
                    // Dependent ingredient options are never listed in this branch.
                    if (option.getIsDependent() == 1 && option.getIngredient() == 1) {
                        continue;
                    }
                    ProductLinks selectedLink = null;
                    ProductLinks defaultLink = null;
                    List<ProductLinks> customizationDataList = null;
                    List<ProductLinks> productLinksList = null;
                    // Finds the customized option at the same position with the same link count
                    // and uses its first selected link, but only when that option is not an
                    // ingredient.
                    for (int j = 0; j < constructiveNumber.getCustomizationData().size(); j++) {
                        if (constructiveNumber.getCustomizationData().get(j) instanceof BundleProductOptions) {
                            BundleProductOptions customizeOption = (BundleProductOptions) constructiveNumber.getCustomizationData().get(j);
                            if (customizeOption.getPosition() == option.getPosition()) {
                                if (customizeOption.getProductLinksList().size() == option.getProductLinksList().size()) {
                                    for (int k = 0; k < customizeOption.getProductLinksList().size(); k++) {
                                        if (customizeOption.getProductLinksList().get(k).getSelected() == 1 && customizeOption.getIngredient() == 0) {
                                            selectedLink = customizeOption.getProductLinksList().get(k);
                                            ProductLinks matchedLink = null;
                                            // matchedLink is the default link with the same
                                            // position and id as the customer's pick. defaultLink
                                            // ends as the last default-selected link in the
                                            // option.
                                            for (int l = 0; l < option.getProductLinksList().size(); l++) {
                                                if (option.getProductLinksList().get(l).getPosition() == selectedLink.getPosition()
                                                        && option.getProductLinksList().get(l).getId() == selectedLink.getId()) {
                                                    matchedLink = option.getProductLinksList().get(l);
                                                }
                                                if (option.getProductLinksList().get(l).getSelected() == 1) {
                                                    defaultLink = option.getProductLinksList().get(l);
                                                }
                                            }
                                            // the link matching the customized one wins over the default selection
                                            if (matchedLink != null) {
                                                defaultLink = matchedLink;
                                            }
                                            // Only when both sides are steppers are the per-link
                                            // quantities used. The default link list supplies the
                                            // names, and the customized list supplies the
                                            // quantities if the pick matched a default link.
                                            if (option.getType().equals("stepper") && customizeOption.getType().equals("stepper")) {
                                                if (matchedLink != null) {
                                                    customizationDataList = customizeOption.getProductLinksList();
                                                }
                                                productLinksList = option.getProductLinksList();
                                            }
                                            // Only the first selected link of the customized
                                            // option is considered.
                                            break;
                                        }
                                    }
                                    // only the first option at the same position is compared
                                    break;
                                }
                            }
                        }
                    }
                    // For a non-stepper option, one bullet is written with the matched link's
                    // title, or with the default-selected title when there is no match. Nothing is
                    // written when neither exists.
                    if (customizationDataList == null && productLinksList == null) {
                        if (defaultLink != null)
                            tiedBuilder.append(ResourceProvider.getInstance().getString(R.string.bullet)).
                                    append(" ").append(defaultLink.getTitle()).append(" ");
                        continue;
                    } else if (customizationDataList == null) {
                        customizationDataList = productLinksList;
                    }

                    // Each link with a positive quantity gives "• qty - name", with the name taken
                    // from the default list at the same index when it has one. For example,
                    // quantities [0, 2, 1] with names [Cheese, Sauce, Egg] give "• 2 - Sauce • 1 -
                    // Egg ".
                    for (int j = 0; j < customizationDataList.size(); j++) {
                        if (customizationDataList.get(j).getSelectionQty() > 0) {

                            String defaultTitle = customizationDataList.get(j).getName();
                            if (productLinksList != null && productLinksList.size() > j)
                                defaultTitle = productLinksList.get(j).getName();
                            tiedBuilder.append(ResourceProvider.getInstance().getString(R.string.bullet))
                                    .append(" ").append(customizationDataList.get(j).getSelectionQty()).append(" -").append(" ")
                                    .append(defaultTitle).append(" ");
                        }
                    }

                }
            }


        } catch (Exception e) {
            // the summary keeps whatever was built before the failure
        }

        CharSequence[] arrayOfString = new CharSequence[2];
        // The selected part is always returned as a SpannableStringBuilder with highlighted
        // bullets, even when it is empty.
        arrayOfString[0] = highlightBullets(selectedBuilder);
        // Only a tied part with visible characters is styled; a blank one stays as the plain
        // builder.
        if (!isEmpty(tiedBuilder)) {
            Typeface typeface;
            SpannableString selectedTiedItemWithLabel;
            String label = "";

            tiedBuilder.insert(0, label);
            selectedTiedItemWithLabel = new SpannableString(tiedBuilder);
            typeface = FontLoader.load(App.context, R.font.muli_bold);
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan("", typeface);
            selectedTiedItemWithLabel.setSpan(new RelativeSizeSpan(0.8f)
                    , 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedTiedItemWithLabel.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.customise_blue))
                    , 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedTiedItemWithLabel.setSpan(customTypefaceSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The bullets are recolored on the labeled text, keeping the spans already set on it.
            tiedSummary = highlightBullets(selectedTiedItemWithLabel);
        }
        arrayOfString[1] = tiedSummary;
        return arrayOfString;
    }


    /**
     * Appends "• Title " for the first item whose SKU equals the selected item, and only if that
     * title is not blank. It returns that item even when its title is blank. If no item matches,
     * it returns null and leaves the builder unchanged.
     */
    public static Item appendSelectedItem(List<Item> selectedTiedItemList, StringBuilder selectedTiedItem, COnfigItemSelected cOnfigItemSelected) {
        for (int i = 0; i < selectedTiedItemList.size(); i++) {
            if (selectedTiedItemList.get(i).getSku() == cOnfigItemSelected.getSelectedItem()) {
                if (!isEmpty(selectedTiedItemList.get(i).getTitle())) {   // only if the selected item has a title
                    selectedTiedItem.append(ResourceProvider.getInstance().getString(R.string.bullet)).append(" ").
                            append(selectedTiedItemList.get(i).getTitle()).append(" ");
                }

                return selectedTiedItemList.get(i);
            }
        }
        return null;
    }


    /**
     * Formats a price with the number of decimals stored under "DECIMAL_DIGITS", using English
     * symbols so the separator is always a dot, then removes an all-zero fraction. With 2
     * decimals, 12.0 gives "12.00", which becomes "12", while 12.5 stays "12.50". DecimalFormat's
     * default half-even rounding applies.
     */
    public static String formatPrice(float originalPrice) {
        int decimals = AppPrefs.getInstance().preferences.getInt("DECIMAL_DIGITS", 2);

        String allZeros = null;
        // Only 3, 4 and 5 change the digit count. Every other stored value, including 0 or 1,
        // falls back to two decimals.
        switch (decimals) {
            case 2:
            default:
                allZeros = "00";
                break;

            case 3:
                allZeros = "000";
                break;

            case 4:
                allZeros = "0000";
                break;

            case 5:
                allZeros = "00000";
                break;
        }
        // Builds patterns such as "0.00" or "0.000", which give at least one integer digit and a
        // fixed number of decimals.
        String formatPattern = join("0.", allZeros);
        DecimalFormat formatter = new DecimalFormat(formatPattern, new DecimalFormatSymbols(Locale.ENGLISH));
        String finalStr = String.format(Locale.ENGLISH, formatter.format(originalPrice));
        // drop an all-zero fraction so whole prices show without decimals
        finalStr = finalStr.replaceAll("\\." + allZeros, "");
        return finalStr;
    }

    /**
     * Null, empty and whitespace-only text all count as empty.
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.toString().trim().length() == 0;
    }

    /**
     * The parts one after the other; a null part reads "null".
     */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A product key in the form language#menuId#menuTempId#COUNTRY, from the first two parts and
     * the stored template and country.
     */
    public static String buildKey(String first, String second) {
        // For example, "en" and "12" with template id 3 and country key "ae" give "en#12#3#AE".
        // The upper-casing keeps the country part the same whatever case is stored.
        return String.format("%s%s%s%s%s%s%s", first, "#", second, "#",
                Integer.valueOf(AppPrefs.getInstance().getMenuTempId()), "#", AppPrefs.getInstance().getCountryKey().toUpperCase());
    }

    /**
     * Builds the minimum-cart message. When notApplied is true, the amount is base minus reduction
     * (base 50 and reduction 10 give 40). Otherwise it is base plus both extras. The
     * "${minCartValue}" placeholder is replaced with the currency and the formatted amount, and
     * that same text is highlighted.
     */
    public static SpannableString minCartMessage(boolean notApplied, float reduction, float firstExtra, float base,
                                                 float secondExtra, int highlightColor) {
        // The message text comes from MinCartStrings, looked up with a resource id and a
        // preferences key.
        String message = MinCartStrings.get(R.string.min_cart_c_not_applied, AppPrefs.getInstance().preferences,
                "MIN_CART_MSG_C_NOT_APPLIED");
        float minCartValue = base - reduction;
        if (!notApplied) {
            minCartValue = base + secondExtra + firstExtra;
            message = MinCartStrings.get(R.string.min_cart_c_applied, AppPrefs.getInstance().preferences,
                    "MIN_CART_MSG_C_APPLIED");
        }
        // the formatted amount is placed into the message and highlighted there
        return AppUtils.highlightText(message.replace("${minCartValue}",
                        String.format("%s %s", AppContainer.getInstance().cache.getCurrency(), formatPrice(minCartValue))),
                String.format("%s %s", AppContainer.getInstance().cache.getCurrency(), formatPrice(minCartValue)),
                highlightColor);
    }

    /**
     * Service type codes 1, 2, 4 and 5 map to pickup, delivery, dine-in and drive-through. Any
     * other code, including 3, falls back to the delivery title.
     */
    public static String selectDateTimeTitle(int serviceType) {
        switch (serviceType) {
            case 1:
                return String.format("%s %s", ResourceProvider.getInstance().getString(R.string.select_date_time),
                        ResourceProvider.getInstance().getString(R.string.self_pickup));
            case 2:
                return String.format("%s %s", ResourceProvider.getInstance().getString(R.string.select_date_time),
                        ResourceProvider.getInstance().getString(R.string.delivery));
            case 4:
                return String.format("%s %s", ResourceProvider.getInstance().getString(R.string.select_date_time),
                        ResourceProvider.getInstance().getString(R.string.dine_in));
            case 5:
                return String.format("%s %s", ResourceProvider.getInstance().getString(R.string.select_date_time),
                        ResourceProvider.getInstance().getString(R.string.drive_through));
            default:
                return String.format("%s %s", ResourceProvider.getInstance().getString(R.string.select_date_time),
                        ResourceProvider.getInstance().getString(R.string.delivery));
        }
    }

    /**
     * Uses the stored title template, or the resource default when none is stored, and replaces
     * every literal "{service_type}" with the given name.
     */
    public static String serviceTypeTitle(String serviceType) {
        return AppPrefs.getInstance().preferences
                .getString("SERVICE_TYPE_TITLE", ResourceProvider.getInstance().getString(R.string.service_type_not_avaible))
                .replace("{service_type}", serviceType);
    }

    /**
     * Uses the same template rule as the title, with the description key and its resource default.
     */
    public static String serviceTypeDescription(String serviceType) {
        return AppPrefs.getInstance().preferences
                .getString("SERVICE_TYPE_DESCRIPTION", ResourceProvider.getInstance().getString(R.string.service_type_description))
                .replace("{service_type}", serviceType);
    }

    // Arabic text is rejected in English, Latin letters are rejected in Arabic
    public static boolean fitsCurrentLanguage(String text) {
        // In English, any character in the basic Arabic Unicode block rejects the text. The Arabic
        // check below applies only when the language is Arabic, and other languages accept
        // everything.
        if (LanguageUtils.isLanguage("En")) {
            for (char c : text.toCharArray()) {
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                    return false;
                }
            }
        }
        // In Arabic, any ASCII letter A to Z or a to z rejects the text.
        return !LanguageUtils.isLanguage("Ar") || !text.matches(".*[a-zA-Z].*");
    }

    /**
     * Appends "• qty - title " for each selected add-on link with a positive quantity. Options and
     * defaults are paired by option index i and link index j, and the title comes from the default
     * side. For example, a pick at option 0, link 1 with quantity 2 and default title Fries gives
     * "• 2 - Fries ". Indexes beyond the default lists are skipped, and a null list appends
     * nothing.
     */
    public static void appendAddOns(StringBuilder builder, List options, List defaultOptions) {
        if (options != null && defaultOptions != null) {
            for (int i = 0; i < options.size(); i++) {
                BundleProductOptions option = (BundleProductOptions) options.get(i);
                if (option.getIsAddon() == 1 && option.getProductLinksList() != null) {
                    for (int j = 0; j < option.getProductLinksList().size(); j++) {
                        ProductLinks link = option.getProductLinksList().get(j);
                        if (link.getSelected() == 1 && link.getSelectionQty() > 0 && i < defaultOptions.size()
                                && j < ((BundleProductOptions) defaultOptions.get(i)).getProductLinksList().size()) {
                            builder.append(ResourceProvider.getInstance().getString(R.string.bullet)).append(" ")
                                    .append(link.getSelectionQty()).append(" - ")
                                    .append(((BundleProductOptions) defaultOptions.get(i)).getProductLinksList().get(j).getTitle())
                                    .append(" ");
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the text into a new builder, which keeps any spans it already has. It then colors
     * every match of the bullet string; the offsets from the original text apply because the
     * characters are the same.
     */
    public static SpannableStringBuilder highlightBullets(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher itemBullet = Pattern.compile(ResourceProvider.getInstance().getString(R.string.bullet), Pattern.CASE_INSENSITIVE)
                .matcher(text);
        while (itemBullet.find()) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A8C6E5"))
                    , itemBullet.start(), itemBullet.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

}
