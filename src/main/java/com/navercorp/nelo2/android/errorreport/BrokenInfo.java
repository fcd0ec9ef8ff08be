/*
 * Carries a crash's Throwable together with dialog resource ids and reporting settings, so that
 * they can be passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * read and write the fields in the same sequence. The Throwable, the enums and the boxed Booleans
 * go through writeSerializable, and the ints go through writeInt. The getters and setters only
 * read and assign the public fields, which can also be set directly.
 */
package com.navercorp.nelo2.android.errorreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

public class BrokenInfo implements Parcelable {

    /**
     * Written with writeSerializable, so everything reachable from this throwable, including its
     * cause chain, must be serializable or writeToParcel fails.
     */
    public Throwable throwable;

    /**
     * The three dialog resource ids start at -1 and keep that value unless a setter or
     * createFromParcel assigns another one.
     */
    public int resDialogIcon = -1;
    public int resDialogTitle = -1;
    public int resDialogText = -1;

    public CrashReportMode crashReportMode;
    public NeloSendMode neloSendMode;
    /**
     * These are boxed Booleans, so null is a third possible state, and it survives the parcel
     * round trip through writeSerializable and readSerializable.
     */
    public Boolean neloEnable;
    public Boolean neloDebug;

    public NeloSessionMode sendInitLog;

    /**
     * Starts at -1 like the resource ids and is carried as a plain int.
     */
    public int maxFileSize = -1;

    @Override
    public int describeContents() {
        return 0;
    }

    public CrashReportMode getCrashReportMode() {
        return crashReportMode;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public Boolean getNeloDebug() {
        return neloDebug;
    }

    public Boolean getNeloEnable() {
        return neloEnable;
    }

    public NeloSendMode getNeloSendMode() {
        return neloSendMode;
    }

    public int getResDialogIcon() {
        return resDialogIcon;
    }

    public int getResDialogText() {
        return resDialogText;
    }

    public int getResDialogTitle() {
        return resDialogTitle;
    }

    public NeloSessionMode getSendInitLog() {
        return sendInitLog;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setCrashReportMode(CrashReportMode crashReportMode) {
        this.crashReportMode = crashReportMode;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setNeloDebug(Boolean neloDebug) {
        this.neloDebug = neloDebug;
    }

    public void setNeloEnable(Boolean neloEnable) {
        this.neloEnable = neloEnable;
    }

    public void setNeloSendMode(NeloSendMode neloSendMode) {
        this.neloSendMode = neloSendMode;
    }

    public void setResDialogIcon(int resDialogIcon) {
        this.resDialogIcon = resDialogIcon;
    }

    public void setResDialogText(int resDialogText) {
        this.resDialogText = resDialogText;
    }

    public void setResDialogTitle(int resDialogTitle) {
        this.resDialogTitle = resDialogTitle;
    }

    public void setSendInitLog(NeloSessionMode sendInitLog) {
        this.sendInitLog = sendInitLog;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        // The throwable is shown through its own toString, and null fields print as "null".
        return "BrokenInfo{" +
                "throwable=" + throwable +
                ", resDialogIcon=" + resDialogIcon +
                ", resDialogTitle=" + resDialogTitle +
                ", resDialogText=" + resDialogText +
                ", crashReportMode=" + crashReportMode +
                ", neloSendMode=" + neloSendMode +
                ", neloEnable=" + neloEnable +
                ", neloDebug=" + neloDebug +
                ", sendInitLog=" + sendInitLog +
                ", maxFileSize=" + maxFileSize +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the contract with createFromParcel. maxFileSize is written after
        // neloDebug and before sendInitLog, which is not the order the fields are declared in.
        // Reordering one side without the other would shift every later value, and the read side
        // would then hit a wrong cast or return wrong numbers.
        dest.writeSerializable(throwable);
        dest.writeInt(resDialogIcon);
        dest.writeInt(resDialogTitle);
        dest.writeInt(resDialogText);
        dest.writeSerializable(crashReportMode);
        dest.writeSerializable(neloSendMode);
        dest.writeSerializable(neloEnable);
        dest.writeSerializable(neloDebug);
        dest.writeInt(maxFileSize);
        dest.writeSerializable(sendInitLog);
    }

    /**
     * Parcelable requires a public static CREATOR field; the platform uses it to rebuild a
     * BrokenInfo from a parcel.
     */
    public static final Creator<BrokenInfo> CREATOR = new Creator<BrokenInfo>() {

        public BrokenInfo createFromParcel(Parcel in) {

            // Starts from a fresh instance, so the -1 defaults are overwritten by whatever was
            // parceled.
            BrokenInfo brokenInfo = new BrokenInfo();

            brokenInfo.throwable = (Throwable) in.readSerializable();
            brokenInfo.resDialogIcon = in.readInt();
            brokenInfo.resDialogTitle = in.readInt();
            brokenInfo.resDialogText = in.readInt();
            brokenInfo.crashReportMode = (CrashReportMode) in.readSerializable();
            brokenInfo.neloSendMode = (NeloSendMode) in.readSerializable();
            brokenInfo.neloEnable = (Boolean) in.readSerializable();
            brokenInfo.neloDebug = (Boolean) in.readSerializable();
            // maxFileSize is read at the same position writeToParcel wrote it, between neloDebug
            // and sendInitLog.
            brokenInfo.maxFileSize = in.readInt();
            brokenInfo.sendInitLog = (NeloSessionMode) in.readSerializable();

            return brokenInfo;
        }

        public BrokenInfo[] newArray(int size) {
            // Returns an array of the given length with every slot null.
            return new BrokenInfo[size];
        }
    };

}
