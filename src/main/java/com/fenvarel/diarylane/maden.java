/*
 * One diary entry with an id, a title, an explanation, a date, a file path and a data string,
 * which can be written to a Parcel and rebuilt from one. MainActivity sends a whole list of these
 * in an Intent extra, and CREATOR rebuilds them on the other side. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.fenvarel.diarylane;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One diary entry as stored in diarytable. Parcelable so that MainActivity can hand the list to
 * secondpage.
 */
public class maden implements Parcelable {
    private int id;
    private String title, explanation, date, filepath, data;

    public maden() {
    }

    /**
     * Leaves id at 0. Entries made here for insertion get their real id only through setId.
     */
    public maden(String title, String explanation, String date, String filepath, String data) {
        this.title = title;
        this.explanation = explanation;
        this.date = date;
        this.filepath = filepath;
        this.data = data;
    }

    /**
     * Reads in the exact order writeToParcel wrote: id, title, explanation, date, filepath, data.
     * If either order changes alone, values land in the wrong fields, for example the date read as
     * the explanation.
     */
    protected maden(Parcel in) {
        id = in.readInt();
        title = in.readString();
        explanation = in.readString();
        date = in.readString();
        filepath = in.readString();
        data = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild entries, for example when
     * getParcelableArrayListExtra unpacks the diary list.
     */
    public static final Creator<maden> CREATOR = new Creator<maden>() {
        @Override
        public maden createFromParcel(Parcel in) {
            return new maden(in);
        }

        @Override
        public maden[] newArray(int size) {
            return new maden[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(explanation);
        dest.writeString(date);
        dest.writeString(filepath);
        dest.writeString(data);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
