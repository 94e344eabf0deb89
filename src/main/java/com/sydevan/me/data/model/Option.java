/*
 * Describes one selectable option with an id, a display title, a sort position and an int selected
 * flag, and passes it through a Parcel. Instances sort by position through compareTo and compare
 * equal on the selected flag, position and id. They can also be copied with clone.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.common.qq1;

public class Option implements Comparable<Option>, Cloneable, Parcelable{


	@qq1("isSelected")
	private int isSelected;
	@qq1("position")
	private int position;
	@qq1("title")
	private String title;
	@qq1("id")
	private int id;
	public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
		@Override
		public Option createFromParcel(Parcel source) {
			return new Option(source);
		}		
		@Override
		public Option[] newArray(int size) {
			return new Option[size];
		}
	};
	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Option)) {
			return false;
		}
		Option other = (Option) obj;

		// Title is ignored: two options with the same id, position and selected flag but different
		// titles are equal.
		return getIsSelected() == other.getIsSelected() && getPosition() == other.getPosition() && getId() == other.getId();

	}

	public int getId() {
		return id;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {

		// title is left out here, matching equals.
		// Hash-based collections rely on equals and hashCode agreeing.
		return Objects.hash(getIsSelected(), getPosition(), getId());
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(isSelected);
		dest.writeInt(position);
		dest.writeString(title);
		dest.writeInt(id);
	}

	public Option(Parcel in) {
		isSelected=in.readInt();
		position=in.readInt();
		title=in.readString();
		id=in.readInt();
	}

	@Override
	public int compareTo(Option o) {
		// Sorts ascending by position: positions 2 and 5 give -3, so position 2 sorts first, and
		// equal positions give 0.
		return position-o.getPosition() ;
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
