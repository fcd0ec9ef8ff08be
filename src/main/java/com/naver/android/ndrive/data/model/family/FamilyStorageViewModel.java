/*
 * ViewModel that asks ApiFamilyRepository for family invitation info and family storage info, then
 * publishes the outcome. Invitation info goes into a MutableLiveData and storage info into a
 * SingleLiveEvent. Errors and a "no family info, sync needed" signal go through PublishProcessors
 * that are exposed as LiveData. Callers observe those outputs and then call the request methods;
 * each result arrives later in the enqueued callback.
 */
package com.naver.android.ndrive.data.model.family;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.naver.android.ndrive.api.ApiFamilyRepository;
import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;

import io.reactivex.processors.PublishProcessor;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;

public class FamilyStorageViewModel extends ViewModel {

    private ApiFamilyRepository apiFamilyRepository = new ApiFamilyRepository();

    /**
     * A PublishProcessor delivers only to current subscribers. Errors or sync signals emitted
     * while no LiveData from the getters is active are lost.
     */
    private PublishProcessor<ErrorMessage> errorSignal;
    private PublishProcessor<Unit> syncSignal;

    public MutableLiveData<FamilyInviteResponse.ResultValue> familyInvitationInfo = new MutableLiveData<>();
    public SingleLiveEvent<FamilyStorageInfoResponse.ResultValue> familyStorageInfo = new SingleLiveEvent<>();

    public class ErrorMessage {
        public ServerType serverType;
        public int code;

        public ErrorMessage(ServerType serverType, int code) {
            this.serverType = serverType;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public ServerType getServerType() {
            return serverType;
        }
    }

    public FamilyStorageViewModel() {
        syncSignal = PublishProcessor.create();
        errorSignal = PublishProcessor.create();
    }

    /**
     * Wraps the server type and code in an ErrorMessage and pushes it to every current errorSignal
     * subscriber.
     */
    private void emitError(ServerType serverType, int code) {
        ErrorMessage errorMessage = new ErrorMessage(serverType, code);
        errorSignal.onNext(errorMessage);
    }

    private void setInvitationInfo(FamilyInviteResponse.ResultValue invitationInfo) {
        // LiveData.setValue must be called on the main thread, so these setters may only be called
        // there.
        familyInvitationInfo.setValue(invitationInfo);
    }

    private void setStorageInfo(FamilyStorageInfoResponse.ResultValue storageInfo) {
        familyStorageInfo.setValue(storageInfo);
    }

    /**
     * Each call builds a new LiveData over the same processor, and each returned instance receives
     * every error emitted while it is active.
     */
    public LiveData<ErrorMessage> getErrorSignal() {
        return LiveDataReactiveStreams.fromPublisher(errorSignal);
    }

    public LiveData<Unit> getSyncSignal() {
        return LiveDataReactiveStreams.fromPublisher(syncSignal);
    }

    public void requestFamilyInvitationInfo() {
        apiFamilyRepository.getInvitationInfo()
                .enqueue(new CloudCallback<FamilyInviteResponse>() {
                    @Override
                    public void onSuccess(FamilyInviteResponse result) {
                        // A result that ApiHelper does not accept for MAPI is reported with its
                        // own result code. No invitation info is set in that case.
                        if (!ApiHelper.isSuccess(ServerType.MAPI, result, FamilyInviteResponse.class)) {
                            emitError(ServerType.MAPI, result.getResultCode());
                            return;
                        }

                        // A missing result or an empty invite URL is dropped silently, with no
                        // error and no LiveData update.
                        if (result.getResult() == null || StringUtils.isEmpty(result.getResult().getUrl())) {
                            return;
                        }
                        setInvitationInfo(result.getResult());
                    }

                    @Override
                    public void onFail(int code, String message) {
                        emitError(ServerType.MAPI, code);
                    }
                });
    }

    public void requestFamilyStorageInfo() {
        apiFamilyRepository.getFamilyStorageInfo()
                .enqueue(new CloudCallback<FamilyStorageInfoResponse>() {
                    @Override
                    public void onSuccess(FamilyStorageInfoResponse response) {
                        // A null response is ignored and produces no error, sync or storage
                        // update.
                        if (response == null) {
                            return;
                        }

                        // A result code that MAPI does not accept becomes an error, and
                        // familyStorageInfo keeps its previous state.
                        if (!ApiHelper.isSuccess(ServerType.MAPI, response, FamilyStorageInfoResponse.class)) {
                            emitError(ServerType.MAPI, response.getResultCode());
                            return;
                        }

                        if (response.getResult() == null) {
                            // 패밀리 정보가 없으면 동기화 신호를 보낸다.
                            syncSignal.onNext(Unit.INSTANCE);
                        } else {
                            setStorageInfo(response.getResult());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Failures of this request are reported as NDRIVE. Unaccepted result
                        // codes, and failures of the invitation request, are reported as MAPI.
                        emitError(ServerType.NDRIVE, code);
                    }
                });
    }
}
