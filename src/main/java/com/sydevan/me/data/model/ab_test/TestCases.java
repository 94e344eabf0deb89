/*
 * Describes one case of an A/B test: name, range and type strings plus a nested TestData payload.
 * AbTestConfig parcels a list of these, and each case parcels its own payload in turn. The chain
 * AbTestConfig, TestCases, TestData, CheckoutCancelMsg is therefore flattened into one Parcel
 * depth-first and rebuilt the same way.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;

public class TestCases implements Parcelable {

    @JsonName("name")
    private String name;
    @JsonName("range")
    private String range;
    /**
     * JSON key "data" maps to testData and "type" maps to testType.
     */
    @JsonName("data")
    private TestData testData;
    @JsonName("type")
    private String testType;

    public TestCases(Parcel in) {
        name = in.readString();
        range = in.readString();
        // The TestData class loader lets Parcel resolve the class name that writeParcelable
        // stored, and a null testData is read back as null.
        testData = in.readParcelable(TestData.class.getClassLoader());
        testType = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public TestData getTestData() {
        return testData;
    }

    public String getTestType() {
        return testType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setTestData(TestData testData) {
        this.testData = testData;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(range);
        // testData is written between range and testType, which matches the read order in the
        // Parcel constructor.
        dest.writeParcelable(testData, flags);
        dest.writeString(testType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestCases> CREATOR = new Creator<TestCases>() {
        @Override
        public TestCases createFromParcel(Parcel in) {
            return new TestCases(in);
        }

        @Override
        public TestCases[] newArray(int size) {
            return new TestCases[size];
        }
    };
}
