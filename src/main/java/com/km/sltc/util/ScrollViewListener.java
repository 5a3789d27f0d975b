/*
 * Receives the new and old scroll offsets of an ObservableScrollView on each scroll change.
 */
package com.km.sltc.util;

import com.km.sltc.view.ObservableScrollView;

/**
 * ScrollView监听
 */
public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
						 int oldx, int oldy);
}
