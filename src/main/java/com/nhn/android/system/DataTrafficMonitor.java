package com.nhn.android.system;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

/**
 * 이동통신망으로부터 받은 데이터트래픽을 Polling하여 현재의 Rx 값을 누적시킨다. 이 값이 임계점을 넘을 시, 데이터 사용량이 과도함을 알린다. <br/>
 * ? 1) polling 쓰레드에서 화면그리는 코드가 있다는 것에 대한 책임은? <br/>
 * noti를 보내는게 더 좋을까? <br/>
 * 2) 누적은 어디에? <br/>
 */
public class DataTrafficMonitor {

	static final String TAG = "TRAFFIC";
	static final long mTrafficThreshold = 1024 * 1024; // ? 1Mbyte
	static final int mPollingInterval = 60 * 1000; // polling 간격 ?
	// RX 로그가 가장 중요. -> 다른유틸에 있는 로그기능 확인필요
	// RX polling 결과를 평균해서 사용할 버퍼
	static long mRxBytesAtTS = 0;
	static long[] mRxWatermark = new long[3];
	static int mWatermarkIndex = 0;
	static Context mAppContext = null;
	static long mTimeStamp = 0;

	Handler mHandler = null;

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mHandler != null) {
				// print data traffic usage
				showTraffic();
				// Reschedules itself, so polling continues every 60 seconds until stop() clears
				// mHandler.
				post(); // next
			}
		}
	};

	/**
	 * 전역 객체 생성을 prefer.로컬변수로 쓰면 loop에서 계속 생성될수 있음 <br/>
	 * 현재 Rx 값이 어느정도 누적된 상태인지를 알려주기 위해 기준점이 될 값을 요청시작시 한번 기록해야 함 <br/>
	 * ? 프로세서별 처리인데 rx로컬패킷까지 포함되는 값을 사용해야 하나? cat /proc/net/dev
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public DataTrafficMonitor() {
		// Baseline for the first delta; this field is static, so every new instance resets it for
		// all instances.
		mRxBytesAtTS = TrafficStats.getMobileRxBytes(); // or getMobileRxPackets
	}

	/**
	 * Polling 실행에 필요한 사전 정보
	 * 
	 * @param appctx
	 */
	public void init(Context appctx) {
		mAppContext = appctx;

	}

	/**
	 * polling 시작
	 */
	public void start() {
		// The Handler binds to the calling thread's Looper, so start() must run on a thread that
		// has one; the Toast in showTraffic then shows on that thread.
		mHandler = new Handler();
		mTimeStamp = System.currentTimeMillis();
		post();
	}

	public void resume() {
		// 서비스 중지를 풀어야 함
		// 백그라운드 모드에서 polling 할 의미가 없으므로 일정시간(2분)이 경과됐을때만 post

		long diff = System.currentTimeMillis() - mTimeStamp;
		// Polls again only if at least 2 minutes (120000 ms) have passed since the last poll or
		// start.
		if (diff >= 2 * 60 * 1000) {
			if (mHandler != null) {
				mHandler.removeCallbacks(mRunnable);
			}
			post();
		}
	}

	public void pause() {
	}

	public void stop() {
		if (mHandler != null) {
			// SAFE WORK
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static void showTraffic() {
		// gather network traffic status
		long mobileRx = TrafficStats.getMobileRxBytes();
		// or getMobileRxPackets
		mTimeStamp = System.currentTimeMillis();
		if (mobileRx != TrafficStats.UNSUPPORTED) {
			// 1) estimate inbound data traffic usage
			long bytes = mobileRx - mRxBytesAtTS;
			// A delta above the threshold is stored as threshold + 10, so one spike still reaches
			// the threshold alone but cannot inflate the average further; e.g. a 5 MB burst is
			// recorded as 1048586 bytes.
			mRxWatermark[mWatermarkIndex] = bytes > mTrafficThreshold ? mTrafficThreshold + 10 : bytes; //튀는 값을 제거하기 위해 임계값 이상은 제한하여 기록
			mWatermarkIndex = (mWatermarkIndex + 1) % mRxWatermark.length;
			// Moving the baseline to the current reading makes each slot hold the bytes received
			// since the previous poll, not since construction.
			mRxBytesAtTS = mobileRx;
			// 2) printing
			long avg = 0;
			for (long l : mRxWatermark)
				avg += l;
			// The average is over all three slots, including ones still zero from start-up, so the
			// first two polls are diluted; e.g. one capped sample averages to about 349528, below
			// the threshold.
			avg /= mRxWatermark.length;
			Log.d(TAG, String.format("Rx-%d avg-%d diff-%d", mobileRx, avg, bytes));
			if (avg >= mTrafficThreshold && mAppContext != null) {
				//noti or msgbox
				Toast.makeText(mAppContext, "경고: 과도한 무선 데이터(3G/LTE)를 사용하고 계십니다. 무한 요금제가 아니면 과도한 요금이 나올 수 있으므로 롹인 부탁드립니다.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void post() {
		if (mHandler != null) {
			mHandler.postDelayed(mRunnable, mPollingInterval);
		}
	}
}
