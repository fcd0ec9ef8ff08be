package com.naver.android.ndrive.ui.photo.my;

import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.PhotoConstants;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 내 사진들을 관리하는 컨테이너 뷰들의 인터페이스
 */
public interface MyPhotoContainerInterface {
    /**
     * Can be null before the container has set up its fetcher, so callers must check.
     */
    @Nullable
    MyPhotoItemFetcher getItemFetcher(); // 사진 조회 정보
    @NotNull
    Timeline getTimeline();
    @NotNull
    ListMode getListMode();
    @NotNull
    String getNdsScreen(); // 나사 정보를 보내기위한 screen
    @NotNull
    String getNdsCategory(); // 나사 정보를 보내기위한 category
    void checkAll(boolean isChecked);
    /**
     * A null mode is allowed, so implementations must handle it.
     */
    void onModeChange(@Nullable ListMode changedMode);
    @Nullable String getSelectedHeaderTitle(); // Actionbar 에 나타나는 제목
    void moveScrollToPosition(int position); // 스크롤 이동
    void moveToTop(); // 최상단으로 이동
    void onHiddenChanged(boolean hidden); // 컨테이너의 표시 여부가 바뀔 때 FragmentManager 로 부터 notify
    void syncItemFetcher();
    /**
     * Replaces the fetcher's filter and sort together, whereas changeSort and changePhotoFilter
     * each change only one of them.
     */
    void updateItemFetcher(@NotNull PhotoConstants.FileFilter fileFilter, @NotNull FileSortType sortType, @NotNull SortOrderType sortOrderType);
    void changeSort(@NotNull FileSortType sortType, @NotNull SortOrderType sortOrderType);
    void changePhotoFilter(@NotNull PhotoConstants.FileFilter fileFilter);
    void refresh();
    void updateDataSet();
    void setScrollPosition();
    int getItemCount();
}
