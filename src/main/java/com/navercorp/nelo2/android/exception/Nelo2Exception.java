/*
 * Checked exception that can carry an extra error string, nelo2ErrorMessage, alongside the
 * standard message and cause. Only the two constructors that take nelo2ErrorMessage set it; the
 * others leave it null until setNelo2ErrorMessage is called.
 */
package com.navercorp.nelo2.android.exception;

public class Nelo2Exception extends Exception {

    private static final long serialVersionUID = -3171716082814253521L;

    String nelo2ErrorMessage;

    public Nelo2Exception(String nelo2ErrorMessage, String message) {
        super(message);
        this.nelo2ErrorMessage = nelo2ErrorMessage;
    }

    public Nelo2Exception(String message) {
        super(message);
    }

    public Nelo2Exception(Throwable throwable) {
        super(throwable);
    }

    /**
     * Here one string serves as both the exception message and nelo2ErrorMessage.
     */
    public Nelo2Exception(String nelo2ErrorMessage, Throwable throwable) {
        super(nelo2ErrorMessage, throwable);
        this.nelo2ErrorMessage = nelo2ErrorMessage;
    }

    public String getNelo2ErrorMessage() {
        return nelo2ErrorMessage;
    }

    public void setNelo2ErrorMessage(String nelo2ErrorMessage) {
        this.nelo2ErrorMessage = nelo2ErrorMessage;
    }

}
