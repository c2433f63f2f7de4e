/*
 * Parcelable holder that pairs a class id and name with an int allowed flag. The no-arg
 * constructor leaves allowed and classId at 0 and className empty. Fields cross the Parcel in the
 * order allowed, classId, className.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookAuthorityBean implements Parcelable {

	private int allowed;
	private int classId;
	private String className = "";

	public int getAllowed() {
		return allowed;
	}

	public void setAllowed(int allowed) {
		this.allowed = allowed;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.allowed);
		dest.writeInt(this.classId);
		dest.writeString(this.className);
	}


	public BookAuthorityBean() {
	}

	/**
	 * Must read in the same order writeToParcel writes, two ints then the string.
	 */
	protected BookAuthorityBean(Parcel in) {
		this.allowed = in.readInt();
		this.classId = in.readInt();
		this.className = in.readString();
	}

	/**
	 * Android uses this creator to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<BookAuthorityBean> CREATOR = new Parcelable.Creator<BookAuthorityBean>() {
		@Override
		public BookAuthorityBean createFromParcel(Parcel source) {
			return new BookAuthorityBean(source);
		}

		@Override
		public BookAuthorityBean[] newArray(int size) {
			return new BookAuthorityBean[size];
		}
	};
}
