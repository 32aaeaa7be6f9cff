package com.altatia.widget;

/**
 * 字母索引选中回调，由{@link SideBar}在手指滑过新的字母时调用。
 *
 */
public interface LetterSelectListener {

	/**
	 * 选中了一个字母
	 *
	 * @param letter
	 *            "A" 到 "Z" 之一
	 */
	void onLetterSelected(String letter);
}
