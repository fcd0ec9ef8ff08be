/*
 * Shows a moment's flashback items in a rolling pager that opens on a random item, preferring
 * items whose start date falls on today's month and day. The constructor inflates the layout,
 * binds the pager, hands it the location layout with seven position view ids and creates the
 * adapter, but leaves the pager with no adapter. bindView passes the inherited fetcher to the
 * adapter, checks each flashback item with isSameDateAsToday, attaches the adapter and then picks
 * the start position, so the fetcher must be set before the pager pages are built.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.photo.moment.flashback.FlashbackPagerAdapter;
import com.naver.android.ndrive.ui.widget.viewpager.NDriveViewPager;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.math.NumberUtils;

import shared.core.app.feature.photo.album.moment.MomentItem;

public class MomentFlashbackViewHolder extends BaseViewHolder {

    @BindView(R.id.flashback_pager)
    NDriveViewPager flashbackPager;

    private FlashbackPagerAdapter flashbackAdapter;

    public MomentFlashbackViewHolder(ViewGroup viewGroup, HostFragment fragment) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_moment_flashback_viewholder, viewGroup, false), fragment);
        ButterKnife.bind(this, itemView);

        flashbackPager.setLocationViews(false, null, itemView.findViewById(R.id.flashback_location_layout)
                , R.id.flashback_position1, R.id.flashback_position2, R.id.flashback_position3, R.id.flashback_position4, R.id.flashback_position5, R.id.flashback_position6, R.id.flashback_position7);

        flashbackAdapter = new FlashbackPagerAdapter(fragment.getFragmentManager());
        // The pager stays without an adapter until bindView, which attaches it only after the
        // adapter has received the fetcher.
        flashbackPager.setAdapter(null);
    }

    // Only month and day are compared; the year is ignored.
    private boolean isSameDateAsToday(MomentItem item) {
        if (item == null) {
            return false;
        }

        // startDate is read as yyyyMMdd: characters 0 to 3 are the year, 4 and 5 the month and
        // everything after that the day, so a string shorter than six characters makes substring
        // throw.
        String startDate = item.getStartDate();
        String year = startDate.substring(0, 4);
        String month = startDate.substring(4, 6);
        String day = startDate.substring(6);

        Date dNow = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(dNow);

        int currentYear = cal.get(Calendar.YEAR);
        // NumberUtils.toInt returns 0 for text that is not a number, so an unreadable month or day
        // is compared as 0 and never matches a real date.
        int yearDiff = currentYear - NumberUtils.toInt(year, 0);
        // Calendar.MONTH counts from 0, so one is added before comparing it with the 1-based month
        // in the string; on 15 March a start date of 20190315 gives 2 + 1 - 3 = 0 and 15 - 15 = 0,
        // which is a match.
        int monthDiff = cal.get(Calendar.MONTH) + 1 - NumberUtils.toInt(month, 0);
        int dayDiff = cal.get(Calendar.DATE) - NumberUtils.toInt(day, 0);
        if (monthDiff == 0 && dayDiff == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void bindView() {
        flashbackAdapter.setFetcher(fetcher);

        // Holds fetcher indexes rather than items, so a chosen entry can be passed straight to the
        // pager as a position; null items are skipped but still use up an index.
        List<Integer> sameDateFlashbackList = new ArrayList<>();
        for (int i = 0; i < fetcher.getFlashbackItemCount(); i++) {
            MomentItem flashback = fetcher.getFlashbackItem(i);
            if (flashback == null) {
                continue;
            }

            if (isSameDateAsToday(flashback)) {
                sameDateFlashbackList.add(i);
            }
        }

        // The adapter is attached before the start position is set, so the position refers to
        // pages the pager already has.
        flashbackPager.setAdapter(flashbackAdapter);
        int startPosition;
        // With matches, the start is drawn evenly from them, e.g. indexes [2, 5] give position 2
        // or 5; otherwise any index from 0 to count minus 1 can be chosen, and a fresh Random
        // means each bind may open on a different item.
        if (sameDateFlashbackList.size() > 0) {
            Random random = new Random();
            int randomPosition = random.nextInt(sameDateFlashbackList.size());
            startPosition = sameDateFlashbackList.get(randomPosition);
            flashbackPager.setCurrentRollingItem(startPosition, false);
        } else {
            Random random = new Random();
            int randomPosition = random.nextInt(fetcher.getFlashbackItemCount());
            startPosition = randomPosition;
            flashbackPager.setCurrentRollingItem(startPosition, false);
        }

        flashbackAdapter.notifyDataSetChanged();
        flashbackPager.invalidate();
    }
}
