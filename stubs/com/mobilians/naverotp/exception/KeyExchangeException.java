// Stand-in for KeyExchangeException of an OTP library (com.mobilians) that no registry here serves:
// a checked exception that the project's OTP code catches (reading its message).
// Holds only what the project calls.
package com.mobilians.naverotp.exception;

public class KeyExchangeException extends Exception {
}
