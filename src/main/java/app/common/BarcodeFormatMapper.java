/*
 * Translates integer barcode format and value-type codes into zzbl.zzao.zza and zzbl.zzao.zzb enum
 * constants through two static lookup tables, and wraps a BarcodeReader whose result detect
 * returns unchanged. The tables are filled once in the static initializer and shared by all
 * instances.
 */
package app.common;

import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzbl;

public class BarcodeFormatMapper {
    /**
     * Format keys are single-bit values from 1 to 4096, plus -1; a combined value such as 3 has no
     * entry, so SparseArray.get returns null for it.
     */
    public static final SparseArray<zzbl.zzao.zza> formatMap = new SparseArray<>();

    /**
     * Type keys run contiguously from 0 to 12; any other key returns null from get.
     */
    public static final SparseArray<zzbl.zzao.zzb> typeMap = new SparseArray<>();

    static {
        formatMap.put(-1, zzbl.zzao.zza.FORMAT_UNKNOWN);
        formatMap.put(1, zzbl.zzao.zza.FORMAT_CODE_128);
        formatMap.put(2, zzbl.zzao.zza.FORMAT_CODE_39);
        formatMap.put(4, zzbl.zzao.zza.FORMAT_CODE_93);
        formatMap.put(8, zzbl.zzao.zza.FORMAT_CODABAR);
        formatMap.put(16, zzbl.zzao.zza.FORMAT_DATA_MATRIX);
        formatMap.put(32, zzbl.zzao.zza.FORMAT_EAN_13);
        formatMap.put(64, zzbl.zzao.zza.FORMAT_EAN_8);
        formatMap.put(128, zzbl.zzao.zza.FORMAT_ITF);
        formatMap.put(256, zzbl.zzao.zza.FORMAT_QR_CODE);
        formatMap.put(512, zzbl.zzao.zza.FORMAT_UPC_A);
        formatMap.put(1024, zzbl.zzao.zza.FORMAT_UPC_E);
        formatMap.put(2048, zzbl.zzao.zza.FORMAT_PDF417);
        formatMap.put(4096, zzbl.zzao.zza.FORMAT_AZTEC);

        typeMap.put(0, zzbl.zzao.zzb.TYPE_UNKNOWN);
        typeMap.put(1, zzbl.zzao.zzb.TYPE_CONTACT_INFO);
        typeMap.put(2, zzbl.zzao.zzb.TYPE_EMAIL);
        typeMap.put(3, zzbl.zzao.zzb.TYPE_ISBN);
        typeMap.put(4, zzbl.zzao.zzb.TYPE_PHONE);
        typeMap.put(5, zzbl.zzao.zzb.TYPE_PRODUCT);
        typeMap.put(6, zzbl.zzao.zzb.TYPE_SMS);
        typeMap.put(7, zzbl.zzao.zzb.TYPE_TEXT);
        typeMap.put(8, zzbl.zzao.zzb.TYPE_URL);
        typeMap.put(9, zzbl.zzao.zzb.TYPE_WIFI);
        typeMap.put(10, zzbl.zzao.zzb.TYPE_GEO);
        typeMap.put(11, zzbl.zzao.zzb.TYPE_CALENDAR_EVENT);
        typeMap.put(12, zzbl.zzao.zzb.TYPE_DRIVER_LICENSE);
    }

    public final BarcodeReader scanner;

    /**
     * Preconditions.checkNotNull throws at construction when the reader is null, so scanner is
     * never null afterwards.
     */
    public BarcodeFormatMapper(BarcodeReader barcodeReader) {
        this.scanner = Preconditions.checkNotNull(barcodeReader);
    }

    public BarcodeResult detect() {
        return scanner.zzl();
    }

    public static class BarcodeResult {

        public final String value;

        public BarcodeResult(String rawValue, String value) {
            this.value = value;
        }
    }
}
