/*
 * Holds one A/B test configuration: a name, an integer status and a list of TestCases. The fields
 * are filled from the JSON keys in the @JsonName annotations, and the object travels between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them (name, status, cases), so any new field must go into both methods at
 * the same position.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import thirdparty.lib.core.common.shared.util.JsonName;

public class AbTestConfig implements Parcelable {

    @JsonName("name")
    public String name;
    @JsonName("status")
    public int status;
    /**
     * Key "cases" maps onto casesList, and each element is written and rebuilt through
     * TestCases.CREATOR.
     */
    @JsonName("cases")
    public List<TestCases> casesList;

    public AbTestConfig(Parcel in) {
        name = in.readString();
        status = in.readInt();
        // Rebuilds the list with TestCases.CREATOR; a list that writeTypedList wrote as null comes
        // back as null, not as an empty list.
        casesList = in.createTypedArrayList(TestCases.CREATOR);
    }

    public List<TestCases> getCasesList() {
        return casesList;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setCasesList(List<TestCases> casesList) {
        this.casesList = casesList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeTypedList(casesList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AbTestConfig> CREATOR = new Creator<AbTestConfig>() {
        @Override
        public AbTestConfig createFromParcel(Parcel in) {
            return new AbTestConfig(in);
        }

        @Override
        public AbTestConfig[] newArray(int size) {
            return new AbTestConfig[size];
        }
    };
}
