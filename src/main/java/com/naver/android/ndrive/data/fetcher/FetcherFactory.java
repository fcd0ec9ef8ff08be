package com.naver.android.ndrive.data.fetcher;

/**
 * The fetcher store under the name that the older folder, moment, video and data-home screens use.
 * The fetchers are kept in ItemFetchManager: each FetchType names the ItemType it stands for, and
 * its own name is the key's resource part, so two FetchTypes of one ItemType (the moment list, and
 * the moment list for adding to a together group) keep apart, and no entry of the screens that use
 * ItemFetchManager with a resource key of their own is read or replaced. A fetcher put in here takes
 * the ItemType as its type.
 */
public class FetcherFactory {

    public enum FetchType {
        MY_FOLDER(ItemFetchManager.ItemType.MY_FOLDER),
        MY_FOLDER_EXTENSION(ItemFetchManager.ItemType.MY_FOLDER_EXTENSION),
        MY_ONLY_FOLDER(ItemFetchManager.ItemType.MY_ONLY_FOLDER),
        SHARED_ROOT_FOLDER(ItemFetchManager.ItemType.SHARED_ROOT_FOLDER),
        SHARING_ROOT_FOLDER(ItemFetchManager.ItemType.SHARING_ROOT_FOLDER),
        SHARED_FOLDER(ItemFetchManager.ItemType.SHARED_FOLDER),
        SHARED_FOLDER_EXTENSION(ItemFetchManager.ItemType.SHARED_FOLDER_EXTENSION),
        SHARED_ONLY_FOLDER(ItemFetchManager.ItemType.SHARED_ONLY_FOLDER),
        PROTECTED(ItemFetchManager.ItemType.PROTECTED),
        PHOTO_MOMENT(ItemFetchManager.ItemType.MOMENT),
        PHOTO_MOMENT_ADD_TOGETHER(ItemFetchManager.ItemType.MOMENT),
        VIDEO(ItemFetchManager.ItemType.VIDEO_FILE),
        TRANSFER_UPLOAD(ItemFetchManager.ItemType.TRANSFER_UPLOAD);

        private final ItemFetchManager.ItemType itemType;

        FetchType(ItemFetchManager.ItemType itemType) {
            this.itemType = itemType;
        }
    }

    private static final FetcherFactory instance = new FetcherFactory();

    private FetcherFactory() {
    }

    public static FetcherFactory getInstance() {
        return instance;
    }

    public boolean hasFetcher(FetchType type) {
        return hasFetcher(type, "/", 0);
    }

    public boolean hasFetcher(FetchType type, String path, long shareNo) {
        return ItemFetchManager.getInstance().hasFetcher(type.name(), type.itemType, path, shareNo);
    }

    public ItemFetcher<?> getFetcher(FetchType type) {
        return getFetcher(type, "/", 0);
    }

    public ItemFetcher<?> getFetcher(FetchType type, String path) {
        return getFetcher(type, path, 0);
    }

    public ItemFetcher<?> getFetcher(FetchType type, String path, long shareNo) {
        return (ItemFetcher<?>) ItemFetchManager.getInstance().getFetcher(type.name(), type.itemType, path, shareNo);
    }

    /**
     * Kept under the fetcher's own path and share number.
     */
    public void addFetcher(FetchType type, ItemFetcher<?> fetcher) {
        addFetcher(type, fetcher.getPath(), fetcher.getShareNo(), fetcher);
    }

    public void addFetcher(FetchType type, String path, long shareNo, ItemFetcher<?> fetcher) {
        ItemFetchManager.getInstance().addFetcher(type.name(), type.itemType, path, shareNo, fetcher);
    }

    public void removeFetcher(FetchType type) {
        removeFetcher(type, "/", 0);
    }

    public void removeFetcher(FetchType type, String path, long shareNo) {
        ItemFetchManager.getInstance().removeFetcher(type.name(), type.itemType, path, shareNo);
    }

    /**
     * Every fetcher of the type's ItemType, under every path and share number.
     */
    public void removeAllFetchers(FetchType type) {
        ItemFetchManager.getInstance().removeAllFetchers(type.itemType);
    }
}
