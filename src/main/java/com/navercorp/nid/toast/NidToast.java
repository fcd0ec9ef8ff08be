/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package com.navercorp.nid.toast;

public final class NidToast {
}
