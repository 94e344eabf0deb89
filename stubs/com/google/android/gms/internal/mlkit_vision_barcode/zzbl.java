package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit barcode's logging protos under their R8-shortened names (mlkit barcode is not
 * served): zzbl.zzao holds the barcode format (zza) and value type (zzb) enums the scanner logs.
 */
public final class zzbl {
    private zzbl() {
    }

    public static final class zzao {
        private zzao() {
        }

        public enum zza {
            FORMAT_UNKNOWN,
            FORMAT_CODE_128,
            FORMAT_CODE_39,
            FORMAT_CODE_93,
            FORMAT_CODABAR,
            FORMAT_DATA_MATRIX,
            FORMAT_EAN_13,
            FORMAT_EAN_8,
            FORMAT_ITF,
            FORMAT_QR_CODE,
            FORMAT_UPC_A,
            FORMAT_UPC_E,
            FORMAT_PDF417,
            FORMAT_AZTEC
        }

        public enum zzb {
            TYPE_UNKNOWN,
            TYPE_CONTACT_INFO,
            TYPE_EMAIL,
            TYPE_ISBN,
            TYPE_PHONE,
            TYPE_PRODUCT,
            TYPE_SMS,
            TYPE_TEXT,
            TYPE_URL,
            TYPE_WIFI,
            TYPE_GEO,
            TYPE_CALENDAR_EVENT,
            TYPE_DRIVER_LICENSE
        }
    }
}
