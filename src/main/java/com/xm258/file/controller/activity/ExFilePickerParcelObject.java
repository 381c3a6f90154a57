/*
 * Carries a file picker's result between activities in a Parcel: a base directory, file paths
 * relative to it and a selected index. It can also render the paths as a JSON array of file URLs.
 */
package com.xm258.file.controller.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;

public class ExFilePickerParcelObject implements Parcelable {

    public String basePath = "";
    public ArrayList<String> filePaths = new ArrayList<>();
    public int selectedIndex = 0;

    public ExFilePickerParcelObject(String basePath, ArrayList<String> filePaths, int selectedIndex) {
        this.basePath = basePath;
        this.filePaths = filePaths;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. readStringList fills the list
     * made by the field initializer, so that initializer is required.
     */
    private ExFilePickerParcelObject(Parcel in) {
        basePath = in.readString();
        in.readStringList(filePaths);
        selectedIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(basePath);
        dest.writeStringList(filePaths);
        dest.writeInt(selectedIndex);
    }

    public static final Creator<ExFilePickerParcelObject> CREATOR = new Creator<ExFilePickerParcelObject>() {
        @Override
        public ExFilePickerParcelObject createFromParcel(Parcel in) {
            return new ExFilePickerParcelObject(in);
        }

        @Override
        public ExFilePickerParcelObject[] newArray(int size) {
            return new ExFilePickerParcelObject[size];
        }
    };

    public String toFileUrls() {
        JSONArray jsonArray = new JSONArray();
        for (String path : filePaths) {
            jsonArray.put((Object) ("file://" + basePath + path));
        }
        return jsonArray.toString();
    }
}
