/*
 * Holds the QR scanner's alert and error texts as plain strings with no JSON keys, so code fills
 * it through the setters and the scanner view reads them through the getters.
 */
package com.sydevan.me.data.model.qrscanner;

/**
 * The QR scanner's alert and error texts, copied from the configuration's VALIDATION messages
 * for the drive-thru scanner view.
 */
public class QRConfigErrors {
    /**
     * The four texts of the invalid-store alert: header, description, positive button and negative
     * button.
     */
    private String alertInvalidStoreHeader;
    private String alertInvalidStoreDescription;
    private String alertInvalidStorePosBtn;
    private String alertInvalidStoreNegBtn;
    /**
     * The four texts of the unable-to-read alert, in the same order as the invalid-store ones.
     */
    private String alertUnableTOReadQRHeader;
    private String alertUnableToReadQRDes;
    private String alertUnableToReadQRPosBtn;
    private String alertUnableToReadQRNegBtn;
    /**
     * Short single messages shown outside the two alerts.
     */
    private String invalidQR;
    private String unableTOReadQR;
    private String qrAlignmentError;

    public String getAlertInvalidStoreHeader() {
        return alertInvalidStoreHeader;
    }

    public void setAlertInvalidStoreHeader(String alertInvalidStoreHeader) {
        this.alertInvalidStoreHeader = alertInvalidStoreHeader;
    }

    public String getAlertInvalidStoreDescription() {
        return alertInvalidStoreDescription;
    }

    public void setAlertInvalidStoreDescription(String alertInvalidStoreDescription) {
        this.alertInvalidStoreDescription = alertInvalidStoreDescription;
    }

    public String getAlertInvalidStorePosBtn() {
        return alertInvalidStorePosBtn;
    }

    public void setAlertInvalidStorePosBtn(String alertInvalidStorePosBtn) {
        this.alertInvalidStorePosBtn = alertInvalidStorePosBtn;
    }

    public String getAlertInvalidStoreNegBtn() {
        return alertInvalidStoreNegBtn;
    }

    public void setAlertInvalidStoreNegBtn(String alertInvalidStoreNegBtn) {
        this.alertInvalidStoreNegBtn = alertInvalidStoreNegBtn;
    }

    /**
     * Accessor names follow each field's spelling exactly, with TO in some and To in others, so
     * callers must use the same casing.
     */
    public String getAlertUnableTOReadQRHeader() {
        return alertUnableTOReadQRHeader;
    }

    public void setAlertUnableTOReadQRHeader(String alertUnableTOReadQRHeader) {
        this.alertUnableTOReadQRHeader = alertUnableTOReadQRHeader;
    }

    public String getAlertUnableToReadQRDes() {
        return alertUnableToReadQRDes;
    }

    public void setAlertUnableToReadQRDes(String alertUnableToReadQRDes) {
        this.alertUnableToReadQRDes = alertUnableToReadQRDes;
    }

    public String getAlertUnableToReadQRPosBtn() {
        return alertUnableToReadQRPosBtn;
    }

    public void setAlertUnableToReadQRPosBtn(String alertUnableToReadQRPosBtn) {
        this.alertUnableToReadQRPosBtn = alertUnableToReadQRPosBtn;
    }

    public String getAlertUnableToReadQRNegBtn() {
        return alertUnableToReadQRNegBtn;
    }

    public void setAlertUnableToReadQRNegBtn(String alertUnableToReadQRNegBtn) {
        this.alertUnableToReadQRNegBtn = alertUnableToReadQRNegBtn;
    }

    public String getInvalidQR() {
        return invalidQR;
    }

    public void setInvalidQR(String invalidQR) {
        this.invalidQR = invalidQR;
    }

    public String getUnableTOReadQR() {
        return unableTOReadQR;
    }

    public void setUnableTOReadQR(String unableTOReadQR) {
        this.unableTOReadQR = unableTOReadQR;
    }

    public String getQrAlignmentError() {
        return qrAlignmentError;
    }

    public void setQrAlignmentError(String qrAlignmentError) {
        this.qrAlignmentError = qrAlignmentError;
    }
}
