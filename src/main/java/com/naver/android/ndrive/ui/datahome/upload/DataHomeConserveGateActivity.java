/*
 * Lets the user store the items checked in a browsing screen into the album of every checked home,
 * choosing copy or move and attaching name tags. onCreate builds the item fetcher from the intent
 * extras, binds the views and starts a full album-cache fetch that feeds the tag auto-complete
 * list. Once the base class reports its work done, onBaseWorkDone draws a preview with a title and
 * works out whether moving is allowed, which may need a server call. The complete button may first
 * open a folder tag notice, then checks the tags with the server and starts one transfer task per
 * checked home. All tasks share the move/copy choice and a completion counter, and after the last
 * one ends the upload list screen is brought to the front and this screen closes.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.base.util.common.lang.text.StringUtils;
import com.naver.android.base.worker.TaskExecutor;
import com.naver.android.base.worker.TransferListener;
import com.naver.android.ndrive.common.response.ResponseChecker;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.api.DataHomeApi2;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.home.CheckedHomeList;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetcher2;
import com.naver.android.ndrive.data.fetcher.datahome.DataHomeAlbumCache;
import com.naver.android.ndrive.data.fetcher.drive.ItemFetcherSubE;
import com.naver.android.ndrive.data.fetcher.drive.ItemFetcherSubF;
import com.naver.android.ndrive.data.fetcher.drive.ItemFetcherSubH;
import com.naver.android.ndrive.data.fetcher.photo.ItemFetcherImpl;
import com.naver.android.ndrive.data.fetcher.photo.PhotoAlbumFetcher;
import com.naver.android.ndrive.data.fetcher.photo.PhotoMomentFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.datahome.FileMoveResponse;
import com.naver.android.ndrive.data.model.datahome.photo.AlbumMoveResponse;
import com.naver.android.ndrive.data.model.datahome.photo.TagValidationResponse;
import com.naver.android.ndrive.data.model.resource.ResourceItem;
import com.naver.android.ndrive.data.model.photo.PhotoAlbum;
import com.naver.android.ndrive.data.model.photo.PhotoImageItem;
import com.naver.android.ndrive.data.model.photo.PhotoItem;
import com.naver.android.ndrive.data.model.photo.PhotoMomentImage;
import com.naver.android.ndrive.data.model.photo.PhotoMomentInfo;
import com.naver.android.ndrive.data.model.search.SearchResult.SearchResultItem;
import com.naver.android.ndrive.settings.NoticePreference;
import com.naver.android.ndrive.transfer.HomeConserveTransferTask;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.FileTypeIcon;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.datahome.nametag.NameTagAdapter;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.widget.TagEditor.TagEditor;
import com.naver.android.ndrive.util.ResourceKeyUtils;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DataHomeConserveGateActivity extends NDriveBaseActivity {

	private static final String TAG = "DataHomeConserveGateActivity";

	@BindView(R.id.tag_name)
	TagEditor editTagName;

	@BindView(R.id.auto_complete_list)
	ListView autoCompleteList;

	@BindView(R.id.auto_complete_layout)
	View autoCompleteLayout;

	@BindView(R.id.thumb_image)
	ImageView prevThumbImage;

	@BindView(R.id.file_icon)
	ImageView fileIcon;

	@BindView(R.id.text_conserve_title)
	TextView conserveTitleText;

	@BindView(R.id.btn_file_copy)
	LinearLayout btnFileCopy;

	@BindView(R.id.btn_file_move)
	LinearLayout btnFileMove;

	@BindView(R.id.conserve_type_layout)
	View conserveTypeLayout;

	@BindView(R.id.image_exclue_layout)
	View imageExcludeLayout;

	/**
	 * Source of the checked items, read by the preview, move check and transfer steps; it is only
	 * assigned when getIntent returns non-null.
	 */
	ItemFetcher fetcher;

	// 2: move, 1: copy
	private int transferType = 2;
	private NameTagAdapter nameTagAdapter;
	private DataHomeAlbumCache albumCache;

	/**
	 * Number of per-home transfer tasks that have completed or been canceled, compared with the
	 * checked home count in onTransferFinished; it is never reset.
	 */
	private int completedCount = 0;
	/**
	 * Starts true, so move is the default until checkMoveAvailability rules it out; once false,
	 * updateTransferButtons forces copy and fileMove only shows moveDisabledMessage.
	 */
	private boolean canMove = true;
	private String moveDisabledMessage = "";

	/**
	 * Lets a text change open the suggestion panel; onItemClick turns it off while it clears the
	 * edit and adds the picked tag, so those edits do not reopen the panel it just closed.
	 */
	private boolean expandOnInput = true;

	/**
	 * Only the back button is handled, and it goes through onBackPressed so an open suggestion
	 * panel collapses before the screen is left.
	 */
	private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.actionbar_back_button:
					onBackPressed();
					break;
			}
		}
	};

	DataHomeApi dataHomeApi;
	DataHomeApi2 dataHomeApi2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before setTagListeners and initAlbumCache, which use the bound
		// editor and list; initFetcher only reads extras and could run earlier.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datahome_conserve_gate_activity);
		initActionBar();
		ButterKnife.bind(this);
		initFetcher();
		this.dataHomeApi = new DataHomeApi(this);
		this.dataHomeApi2 = new DataHomeApi2(this);
		setTagListeners();
		initAlbumCache();
	}

	private void initActionBar() {
		this.actionBar.initialize(this, actionBarClickListener);
		this.actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
		this.actionBar.setTitleText(R.string.datahome_converse_title);
		this.actionBar.setBackgroundColor(getResources().getColor(R.color.actionbar_background_datahome));
	}

	/**
	 * Looks the fetcher up by the item_type extra, adding path and share_no when present. Example:
	 * a MY_FOLDER type with share_no 42 is looked up with share number 0; without a path only the
	 * type is used and share_no is ignored.
	 */
	private void initFetcher() {
		Intent i = getIntent();
		if (i != null) {
			FetcherFactory.FetchType type = (FetcherFactory.FetchType) i.getSerializableExtra("item_type");
			String path;
			if (i.hasExtra("path")) {
				path = i.getStringExtra("path");
				if (i.hasExtra("share_no")) {
					long shareNo = i.getLongExtra("share_no", 0);
					if (type == FetcherFactory.FetchType.MY_FOLDER)
						shareNo = 0;
					fetcher = FetcherFactory.getInstance().getFetcher(type, path, shareNo);
				} else {
					fetcher = FetcherFactory.getInstance().getFetcher(type, path);
				}
			} else {
				fetcher = FetcherFactory.getInstance().getFetcher(type);
			}
		}
	}

	private void setTagListeners() {
		editTagName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b) {
					editTagName.setBackgroundResource(R.drawable.datahome_edittext_enter_shape);
				} else {
					editTagName.setBackgroundResource(R.drawable.datahome_edittext_normal_shape);
				}
			}
		});

		editTagName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// i is the change start and i2 the inserted count, so charAt(i) is the first new
				// character. A comma or space calls setTag(null), which adds no tag but puts focus
				// back on the edit.
				if (i2 >= 1 && (charSequence.charAt(i) == ',' || charSequence.charAt(i) == ' ')) {
					setTag(null);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Non-empty text filters the suggestions and opens the panel unless expandOnInput
				// is off. Empty text closes the panel only when no tag was added yet; with tags
				// present the panel stays and the adapter gets the empty keyword.
				final String keyword = editTagName.getText();
				if (keyword != null && keyword.length() > 0) {
					nameTagAdapter.setKeyword(keyword);
					if (expandOnInput) {
						expandLayout();
					}
				} else {
					if (editTagName.getTagListCount() == 0) {
						collapseLayout();
					} else {
						nameTagAdapter.setKeyword(keyword);
					}
				}
			}
		});

		// A click anywhere on the editor moves focus to its edit field and raises the keyboard.
		editTagName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editTagName.focusOnEdit();
				editTagName.showInputMethod();
			}
		});
	}

	/**
	 * Suggestions come from the album cache of the first checked home only, so at least one home
	 * must be checked when this runs, since the list's first entry is read.
	 */
	private void initAlbumCache() {
		ArrayList<Integer> checkedHomeList = CheckedHomeList.getInstance(this).getCheckedList();

		albumCache = DataHomeAlbumCache.getInstance(CheckedHomeList.getInstance(this).get(checkedHomeList.get(0).intValue()).getHomeId());
		nameTagAdapter = new NameTagAdapter(this, albumCache);

		autoCompleteList.setAdapter(nameTagAdapter);

		if (albumCache != null) {
			albumCache.setCallback(new ItemFetcher.FetchCallback() {
				@Override
				public void onCountChange(int count) {

				}

				@Override
				public void onFetchComplete() {

				}

				@Override
				public void onFetchAllComplete() {
					hideProgress();
				}

				@Override
				public void onFetchError(int code, String errorString) {
					hideProgress();
				}
			});

			// The cache is emptied and refetched in full; progress is shown only while the fetch
			// is still running, and onFetchAllComplete or onFetchError hides it.
			albumCache.removeAll();
			albumCache.fetchAll(this);

			if (albumCache.isRunning()) {
				showProgress();
			}
		}
	}

	public boolean isExpanded() {
		return autoCompleteLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Swaps the exclude and copy/move sections for the suggestion list; the visibility check makes
	 * a repeat call do nothing.
	 */
	public void expandLayout() {
		if (!isExpanded()) {
			imageExcludeLayout.setVisibility(View.GONE);
			conserveTypeLayout.setVisibility(View.GONE);
			autoCompleteLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reverses expandLayout and also hides the keyboard; it does nothing when the panel is already
	 * hidden.
	 */
	public void collapseLayout() {
		if (isExpanded()) {
			editTagName.hideInputMethod();
			imageExcludeLayout.setVisibility(View.VISIBLE);
			conserveTypeLayout.setVisibility(View.VISIBLE);
			autoCompleteLayout.setVisibility(View.GONE);
		}
	}

	@OnItemClick(R.id.auto_complete_list)
	void onItemClick(int position) {
		// The edit is cleared before the tag is added, so the typed partial keyword is not also
		// sent as a tag by validateTagsAndTransfer.
		collapseLayout();
		expandOnInput = false;
		editTagName.clearEdit();
		setTag(nameTagAdapter.getNameTag(position));
		expandOnInput = true;
	}

	/**
	 * Null or empty names add nothing but still return focus to the edit, which is what the
	 * comma/space handler relies on.
	 */
	public void setTag(String nameTag) {
		if (nameTag != null && !nameTag.isEmpty()) {
			editTagName.addTag(nameTag);
		}
		editTagName.focusOnEdit();
	}

	@OnClick(R.id.btn_file_move)
	void fileMove() {
		// AceStats
		AceStats.nClick(TAG, "sttdhp", "move", null);

		// When move is barred the choice stays copy and only the reason is shown.
		if (!canMove) {
			showShortToast(moveDisabledMessage);
		} else {
			transferType = 2;
			updateTransferButtons();
		}
	}

	@OnClick(R.id.btn_file_copy)
	void fileCopy() {
		// AceStats
		AceStats.nClick(TAG, "sttdhp", "copy", null);

		transferType = 1;
		updateTransferButtons();
	}

	/**
	 * Both buttons are reactivated first, then move is deactivated if barred. With canMove false
	 * the stored type is set to copy even if move was picked earlier, so a pending move choice
	 * becomes a copy.
	 */
	private void updateTransferButtons() {
		this.btnFileCopy.setActivated(true);
		this.btnFileMove.setActivated(true);

		if (!canMove) {
			this.btnFileMove.setSelected(false);
			this.btnFileMove.setActivated(false);
			this.btnFileCopy.setSelected(true);
			this.transferType = 1;
		} else {
			if (transferType == 2) {
				this.btnFileMove.setSelected(true);
				this.btnFileCopy.setSelected(false);
			} else {
				this.btnFileMove.setSelected(false);
				this.btnFileCopy.setSelected(true);
			}
		}
	}

	/**
	 * Scans the checked items for a folder, skipping moment entries; a folder opens the tag notice
	 * first unless the user opted out, and an OK result there resumes in onActivityResult.
	 */
	@OnClick(R.id.btn_complete)
	void onComplete() {
		// AceStats
		AceStats.nClick(TAG, "sttdhp", "storage", null);

		SparseArray items = fetcher.getCheckedItems();

		boolean hasFolder = false;
		for (int i = 0; i < items.size(); i++) {
			Object item = items.valueAt(i);

			if (item instanceof PhotoMomentInfo) {
				continue;
			}

			if (item instanceof PropStat && ((PropStat) item).isFolder()) {
				hasFolder = true;
				break;
			}
		}

		if (hasFolder && !NoticePreference.getInstance(this).isDontShowNoticeFolderNameTag())
			showFolderNameTagNotice();
		else
			validateTagsAndTransfer();
	}

	private void showFolderNameTagNotice() {
		DataHomeConserveFolderNameTagNoticeActivity.startActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// folder name tag notice
			case 2966:
				// Only an OK result goes on to tag validation and transfer; backing out of the
				// notice leaves the user on this screen.
				if (resultCode == RESULT_OK) {
					validateTagsAndTransfer();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void validateTagsAndTransfer() {
		// Works on a clone so adding the still-typed text does not change the editor's own list.
		// With no tags at all the transfer starts at once with an empty tag string; otherwise the
		// server checks the names first.
		ArrayList<String> tagList = (ArrayList<String>)editTagName.getTagList().clone();

		String tagText = editTagName.getText();
		if (!StringUtils.isEmpty(tagText)) {
			tagList.add(tagText);
		}

		if (tagList.size() == 0) {
			transferAll("");
		} else {
			showProgress();
			dataHomeApi2.getCheckTagValidation(tagList).enqueue(new ApiCallback<TagValidationResponse>() {
				@Override
				public void onSuccess(TagValidationResponse result) {
					hideProgress();
					if (ResponseChecker.isSuccess(ServerType.NPHOTO, result, TagValidationResponse.class)) {
						ArrayList<TagValidationResponse.ValidTagName> validTagNameList = result.getValidTagNameList();
						// An empty valid list means the names are sent as typed. Example: tags a
						// and b build "a,b," and substringBeforeLast drops the trailing comma,
						// giving "a,b".
						if (validTagNameList == null || validTagNameList.size() < 1) {
							StringBuilder sb = new StringBuilder();

							for (String tag : tagList) {
								removeTagFromCache(tag);
								sb.append(tag).append(",");
							}

							String tagNames = StringUtils.substringBeforeLast(sb.toString(), ",");
							transferAll(tagNames);
						} else {
							StringBuilder sb = new StringBuilder();

							// Each entry uses the server's corrected name when it has one and
							// falls back to the name as submitted.
							for (TagValidationResponse.ValidTagName tag : validTagNameList) {
								String tagName;

								if (StringUtils.isEmpty(tag.getValidTagName())) {
									tagName = tag.getTagName();
								} else {
									tagName = tag.getValidTagName();
								}

								sb.append(tagName).append(",");
								removeTagFromCache(tagName);
							}

							String tagNames = StringUtils.substringBeforeLast(sb.toString(), ",");
							transferAll(tagNames);
						}
					} else {
						// A non-success response does not block storing: the typed tags are sent
						// unchanged, the same as on a network failure below.
						hideProgress();

						StringBuilder sb = new StringBuilder();

						for (String tag : tagList) {
							removeTagFromCache(tag);
							sb.append(tag).append(",");
						}

						String tagNames = StringUtils.substringBeforeLast(sb.toString(), ",");
						transferAll(tagNames);

					}
				}

				@Override
				public void onFail(int code, String errorString) {
					// A failed call also proceeds with the tags as typed, so a validation outage
					// never stops the transfer.
					hideProgress();

					StringBuilder sb = new StringBuilder();

					for (String tag : tagList) {
						removeTagFromCache(tag);
						sb.append(tag).append(",");
					}

					String tagNames = StringUtils.substringBeforeLast(sb.toString(), ",");
					transferAll(tagNames);
				}
			});
		}
	}

	/**
	 * The tag only passes the empty check: any non-empty tag drops the album cache of every
	 * checked home, and calling this once per tag repeats the same removal.
	 */
	private void removeTagFromCache(final String tag) {
		if (tag != null && tag.length() > 0) {
			// clear the album cache of every checked home
			ArrayList<Integer> checkedList = CheckedHomeList.getInstance(this).getCheckedList();
			for (int homeIndex : checkedList) {
				DataHomeAlbumCache.remove(CheckedHomeList.getInstance(this).get(homeIndex).getHomeId());
			}
		}
	}

	/**
	 * Starts one task per checked home, passing the home's name as the album key; each task
	 * reports back to onTransferFinished.
	 */
	private void transferAll(final String tagNames) {
		ArrayList<Integer> homeList = CheckedHomeList.getInstance(this).getCheckedList();
		for (int homeIndex : homeList) {
			//Album (homeKey/albumName/tagStr)
			transferToHome(CheckedHomeList.getInstance(this).get(homeIndex).getHomeId(),
					CheckedHomeList.getInstance(this).get(homeIndex).getName(), tagNames);
		}
	}

	private void transferToHome(final String homeKey, final String albumKey, final String tagStr) {
		// The home's cache is dropped before transfer; the checked items are cloned so flashback
		// entries can be added without changing the fetcher's own selection.
		DataHomeAlbumCache.remove(homeKey);

		SparseArray items = fetcher.getCheckedItems();
		SparseArray newItems = items.clone();
		// Moment screens keep flashback selections apart from the normal ones. They are appended
		// after the normal items so both are sent. Example: checked keys 0, 2 and 5 plus 2 flashback
		// go in at 6 and 7. Keys start after the largest checked key, so none is overwritten.
		if (fetcher.getType() == FetcherFactory.FetchType.PHOTO_MOMENT) {
			// An empty normal selection starts the flashback keys at 0.
			int currentItemSize = items.size() > 0 ? items.keyAt(items.size() - 1) + 1 : 0;
			PhotoMomentFetcher momentFetcher = (PhotoMomentFetcher) fetcher;
			SparseArray flashbackItems = momentFetcher.getCheckedFlashbackItems();
			for (int i = 0; i < flashbackItems.size(); i++) {
				newItems.put(currentItemSize + i, (PropStat) flashbackItems.valueAt(i));
			}
		}

		// transferType is read now, so a later button change does not affect a task already built.
		HomeConserveTransferTask task = new HomeConserveTransferTask(this, newItems, homeKey, albumKey, tagStr, transferType);
		// Cancel counts as finished too, so a canceled home does not keep this screen open.
		task.setListener(new TransferListener() {
			@Override
			public void onCompleted() {
				onTransferFinished();
			}

			@Override
			public void onCanceled() {
				onTransferFinished();
			}
		});
		TaskExecutor.getInstance().executeWorker(task);
	}

	private void onTransferFinished() {
		// Example: with 3 checked homes the third completion or cancel opens the upload list with
		// CLEAR_TOP and SINGLE_TOP, which reuses an existing instance and removes screens above
		// it, then finishes this one.
		completedCount++;
		if (CheckedHomeList.getInstance(this).getCheckedList().size() == completedCount) {
			Intent i = new Intent(this, DataHomeUploadListActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
			finish();
		}
	}

	private void checkMoveAvailability() {
		// Rules run in order and stop at the first that bars moving: more than one home, moment
		// fetchers, the SubF/SubH/SubE fetchers, then sharing per item; only albums or folders
		// left need a server call. The cast requires the fetcher to be an ItemFetcher2.
		final ItemFetcher2 fetcher2 = (ItemFetcher2) this.fetcher;

		ArrayList<Integer> checkedHomeList = CheckedHomeList.getInstance(this).getCheckedList();

		// multi select
		if (checkedHomeList.size() > 1) {
			canMove = false;
			moveDisabledMessage = getString(R.string.datahome_move_enable_message_multi_select);
			updateTransferButtons();
			return;
		}

		// moment items
		if (fetcher2 instanceof PhotoMomentFetcher || fetcher2 instanceof ItemFetcherImpl) {
			canMove = false;
			moveDisabledMessage = getString(R.string.datahome_move_enable_message_moment);
			updateTransferButtons();
			return;
		}

		// drive folders
		if (fetcher2 instanceof ItemFetcherSubF || fetcher2 instanceof ItemFetcherSubH || fetcher2 instanceof ItemFetcherSubE) {
			canMove = false;
			moveDisabledMessage = getString(R.string.datahome_move_enable_message_drive_folder);
			updateTransferButtons();
			return;
		}

		if (fetcher2 instanceof PhotoAlbumFetcher) {
			checkAlbumMove((PhotoAlbumFetcher) fetcher2);
		} else {
			// Any shared item, by link or by share, bars moving at once; otherwise each checked
			// folder adds its resource key. With no folder checked move stays allowed and the
			// buttons refresh without a server call.
			List<String> relPathList = new ArrayList<String>();
			SparseArray checkedItems = fetcher2.getCheckedItems();
			for (int i = 0; checkedItems.size() > i; i++) {
				int position = checkedItems.keyAt(i);
				// shared
				if (fetcher2.isUrlShared(position) || fetcher2.isShared(this, position)) {
					canMove = false;
					moveDisabledMessage = getString(R.string.datahome_move_enable_message_drive_folder);
					updateTransferButtons();
					return;
				} else {
					// collect resource keys of checked folders
					if (fetcher2.isFolder(position)) {
						relPathList.add(ResourceKeyUtils.getResourceKey(this, fetcher2.getItem(position)));
					}
				}
			}

			if (relPathList.size() > 0) {
				checkFileMove(relPathList);
			} else {
				updateTransferButtons();
			}
		}
	}

	/**
	 * The server decides for folders: success keeps move allowed, a non-success response bars it
	 * with the drive-folder message and a failed call with the server-error message.
	 */
	private void checkFileMove(final List<String> relPathList) {
		showProgress();
		dataHomeApi.checkFileToMove(relPathList).enqueue(new ApiCallback<FileMoveResponse>() {
			@Override
			public void onSuccess(final FileMoveResponse result) {
				hideProgress();
				if (ResponseChecker.isSuccess(ServerType.CLOUD_API, result, FileMoveResponse.class)) {
					canMove = true;
				} else {
					canMove = false;
					moveDisabledMessage = getString(R.string.datahome_move_enable_message_drive_folder);
				}
				updateTransferButtons();
			}

			@Override
			public void onFail(final int code, final String errorString) {
				hideProgress();

				canMove = false;
				moveDisabledMessage = getString(R.string.datahome_move_enable_message_server_error);
				updateTransferButtons();
			}
		});
	}

	/**
	 * Sends each checked album id as a string; move is allowed only when the response succeeds and
	 * its canMove field equals "Y".
	 */
	private void checkAlbumMove(PhotoAlbumFetcher fetcher) {
		showProgress();
		SparseArray items = fetcher.getCheckedItems();
		ArrayList<String> folderHrefList = new ArrayList<String>();
		for (int i = 0; items.size() > i; i++) {
			folderHrefList.add(((PhotoAlbum) items.valueAt(i)).getAlbumId() + "");
		}

		if (folderHrefList.size() < 1)
			return;

		this.dataHomeApi2.getCheckAlbumMove(folderHrefList).enqueue(new ApiCallback<AlbumMoveResponse>() {
			@Override
			public void onSuccess(final AlbumMoveResponse result) {
				hideProgress();
				if (ResponseChecker.isSuccess(ServerType.NPHOTO, result, AlbumMoveResponse.class)) {
					if (StringUtils.equals(result.getCanMove(), "Y")) {
						canMove = true;
					} else {
						canMove = false;
						moveDisabledMessage = getString(R.string.datahome_move_enable_message_together);
					}
				} else {
					canMove = false;
					moveDisabledMessage = getString(R.string.datahome_move_enable_message_server_error);
				}
				updateTransferButtons();
			}

			@Override
			public void onFail(final int code, final String errorString) {
				hideProgress();

				canMove = false;
				moveDisabledMessage = getString(R.string.datahome_move_enable_message_server_error);
				updateTransferButtons();
			}
		});
	}

	@Override
	public void onBaseWorkDone() {
		updateThumbnail();
		checkMoveAvailability();
	}

	/**
	 * Nothing happens on failure, so the preview stays empty and move keeps its default of
	 * allowed.
	 */
	@Override
	public void onBaseWorkFailed() {

	}

	private void updateThumbnail() {
		// On moment screens flashback items count toward the total; with nothing checked the
		// preview is left untouched.
		int checkedCount = fetcher.getCheckedCount();

		if (fetcher.getType() == FetcherFactory.FetchType.PHOTO_MOMENT) {
			PhotoMomentFetcher momentFetcher = (PhotoMomentFetcher) fetcher;
			checkedCount += momentFetcher.getCheckedFlashbackItemCount();
		}

		if (checkedCount < 1)
			return;

		// The crop size is chosen from the image view's current width.
		ThumbnailType cropType = ThumbnailType.getCropType(prevThumbImage.getWidth());

		SparseArray items = fetcher.getCheckedItems();
		SparseArray newItems = items.clone();
		if (fetcher.getType() == FetcherFactory.FetchType.PHOTO_MOMENT) {
			int currentItemSize = items.size();
			PhotoMomentFetcher momentFetcher = (PhotoMomentFetcher) fetcher;
			SparseArray flashbackItems = momentFetcher.getCheckedFlashbackItems();
			for (int i = 0; i < flashbackItems.size(); i++) {
				newItems.put(currentItemSize + i, (PropStat) flashbackItems.valueAt(i));
			}
		}

		Uri url = null;
		String title = null;
		int fileTypeIcon = R.drawable.icon_file_datahome;
		int fileCount = 0, folderCount = 0;
		// Walks items in key order and stops at the first photo, album, moment, resource or search
		// entry, whose image and type give the preview and a count-based title. Drive PropStat
		// entries do not stop the loop: they are tallied as files or folders, and the last file's
		// URL and icon win. An unknown type returns without touching the views.
		for (int i = 0; checkedCount > i; i++) {
			Object item = newItems.valueAt(i);
			if (item instanceof PhotoMomentImage) {
				PhotoMomentImage pi = (PhotoMomentImage) item;
				url = ImageUrlBuilder.buildPhotoUrl(this, pi, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_file), checkedCount);

				String ext = FilenameUtils.getExtension(pi.getHref());
				if (ext != null && ext.length() > 0) {
					fileTypeIcon = FileTypeIcon.valueOf(ext);
				}
				break;
			} else if (item instanceof PhotoImageItem) {
				PhotoImageItem pi = (PhotoImageItem) item;
				url = ImageUrlBuilder.buildPhotoUrl(pi.getImageId(), null, null, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_file), checkedCount);

				String ext = FilenameUtils.getExtension(pi.getHref());
				if (ext != null && ext.length() > 0) {
					fileTypeIcon = FileTypeIcon.valueOf(ext);
				}

				break;
			} else if (item instanceof PhotoAlbum) {
				url = ImageUrlBuilder.buildPhotoUrl(((PhotoAlbum) item).getCoverId(), null, null, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_album), checkedCount);
				fileTypeIcon = R.drawable.icon_album;
				break;
			} else if (item instanceof PhotoMomentInfo) {
				PhotoMomentInfo pi = (PhotoMomentInfo) item;
				url = ImageUrlBuilder.buildPhotoUrl(pi.getResourceNo(), null, null, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_album), checkedCount);
				fileTypeIcon = R.drawable.icon_album;
				break;
			} else if (item instanceof PhotoItem) {
				PhotoItem pi = (PhotoItem) item;
				url = ImageUrlBuilder.buildPhotoUrl(pi.getImageId(), null, null, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_file), checkedCount);

				String ext = FilenameUtils.getExtension(pi.getHref());
				if (ext != null && ext.length() > 0) {
					fileTypeIcon = FileTypeIcon.valueOf(ext);
				}

				break;
			} else if (item instanceof ResourceItem) {
				ResourceItem ri = (ResourceItem) item;
				url = ImageUrlBuilder.buildPhotoUrl(ri.getResourceNo(), null, null, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_file), checkedCount);

				String ext = FilenameUtils.getExtension(ri.getHref());
				if (ext != null && ext.length() > 0) {
					fileTypeIcon = FileTypeIcon.valueOf(ext);
				}

				break;
			} else if (item instanceof PropStat) {
				PropStat ps = (PropStat) item;
				if (ps.isFolder()) {
					fileTypeIcon = R.drawable.icon_folder_datahome;
					folderCount++;
				} else {
					url = ImageUrlBuilder.build(this, ps, cropType);
					fileCount++;

					String ext = FilenameUtils.getExtension(ps.getHref());
					if (ext != null && ext.length() > 0) {
						fileTypeIcon = FileTypeIcon.valueOf(ext);
					}
				}
			} else if (item instanceof SearchResultItem) {
				SearchResultItem sri = (SearchResultItem) item;
				url = ImageUrlBuilder.buildPhotoUrl(sri.getResourceNo(), null, null, cropType);
				title = String.format(getString(R.string.datahome_conserve_title_file), checkedCount);

				String ext = FilenameUtils.getExtension(sri.getHref());
				if (StringUtils.isNotEmpty(ext)) {
					fileTypeIcon = FileTypeIcon.valueOf(ext);
				}

				break;
			} else {
				// unsupported item type
				return;
			}
		}

		// The title is still unset only when every scanned item was a PropStat. Example: 2 folders
		// and 3 files give the mixed title with 2 and 3; folders only give the folder title.
		if (StringUtils.isEmpty(title)) {
			if (folderCount == 0)
				title = String.format(getString(R.string.datahome_conserve_title_file), fileCount);
			else if (fileCount == 0)
				title = String.format(getString(R.string.datahome_conserve_title_folder), folderCount);
			else
				title = String.format(getString(R.string.datahome_conserve_title_file_folder), folderCount, fileCount);
		}

		conserveTitleText.setText(title);
		prevThumbImage.setVisibility(View.VISIBLE);
		fileIcon.setVisibility(View.GONE);

		// With a URL, Glide loads it with the type icon as placeholder and switches to the plain
		// icon on failure; returning false keeps Glide's default handling. Without a URL, as with
		// folders only, the icon is shown directly.
		if (url != null) {
			final int iconId = fileTypeIcon;
			Glide.with(this)
					.load(url)
					.placeholder(fileTypeIcon)
					.centerCrop()
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							prevThumbImage.setVisibility(View.GONE);
							fileIcon.setVisibility(View.VISIBLE);
							Glide.with(DataHomeConserveGateActivity.this).load(iconId).into(fileIcon);
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							return false;
						}
					})
					.into(prevThumbImage);
		} else {
			prevThumbImage.setVisibility(View.GONE);
			fileIcon.setVisibility(View.VISIBLE);
			Glide.with(this).load(fileTypeIcon).into(fileIcon);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the suggestion panel; only when it is already closed does it hide the
		// keyboard and leave the screen.
		if (isExpanded()) {
			collapseLayout();
		} else {
			editTagName.hideInputMethod();
			super.onBackPressed();
		}
	}
}
