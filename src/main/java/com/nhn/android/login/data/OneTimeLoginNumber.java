package com.nhn.android.login.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nhn.android.login.data.OneTimeLoginNumberManager.OneTimeNumberResponseStat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 네이버 아이디 일회용 로그인 번호 데이터
 */
public class OneTimeLoginNumber implements Parcelable
{
	private static final String TAG = "OneTimeLoginNumber";
	private static final String DEFAULT_NUMBER = "--------";
	private static final String DEFAULT_ID = "--------";
	
	private OneTimeNumberResponseStat status;
	private String loginNumber;
	private long expiredTimestamp;
	private long maxExpires;
	private String id;
	private String errorDesc;
	private int errorCode;
	
	/**
	 * 초기화 생성자
	 */
	public OneTimeLoginNumber()
	{
		resetFields();
	}
	
	/**
	 * 파싱하여 데이터 생성
	 * 
	 * @param responseBody 응답
	 */
	public OneTimeLoginNumber(String responseBody)
	{
		// The serialized form has seven '|'-separated fields, in the order written by
		// toStringForSerialization. That output ends with a trailing '|', which split drops, so
		// the count is exactly 7.
		int fieldCnt = 7;
		resetFields();

		// 문자 직렬화 문자열에서 로딩
		String[] fields = responseBody.split("\\|");

		// Anything with fewer than seven fields, including a JSON body, is parsed as JSON instead.
		if (fields != null && fields.length >= fieldCnt)
		{
			// fromString throws IllegalArgumentException for an unknown status. Nothing here
			// catches it, so the constructor fails.
			status = OneTimeNumberResponseStat.fromString(fields[0]);
			loginNumber = fields[1];
			
			try
			{
				// 파일이 훼손되어 long이 파싱안될 경우 예외처리
				expiredTimestamp = Long.valueOf(fields[2]);
				maxExpires = Long.valueOf(fields[3]);
				errorCode = Integer.valueOf(fields[6]);
			}
			catch(Exception e)
			{
				// If a number is corrupt, the entry expires now and its error code becomes -1. A
				// later isValid check then rejects it once this second has passed.
				expiredTimestamp = System.currentTimeMillis()/1000; // 즉시 만료
				maxExpires = 33;
				errorCode = -1;		// 파일이 깨졌을 경우의 errno 값
			}
				
			// id and errorDesc are assigned even if number parsing failed. errorDesc comes back as
			// the text "null" when null was serialized.
			id = fields[4];
			errorDesc = fields[5];
		
		}
		else
		{
			// responseBody를 분석하여 필드에 할당
			if (null != responseBody && responseBody.length() > 0)
			{
				JSONObject jobject;
				try
				{
					jobject = new JSONObject(responseBody);
					
					try
					{
						status = OneTimeNumberResponseStat.fromString((String)jobject.get("stat"));
					}
					catch (JSONException e1)
					{
						status = OneTimeNumberResponseStat.FAIL;
					}
					loginNumber = getStringOrDefault(jobject, "number");
					
					// get expiredTimestamp
					String expiresInStr = jobject.optString("expires_in");
					// The lifetime defaults to 60 seconds when expires_in is missing or not an
					// integer. For example, expires_in "180" at now=1000 gives expiredTimestamp
					// 1180.
					long expiresIn = 60;
					try
					{
						// A JSON numeric expires_in is read through its text form.
						expiresIn = Integer.parseInt(expiresInStr);
					}
					catch(Exception e)
					{
					}
					maxExpires = expiresIn;
					expiredTimestamp = System.currentTimeMillis()/1000 + expiresIn;
					id = getStringOrDefault(jobject, "id");
					errorDesc = getStringOrDefault(jobject, "desc");
					errorCode = getIntOrDefault(jobject, "code");
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * 지정된 이름으로 된 정수형 값을 가져옵니다.
	 */
	private int getIntOrDefault(JSONObject jobject, String fieldName)
	{
		if (jobject == null) return -1;
		try
		{
			return jobject.getInt(fieldName);
		}
		catch (JSONException e)
		{
		}
		return -1;
	}

	/**
	 * 지정된 이름으로 된 문자열 값을 가져옵니다.
	 */
	private String getStringOrDefault(JSONObject jobject, String fieldName)
	{
		if (jobject == null) return "";
		try
		{
			// The cast throws ClassCastException, not JSONException, for non-string values, and it
			// is not caught here.
			return (String)jobject.get(fieldName);
		}
		catch (JSONException e)
		{
		}
		
		return "";
	}

	/**
	 * 멤버변수 초기화
	 */
	private void resetFields()
	{
		/**
		 *  일회용 로그인 번호에서 응답 Stat값으로 성공/실패 여부 확인 할 수 있습니다.
		 */
		status = OneTimeNumberResponseStat.FAIL;
		/**
		 *  로그인 번호
		 */
		loginNumber = DEFAULT_NUMBER;

		/**
		 * 번호가 만료되는 UNIXTIME(UTC)
		 */
		expiredTimestamp = 0;

		/**
		 * 일회용 로그인 번호시 기본 유지 시간.
		 */
		maxExpires = 60;

		/**
		 * 일회용 로그인 번호 식별자
		 */
		id = DEFAULT_ID;

		/**
		 * <p>에러 상세 설명</p>
		 */
		errorDesc = null;

		/**
		 * <p>에러 코드</p>
		 */
		errorCode = -1;
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * 한번 가져온 데이터를 다시 접근할 수 없도록 버립니다. 
	 * 화면에 로그인 번호를 보여준 이후에 가져온 데이터를 버릴 때 사용하기 위함.
	 */
	public void discardNum()
	{
		loginNumber = DEFAULT_NUMBER;
	}

	/**
	 * errorDesc may be null, in which case this yields "null(errno:-1)".
	 */
	public String getErrorDesc()
	{
		// errno가 포함되도록 한다.
		return errorDesc + "(errno:" + String.valueOf(errorCode) + ")";
	}

	/**
	 * 번호가 만료되는 UNIXTIME(UTC)
	 */
	public Long getExpiredTimestamp()
	{
		return expiredTimestamp;
	}

	/**
	 * 번호의 만료 남은 TIME(sec)
	 */
	public long getExpires()
	{
		// This goes negative once the number has expired.
		return expiredTimestamp - System.currentTimeMillis()/1000;
	}

	/**
	 * 일회용 로그인 번호 식별자
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * 발급된 로그인 번호 상세
	 */
	public String getLoginNumber()
	{
		return loginNumber;
	}

	/**
	 * 번호 유지 시 최대 expires
	 */
	public int getMaxExpires()
	{
		return (int)maxExpires;
	}

	/**
	 * 일회용 로그인 번호에서 응답 Stat값으로 성공/실패 여부 확인 할 수 있습니다.
	 */
	public OneTimeNumberResponseStat getStatus()
	{
		return status;
	}

	/**
	 * 로그인 번호 유효성 판단
	 */
	public boolean isValid()
	{
		long currTimestamp = System.currentTimeMillis()/1000;
		// staus 유효성
		if (status != OneTimeNumberResponseStat.SUCCESS) return false;
		
		// expiredTimestamp 유효성
		if (currTimestamp > expiredTimestamp) return false; // 시간이 지났을 때
		
		// 최대 유지 시간 유효성
		if (maxExpires <= 0) return false;

		return true;
	}

	public void setStatus(OneTimeNumberResponseStat status)
	{
		this.status = status;
	}

	/**
	 * 현재 객체정보를 문자열로 반환 
	 */
	public String toString()
	{
		return	"stat:"				+ this.status.name() +
				",num:"				+ this.loginNumber +
				",expiredtimestamp:"+ this.expiredTimestamp +
				",max_expires_in:"	+ this.maxExpires +
				",id:"				+ this.id +
				",desc:"			+ this.errorDesc +
				",errorCode:"		+ errorCode
				;
	}
	
	/**
	 * 직렬화 문자열로 반환
	 */
	public String toStringForSerialization()
	{
		// Field order must match the split-based constructor: status, number, expiry, maxExpires,
		// id, desc, code.
		return status.name() + "|" + loginNumber + "|"	+ Long.toString(expiredTimestamp) + "|" + Long.toString(maxExpires) + "|" + id + "|" + errorDesc + "|" + Integer.toString(errorCode) + "|" ;
	}

	public void writeToParcel(Parcel outParcel, int flags)
	{
		outParcel.writeString(loginNumber);
		outParcel.writeLong(expiredTimestamp);
		outParcel.writeLong(maxExpires);
		outParcel.writeString(id);
		outParcel.writeString(errorDesc);
		outParcel.writeInt(errorCode);
		// The status is written last and read back last. Both sides must keep the same field
		// order.
		outParcel.writeString(status.getValue());
	}

	public OneTimeLoginNumber(Parcel sourceParcel)
	{
		loginNumber = sourceParcel.readString();
		expiredTimestamp = sourceParcel.readLong();
		maxExpires = sourceParcel.readLong();
		id = sourceParcel.readString();
		errorDesc = sourceParcel.readString();
		errorCode = sourceParcel.readInt();
		// A null or unknown status string throws IllegalArgumentException during unparceling.
		status = OneTimeNumberResponseStat.fromString(sourceParcel.readString());
	}

	public static final Parcelable.Creator<OneTimeLoginNumber> CREATOR = new Parcelable.Creator<OneTimeLoginNumber>()
	{
		public OneTimeLoginNumber createFromParcel(Parcel in)
		{
			return new OneTimeLoginNumber(in);
		}

		public OneTimeLoginNumber[] newArray(int size)
		{
			return new OneTimeLoginNumber[size];
		}
	};
}
