/*
 * Static helpers shared across the app: date and time formatting in the stored time zone, address
 * text built from geocoder results, country lookup from the cached config with geofence checks,
 * text spans, keyboard and intent helpers, and bundle add-on extraction. Many of them read shared
 * state: the country key, time zone and country-constants JSON from AppPrefs, and the country list
 * from AppContainer's cached config. Their results therefore depend on that state being loaded
 * first. The address helpers chain together: buildAddressText and buildShortAddress pick
 * components by type and language, then hand the builder to filterAddressChars for final cleanup.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.Result;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AppUtils  {

	/**
	 * Reads the system display metrics rather than an activity's, so the width is the full
	 * physical screen width in pixels.
	 */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * The date part comes from desiredDeliveryTime in the stored time zone, and the clock part is
	 * re-read from selectedTime, which must be "yyyy-MM-dd HH:mm"; a selected 14:30 appends "
	 * 14:30" after the date. If selectedTime fails to parse, only the date is returned.
	 */
	public static  String formatDateTimeLabel(long desiredDeliveryTime, String selectedTime) {
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append(AppUtils.formatDateInZone(desiredDeliveryTime, "yyyy-MM-dd", AppPrefs.getInstance().getTimeZone()));

		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
		SimpleDateFormat sdf2= new SimpleDateFormat(" HH:mm", Locale.ENGLISH);
		try {
			String formatedTime=sdf2.format(sdf.parse(selectedTime));
			stringBuilder.append(formatedTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	/**
	 * Looks the key up in the stored country constants and falls back to the key itself when the
	 * constants, the map or the entry is missing. getCountryConstants parses the stored JSON on
	 * each call.
	 */
	public static  String getShortPaymentMethod(String key) {
		HashMap<String, String> countryConstants = null;
		if (AppUtils.getCountryConstants() != null) {
			countryConstants = AppUtils.getCountryConstants().getShortPaymentMethodHashmap();
		}
		if (countryConstants != null && countryConstants.get(key) != null) {
			return countryConstants.get(key);
		}
		return key;
	}



	/**
	 * Both formats use the default locale and time zone, and 'Z' is a quoted literal rather than a
	 * zone, so the time is shown as written; for example, 14:05:00 becomes "02:05 PM". A null or
	 * unparseable input gives "".
	 */
	public static  String formatIsoTime12h(String isoDateTime) {
		if (isoDateTime != null) {
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
			try {
				String formattedTime = sdf2.format(sdf.parse(isoDateTime));
				return formattedTime;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return "";
	}


	/**
	 * Converts a "yyyy-MM-dd HH:mm" string to a 12-hour English clock, so 18:45 gives "06:45 PM".
	 * On a parse failure it returns "".
	 */
	public static String formatLocalTime12h(String dateTime) {
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
		SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		try {
			return sdf2.format(sdf.parse(dateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * Does nothing when no view has focus, because the input method needs a window token to hide.
	 * Any exception is printed and swallowed.
	 */
	public static void hideKeyboard(Activity context) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view =  context.getCurrentFocus();

			if (view != null)
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both calendars are moved to UTC, so the hour and day fields are read in UTC. It returns true
	 * only when now is after the cutoff, the current UTC hour is at least future, and either the
	 * current day of month is greater or, on the same day, the cutoff hour is 0 or more than
	 * tolerance hours below future. Only the day-of-month field is compared.
	 */
	public static boolean isPastCutoffHour(long cutOffTime, int future, int tolerance) {
		Calendar cutOff = Calendar.getInstance();
		cutOff.setTimeInMillis(cutOffTime);
		cutOff.setTimeZone(TimeZone.getTimeZone("UTC"));

		Calendar current = Calendar.getInstance();
		current.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (current.compareTo(cutOff) > 0 && current.get(Calendar.HOUR_OF_DAY) >= future) {
			// later day of month
			if (current.get(Calendar.DAY_OF_MONTH) > cutOff.get(Calendar.DAY_OF_MONTH)) {
				return true;
				//same day  but hour not in target
			} else if (current.get(Calendar.DAY_OF_MONTH) == cutOff.get(Calendar.DAY_OF_MONTH)) {
				if (cutOff.get(Calendar.HOUR_OF_DAY) > 0 && cutOff.get(Calendar.HOUR_OF_DAY) < future) {
					// The cutoff hour is below future here, so this difference is positive; e.g.
					// cutoff hour 10, future 14 gives 4.
					if ((future - cutOff.get(Calendar.HOUR_OF_DAY)) > tolerance) {
						return true; // if more than tolerance difference
					}
				} else if (cutOff.get(Calendar.HOUR_OF_DAY) == 0) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Matches the country name case-insensitively and returns the first match. It returns null for
	 * a null list or when nothing matches.
	 */
	public static MultiProfileData findProfileByCountry(List<MultiProfileData> mMultiProfileDataList, String countryName) {
		if (mMultiProfileDataList != null) {
			for (int i = 0; i < mMultiProfileDataList.size(); i++) {
				if (mMultiProfileDataList.get(i).getCountryName().equalsIgnoreCase(countryName)) {
					return mMultiProfileDataList.get(i);

				}
			}
		}
		return null;
	}
	/**
	 * The hours are converted to milliseconds with long arithmetic, so 2 hours means 7,200,000 ms.
	 * A time exactly that old already counts as older.
	 */
	public static boolean isOlderThanHours(long timeMillis, long hours) {
		long currentTimeMillis = System.currentTimeMillis();
		long differenceMillis = currentTimeMillis - timeMillis;
		return differenceMillis >= hours * 60L * 60L * 1000L;
	}
	/**
	 * Is true only when the stored country key is KWT or BHR and one of the types is
	 * "neighborhood", ignoring case. Blank types are skipped.
	 */
	public static boolean containsNeighborhood(List<String> types) {
		for (String type : types) {
			if (!CustomizationTextFormatter.isEmpty(type)) {
				if (("KWT".equals(AppPrefs.getInstance().getCountryKey()) ||
						"BHR".equals(AppPrefs.getInstance().getCountryKey())) &&
						type.equalsIgnoreCase("neighborhood")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Starts from the landmark, then adds each component that has a wanted type, is not the
	 * unnamed-road placeholder and fits the current language. Neighborhood components go to the
	 * front and the rest are appended with ", ". For example, in KWT a route "R" followed by a
	 * neighborhood "N" builds "R, ", then "N, R, ", which is trimmed to "N, R".
	 */
	public static CharSequence buildAddressText(String userLandMark, Result result) {
		if (result == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();

		if (!CustomizationTextFormatter.isEmpty(userLandMark)) {
			builder.append(userLandMark);
		}

		for (AddressComponent component : result.getAddressComponents()) {
			boolean isRequired = false;

			for (String type : component.getTypes()) {
				if (!CustomizationTextFormatter.isEmpty(type)) {

					// Check if street_address or Kuwait/Bahrain neighborhood
					if (type.equalsIgnoreCase("street_address") ||
							(("KWT".equals(AppPrefs.getInstance().getCountryKey()) ||
									"BHR".equals(AppPrefs.getInstance().getCountryKey())) &&
									type.equalsIgnoreCase("neighborhood"))||
							type.equalsIgnoreCase("sublocality") ||
							type.equalsIgnoreCase("locality") ||
							type.equalsIgnoreCase("route")) {
						isRequired = true;
						break;
					}
				}
			}

			if (isRequired && !component.getLongName().trim().equalsIgnoreCase("Unnammed Road") && CustomizationTextFormatter.fitsCurrentLanguage(component.getLongName().trim())) {
				// Inserting at index 0 puts the neighborhood ahead of everything added so far,
				// including the landmark.
				if (containsNeighborhood(component.getTypes())) {
					builder.insert(0, component.getLongName().concat(", "));
				} else {
					builder.append(component.getLongName()).append(", ");
				}
			}
		}

		// Fallback: if no useful parts found use formatted address
		if (CustomizationTextFormatter.isEmpty(builder)) {
			// Used only when no landmark or component qualified. The formatted address still
			// passes through the character filter below.
			builder.append(result.getFormattedAddress());
		} else {
			// Trim trailing ", " if it exists
			trimTrailingSeparator(builder);
			// Called twice because the suffix is two characters: the first call removes the
			// trailing space and the second removes the comma.
			trimTrailingSeparator(builder);
		}

		// Remove characters that do not belong to the current language
		return AppUtils.filterAddressChars(builder);
	}

	/**
	 * Opens a chooser for apps that handle the "message/rfc822" type, with the recipient and
	 * subject filled in and a single-space body.
	 */
	public static void sendEmail(Activity activity,String email, String subject) {
		ShareCompat.IntentBuilder.from(activity)
				.setType("message/rfc822")
				.addEmailTo(email)
				.setSubject(subject)
				.setText(" ")
				.setChooserTitle("")
				.startChooser();
	}

	/**
	 * An empty pattern accepts anything. Inputs of zero or one character must match the whole
	 * pattern, while longer inputs only need a match at the start (lookingAt). For example, with
	 * pattern "[a-z]+@", "ab@c" passes because "ab@" matches at its start.
	 */
	public static boolean  matchesPattern(String enteredEmail, String pattern) {
		if (CustomizationTextFormatter.isEmpty(pattern)) {
			return true;
		}
		Pattern pattern1 = Pattern.compile(pattern);
		if (CustomizationTextFormatter.isEmpty(enteredEmail) || enteredEmail.length() <= 1) {
			return pattern1.matcher(enteredEmail).matches();
		} else {
			return pattern1.matcher(enteredEmail).lookingAt();
		}
	}
// Rate App
	public static void openPlayStoreListing(Context context) {
		// If no app can handle the market URI, the ActivityNotFoundException is printed and
		// nothing opens.
		if (context != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.orderapp"));
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like containsNeighborhood, but "street_address" and "route" count in every country, while
	 * "neighborhood" counts only for KWT and BHR.
	 */
	public static boolean hasStreetComponent(List<String> types) {
		for (String type : types) {
			if (!CustomizationTextFormatter.isEmpty(type)) {
				if (type.equalsIgnoreCase("street_address") ||
						(("KWT".equals(AppPrefs.getInstance().getCountryKey()) ||
								"BHR".equals(AppPrefs.getInstance().getCountryKey())) &&
								type.equalsIgnoreCase("neighborhood"))||
						type.equalsIgnoreCase("route")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Divides by scaledDensity, so the user's font scale is included; 30 px at a scaledDensity of
	 * 3.0 gives 10 sp.
	 */
	public static  float pixelsToSp(int pixelValue, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (pixelValue / metrics.scaledDensity);
	}


	/**
	 * Removes only the dynamic shortcut with this ID. Any failure, such as a null manager, is
	 * silently ignored.
	 */
	public static void removeReorderShortcut(Context context) {
		try {
			ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
			shortcutManager.removeDynamicShortcuts(Arrays.asList("REORDER_SHORT_CUT_ID"));
		} catch (Exception e) {
		}
	}
	/**
	 * Removes at most one trailing comma or space per call. The builder must be non-empty, because
	 * a length of 0 makes the substring start at -1.
	 */
	public static void trimTrailingSeparator(StringBuilder builder) {
		String s = TextUtils.substring(builder, builder.length() - 1, builder.length());
		if (s.equals(",") || s.equals(" ")) {
			builder.replace(builder.length() - 1, builder.length(), "");
		}
	}

	/**
	 * Each configured country is looked up again by name, its geofence polygon is built, and the
	 * point is tested against it. The first country whose non-empty polygon contains the point
	 * wins, and null means no config or no match.
	 */
	public static ContrySpecificValidation findCountryByLocation(LatLng latLng) {
		if (AppContainer.getInstance().cache.getConfigData() != null) {
			List<ContrySpecificValidation> strCountrySpecificValidationList= AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation();
			if (strCountrySpecificValidationList != null) {
				for (int i = 0; i < strCountrySpecificValidationList.size(); i++) {
					ContrySpecificValidation country = AppUtils.findCountryByName(strCountrySpecificValidationList.get(i).getCountry());
					List<LatLng> latLngs = AppUtils.getGeoFenceLatLngs(country);
					if (latLngs.size() > 0 && country!=null&& GeoUtils.isPointInPolygon(latLng.latitude, latLng.longitude, latLngs, true)) {
						return country;
					}

				}

			}
		}
		return null;
	}

	/**
	 * A null name, missing config or no case-insensitive match all give null.
	 */
	public static ContrySpecificValidation findCountryByName(String countryName) {
		if (AppContainer.getInstance().cache.getConfigData() != null) {
			List<ContrySpecificValidation> strCountrySpecificValidationList = AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation();
			if (strCountrySpecificValidationList != null) {
				for (int i = 0; i < strCountrySpecificValidationList.size(); i++) {
					if (countryName != null && strCountrySpecificValidationList.get(i).getCountry().equalsIgnoreCase(countryName)) {
						return strCountrySpecificValidationList.get(i);
					}
				}
			}
		}
		return null;

	}
	/**
	 * Compares the short country name case-insensitively and returns the first match, or null when
	 * the config is absent or nothing matches.
	 */
	public static ContrySpecificValidation findCountryByShortName(String shortCountryName) {
		if (AppContainer.getInstance().cache.getConfigData() != null) {
			List<ContrySpecificValidation> strCountrySpecificValidationList = AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation();
			if (strCountrySpecificValidationList != null) {
				for (int i = 0; i < strCountrySpecificValidationList.size(); i++) {
					if (strCountrySpecificValidationList.get(i).getShortCountryName().equalsIgnoreCase(shortCountryName)) {
						return strCountrySpecificValidationList.get(i);
					}
				}

			}
		}
		return null;
	}

	/**
	 * Each coordinate entry is read as latitude first and longitude second. Entries with fewer
	 * than two values are skipped, and a null country or null coordinate list gives an empty list.
	 */
	public static List<LatLng> getGeoFenceLatLngs(ContrySpecificValidation strCountrySpecificValidationList) {
		List<LatLng> latLngs = new ArrayList<>();
		if (strCountrySpecificValidationList != null && strCountrySpecificValidationList.getCountryGeoFenceCoords() != null) {

			if (strCountrySpecificValidationList.getCountryGeoFenceCoords() != null && strCountrySpecificValidationList.getCountryGeoFenceCoords().size() > 0) {
				for (int j = 0; j < strCountrySpecificValidationList.getCountryGeoFenceCoords().size(); j++) {
					if (strCountrySpecificValidationList.getCountryGeoFenceCoords().get(j).size() > 1) {
						latLngs.add(new LatLng(strCountrySpecificValidationList.getCountryGeoFenceCoords().get(j).get(0), strCountrySpecificValidationList.getCountryGeoFenceCoords().get(j).get(1)));
					}
				}
			}
		}
		return latLngs;
	}

	/**
	 * First it deletes the first "Unnamed Road," (13 characters) in place. Then it copies the
	 * remaining characters, keeping every non-Arabic character when the language is English and
	 * every character except ASCII letters otherwise. An empty builder yields an empty result.
	 */
	public static CharSequence filterAddressChars(StringBuilder builder) {
		int index = builder.indexOf("Unnamed Road,");
		if(!CustomizationTextFormatter.isEmpty(builder)){
			if(index>=0) {
				builder.replace(index, builder.indexOf("Unnamed Road,") + 13, "");
			}
		}
		StringBuilder filtrationString= new StringBuilder();
		if(!CustomizationTextFormatter.isEmpty(builder)){
			for (char letter: builder.toString().toCharArray()) {
				if(LanguageUtils.isLanguage("En")){
					Character.UnicodeBlock aBlock = Character.UnicodeBlock.of(letter);
					if( aBlock != Character.UnicodeBlock.ARABIC )
						filtrationString.append(letter);
				}else{
					if (!Pattern.matches("[a-zA-Z]+", String.valueOf(letter))) {
						filtrationString.append(letter);
					}
				}
			}
		}
		return filtrationString;
	}

	/**
	 * Builds "<prefix>icon_countryflag_<url lowercased>.png"; for example, prefix "p/" with "KW"
	 * gives "p/icon_countryflag_kw.png".
	 */
	public static String getCountryFlagFileName(String prefix, String url) {
		return new StringBuilder().append(prefix).append("icon_countryflag").append("_").append(url.toLowerCase()).append(".png").toString();
	}


	/**
	 * Scales the view up to 1.5x over 200 ms, and the listener then starts a 200 ms return to
	 * 1.0x, so one pulse lasts about 400 ms.
	 */
	public static void pulse(View view) {
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);
		ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
		ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);

		AnimatorSet scaleUp = new AnimatorSet();
		scaleUp.playTogether(scaleUpX, scaleUpY);
		scaleUp.setDuration(200);
		scaleUp.setInterpolator(new FastOutSlowInInterpolator());

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.playTogether(scaleDownX, scaleDownY);
		scaleDown.setDuration(200);
		scaleDown.setInterpolator(new FastOutSlowInInterpolator());

		scaleDown.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The scale-down set has to finish before scaleUp starts, which keeps the two
				// phases in sequence rather than overlapping.
				scaleUp.start();

			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});

		scaleDown.start();

	}


	/**
	 * Sets a bold typeface on the characters from length − unit length − 2 up to, but not
	 * including, the last character. For example, with a text length of 10 and a unit length of 2,
	 * that is indices 6 to 8. If the indices are out of range or the font fails to load, the
	 * exception is swallowed and the text is returned unstyled.
	 */
	@SuppressLint("DefaultLocale")
	public static SpannableString styleSuffixSpan(String originalText,String defMeasure){
		SpannableString spannableString = new SpannableString(originalText);
		try {

			Typeface font = FontLoader.load(App.instance, R.font.muli_bold);
			spannableString.setSpan(new CustomTypefaceSpan("", font), originalText.length() - defMeasure.length()-2, originalText.length()-1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		}catch (Exception e){

		}
		return spannableString;
	}

	/*
	 * Function to color the matching part of the text
	 * */
	public static SpannableString highlightText(String str_suggestion, String query, int color) {
		// Colors only the first case-sensitive occurrence of the query. An empty query, or one
		// that does not occur, returns the text without spans.
		SpannableString spannableString = new SpannableString(str_suggestion);
		if (!CustomizationTextFormatter.isEmpty(query)) {
			if (str_suggestion.contains(query)) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ColorResolver.getColor(App.instance, color));
				spannableString.setSpan(foregroundColorSpan, str_suggestion.indexOf(query), str_suggestion.indexOf(query) + query.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		return spannableString;
	}
	/*
	 * Function to color and enlarge the matching part of the text
	 * */
	public static SpannableString highlightTextEnlarged(String str_suggestion, String query, int color) {
		// Same as highlightText, but the matched part is also drawn at 1.2x size. The inner check
		// holds whenever the query occurs, since a non-empty query always gives end > start.
		SpannableString spannableString = new SpannableString(str_suggestion);
		if (!CustomizationTextFormatter.isEmpty(query)) {
			if (str_suggestion.contains(query)) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ColorResolver.getColor(App.instance, color));
				spannableString.setSpan(foregroundColorSpan, str_suggestion.indexOf(query), str_suggestion.indexOf(query) + query.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				if (str_suggestion.contains(query) && str_suggestion.indexOf(query)<str_suggestion.indexOf(query) + query.length()) {
					RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
					spannableString.setSpan(sizeSpan, str_suggestion.indexOf(query),  str_suggestion.indexOf(query) + query.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
		return spannableString;
	}

	public static void disableTextSelection(TextInputEditText textInputEditText) {
		textInputEditText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Remove all menu items (such as paste)
				menu.clear();
				// Returning false stops the insertion action mode from starting, so no paste menu
				// appears.
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});

		textInputEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Remove all menu items (such as text selection)
				menu.clear();
				// Returning false here likewise stops the selection action mode, so no cut or copy
				// menu appears.
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});

		// Make text not selectable
		textInputEditText.setLongClickable(false);
		textInputEditText.setTextIsSelectable(false);
	}

	/**
	 * Asks the input method to show the keyboard for the currently focused view. Any exception,
	 * such as no focused view, is printed and swallowed.
	 */
	public static void showKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Replaces any existing filters on the field with the name filter plus a length limit read
	 * from the maximum_name_chars resource.
	 */
	public static void setNameInputFilter(TextInputEditText textInputEditText) {
		NameInputFilter mNameInputFilter = NameInputFilter.INSTANCE;
		Context context = textInputEditText.getContext();
		int maximumChars = context.getResources().getInteger(R.integer.maximum_name_chars);
		InputFilter.LengthFilter limitFilter = new InputFilter.LengthFilter(maximumChars);
		textInputEditText.setFilters(new InputFilter[]{mNameInputFilter, limitFilter});
	}

	/*
	 * Call Dial Intent
	 * */
	public static void dialPhone(String contactNumber, Context context) {
		// The intent opens the dialer with the number filled in and does not place the call. It
		// starts only when some activity can resolve it.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel: " + contactNumber));
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	/*
	 * Function to display or hide keyboard
	 * */
	public static void toggleKeyboard(Context context, View view) {
		// Uses SHOW_FORCED, so each call flips the keyboard between shown and hidden for the
		// view's window.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales by the horizontal physical dpi over 160 rather than by the density bucket; 10 dp at
	 * an xdpi of 320 gives 20 px.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * (App.instance.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Labels a time as today or tomorrow using the device's default time zone, and otherwise as
	 * "dd MMM".
	 */
	public static String formatRelativeDay(long activationTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
		final Calendar calendarDeliveryTime = Calendar.getInstance();
		calendarDeliveryTime.setTimeInMillis(activationTime);
		final Calendar calendarCurrentTime = Calendar.getInstance();

		// Year and day of year are compared, so only the same calendar day reads as today and
		// the next calendar day reads as tomorrow.
		final Calendar calendarTomorrow = (Calendar) calendarCurrentTime.clone();
		calendarTomorrow.add(Calendar.DAY_OF_YEAR, 1);
		if (calendarCurrentTime.get(Calendar.YEAR) == calendarDeliveryTime.get(Calendar.YEAR)
				&& calendarCurrentTime.get(Calendar.DAY_OF_YEAR) ==
				calendarDeliveryTime.get(Calendar.DAY_OF_YEAR)) {
			return ResourceProvider.getInstance().getString(R.string.today);
		} else if (calendarTomorrow.get(Calendar.YEAR) == calendarDeliveryTime.get(Calendar.YEAR)
				&& calendarTomorrow.get(Calendar.DAY_OF_YEAR) ==
				calendarDeliveryTime.get(Calendar.DAY_OF_YEAR)) {
			return ResourceProvider.getInstance().getString(R.string.tomorrow);
		}

		return sdf.format(new Date(activationTime));
	}

	/**
	 * Returns whatever follows the last "/", so "a/b/c.pdf" gives "c.pdf". A string with no slash,
	 * or an empty or null one, is returned unchanged.
	 */
	public static String getFileNameFromUrl(String fileUrlString) {
		if (!CustomizationTextFormatter.isEmpty(fileUrlString)) {
			int startIndex = fileUrlString.contains("/") ? fileUrlString.lastIndexOf("/") + 1 : 0;
			fileUrlString = fileUrlString.substring(startIndex);
		}
		return fileUrlString;
	}

	/**
	 * Locale.ROOT keeps digits and month text locale-neutral. An unknown zone ID makes TimeZone
	 * fall back to GMT.
	 */
	public static String formatDateInZone(long timeMillis, String pattern, String timeZoneId) {
		final SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ROOT);
		sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		return sdf.format(new Date(timeMillis));
	}


	/**
	 * Drops the countries that already have a profile, matched by case-insensitive name. From
	 * those left, it prefers the one equal to the stored country key, then falls back to the
	 * first. It returns null when either list is null or no country is left.
	 */
	public static ContrySpecificValidation pickCountryNotInProfiles(List<ContrySpecificValidation> contrySpecificValidations, List<MultiProfileData> mMultiProfileDataList) {
		if (contrySpecificValidations != null && mMultiProfileDataList != null) {
			// Removal runs on a copy, so the index-based loop over the original list is not
			// disturbed.
			List<ContrySpecificValidation> filtered = new ArrayList<>(contrySpecificValidations);
			for (int j = 0; j < contrySpecificValidations.size(); j++) {
				for (int i = 0; i < mMultiProfileDataList.size(); i++) {
					if (contrySpecificValidations.get(j).getCountry().equalsIgnoreCase(mMultiProfileDataList.get(i).getCountryName())) {
						filtered.remove(contrySpecificValidations.get(j));
						break;
					}
				}
			}
			if(filtered.size()>0){
				for(int k=0;k<filtered.size();k++){
					if(AppPrefs.getInstance().getCountryKey().equalsIgnoreCase(filtered.get(k).getCountry())){
						return filtered.get(k);
					}
				}
				return filtered.get(0);
			}else{
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the short name of the first neighborhood component that is not the unnamed-road
	 * placeholder and fits the current language, searching results and components in order. With
	 * no match the result is empty.
	 */
	public static CharSequence buildShortAddress(List<Result> list) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			for (AddressComponent component: list.get(i).getAddressComponents()) {
				if (containsNeighborhood(component.getTypes())&&!component.getShortName().trim().equalsIgnoreCase("Unnamed Road") && CustomizationTextFormatter.fitsCurrentLanguage(component.getShortName().trim())) {
					builder.append(component.getShortName());
					return AppUtils.filterAddressChars(builder);


				}
			}
		}
		return AppUtils.filterAddressChars(builder);
	}
	/**
	 * For "bundle" it returns the add-on options, those with isAddon equal to 1, taken from the
	 * order copy's customization when present and otherwise from the product. That list can be
	 * empty. For "bundle_group" it returns the add-ons of the item whose SKU matches the selected
	 * item. It returns null in all other cases, including a bundle with no options.
	 */
	public static List<BundleProductOptions> getBundleAddons(ProductDbDto productDetailsForCartObj,ProductCustomization orderItemCopy) {

		if (productDetailsForCartObj != null) {
			ArrayList<BundleProductOptions> regularBundelProductOptions = new ArrayList<>();
			if (productDetailsForCartObj.getTypeId().equals("bundle")) {
				if (productDetailsForCartObj.getBundleProductOptions() != null && productDetailsForCartObj.getBundleProductOptions().size() > 0) {
					ArrayList<BundleProductOptions> bundleProductOptionsArrayList = new ArrayList<>();

					if(orderItemCopy!=null && orderItemCopy.customizationUiDto!=null && orderItemCopy.customizationUiDto.getBundleOptions()!=null){
						bundleProductOptionsArrayList.addAll(orderItemCopy.customizationUiDto.getBundleOptions());

					}else{
						bundleProductOptionsArrayList.addAll(productDetailsForCartObj.getBundleProductOptions());
					}

					if (bundleProductOptionsArrayList.size() > 0) {
						for (int i = 0; i < bundleProductOptionsArrayList.size(); i++) {
							if (bundleProductOptionsArrayList.get(i).getIsAddon() == 1) {
								regularBundelProductOptions.add(bundleProductOptionsArrayList.get(i));
							}
						}

					}
					return regularBundelProductOptions;

				}
			}else if(productDetailsForCartObj.getTypeId().equals("bundle_group")){
				ArrayList<Item> list=new ArrayList<>();
				if(orderItemCopy!=null && orderItemCopy.customizationUiDto!=null && orderItemCopy.customizationUiDto.getItems()!=null){
					list.addAll(orderItemCopy.customizationUiDto.getItems());

				}else{
					list.addAll(productDetailsForCartObj.getItemsList());
				}
				for (Item item:list) {
					// The selected item comes from the order copy's customization when one exists,
					// and otherwise from the product.
					if (item.getSku() == ((orderItemCopy!=null && orderItemCopy.customizationUiDto!=null)?orderItemCopy.customizationUiDto.selectedItem:productDetailsForCartObj.getSelectedItem())) {
						if (item.getBundleProductOptions() != null && item.getBundleProductOptions().size() > 0) {
							for (BundleProductOptions bundleProductOptions:item.getBundleProductOptions()) {
								if(bundleProductOptions.getIsAddon()==1){
									regularBundelProductOptions.add(bundleProductOptions);
								}
							}

							// Returns at the first matching item that has options. A match without
							// options keeps the loop going.
							return  regularBundelProductOptions;
						}
					}
				}
			}

		}
		return null;
	}

	/**
	 * Deserializes the country constants JSON stored under "COUNTRY_CONSTENT" on every call. It
	 * returns null when nothing is stored or when the JSON is malformed.
	 */
	public static CountryConstants getCountryConstants() {
		AppPrefs appPrefs = AppPrefs.getInstance();
		CountryConstants countryConstants = null;
		try {
			countryConstants = new Gson().fromJson(appPrefs.preferences.getString("COUNTRY_CONSTENT", null), CountryConstants.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return countryConstants;
	}

	/**
	 * The pattern receives arg2 first and then arg1.
	 */
	public static String formatLocalized(Locale locale, String pattern, String arg1, String arg2) {
		return String.format(locale, pattern, arg2, arg1);
	}

	/**
	 * The pattern receives the arguments in the order arg1, arg3, arg2.
	 */
	public static String formatLocalizedReordered(Locale locale, String pattern, String arg1, String arg2, String arg3) {
		return String.format(locale, pattern, arg1, arg3, arg2);
	}

	/**
	 * Same swap as formatLocalized but with the default locale, so arg2 fills the first
	 * placeholder.
	 */
	public static String formatSwapped(String pattern, String arg1, String arg2) {
		return String.format(pattern, arg2, arg1);
	}

	/**
	 * The time is formatted in the default time zone with US month names.
	 */
	public static String formatDateLong(Long date) {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(date));
	}

	/**
	 * Default-locale version of formatLocalizedReordered: the order is arg1, arg3, arg2.
	 */
	public static String formatReordered(String pattern, String arg1, String arg2, String arg3) {
		return String.format(pattern, arg1, arg3, arg2);
	}

	/**
	 * Maps the key through the stored payment-method names and returns the key itself when there
	 * is no entry.
	 */
	public static String getPaymentMethodName(String key) {
		HashMap<String, String> countryConstants = null;
		if (AppUtils.getCountryConstants() != null) {
			countryConstants = AppUtils.getCountryConstants().getPaymentMethodHashmap();
		}

		if (countryConstants != null && countryConstants.get(key) != null) {

			return countryConstants.get(key);
		}
		return key;
	}

	/**
	 * The toast shows only when the clipboard service exists and the clip has been set.
	 */
	public static void copyToClipboard(String label, String text) {
		ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(label, text);
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
			Toast.makeText(App.instance, ResourceProvider.getInstance().getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Adds up each cart item's quantity, and a null or empty list gives 0.
	 */
	public static int totalQuantity(List<CartItemEntity> orderItems){
		if(orderItems == null)
			return 0;
		int totalOrders=0;
		if(orderItems!=null && orderItems.size()>0){
			for (CartItemEntity orderItem: orderItems) {
				totalOrders+=(orderItem.quantity);
			}
		}
		return totalOrders;
	}

	/**
	 * A limited offer runs from its "from" time to its "to" time, both read as
	 * "yyyy-MM-dd HH:mm:ss" in the stored time zone; a missing bound leaves that side open, and an
	 * unreadable date makes the offer inactive.
	 */
	public static boolean isOfferActive(ProductDbDto product) {
		try {
			// Now is formatted and re-parsed in the same stored zone, so it is compared at second
			// precision in the same form as the offer bounds.
			Date now = parseDate(getCurrentDate());
			if (!CustomizationTextFormatter.isEmpty(product.getFrom()) && now.before(parseDate(product.getFrom()))) {
				return false;
			}
			// The end bound is inclusive: a now equal to the "to" time still counts as active.
			return CustomizationTextFormatter.isEmpty(product.getTo()) || !now.after(parseDate(product.getTo()));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Reads a "yyyy-MM-dd HH:mm:ss" time in the stored time zone, the form of offer dates and of
	 * getCurrentDate().
	 */
	public static Date parseDate(String date) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone(AppPrefs.getInstance().getTimeZone()));
		return sdf.parse(date);
	}

	/**
	 * Produces the current time in the same pattern and zone that parseDate reads.
	 */
	public static String getCurrentDate() {
		return formatDateInZone(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss", AppPrefs.getInstance().getTimeZone());
	}

	/**
	 * How far the location tab separator slides: half the screen width, in pixels.
	 */
	public static float getAnimationOffset() {
		return getScreenWidth() / 2f;
	}

}
