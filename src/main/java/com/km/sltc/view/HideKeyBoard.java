/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.km.sltc.view;

public interface HideKeyBoard {
}
