/*
 * Lists the device's media albums of one kind so the user can pick one for upload, then forwards
 * the pick to DataHomeUploadMediaActivity. The kind comes from the file_type extra. It picks both
 * the action bar title and the media type passed to DeviceMediaLoader, which starts when
 * onBaseWorkDone is called. When loading completes, a combined all-items entry is put first, the
 * list is bound, and either the list or the empty layout is shown. An OK result from the next
 * screen is passed back to this screen's caller and this screen finishes.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.loader.DeviceMediaLoader;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.ui.transfer.DeviceMediaAlbumAdapter;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

/**
 * DataHome에 업로드하기 위한 미디어 앨범 선택 화면
 */
public class DataHomeUploadMediaAlbumActivity extends NDriveBaseActivity {
    @SuppressWarnings("unused")
    private static final String TAG = "DataHomeUploadMediaAlbumActivity";

    /**
     * Request code for the media screen; onActivityResult only reacts to results that carry it.
     */
    private static final int REQUEST_CODE = 3;

    /**
     * Kind read from the file_type extra. The values 1, 2 and 3 select the photo, video and music
     * titles; any other value leaves the title resource at 0.
     */
    private int fileType;
    private ListView listView;
    private LinearLayout emptyLayout;
    /**
     * Null until the loader delivers its result; updateEmptyState and item clicks both read it.
     */
    private DeviceMediaAlbumAdapter albumAdapter;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionbar_back_button:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_media_album_activity);

        readFileTypeFromIntent();
        initViews();
        initActionBar();
    }

    private void readFileTypeFromIntent() {
        Intent intent = getIntent();
        // A missing extra falls back to 1, the photo case.
        fileType = intent.getIntExtra("file_type", 1);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.upload_media_album_list);
        listView.setOnItemClickListener(itemClickListener);
        emptyLayout = (LinearLayout) findViewById(R.id.upload_media_album_empty_layout);
    }

    private void initActionBar() {
        actionBar.initialize(this, backClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);

        int titleRes = 0;
        switch (fileType) {
            case 1:
                titleRes = R.string.photo;
                break;
            case 2:
                titleRes = R.string.video;
                break;
            case 3:
                titleRes = R.string.music;
                break;
        }
        actionBar.setTitleText(titleRes);
    }

    @Override
    public void onBaseWorkDone() {
        // 파일 타입에 맞는 로더 미디어 타입을 고른다
        int mediaType;
        // For example, file_type 2 yields 1 and file_type 3 yields 4, while file_type 1 or any
        // unknown value yields 0.
        switch (fileType) {
            case 2:
                mediaType = 1;
                break;
            case 3:
                mediaType = 4;
                break;
            default:
                mediaType = 0;
                break;
        }

        // The loader is created directly rather than through a LoaderManager, so it is started
        // with forceLoad and reports to the listener registered under id 0.
        DeviceMediaLoader loader = new DeviceMediaLoader(getApplicationContext(), mediaType, null);
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    private Loader.OnLoadCompleteListener<ArrayList<DeviceMediaData>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<DeviceMediaData>>() {
        @Override
        public void onLoadComplete(Loader<ArrayList<DeviceMediaData>> loader, ArrayList<DeviceMediaData> result) {
            // The listener removes itself first, so this one-shot loader delivers to it only once.
            loader.unregisterListener(this);

            // The all-items entry must be inserted before the adapter is built so that it sits at
            // position 0.
            insertAllAlbumItem(result);

            albumAdapter = new DeviceMediaAlbumAdapter(getApplicationContext(), result);
            listView.setAdapter(albumAdapter);
            updateEmptyState();
        }
    };

    private void updateEmptyState() {
        if (albumAdapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends an entry whose count is the sum of every album's count and whose id and data come
     * from the most recently modified album, for use as its thumbnail. For example, albums with
     * counts 3 and 5, modified at 100 and 200, give an entry with count 8 and the second album's
     * thumbnail. When the total is 0, including an empty list, nothing is added and the empty
     * layout will show.
     */
    private void insertAllAlbumItem(ArrayList<DeviceMediaData> item) {

        DeviceMediaData allAlbumData = new DeviceMediaData();
        int allAlbumCount = 0;
        for (DeviceMediaData mediaAlbumData : item) {
            allAlbumCount += mediaAlbumData.getCount();

            // 썸네일을 가장 최신 데이터로 변경한다.
            if (mediaAlbumData.getModifiedDate() > allAlbumData.getModifiedDate()) {
                allAlbumData.setId(mediaAlbumData.getId());
                allAlbumData.setData(mediaAlbumData.getData());
                allAlbumData.setModifiedDate(mediaAlbumData.getModifiedDate());
            }
        }

        if(allAlbumCount == 0) {
            return;
        }

        // Photos and videos mark the entry with a null bucket id, and music marks it with album id
        // 0; these are the values that item clicks forward as the album filter. Other kinds get no
        // name or file type.
        switch (fileType) {
            case 1:
                allAlbumData.setBucketId(null);
                allAlbumData.setName(getString(R.string.transfer_all_photo));
                allAlbumData.setFileType(1);
                break;
            case 2:
                allAlbumData.setBucketId(null);
                allAlbumData.setName(getString(R.string.transfer_all_movie));
                allAlbumData.setFileType(2);
                break;
            case 3:
                allAlbumData.setAlbumId(0L);
                allAlbumData.setName(getString(R.string.transfer_all_music));
                allAlbumData.setFileType(3);
                break;
            default:
                break;
        }

        allAlbumData.setCount(allAlbumCount);

        // 전체 보기 항목을 맨 위에 insert
        item.add(0, allAlbumData);
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions match the adapter's list, so position 0 is the all-items entry when one
            // was added.
            DeviceMediaData data = albumAdapter.getItem(position);
            if (data == null) {
                return;
            }

            Intent intent = new Intent(DataHomeUploadMediaAlbumActivity.this, DataHomeUploadMediaActivity.class);
            // File types 1 and 2 forward the bucket id, and type 3 forwards the album id; other
            // types send neither.
            switch (data.getFileType()) {
                case 1:
                    intent.putExtra("bucket_id", data.getBucketId());
                    break;
                case 2:
                    intent.putExtra("bucket_id", data.getBucketId());
                    break;
                case 3:
                    intent.putExtra("album_id", data.getAlbumId());
                    break;
            }
            intent.putExtra("file_type", data.getFileType());
            intent.putExtra("display_name", data.getName());

            // The launching intent's extras are copied last, so any key it also holds, such as
            // file_type, ends up with the launching intent's value.
            Intent extras = getIntent();
            if (extras != null) {
                intent.putExtras(extras);
            }

            startActivityForResult(intent, REQUEST_CODE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the media screen is forwarded; a cancel keeps this list open for
        // another pick.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                setResult(resultCode);
            } else {
                setResult(resultCode, data);
            }
            finish();
        }
    }
}
