/*
 * Declares an empty class with no fields or methods.
 */
package com.pelvinex.android.common.gtm.builders;

public class ExitActionBuilder {
}
