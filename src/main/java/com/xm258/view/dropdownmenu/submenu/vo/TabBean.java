/*
 * Parcelable tab descriptor holding an id, a description and a resource int. writeToParcel and the
 * Parcel constructor must handle the fields in the same order (int, string, int), because reading
 * is positional. The CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.xm258.view.dropdownmenu.submenu.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TabBean implements Parcelable {

    private int tabId;

    private String tabDescription;

    private int tabResource;

    public TabBean() {
    }

    public TabBean(int tabId, String tabDescription, int tabResource) {
        this.tabId = tabId;
        this.tabDescription = tabDescription;
        this.tabResource = tabResource;
    }

    public String getTabDescription() {
        return tabDescription;
    }

    public int getTabResource() {
        return tabResource;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(tabDescription);
        dest.writeInt(tabResource);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected TabBean(Parcel in) {
        tabId = in.readInt();
        tabDescription = in.readString();
        tabResource = in.readInt();
    }

    @Override
    public String toString() {
        return "TabBean{" +
                "tabID=" + tabId +
                ", tabDes='" + tabDescription + '\'' +
                ", tabResource=" + tabResource +
                '}';
    }

    /**
     * Parcelable requires this static CREATOR to recreate TabBean objects when unparcelling.
     */
    public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel in) {
            return new TabBean(in);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };
}
