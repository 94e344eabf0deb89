/*
 * Static helpers used across the app. They cover precondition checks that throw
 * IllegalStateException, IllegalArgumentException, NullPointerException or
 * IndexOutOfBoundsException with messages built only on failure, and a ray-crossing
 * point-in-polygon test over latitude/longitude lists that relies on wrap, mod and mercator. There
 * is also 2D point geometry on PointF and Android glue for logging, media formats, a shared media
 * cache, connectivity, shape drawables and US date formats. The index checks share message text
 * through checkIndexMessage, and every log helper builds its tag through createTag. The only
 * mutable shared state is the lazily created mediaCache field.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Log;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.common.base.Strings;
import com.instabug.library.core.InstabugCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GeoUtils {

    /**
     * Throws an IllegalStateException with no message when expression is false, and returns
     * normally otherwise.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Strings.lenientFormat runs only on failure, so the message costs nothing when the check
     * passes. It puts p1 in place of the first %s, and appends it in square brackets if the
     * template has no %s.
     */
    public static void checkStateFormatInt(boolean expression, String errorMessageTemplate, int p1) {
        if (!expression) {
            throw new IllegalStateException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }

    public static void checkStateFormatLong(boolean expression, String errorMessageTemplate, long p1) {
        if (!expression) {
            throw new IllegalStateException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }

    public static void checkStateFormatObject(boolean expression, String errorMessageTemplate, Object p1) {
        if (!expression) {
            throw new IllegalStateException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }
  /**
   * Counts how many polygon edges a meridian ray from the point toward the south pole crosses: a
   * crossing is counted when the edge lies at or below the point. An odd count means inside, an
   * empty list gives false, and a point equal to a vertex gives true. With geodesic true, edges
   * are great-circle arcs; otherwise they are straight lines on a Mercator map.
   */
  public static   boolean isPointInPolygon(
          double latitude, double longitude,
          List<LatLng> coordinates,
          boolean geodesic) {
      int size = coordinates.size();
      if (size == 0) {
        return false;
      }

      double lat3 = Math.toRadians(latitude);
      double lng3 = Math.toRadians(longitude);
      // Starting from the last vertex makes the first edge the closing one, from the last vertex
      // back to the first.
      com.google.android.gms.maps.model.LatLng prev = coordinates.get(size - 1);
      double lat1 = Math.toRadians(prev.latitude);
      double lng1 = Math.toRadians(prev.longitude);
      int nIntersect = 0;
      for (com.google.android.gms.maps.model.LatLng point2 : coordinates) {
        // The point's longitude relative to the current edge start is wrapped into [-π, π), so
        // edges crossing the antimeridian still compare correctly. It is recomputed each pass
        // because lng1 moves on.
        double dLng3 = wrap(lng3 - lng1, -Math.PI, Math.PI);
        // Special case: point equal to vertex is inside.
        if (lat3 == lat1 && dLng3 == 0) {
          return true;
        }

        double lat2 = Math.toRadians(point2.latitude);
        double lng2 = Math.toRadians(point2.longitude);

        // Offset longitudes by -lng1.
        double dLng2 = wrap(lng2 - lng1, -Math.PI, Math.PI);

        // An edge is skipped when the point's relative longitude is outside its half-open span,
        // when any latitude touches a pole, or when the edge spans exactly half the globe (dLng2
        // wrapped to -π). Example: edge 0° to 10°, point at 5°: dLng3 5°, dLng2 10°, neither test
        // holds, so the edge is checked; a point at 10° is skipped.
        if (((dLng3 >= 0 && dLng3 >= dLng2) || (dLng3 < 0 && dLng3 < dLng2))
            || (lat3 <= -HALF_PI || lat1 <= -HALF_PI || lat2 <= -HALF_PI || lat1 >= HALF_PI || lat2 >= HALF_PI || dLng2 <= -Math.PI)) {
          // The same assignment runs again after the if/else, so both paths leave lat1/lng1 at
          // this edge's end.
          lng1 = lng2;
          lat1 = lat2;
        } else {
          // Latitude of the segment at the point's longitude, interpolated linearly.
          double lat =
                  (lat1 * (dLng2 - dLng3) + lat2 * dLng3) / dLng2;
          // Northern hemisphere and point under the segment: no crossing.
          if (!(lat1 >= 0 && lat2 >= 0 && lat3 < lat)) {
            // The cases that reach the finer tests are: both ends north with the point on or above
            // the chord, both ends south with the point below it, or ends in different
            // hemispheres.
            if (lat1 <= 0 && lat2 <= 0 && lat3 >= lat) {
              // Southern hemisphere and point above the segment.
              ++nIntersect;
            } else if (lat3 >= HALF_PI) {
              // The point is the north pole.
              ++nIntersect;
            } else if (geodesic) {
              // Compare against the great circle through the segment ends.
              double latInt = (Math.tan(lat1)
                          * Math.sin(dLng2 - dLng3)
                          + Math.tan(lat2)
                          * Math.sin(dLng3))
                      / Math.sin(dLng2);
              // A great circle through (lat1, 0) and (lat2, dLng2) satisfies tan(lat) = (tan
              // lat1·sin(dLng2−λ) + tan lat2·sin λ)/sin dLng2. tan rises steadily on (−π/2, π/2),
              // and the pole checks keep every latitude there, so comparing tangents decides above
              // or below.
              if (Math.tan(lat3)
                  >= latInt) {
                ++nIntersect;
              }
            } else {
              // Alternative calculation for flat-earth model

              double latInt = (mercator(lat1) * (dLng2 - dLng3)
                               + mercator(lat2) * dLng3)
                              / dLng2;
              // Mercator y rises with latitude, so comparing projected values places the point
              // against an edge that is straight in that projection.
              if (mercator(lat3) >= latInt) {
                ++nIntersect;
              }
            }
          }
        }
        // Every edge that is not skipped also ends here, so the next edge starts where this one
        // ended.
        lng1 = lng2;
        lat1 = lat2;
      }

      // An odd number of crossings means the point is inside.
      return (nIntersect & 0x1) != 0;
    }
  /**
   * Reads location's fields directly, so location must not be null.
   */
  public static   boolean isLatLngInPolygon(
          LatLng location,
          List<LatLng> coordinates,
          boolean geodesic) {
      return GeoUtils.isPointInPolygon(location.latitude, location.longitude,
              coordinates, geodesic);
    }
  /**
   * Allocates a direct buffer of 4 bytes per float in native byte order, the layout GLES20
   * attribute pointers read. Rewinding to position 0 after put lets readers start at the first
   * coordinate. Example: 6 floats give a 24-byte buffer.
   */
  public static   FloatBuffer toFloatBuffer(float[] coords) {
      ByteBuffer bbVertices = ByteBuffer.allocateDirect(coords.length * 4);
      bbVertices.order(ByteOrder.nativeOrder());
      FloatBuffer buffer = bbVertices.asFloatBuffer();
      buffer.put(coords);
      buffer.position(0);
      return buffer;
    }
  /**
   * Style 1 gives a cut corner; 0 and every other value give a rounded corner.
   */
  public static   CornerTreatment createForStyle(int rotateStyle) {
      switch (rotateStyle) {
        case 0:
          return new RoundedCornerTreatment();
        case 1:
          return new CutCornerTreatment();
        default:
          return new RoundedCornerTreatment();
      }
    }
  public static   EdgeTreatment createDefault() {
      return new EdgeTreatment();
    }
  /**
   * message is a String.format template filled from data; the tag comes from createTag.
   */
  public static   void logDebug(String type, String message, Object data) {
      Log.d(createTag(type), String.format(message, data));
    }
  public static   void logDebugArgs(String type, String message, Object... data) {
      Log.d(createTag(type), String.format(message, data));
    }
  public static   void logError(String type, String message, Throwable throwable) {
      Log.e(createTag(type), message, throwable);
    }
  /**
   * Matches any view whose fully qualified class name contains the lowercase word instabug.
   */
  public static   boolean isInstabugView(View view) {
      return view.getClass().getName().contains("instabug");
    }
    /**
     * The AssertionError is thrown here, so the declared return value is never produced. Callers
     * writing throw internalAssertionError(...) leave through this throw.
     */
    public static AssertionError internalAssertionError(String message, Object... args) {
      throw new AssertionError("INTERNAL ASSERTION FAILED: " + (String.format(message, args)));
    }
  public static   void checkInternal(boolean condition, String message, Object... args) {
      if (!condition) {
        throw internalAssertionError(message, args);
      }
    }
  public static   void logInfo(String type, String message) {
      Log.i(createTag(type), message);
    }
  /**
   * True only for content URIs whose authority is exactly media, the MediaStore provider; null
   * gives false.
   */
  public static   boolean isMediaUri(Uri uri) {
      if (uri != null && "content".equals(uri.getScheme())) {
        return "media".equals(uri.getAuthority());
      }
      return false;
    }
      /**
       * Created on the first getMediaCache call and returned by every later one.
       */
      public static SimpleCache mediaCache;
  /**
   * Only the first call's context matters: it picks the media subfolder of that context's cache
   * directory. Later calls ignore their argument.
   */
  public static   SimpleCache getMediaCache(Context context) {
      if (mediaCache == null) {
        File cacheDir = new File(context.getCacheDir(), "media");
        // 10 MB, least recently used entries are evicted first
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(10485760L);
        mediaCache = new SimpleCache(cacheDir, evictor);
      }
      return mediaCache;
    }
  /**
   * Reports connected when any network typed WIFI or MOBILE reports isConnected; other network
   * types are ignored. It reaches the connectivity service through App.context.
   */
  public static   boolean isNetworkConnected() {
      boolean haveWifi = false, haveMobile = false;
      ConnectivityManager conMgr =
          (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
      for (NetworkInfo ni : netInfo) {
        if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
          if (ni.isConnected()) {
            haveWifi = true;
          }
        }
        if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
          if (ni.isConnected()) {
            haveMobile = true;
          }
        }
      }
      return (haveWifi || haveMobile);
    }
  /**
   * Clamps the half-open range [from, to) to the array and returns true when no element in it
   * equals 1. Cells holding 0 or -1 both count as not set, and an empty or inverted range returns
   * true.
   */
  public static   boolean noneSetInRange(byte[]  array, int from, int to) {
      from = Math.max(from, 0);
      to = Math.min(to, array.length);
      for (int i = from; i < to; i++) {
        if (array[i] == 1) {
          return false;
        }
      }
      return true;
    }
   /**
    * Same clamped scan down one column over rows from to to-1; column must be a valid index for
    * every scanned row.
    */
   public static   boolean noneSetInColumnRange(
      byte[][] matrix, int column, int from, int to) {
      from = Math.max(from, 0);
      to = Math.min(to, matrix.length);
      for (int i = from; i < to; i++) {
        if (matrix[i][column] == 1) {
          return false;
        }
      }
      return true;
    }
     /**
      * Perpendicular distance to the infinite line through lineP1 and lineP2. The cross product
      * AB×AC is the parallelogram's area, and dividing by |AB| gives its height. Example: line
      * (0,0)-(4,0), point (1,3): cross 12, |AB| 4, distance 3. Equal line points make the divisor
      * 0, giving NaN or infinity.
      */
     public static     double pointLineDistance(PointF lineP1, PointF lineP2, PointF point) {

        double lineAX = lineP1.x;
        double lineAY = lineP1.y;
        double lineBX = lineP2.x;
        double lineBY = lineP2.y;
        double pointCX = point.x;
        double pointCY = point.y;

        double distance;

        // vector A->B
        double A[] = {lineAX, lineAY};// A ----> B
        double B[] = {lineBX, lineBY};
        double C[] = {pointCX, pointCY};

        double AB[] = {B[0] - A[0], B[1] - A[1]};
        double AC[] = {C[0] - A[0], C[1] - A[1]};
        // Calculate area of the parallelogram using cross product of vectors
        // AB and AC
        double areaParallelogram = (AB[0] * AC[1] - AB[1] * AC[0]);// my cross product of vectors AB and AC
        distance = Math.abs(areaParallelogram / Math.sqrt(Math.pow(lineAX - lineBX, 2) + Math.pow(lineAY - lineBY, 2)));// |AB| - distance between point A and B

        return distance;
    }
    /**
     * Reads the whole sysfs address file for the interface and returns its raw text, including any
     * trailing newline. Any IOException, such as a missing interface, returns null.
     */
    public static String readMacAddress(final String interfaceName) {
        try {
            String filePath = "/sys/class/net/" + interfaceName + "/address";
            StringBuilder fileData = new StringBuilder(1000);
            BufferedReader reader = new BufferedReader(new FileReader(filePath), 1024);
            char[] buf = new char[1024];
            int numRead;

            while ((numRead = reader.read(buf)) != -1) {
                fileData.append(String.valueOf(buf, 0, numRead));
            }

            reader.close();

            return fileData.toString();
        } catch (IOException e) {
            return null;
        }
    }
   /**
    * Degrees of the vector from (x1, y1) to (x0, y0), as given by atan2, in the range -180 to 180.
    * Example: (1,1) against (0,0) gives 45.
    */
   public static   float angleBetween(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y0 - y1, x0 - x1));
    }
    /**
     * Without a saved address, STORE and CARHOP (any case) become PICKUP and any other
     * deliveryType is returned unchanged, so deliveryType must not be null then. With one, its
     * numeric type decides: 1 pickup, 2 and 3 delivery, 4 dine-in, 5 drive-thru, and anything else
     * an empty string.
     */
    public static String resolveDeliveryType(SavedAddress savedAddress, String deliveryType) {
        String del;
        if (savedAddress == null) {
            if (deliveryType.equalsIgnoreCase("STORE") || deliveryType.equalsIgnoreCase("CARHOP")) {
                del = "PICKUP";
            } else {
                del = deliveryType;
            }
        } else {
            switch (savedAddress.getDeliveryType()) {
                case 1:
                    del = "PICKUP";
                    break;
                case 2:
                case 3:
                    del =  "DELIVERY";
                    break;
                case 4:
                    del =  "DINEIN";
                    break;
                case 5:
                    del =  "DRIVETHRU";
                    break;
                default:
                    del =  "";
            }
        }
        return del;
    }
   /**
    * Every log helper here tags its output through this, so all tags share one prefix followed by
    * the given name.
    */
   public static String createTag(final String name) {
        return "TransportRuntime." + name;
    }
    /**
     * Styles 0 to 3 follow the order of DateFormat.FULL, LONG, MEDIUM and SHORT. The date and time
     * patterns are joined by a space, and time styles 0 and 1 both add the zone. Example: (2, 3)
     * gives MMM d, yyyy h:mm a. Any other style throws IllegalArgumentException.
     */
    public static DateFormat getUsDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder pattern = new StringBuilder();
        String datePattern;
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        pattern.append(datePattern).append(" ");
        String timePattern;
        switch (timeStyle) {
            case 0:
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        pattern.append(timePattern);
        return new SimpleDateFormat(pattern.toString(), Locale.US);
    }
    /**
     * -1 marks an unset value, so the key is left out of the format rather than stored as -1.
     */
    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
   /**
    * Rotates p in place by a degrees around (cx, cy) and returns the same object: it moves p to
    * the origin, applies the 2D rotation matrix, then moves it back. Example: (1,0) turned 90°
    * around (0,0) becomes about (0,1).
    */
   public static   PointF rotatePoint(float cx, float cy, float a, PointF p) {
        double angle = a * Math.PI / 180.0;
        double sinTheta = Math.sin(angle);
        double cosTheta = Math.cos(angle);

        p.x -= cx;
        p.y -= cy;

        float tempX = (float) (p.x * cosTheta - p.y * sinTheta);
        float tempY = (float) (p.x * sinTheta + p.y * cosTheta);

        p.x = tempX + cx;
        p.y = tempY + cy;
        return p;
    }
   /**
    * Opens a geo: URI at the store's coordinates, limited to the package set on the intent, and
    * only when that package can handle it; otherwise nothing happens. Any exception is caught and
    * dropped.
    */
   public static   void openMapsNavigation(Context context, Store store) {
        try {
            Uri gmmIntentUri =
                    Uri.parse("geo:" + store.getLocation().getLatitude() +
                            "," + store.getLocation().getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(mapIntent);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
   /**
    * Returns a new point, so src is left untouched; the math is in offsetPointInto.
    */
   public static   PointF polarOffset(float magnitude, float theta, PointF src) {
        PointF target = new PointF();
        offsetPointInto(magnitude, theta, src, target);
        return target;
    }

 /**
  * Capacity is 8 chars per expected item, capped at 1073741824. Multiplying by 8L keeps large
  * sizes from overflowing int. Example: 10 gives capacity 80. A negative size throws
  * IllegalArgumentException.
  */
 public static   StringBuilder newBoundedBuilder(int maxExpectedSize) {
        checkArgumentFormatInt(maxExpectedSize >= 0, "size cannot be negative but was: %s", maxExpectedSize);

        return new StringBuilder((int) Math.min(maxExpectedSize * 8L, 1073741824L));
    }


   /**
    * Returns a new point; neither input is changed.
    */
   public static   PointF midpoint(PointF pointA, PointF pointB) {
        PointF pMid = new PointF();
        pMid.x = (pointA.x + pointB.x) / 2.0f;
        pMid.y = (pointA.y + pointB.y) / 2.0f;

        return pMid;
    }



    /**
     * Null or empty input returns an empty string, and an encoding or algorithm failure returns
     * null. Otherwise the 16 digest bytes become 32 lowercase hex characters.
     */
    public static String md5Hex(String str) {


        if(str==null ||str.isEmpty())
        {
            return "";
        }

        byte[] digest = null;
        try {
            byte[] strTemp = str.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(strTemp);
        }
        catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hexString = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns the signed byte into 0..255. Values below 0x10 would print
            // as one digit, so a zero is prepended, e.g. 0x0a becomes 0a.
            if ((b & 0xFF) < 0x10)
                hexString.append("0").append(Integer.toHexString((b & 0xFF)));
            else
                hexString.append(Integer.toHexString(b & 0xFF));
        }
        return hexString.toString();
    }
    /**
     * Stores the buffers under csd-0, csd-1 and so on in list order, the keys MediaFormat uses for
     * codec-specific data. ByteBuffer.wrap shares the arrays rather than copying them.
     */
    public static   void setCodecSpecificData(MediaFormat format, List<byte[]> initializationData) {
        for (int i = 0; i < initializationData.size(); i++) {
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(initializationData.get(i)));
        }
    }
    /**
     * Turns [label](url) links into anchors inside a font tag colored with the Instabug primary
     * color, masked to 24-bit RGB as six hex digits. Only then is oldString replaced literally, so
     * it is matched against the converted HTML.
     */
    public static String formatLinksAndReplace(String text, String oldString, String newString) {
        text = text.replaceAll("\\[([^\\]]+)\\]\\(([^)]+)\\)", String.format("<font color=\"#%06X\"><a href=\"$2\">$1</a></font>", 0xFFFFFF & InstabugCore.getPrimaryColor()));
        text = text.replace(oldString, newString);
        return text;
    }
    /**
     * Writes the value only when it differs, so repeated calls with the same value do nothing.
     */
    public static void applyShapeInterpolation(View resizeView, float i) {
        // A background that is not a MaterialShapeDrawable is left alone.
        Drawable drawable = resizeView.getBackground();
        if (drawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) drawable;
            if (materialShapeDrawable.getInterpolation() != i) {
                materialShapeDrawable.setInterpolation(i);
            }
        }
    }

    /**
     * Writes into target the point magnitude away from src at theta degrees, where 0 points along
     * +x and 90 along +y. Example: magnitude 2, theta 90, src (1,1) gives about (1,3).
     */
    public static void offsetPointInto(float magnitude, float theta, PointF src, PointF target) {
        double angle = (theta * Math.PI / 180.0);
        target.x = (float) (magnitude * Math.cos(angle)) + src.x;
        target.y = (float) (magnitude * Math.sin(angle)) + src.y;
    }
  /**
   * Only drawables with the elevation overlay enabled are updated, using the combined elevation of
   * the view's parents.
   */
  public static   void applyElevation(View view, MaterialShapeDrawable drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            float elevation = ViewUtils.getParentAbsoluteElevation(view);
            if (drawable.getParentAbsoluteElevation() != elevation) {
                drawable.setParentAbsoluteElevation(elevation);
            }
        }
    }
public static    void drawLine(Canvas canvas, PointF pointA, PointF pointB, Paint p) {
        canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, p);
    }
  /**
   * Scores each line for runs of five or more equal cells, scanning rows when isHorizontal and
   * columns otherwise; a run of length n adds 3 + (n - 5). The check after the inner loop scores a
   * run that reaches the end of the line. Example: a row 1,1,1,1,1,1,0 scores 4.
   */
  public static   int computeRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int inner = isHorizontal ? matrix.height : matrix.width;
        int outer = isHorizontal ? matrix.width : matrix.height;
        byte[][] matrixArray = matrix.bytes;

        int penalty = 0;
        for (int i = 0; i < inner; i++) {
            // Starting with runBit -1 and numRuns 0 opens a run of length 1 at the first cell in
            // either branch, even when that cell holds -1.
            byte runBit = -1;
            int numRuns = 0;
            for (int j = 0; j < outer; j++) {
                byte bit = isHorizontal ? matrixArray[i][j] : matrixArray[j][i];
                if (bit == runBit) {
                    numRuns++;
                } else {
                    if (numRuns >= 5) {
                        penalty += 3 + (numRuns - 5);
                    }
                    numRuns = 1;
                    runBit = bit;
                }
            }
            if (numRuns >= 5) {
                penalty += 3 + (numRuns - 5);
            }
        }
        return penalty;
    }
    /**
     * Message builder for a failed position check: a negative index takes priority, and otherwise
     * the index is reported as above size. A negative size throws IllegalArgumentException
     * instead. Every caller here reaches it only after its range test has failed.
     */
    public static String checkIndexMessage(int index, int size, String desc) {

        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)",
                    desc, index, size);
        }
    }

    /**
     * Appends the simple class name, an opening brace and the hex identity hash, e.g. Foo{1a2b,
     * and leaves the closing brace to the caller. Anonymous classes have an empty simple name, so
     * the text after the last dot of the full name is used instead, e.g. Outer$1.
     */
    public static void appendSimpleName(Object object, StringBuilder builder) {
        if (object == null) {
            builder.append("null");
        } else {
            String className = object.getClass().getSimpleName();
            if (className.length() <= 0) {
                className = object.getClass().getName();
                int iLastDot = className.lastIndexOf('.');
                if (iLastDot > 0) {
                    className = className.substring(iLastDot + 1);
                }
            }
            builder.append(className)
                    .append('{')
                    .append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

    /**
     * The argument checks mirror the checkState family in shape and message handling, but throw
     * IllegalArgumentException.
     */
    public static   void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static   void checkArgumentWithMessage(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static   void checkArgumentFormatChar(boolean b, String errorMessageTemplate, char p1) {
        if (!b) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }

    public static   void checkArgumentFormatInt(boolean b, String errorMessageTemplate, int p1) {

        if (!b) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }

    public static   void checkArgumentFormatLong(boolean b, String errorMessageTemplate, long p1) {
        if (!b) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }

    public static   void checkArgumentFormatLongObject(
            boolean b, String errorMessageTemplate, long p1, Object p2) {
        if (!b) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate,
                    p1, p2));
        }
    }

    public static   void checkArgumentFormatObject(
            boolean b, String errorMessageTemplate, Object p1) {
        if (!b) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
    }

    public static   void checkArgumentFormatTwoObjects(
            boolean b, String errorMessageTemplate, Object p1, Object p2) {
        if (!b) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate,
                    p1, p2));
        }
    }

    /**
     * Valid element indexes run from 0 to size-1, and index is returned so the check can sit
     * inside an expression. Example: index 3 with size 3 throws "index (3) must be less than size
     * (3)".
     */
    public static   int checkElementIndex(int index, int size) {

        if (index < 0 || index >= size) {
            String desc = "index";
            if (index < 0) {
                throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must not be negative", desc, index
                ));
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must be less than size (%s)",
                        desc, index, size));
            }
        }
        return index;

    }

    /**
     * glGetError returns and clears one error flag per call, so the loop drains and logs every
     * pending error until GL_NO_ERROR. It needs a current GL context on the calling thread.
     */
    public static void checkGlError() {
        int error;
        error = GLES20.glGetError();
        while (error != GLES20.GL_NO_ERROR) {
            Log.e("Spherical.Utils", "glError " + GLU.gluErrorString(error));
            error = GLES20.glGetError();
        }
    }

  /**
   * Integer.MIN_VALUE marks a missing dimension and fails the check; otherwise neither side may
   * exceed 512 by 384. Zero and other negative sizes pass.
   */
  public static   boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && width <= EXPECTED_IMAGE_WIDTH
                && height <= EXPECTED_IMAGE_HEIGHT;
    }

    /**
     * Returns the reference so the check and the assignment fit in one expression.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> T checkNotNullMessage(T reference, String errorMessageTemplate, Object p1) {
        if (reference == null) {
            throw new NullPointerException(Strings.lenientFormat(errorMessageTemplate,
                    p1));
        }
        return reference;
    }

    /**
     * Position indexes may equal size, unlike element indexes; index 3 with size 3 passes.
     */
    public static   int checkPositionIndex(int index, int size) {

        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(checkIndexMessage(index, size, "index"));
        }
        return index;

    }

    /**
     * Accepts 0 <= start <= end <= size. On failure it reports an out-of-range start first, then
     * an out-of-range end, and only then the order of the two. Example: start 2, end 1, size 5
     * gives "end index (1) must not be less than start index (2)".
     */
    public static  void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    throw new IndexOutOfBoundsException(Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end,
                            start));
                } else {
                    throw new IndexOutOfBoundsException(checkIndexMessage(end, size, "end index"));
                }
            } else {
                throw new IndexOutOfBoundsException((checkIndexMessage(start, size, "start index")));
            }
        }
    }


    /**
     * Upper bounds checked by isValidSize.
     */
    public static final int EXPECTED_IMAGE_WIDTH = 512;
    public static final int EXPECTED_IMAGE_HEIGHT = 384;
    /**
     * isPointInPolygon treats latitudes at or beyond plus or minus this value as poles.
     */
    public static final double HALF_PI = Math.PI / 2.0;

    /**
     * Wraps n into [min, max), e.g. an angle into -π..π.
     */
    public static double wrap(double n, double min, double max) {
        // Values already in range come back unchanged. Example: wrap(3π/2, -π, π) = mod(5π/2, 2π)
        // - π = π/2 - π = -π/2.
        return (n >= min && n < max) ? n : (mod(n - min, max - min) + min);
    }

    /**
     * Modulo that is never negative for a positive m.
     */
    public static double mod(double x, double m) {
        // Java % keeps the dividend's sign, so adding m and taking % again lifts negatives:
        // mod(-1, 360) = (-1 + 360) % 360 = 359.
        return ((x % m) + m) % m;
    }

    /**
     * Mercator y of a latitude in radians.
     */
    public static double mercator(double lat) {
        // 0 maps to 0, and latitudes near ±π/2 give very large magnitudes; isPointInPolygon
        // filters out pole latitudes before calling it.
        return Math.log(Math.tan(lat * 0.5 + Math.PI / 4));
    }

    /**
     * A grid of cells, each 0, 1 or -1 for unset, read as bytes[y][x].
     */
    public static final class ByteMatrix {
        public final int width;
        public final int height;
        public final byte[][] bytes;

        /**
         * Rows are allocated first, and every cell starts at 0 rather than -1.
         */
        public ByteMatrix(int width, int height) {
            this.width = width;
            this.height = height;
            this.bytes = new byte[height][width];
        }
    }



    /**
     * Saturates instead of letting the cast wrap. Example: 3000000000 gives Integer.MAX_VALUE,
     * where a plain cast would give -1294967296.
     */
    public static int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
