package com.naver.android.ndrive.ui.widget.swipelistview;

/**
 * Callbacks from a swipeable list. Most are notifications only, but onChangeSwipeMode returns the
 * mode that is actually applied, so an implementation that wants the requested mode must return
 * its argument unchanged. If onDismiss positions arrive highest first, as their parameter name
 * says, removing them in that order keeps the remaining indices valid. onChangedQuickReturnView
 * covers moving to the back view only.
 */
public interface SwipeListViewListener {
	/**
	 * Called when open animation finishes
	 * 
	 * @param position
	 *            Position of the item
	 * @param toRight
	 *            If open to right
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * Called when close animation finishes
	 * 
	 * @param position
	 *            Position of the item
	 * @param fromRight
	 *            If close from right
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 * Called when open animation starts
	 * 
	 * @param position
	 *            Position of the item
	 * @param action
	 *            Current action
	 * @param right
	 *            If open to right
	 */
	void onStartOpen(int position, int action, boolean right);

	/**
	 * Called when close animation starts
	 * 
	 * @param position
	 *            Position of the item
	 * @param right
	 *            If close from right
	 */
	void onStartClose(int position, boolean right);

	/**
	 * Called when some item is clicked
	 * 
	 * @param position
	 *            Position of the item
	 */
	void onClickFrontView(int position);

	/**
	 * Called when back item is clicked - item no longer visible while other specific item is open
	 *
	 * @param position
	 *            Position of the item that is no longer visible
	 */
	void onClickBackView(int position);

	/**
	 * Called when some item is dismissed
	 * 
	 * @param reverseSortedPositions
	 *            All dismissed positions
	 */
	void onDismiss(int[] reverseSortedPositions);

	/**
	 * Called when opened lists should be closed
	 */
	void onListChanged();

	/**
	 * Called when user is moving his finger on any visible front view
	 * 
	 * @param position
	 *            Position of the item
	 * @param x
	 *            Current position's x
	 */
	void onMove(int position, float x);

	/**
	 * Called when item long clicked
	 * 
	 * @param position
	 *            Position of the item
	 */
	void onLongClickFrontView(int position);

	/**
	 * Called when choice mode is set and choices has been changed
	 * 
	 * @param position
	 *            Position of the item
	 * @param selected
	 *            The selected/unselected status
	 */
	void onChoiceChanged(int position, boolean selected);

	/**
	 * Called when choice mode is set and choice is started
	 */	
	void onChoiceStarted();
	
	/**
	 * Called when choice mode is set and choice is ended
	 */
	void onChoiceEnded();
	
	/**
	 * Called when choice mode is set and first item is first visible item
	 */
	void onFirstListItem();
	
	/**
	 * Called when choice mode is set and last item is last visible item
	 */
	void onLastListItem();

	/**
	 * 스와이프 모드 변화전에 발생하는 콜백
	 * SwipeListView xml에서 스와이프 옵션 "swipeMode" 해당 된다.
	 * 값이 리턴되어야 스와이프 모드가 바뀐다.
	 *
	 * @see SwipeListView.SwipeMode
	 */
	int onChangeSwipeMode(int swipeMode);

	/**
	 *
	 * 뒷장 뷰로 넘어갈때 컨트롤을 걸기 위한 콜백
	 * 하위 뷰에서 상위 뷰로 가는경우는 고려하지 않는다.
     */
	void onChangedQuickReturnView(int bottomCount);
}
