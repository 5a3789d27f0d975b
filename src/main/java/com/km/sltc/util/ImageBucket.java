/*
 * A named group of image items; count starts at 0 and is set only by callers.
 */
package com.km.sltc.util;

import com.km.sltc.javabean.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
