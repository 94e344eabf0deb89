/*
 * Any scanner that implements the single call can stand behind BarcodeFormatMapper.
 */
package app.common;

/**
 * An ML Kit barcode scanner as BarcodeFormatMapper drives it: zzl detects a barcode (the name the
 * library gives the call).
 */
public interface BarcodeReader {
    BarcodeFormatMapper.BarcodeResult zzl();
}
