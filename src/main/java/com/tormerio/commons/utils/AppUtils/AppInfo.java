/*
 * Parcelable record of one app: package name, name, label, path, a timestamp and four flags.
 * writeToParcel and the Parcel constructor share one field order: packageName, name, timestamp,
 * path, then isSystem, isEnabled, isUpdatable and isSelected as ints. label is not in that layout,
 * so a copy read from a parcel keeps its empty default. The hash code depends on packageName
 * alone.
 */
package com.tormerio.commons.utils.AppUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

public class AppInfo implements Parcelable {
	public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator() {
		public final AppInfo createFromParcel(Parcel parcel) {
			return new AppInfo(parcel);
		}

		public final AppInfo[] newArray(int i) {
			return new AppInfo[i];
		}
	};
	protected boolean isEnabled;
	protected boolean isSelected;
	protected boolean isSystem;
	protected boolean isUpdatable;
	protected String label;
	protected String name;
	protected String packageName;
	protected String path;
	protected long timestamp;

	public AppInfo() {
		packageName = "";
		name = "";
		timestamp = 0;
		label = "";
		path = "";
		isSystem = false;
		isEnabled = false;
		isUpdatable = false;
		isSelected = false;
	}

	/**
	 * Fields are first reset to their defaults and then overwritten in the order writeToParcel
	 * wrote them. Each flag reads true only for exactly 1, and any other int gives false.
	 */
	public AppInfo(Parcel parcel) {
		boolean flag = true;
		packageName = "";
		name = "";
		timestamp = 0;
		label = "";
		path = "";
		isSystem = false;
		isEnabled = false;
		isUpdatable = false;
		isSelected = false;
		packageName = parcel.readString();
		name = parcel.readString();
		timestamp = parcel.readLong();
		path = parcel.readString();
		int i;
		boolean flag1;
		if (parcel.readInt() == 1) {
			flag1 = true;
		} else {
			flag1 = false;
		}
		isSystem = flag1;
		if (parcel.readInt() == 1) {
			flag1 = true;
		} else {
			flag1 = false;
		}
		isEnabled = flag1;
		if (parcel.readInt() == 1) {
			flag1 = true;
		} else {
			flag1 = false;
		}
		isUpdatable = flag1;
		if (parcel.readInt() == 1) {
			i = ((flag) ? 1 : 0);
		} else {
			i = 0;
		}
		isSelected = i != 0;

	}

	@Keep
	public AppInfo(String packageName) {
		super();
		this.packageName = "";
		name = "";
		timestamp = 0;
		label = "";
		path = "";
		isSystem = false;
		isEnabled = false;
		isUpdatable = false;
		isSelected = false;
		// Keeps only the text before the first colon, so "com.example.app:remote" becomes
		// "com.example.app". A string without a colon is kept whole, and a null argument throws.
		this.packageName = packageName.split(":")[0];
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Hashes on packageName alone. equals is not overridden here, so hash-based collections still
	 * compare instances by identity.
	 */
	public int hashCode() {
		return packageName.hashCode();
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(packageName);
		parcel.writeString(name);
		parcel.writeLong(timestamp);
		parcel.writeString(path);
		parcel.writeInt(isSystem ? 1 : 0);
		parcel.writeInt(isEnabled ? 1 : 0);
		parcel.writeInt(isUpdatable ? 1 : 0);
		parcel.writeInt(isSelected ? 1 : 0);
	}
}
