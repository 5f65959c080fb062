/*
 * Holds one alarm's time in milliseconds, label and per-weekday flags, along with enabled,
 * download and repeat flags, image counters and two category strings, and passes them between
 * Android components as a Parcelable. The day flags live in a SparseBooleanArray keyed by the
 * seven day constants and are built from the constructor's varargs. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order. isExpand is not written, so a copy
 * read back from a parcel has it false. hashCode uses only id, time, label and the day flags.
 */
package com.ia.photopp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.util.SparseBooleanArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines an alarm.
 */
@SuppressWarnings("unused") public final class Alarm implements Parcelable {

  /**
   * Keys into allDays, running from 1 for SUN to 7 for SAT.
   */
  public static final int SUN = 1;
  public static final int MON = 2;
  public static final int TUES = 3;
  public static final int WED = 4;
  public static final int THURS = 5;
  public static final int FRI = 6;
  public static final int SAT = 7;

  /**
   * The no-argument constructor uses this marker when no real id is supplied.
   */
  private static final long NO_ID = -1L;

  public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
    public Alarm createFromParcel(Parcel in) {
      return new Alarm(in);
    }

    public Alarm[] newArray(int size) {
      return new Alarm[size];
    }
  };



  private final long id;
  private long time;
  private String label;
  private boolean isEnabled;
  private boolean isDownload;
  private boolean isExpand;

  private boolean repeatalldays;

  private int noOfImages;
  private int currentImage;

  private String catId;
  private String sugCat_path;


  /**
   * The public constructors always fill it with all seven day keys. getDay and hashCode read it
   * with no null check, so it must be set before they are called.
   */
  @android.support.annotation.Nullable @Days private SparseBooleanArray allDays;

  public Alarm() {
    this(NO_ID);
  }

  public Alarm(long id) {
    // With no days given, this resolves to the varargs constructor, so all seven days are false
    // and the label is null.
    this(id, System.currentTimeMillis());
  }

  /**
   * Each value in days is set to true. A duplicate value just sets the same key again, and a value
   * outside 1..7 adds an extra key.
   */
  public Alarm(long id, long time, String label, @Days int... days) {
    this.id = id;
    this.time = time;
    this.label = label;
    this.allDays = buildDaysArray(days);
  }

  @SuppressWarnings("ResourceType") public Alarm(long id, long time, @Days int... days) {
    this(id, time, null, days);
  }



  /**
   * Reads fields in the order writeToParcel writes them. isExpand is left at its default of false.
   */
  private Alarm(Parcel in) {
    id = in.readLong();
    time = in.readLong();
    label = in.readString();
    allDays = in.readSparseBooleanArray();
    isEnabled = in.readByte() != 0;
    isDownload = in.readByte() != 0;
    repeatalldays = in.readByte() != 0;
    // same order as writeToParcel
    noOfImages = in.readInt();
    currentImage = in.readInt();
    catId = in.readString();
    sugCat_path = in.readString();

  }



  /**
   * Puts a false entry under every day key first, so iteration and hashCode always see seven
   * entries even when no day is chosen.
   */
  private static SparseBooleanArray buildBaseDaysArray() {
    SparseBooleanArray result = new SparseBooleanArray(7);

    result.put(SUN, false);
    result.put(MON, false);
    result.put(TUES, false);
    result.put(WED, false);
    result.put(THURS, false);
    result.put(FRI, false);
    result.put(SAT, false);

    return result;
  }

  private static SparseBooleanArray buildDaysArray(int... values) {
    SparseBooleanArray result = buildBaseDaysArray();
    // append replaces the value when the key already exists. For example, days MON and FRI give
    // keys 1..7 with only 2 and 6 true.
    for (int _value : values) {
      result.append(_value, true);
    }
    return result;
  }

  @Override public int describeContents() {
    return 0;
  }



  public String getCatId() {
    return catId;
  }

  public int getCurrentImage() {
    return currentImage;
  }

  /**
   * A key that was never put returns false.
   */
  public boolean getDay(int day) {
    return allDays.get(day);
  }

  public SparseBooleanArray getDays() {
    return allDays;
  }

  public long getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }


  public int getNoOfImages() {
    return noOfImages;
  }

  public String getSugCat_path() {
    return sugCat_path;
  }

  public long getTime() {
    return time;
  }

  @Override public int hashCode() {
    int result = 17;
    // Folds the long into an int by XORing its high and low halves. For example, id -1 becomes
    // 0xFFFFFFFF00000000, which casts to 0.
    result = 31 * result + (int) (id ^ (id >>> 32));
    result = 31 * result + (int) (time ^ (time >>> 32));
    result = 31 * result + (label == null ? 0 : label.hashCode());
    // Values are visited in ascending key order, and only the flags are hashed, not the keys.
    for (int i = 0; i < allDays.size(); i++) {
      result = 31 * result + (allDays.valueAt(i) ? 1 : 0);
    }
    return result;
  }


  public boolean isDownload() {
    return isDownload;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  public boolean isExpand() {
    return isExpand;
  }

  public boolean isRepeatalldays() {
    return repeatalldays;
  }

  public void setCatId(String catId) {
    this.catId = catId;
  }

  public void setCurrentImage(int currentImage) {
    this.currentImage = currentImage;
  }

  /**
   * Replaces the flag if the day key is already present.
   */
  public void setDay(int day, boolean isEnabled) {
    this.allDays.append(day, isEnabled);
  }

  public void setDownload(boolean download) {
    isDownload = download;
  }

  public void setExpand(boolean expand) {
    isExpand = expand;
  }

  public void setIsEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public void setLabel(String label) {
    this.label = label;
  }



  public void setNoOfImages(int noOfImages) {
    this.noOfImages = noOfImages;
  }

  public void setRepeatalldays(boolean repeatalldays) {
    this.repeatalldays = repeatalldays;
  }

  public void setSugCat_path(String sugCat_path) {
    this.sugCat_path = sugCat_path;
  }

  public void setTime(long time) {
    this.time = time;
  }

  /**
   * isExpand and sugCat_path are not included.
   */
  @Override public String toString() {
    return "Alarm{"
        + "id="
        + id
        + ", time="
        + time
        + ", label='"
        + label
        + '\''
        + ", allDays="
        + allDays
        + ", isEnabled="
        + isEnabled
        + ", isDownload="
        + isDownload
        + ", repeatalldays="
        + repeatalldays
        + ", noOfImages="
        + noOfImages
        + ", currentImage="
        + currentImage
        + ", catId="
        + catId
        + '}';
  }

  /**
   * The three booleans are written as bytes 1 or 0. Any change to this order must be matched in
   * the Parcel constructor.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeLong(time);
    dest.writeString(label);
    dest.writeSparseBooleanArray(allDays);
    dest.writeByte((byte) (isEnabled ? 1 : 0));
    dest.writeByte((byte) (isDownload ? 1 : 0));
    dest.writeByte((byte) (repeatalldays ? 1 : 0));
    dest.writeInt(noOfImages);
    dest.writeInt(currentImage);
    dest.writeString(catId);
    dest.writeString(sugCat_path);
  }



  /**
   * Limits the annotated int parameters to the seven day constants at compile time. SOURCE
   * retention means it has no effect at runtime.
   */
  @IntDef({ SUN, MON, TUES, WED, THURS, FRI, SAT }) @Retention(RetentionPolicy.SOURCE)
  @interface Days {
  }
}
