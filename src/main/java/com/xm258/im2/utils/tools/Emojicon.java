/*
 * Value type holding an emoji's text, built from a Unicode code point and passable between
 * components as a Parcelable; equality and hashing use only the text.
 */
package com.xm258.im2.utils.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class Emojicon implements Parcelable {


    //code point
    private int codePoint;
    private char charCode;
    private String text;

    private Emojicon(){}

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emoji = new Emojicon();
        emoji.text = codePointToString(codePoint);
        return emoji;
    }

    public static final String codePointToString(int codePoint){
        // Character.toChars yields one char for a code point up to 0xFFFF and a surrogate pair of
        // two chars above it; an invalid code point throws IllegalArgumentException.
        String newStr=new String(Character.toChars(codePoint));
        return newStr;
    }

    public String getText(){
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, which reads codePoint, charCode and
        // text back in the same sequence.
        dest.writeInt(this.codePoint);
        dest.writeInt(this.charCode);
        dest.writeString(this.text);
    }

    protected Emojicon(Parcel in) {
        this.codePoint = in.readInt();
        this.charCode = (char) in.readInt();
        this.text = in.readString();
    }

    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon createFromParcel(Parcel source) {
            return new Emojicon(source);
        }

        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }
    };

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && text.equals(((Emojicon) o).text);
    }
}
