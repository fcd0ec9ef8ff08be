/*
 * Carries the inputs for sending one NDK dump: the file, an error location, code and message, a
 * delete flag and a NeloSendNDKDumpCallback.
 */
package com.navercorp.nelo2.android;

import java.io.File;

public class SendNDKDumpParams {

    /**
     * Fields are package-private, so code in this package can read and write them directly as well
     * as through the accessors.
     */
    File dumpFile;
    String errorLocation;
    String errorCode;
    String errorMessage;
    /**
     * Stays false unless setDelete(true) is called.
     */
    boolean delete = false;

    NeloSendNDKDumpCallback neloSendNDKDumpCallback;

    public File getDumpFile() {
        return dumpFile;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorLocation() {
        return errorLocation;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public NeloSendNDKDumpCallback getNeloSendNDKDumpCallback() {
        return neloSendNDKDumpCallback;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setDumpFile(File dumpFile) {
        this.dumpFile = dumpFile;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorLocation(String errorLocation) {
        this.errorLocation = errorLocation;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setNeloSendNDKDumpCallback(NeloSendNDKDumpCallback neloSendNDKDumpCallback) {
        this.neloSendNDKDumpCallback = neloSendNDKDumpCallback;
    }
}
