/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package com.navercorp.nid.utils;

public final class NidUtils {
}
