package com.torbetra.challengesandfunnydares;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dare in the list: picture resource id, name, description, whether it is ticked, and the row
 * layout it uses (1 for app challenges, 2 for custom ones). It is passed to the full description
 * as a Parcelable and stored in preferences as Gson JSON, so it holds only plain fields.
 */
public class Challenge implements Parcelable {

    private int image;
    private String name;
    private String description;
    private boolean checked;
    private int viewHolderLayout;

    public Challenge(int image, String name, String description, boolean checked, int viewHolderLayout) {
        this.image = image;
        this.name = name;
        this.description = description;
        this.checked = checked;
        this.viewHolderLayout = viewHolderLayout;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getViewHolderLayout() {
        return viewHolderLayout;
    }

    // Fields are read back in the order writeToParcel writes them.
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in.readInt(), in.readString(), in.readString(),
                    in.readByte() != 0, in.readInt());
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(image);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(viewHolderLayout);
    }
}
