package com.km.sltc.adapter;

/**
 * The service activity detail declares this adapter for its live photos but shows them with
 * ServiceAcyPicAdapter; nothing else is asked of it.
 */
public class ItemServiceActivityPicAdapter {
}
