/*
 * Holds one scanned card record as plain mutable fields with getters and setters.
 * DBHandler.getData fills uid, name, the address attributes, raw data and the timestamp.
 * QrHistoryAdapter reads name, uid, timestamp and the selection flag to draw a history row.
 * Because the class is Serializable, a whole record can be written to a stream or an intent extra,
 * as long as every field stays serializable.
 */
package com.belnonex.aadharcardscanner;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * timeStamp holds epoch milliseconds as a decimal string read back from a TEXT column. It must
     * stay parseable by Long.parseLong for the history row to draw.
     */
    String uId,name,rawData,timeStamp;
    /**
     * The qr_ fields start as empty strings and 0 rather than null. The card fields, by contrast,
     * stay null until they are set.
     */
    String qr_content = "";
    String qr_format = "";
    String qr_image = "";
    long qr_date = 0;
    /**
     * setB stores the caller's array and getB returns that same array, so changes made through
     * either reference are shared.
     */
    byte[] b = null;
    /**
     * checked and isSelected are separate flags. The history adapter's tinting reads only
     * isSelected.
     */
    private boolean checked = false;
    /**
     * Field names match DBHandler's attribute constants, but the stored value follows the column.
     * AADHAR_YOB_ATTR carries the dob column, AADHAR_ADDRESS_ATTR the lm column, and
     * AADHAR_CITY_ATTR the subdist column. Nothing in DBHandler fills CO, PO or LOC.
     */
    String AADHAR_CO_ATTR, AADHAR_DIST_ATTR, AADHAR_GENDER_ATTR, AADHAR_PC_ATTR, AADHAR_PO_ATTR, AADHAR_STATE_ATTR,
            AADHAR_VTC_ATTR, AADHAR_YOB_ATTR, AADHAR_CITY_ATTR, AADHAR_ADDRESS_ATTR, AADHAR_LOC_ATTR, AADHAR_STREET_ATTR;

    boolean isSelected = false;

    public String getAADHAR_CO_ATTR() {
        return AADHAR_CO_ATTR;
    }

    public String getAADHAR_DIST_ATTR() {
        return AADHAR_DIST_ATTR;
    }

    public String getAADHAR_GENDER_ATTR() {
        return AADHAR_GENDER_ATTR;
    }

    public String getAADHAR_PC_ATTR() {
        return AADHAR_PC_ATTR;
    }

    public String getAADHAR_PO_ATTR() {
        return AADHAR_PO_ATTR;
    }

    public String getAADHAR_STATE_ATTR() {
        return AADHAR_STATE_ATTR;
    }

    public String getAADHAR_VTC_ATTR() {
        return AADHAR_VTC_ATTR;
    }

    public String getAADHAR_YOB_ATTR() {
        return AADHAR_YOB_ATTR;
    }

    public String getAADHAR_CITY_ATTR() {
        return AADHAR_CITY_ATTR;
    }

    public String getAADHAR_ADDRESS_ATTR() {
        return AADHAR_ADDRESS_ATTR;
    }

    public String getAADHAR_LOC_ATTR() {
        return AADHAR_LOC_ATTR;
    }

    public String getAADHAR_STREET_ATTR() {
        return AADHAR_STREET_ATTR;
    }

    public void setAADHAR_CO_ATTR(String AADHAR_CO_ATTR) {
        this.AADHAR_CO_ATTR = AADHAR_CO_ATTR;
    }

    public void setAADHAR_DIST_ATTR(String AADHAR_DIST_ATTR) {
        this.AADHAR_DIST_ATTR = AADHAR_DIST_ATTR;
    }

    public void setAADHAR_GENDER_ATTR(String AADHAR_GENDER_ATTR) {
        this.AADHAR_GENDER_ATTR = AADHAR_GENDER_ATTR;
    }

    public void setAADHAR_PC_ATTR(String AADHAR_PC_ATTR) {
        this.AADHAR_PC_ATTR = AADHAR_PC_ATTR;
    }

    public void setAADHAR_PO_ATTR(String AADHAR_PO_ATTR) {
        this.AADHAR_PO_ATTR = AADHAR_PO_ATTR;
    }

    public void setAADHAR_STATE_ATTR(String AADHAR_STATE_ATTR) {
        this.AADHAR_STATE_ATTR = AADHAR_STATE_ATTR;
    }

    public void setAADHAR_VTC_ATTR(String AADHAR_VTC_ATTR) {
        this.AADHAR_VTC_ATTR = AADHAR_VTC_ATTR;
    }

    public void setAADHAR_YOB_ATTR(String AADHAR_YOB_ATTR) {
        this.AADHAR_YOB_ATTR = AADHAR_YOB_ATTR;
    }

    public void setAADHAR_CITY_ATTR(String AADHAR_CITY_ATTR) {
        this.AADHAR_CITY_ATTR = AADHAR_CITY_ATTR;
    }

    public void setAADHAR_ADDRESS_ATTR(String AADHAR_ADDRESS_ATTR) {
        this.AADHAR_ADDRESS_ATTR = AADHAR_ADDRESS_ATTR;
    }

    public void setAADHAR_LOC_ATTR(String AADHAR_LOC_ATTR) {
        this.AADHAR_LOC_ATTR = AADHAR_LOC_ATTR;
    }

    public void setAADHAR_STREET_ATTR(String AADHAR_STREET_ATTR) {
        this.AADHAR_STREET_ATTR = AADHAR_STREET_ATTR;
    }


    /**
     * Leaves every card field null, so callers set only the fields they have.
     */
    public User (){
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getQr_format() {
        return qr_format;
    }

    public void setQr_format(String qr_format) {
        this.qr_format = qr_format;
    }

    public long getQr_date() {
        return qr_date;
    }

    public void setQr_date(long qr_date) {
        this.qr_date = qr_date;
    }

    public String getQr_image() {
        return qr_image;
    }

    public void setQr_image(String qr_image) {
        this.qr_image = qr_image;
    }

    public byte[] getB() {
        return b;
    }

    public void setB(byte[] b) {
        this.b = b;
    }
    public void setQr_content(String qr_content) {
        this.qr_content = qr_content;
    }

    public String getQr_content() {
        return qr_content;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
