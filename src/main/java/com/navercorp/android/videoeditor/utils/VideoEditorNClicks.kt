package com.navercorp.android.videoeditor.utils

import android.content.Context

import com.navercorp.android.videoeditor.configs.VfxVideoEditorInitializer

/**
 * Each constant pairs a UI element with the click code passed to sendNClicks. Only the string is
 * sent, never the constant name, so renaming a constant leaves recorded events unchanged but
 * editing a string changes what is sent. Codes follow "screen.element". An entry without a dot
 * stands for the screen or area itself, and the dotted entries under it share its prefix.
 */
enum class VideoEditorNClicks(private val code: String) {
    //(main)
    CODE_MAIN("moveditmain"),                                   // 비디오 에디터 화면 영역
    CODE_MAIN_START("moveditmain.start"),                       // 비디오 선택 화면 이동 버튼
    CODE_MAIN_CANCEL("moveditmain.cancel"),                     // 비디오 에디터 취소 버튼
    CODE_MAIN_COMPLETE("moveditmain.complete"),                 // 비디오 에디터 인코딩 버튼
    CODE_MAIN_CANCEL_QUIT("moveditmain.cancelquit"),            // 비디오 에디터 취소 팝업 나가기 버튼
    CODE_MAIN_CANCEL_CANCEL("moveditmain.cancelcancel"),        // 비디오 에디터 취소 팝업 계속하기 버튼
    CODE_MAIN_ENCODING_DONE("moveditmain.encdone"),             // 인코딩 완료 팝업 확인버튼
    /**
     * The sent string is exactly "moveditmain.enccanel". Any collection side matching on it
     * depends on this spelling, so changing it splits the event into a new code.
     */
    CODE_MAIN_ENCODING_CANCEL("moveditmain.enccanel"),          // 인코딩 취소 팝업 확인버튼
    /**
     * The value is "encexclimit", not something built from the constant name. Only the string
     * literal matters when events are matched.
     */
    CODE_MAIN_ENCODING_LIMIT("moveditmain.encexclimit"),        // 인코딩 초과 초과 팝업 확인버튼
    CODE_MAIN_ENCODING_ERROR("moveditmain.encerr"),             // 인코딩 에러 팝업 확인버튼
    CODE_MAIN_SETTING("moveditmain.setting"),                   // 설정 버튼
    CODE_MAIN_UNDO("moveditmain.undo"),                         // 실행취소 버튼
    CODE_MAIN_REDO("moveditmain.redo"),                         // 다시실행 버튼
    CODE_MAIN_PLAY("moveditmain.play"),                         // 재생 버튼
    CODE_MAIN_PAUSE("moveditmain.pause"),                       // 일시정지 버튼
    CODE_MAIN_FULLSCREEN("moveditmain.fullscreen"),             // 전체화면 버튼
    //(setting)
    CODE_SET("moveditset"),                                     // 프로젝트 설정 영역
    CODE_SET_W16H9("moveditset.w16h9"),                         // 가로 w16 h9 비율 버튼
    CODE_SET_W4H3("moveditset.w4h3"),                           // 가로 w4 h3 비율 버튼
    CODE_SET_W1H1("moveditset.w1h1"),                           // 가로 w1 h1 비율 버튼
    CODE_SET_W3H4("moveditset.w3h4"),                           // 가로 w3 h4 비율 버튼
    CODE_SET_W9H16("moveditset.w9h16"),                         // 가로 w9 h16 비율 버튼
    CODE_SET_R360("moveditset.r360"),                           // 360p 화질 버튼
    CODE_SET_R480("moveditset.r480"),                           // 480p 화질 버튼
    CODE_SET_R720("moveditset.r720"),                           // 720p 화질 버튼
    CODE_SET_R1080("moveditset.r1080"),                         // 1080p 화질 버튼
    /**
     * The transition type and duration codes here use the "moveditset" prefix. The transition
     * sheet has its own "movedittrm" prefix further down, so the same choice reports a different
     * code depending on where it was made.
     */
    CODE_SET_TRNONE("moveditset.trnone"),                       // 전환효과 없음 버튼
    CODE_SET_TRFADE("moveditset.trfade"),                       // 전환효과 페이드 버튼
    CODE_SET_TRDISSOLVE("moveditset.trdissolve"),               // 전환효과 디졸브 버튼
    CODE_SET_TRLEFT("moveditset.trleft"),                       // 전환효과 좌 이동 버튼
    CODE_SET_TRRIGHT("moveditset.trright"),                     // 전환효과 우 이동 버튼
    CODE_SET_TRUP("moveditset.trup"),                           // 전환효과 상 이동 버튼
    CODE_SET_TRDOWN("moveditset.trdown"),                       // 전환효과 하 이동 버튼
    /**
     * Durations are written as tenths of a second without a point: "tr05" is 0.5 s, "tr10" is 1 s
     * and "tr30" is 3 s.
     */
    CODE_SET_TR05("moveditset.tr05"),                           // 전환효과 재생시간 0.5s 버튼
    CODE_SET_TR10("moveditset.tr10"),                           // 전환효과 재생시간 1s 버튼
    CODE_SET_TR15("moveditset.tr15"),                           // 전환효과 재생시간 1.5s 버튼
    CODE_SET_TR20("moveditset.tr20"),                           // 전환효과 재생시간 2s 버튼
    CODE_SET_TR25("moveditset.tr25"),                           // 전환효과 재생시간 2.5s 버튼
    CODE_SET_TR30("moveditset.tr30"),                           // 전환효과 재생시간 3s 버튼
    CODE_SET_CANCEL("moveditset.cancel"),                       // 설정 취소 버튼
    CODE_SET_CONFIRM("moveditset.confirm"),                     // 설정 확인 버튼
    //(edit)
    CODE_TL("movedittl"),                                       // 비디오 및 타이머라인 에디터 영역
    CODE_TL_VIDEO("movedittl.video"),                           // 영상 추가 버튼
    CODE_TL_IMAGE("movedittl.image"),                           // 이미지 추가 버튼
    /**
     * This string is also used by CODE_TCM further down. Both constants therefore send
     * "movedittl.cover", and the sent events cannot tell them apart.
     */
    CODE_TL_COVER("movedittl.cover"),                           // 엔딩타이틀 설정 진입 버튼
    CODE_TL_TEXT("movedittl.text"),                             // 텍스트 설정 진입 버튼
    CODE_TL_TR("movedittl.tr"),                                 // 전환효과 설정 진입 버튼
    CODE_TL_VADDFRONT("movedittl.vaddfront"),                   // 타임라인 맨 앞 클립 삽입 버튼
    CODE_TL_VADDMIDDLE("movedittl.vaddmiddle"),                 // 클립 사이 클립 삽입 버튼
    CODE_TL_VADDBACK("movedittl.vaddback"),                     // 타임라인 맨 뒤 클립 삽입 버튼
    CODE_TL_VADDFRONTCOVER("movedittl.vaddfrontcover"),         // 타임라인 맨앞 타이틀 클립 삽입 버튼
    CODE_TL_VADDBACKCOVER("movedittl.vaddbackcover"),           // 타임라인 맨뒤 타이틀 클립 삽입 버튼
    CODE_TL_TADD("movedittl.tadd"),                             // 타이머라인 빈 영역 오래 누름(타이머 설정 진입)
    CODE_TL_VTRIMLEFT("movedittl.vtrimleft"),                   // 비디오 클립 좌 트림
    CODE_TL_VTRIMRIGHT("movedittl.vtrimright"),                 // 비디오 클립 우 트림
    CODE_TL_TTRIMLEFT("movedittl.ttrimleft"),                   // 타이머 클립 좌 트림
    CODE_TL_TTRIMRIGHT("movedittl.ttrimright"),                 // 타이머 클립 우 트림
    CODE_TL_VREORDER("movedittl.vreorder"),                     // 비디오 클립 순서 변경
    CODE_TL_TMOVE("movedittl.tmove"),                           // 타이머 클립 이동
    //(videomenu)
    CODE_VM("moveditvm"),                                       // 비디오 편집 바텀시트 영역
    CODE_VM_FILTER("moveditvm.filter"),                         // 필터 설정 버튼
    CODE_VM_ADJUST("moveditvm.adjust"),                         // 조정 설정 버튼
    CODE_VM_DIVIDE("moveditvm.divide"),                         // 분할 버튼
    CODE_VM_TRANSFORM("moveditvm.transform"),                   // 변환 설정 버튼
    CODE_VM_SPEED("moveditvm.speed"),                           // 배속 설정 버튼
    CODE_VM_VOLUME("moveditvm.volume"),                         // 볼륨 설정 버튼
    CODE_VM_COPY("moveditvm.copy"),                             // 복제 버튼
    CODE_VM_DELETE("moveditvm.delete"),                         // 삭제 버튼
    //(videofiltertagfragment)
    CODE_VMFT_ORIGINAL("moveditvmft.original"),                 // 필터 카테고리 원본 버튼
    CODE_VMFT_N1("moveditvmft.n1"),                             // 필터 카테고리 컬러 버튼
    CODE_VMFT_N2("moveditvmft.n2"),                             // 필터 카테고리 비비드 버튼
    CODE_VMFT_N3("moveditvmft.n3"),                             // 필터 카테고리 크리에이티브 버튼
    CODE_VMFT_N4("moveditvmft.n4"),                             // 필터 카테고리 흑백 버튼
    CODE_VMFT_V1("moveditvmft.v1"),                             // 필터 카테고리 지중해 버튼
    CODE_VMFT_V2("moveditvmft.v2"),                             // 필터 카테고리 빈티지 버튼
    CODE_VMFT_V3("moveditvmft.v3"),                             // 필터 카테고리 아날로그
    CODE_VMFT_V4("moveditvmft.v4"),                             // 필터 카테고리 골든아워
    CODE_VMFT_V5("moveditvmft.v5"),                             // 필터 카테고리 복고
    CODE_VMFT_W1("moveditvmft.w1"),                             // 필터 카테고리 다채로움 버튼
    CODE_VMFT_W2("moveditvmft.w2"),                             // 필터 카테고리 쇼핑 버튼
    CODE_VMFT_W3("moveditvmft.w3"),                             // 필터 카테고리 여름 버튼
    CODE_VMFT_W4("moveditvmft.w4"),                             // 필터 카테고리 겨울 버튼
    CODE_VMFT_W5("moveditvmft.w5"),                             // 필터 카테고리 푸드 버튼
    CODE_VMFT_C1("moveditvmft.c1"),                             // 필터 카테고리 시네마틱1 버튼
    CODE_VMFT_C2("moveditvmft.c2"),                             // 필터 카테고리 시네마틱2 버튼
    CODE_VMFT_C3("moveditvmft.c3"),                             // 필터 카테고리 시네마틱3 버튼
    CODE_VMFT_C4("moveditvmft.c4"),                             // 필터 카테고리 시네마틱4 버튼
    CODE_VMFT_C5("moveditvmft.c5"),                             // 필터 카테고리 시네마틱5 버튼
    CODE_VMFT_F1("moveditvmft.f1"),                             // 필터 카테고리 파스텔 버튼
    CODE_VMFT_F2("moveditvmft.f2"),                             // 필터 카테고리 하늘 버튼
    CODE_VMFT_F3("moveditvmft.f3"),                             // 필터 카테고리 분홍 버튼
    CODE_VMFT_F4("moveditvmft.f4"),                             // 필터 카테고리 우연 버튼
    CODE_VMFT_F5("moveditvmft.f5"),                             // 필터 카테고리 동화 버튼
    CODE_VMFT_M1("moveditvmft.m1"),                             // 필터 카테고리 모노크롬 버튼
    CODE_VMFT_M2("moveditvmft.m2"),                             // 필터 카테고리 클래식 버튼
    CODE_VMFT_M3("moveditvmft.m3"),                             // 필터 카테고리 스케치 버튼
    CODE_VMFT_M4("moveditvmft.m4"),                             // 필터 카테고리 삼색 버튼
    /**
     * Swipe codes start here. Each one mirrors a button code above with a trailing "s", so that
     * swipe selections are counted apart from taps.
     */
    CODE_VMFT_N1S("moveditvmft.n1s"),                           // 필터 카테고리 컬러 스와이프
    CODE_VMFT_N2S("moveditvmft.n2s"),                           // 필터 카테고리 비비드 스와이프
    CODE_VMFT_N3S("moveditvmft.n3s"),                           // 필터 카테고리 크리에이티브 스와이프
    CODE_VMFT_N4S("moveditvmft.n4s"),                           // 필터 카테고리 흑백 스와이프
    CODE_VMFT_V1S("moveditvmft.v1s"),                           // 필터 카테고리 지중해 스와이프
    CODE_VMFT_V2S("moveditvmft.v2s"),                           // 필터 카테고리 빈티지 스와이프
    CODE_VMFT_V3S("moveditvmft.v3s"),                           // 필터 카테고리 아날로그 스와이프
    CODE_VMFT_V4S("moveditvmft.v4s"),                           // 필터 카테고리 골든아워 스와이프
    CODE_VMFT_V5S("moveditvmft.v5s"),                           // 필터 카테고리 복고 스와이프
    CODE_VMFT_W1S("moveditvmft.w1s"),                           // 필터 카테고리 다채로움 스와이프
    CODE_VMFT_W2S("moveditvmft.w2s"),                           // 필터 카테고리 쇼핑 스와이프
    CODE_VMFT_W3S("moveditvmft.w3s"),                           // 필터 카테고리 여름 스와이프
    CODE_VMFT_W4S("moveditvmft.w4s"),                           // 필터 카테고리 겨울 스와이프
    CODE_VMFT_W5S("moveditvmft.w5s"),                           // 필터 카테고리 푸드 스와이프
    CODE_VMFT_C1S("moveditvmft.c1s"),                           // 필터 카테고리 시네마틱1 스와이프
    CODE_VMFT_C2S("moveditvmft.c2s"),                           // 필터 카테고리 시네마틱2 스와이프
    CODE_VMFT_C3S("moveditvmft.c3s"),                           // 필터 카테고리 시네마틱3 스와이프
    CODE_VMFT_C4S("moveditvmft.c4s"),                           // 필터 카테고리 시네마틱4 스와이프
    CODE_VMFT_C5S("moveditvmft.c5s"),                           // 필터 카테고리 시네마틱5 스와이프
    CODE_VMFT_F1S("moveditvmft.f1s"),                           // 필터 카테고리 파스텔 스와이프
    CODE_VMFT_F2S("moveditvmft.f2s"),                           // 필터 카테고리 하늘 스와이프
    CODE_VMFT_F3S("moveditvmft.f3s"),                           // 필터 카테고리 분홍 스와이프
    CODE_VMFT_F4S("moveditvmft.f4s"),                           // 필터 카테고리 우연 스와이프
    CODE_VMFT_F5S("moveditvmft.f5s"),                           // 필터 카테고리 동화 스와이프
    CODE_VMFT_M1S("moveditvmft.m1s"),                           // 필터 카테고리 모노크롬 스와이프
    CODE_VMFT_M2S("moveditvmft.m2s"),                           // 필터 카테고리 클래식 스와이프
    CODE_VMFT_M3S("moveditvmft.m3s"),                           // 필터 카테고리 스케치 스와이프
    CODE_VMFT_M4S("moveditvmft.m4s"),                           // 필터 카테고리 삼색 스와이프
    CODE_VMFT_CONFIRM("moveditvmft.confirm"),                   // 필터 카테고리 확인 버튼
    CODE_VMFT_CANCEL("moveditvmft.cancel"),                     // 필터 카테고리 취소 버튼
    //(videomenuadjustment)
    CODE_VMADJ_BRIGHT("moveditvmadj.bright"),                   // 밝기 버튼
    CODE_VMADJ_CONTRAST("moveditvmadj.contrast"),               // 명도 버튼
    CODE_VMADJ_SATURATION("moveditvmadj.saturation"),           // 채도 버튼
    CODE_VMADJ_SHARPNESS("moveditvmadj.sharpness"),             // 선명도 버튼
    CODE_VMADJ_COLORTEMP("moveditvmadj.colortemp"),             // 온도 버튼
    /**
     * Entries ending in "sl" report slider changes. The entries without it report taps on the
     * matching tab.
     */
    CODE_VMADJ_BRIGHTSL("moveditvmadj.brightsl"),               // 밝기 슬라이드 변경
    CODE_VMADJ_CONTRASTSL("moveditvmadj.contrastsl"),           // 명도 슬라이드 변경
    CODE_VMADJ_SATURATIONSL("moveditvmadj.saturationsl"),       // 채도 슬라이드 변경
    CODE_VMADJ_SHARPNESSSL("moveditvmadj.sharpnesssl"),         // 선명도 슬라이드 변경
    CODE_VMADJ_COLORTEMPSL("moveditvmadj.colortempsl"),         // 온도 슬라이드 변경
    CODE_VMADJ_CONFIRM("moveditvmadj.confirm"),                 // 확인 버튼
    CODE_VMADJ_CANCEL("moveditvmadj.cancel"),                   // 취소 버튼
    //(videomenutransform)
    CODE_VMTF_ROTATION("moveditvmtf.rotation"),                 // 회전 버튼
    CODE_VMTF_LEFTRIGHT("moveditvmtf.leftright"),               // 좌우반전 버튼
    CODE_VMTF_UPDOWN("moveditvmtf.updown"),                     // 상하반전 버튼
    CODE_VMTF_FIT("moveditvmtf.fit"),                           // 비디오 맞춤 버튼
    CODE_VMTF_CROP("moveditvmtf.crop"),                         // 비디오 채움 버튼
    CODE_VMTF_CONFIRM("moveditvmtf.confirm"),                   // 확인 버튼
    CODE_VMTF_CANCEL("moveditvmtf.cancel"),                     // 취소 버튼
    //(videomenuspeed)
    CODE_VMSP_X025("moveditvmsp.x025"),                         // x0.25 배속버튼
    CODE_VMSP_X050("moveditvmsp.x050"),                         // x0.5 배속버튼
    CODE_VMSP_X075("moveditvmsp.x075"),                         // x0.75 배속버튼
    CODE_VMSP_X100("moveditvmsp.x100"),                         // x1.0 배속버튼
    CODE_VMSP_X125("moveditvmsp.x125"),                         // x1.25 배속버튼
    CODE_VMSP_X150("moveditvmsp.x150"),                         // x1.5 배속버튼
    CODE_VMSP_X200("moveditvmsp.x200"),                         // x2.0 배속버튼
    CODE_VMSP_CONFIRM("moveditvmsp.confirm"),                   // 확인 버튼
    CODE_VMSP_CANCEL("moveditvmsp.cancel"),                     // 취소 버튼
    //(videomenuvolume)
    CODE_VMVL_SLIDER("moveditvmvl.slider"),                     // 볼륨 슬라이드 변경
    CODE_VMVL_MUTE("moveditvmvl.mute"),                         // 뮤트 버튼
    CODE_VMVL_UNMUTE("moveditvmvl.unmute"),                     // 컨 버튼
    CODE_VMVL_CONFIRM("moveditvmvl.confirm"),                   // 확인 버튼
    CODE_VMVL_CANCEL("moveditvmvl.cancel"),                     // 취소 버튼
    //(imagemenu)
    CODE_IM("moveditim"),                                       // 이미지 편집 바텀시트 영역
    CODE_IM_FILTER("moveditim.filter"),                         // 필터 설정 버튼
    CODE_IM_ADJUST("moveditim.adjust"),                         // 조정 설정 버튼
    CODE_IM_DIVIDE("moveditim.divide"),                         // 분할 설정 버튼
    CODE_IM_TRANSFORM("moveditim.transform"),                   // 변환 설정 버튼
    CODE_IM_COPY("moveditim.copy"),                             // 복제 버튼
    CODE_IM_DELETE("moveditim.delete"),                         // 삭제 버튼
    //(imagefiltertagfragment)
    CODE_IMFT_ORIGINAL("moveditimft.original"),                 // 원본 버튼
    CODE_IMFT_N1("moveditimft.n1"),                             // 컬러 버튼
    CODE_IMFT_N2("moveditimft.n2"),                             // 비비드 버튼
    CODE_IMFT_N3("moveditimft.n3"),                             // 크리에이티브 버튼
    CODE_IMFT_N4("moveditimft.n4"),                             // 흑백 버튼
    CODE_IMFT_V1("moveditimft.v1"),                             // 지중해 버튼
    CODE_IMFT_V2("moveditimft.v2"),                             // 빈티지 버튼
    CODE_IMFT_V3("moveditimft.v3"),                             // 아날로그 버튼
    CODE_IMFT_V4("moveditimft.v4"),                             // 골든아워 버튼
    CODE_IMFT_V5("moveditimft.v5"),                             // 복고 버튼
    CODE_IMFT_W1("moveditimft.w1"),                             // 다채로움 버튼
    CODE_IMFT_W2("moveditimft.w2"),                             // 쇼핑 버튼
    CODE_IMFT_W3("moveditimft.w3"),                             // 여름 버튼
    CODE_IMFT_W4("moveditimft.w4"),                             // 겨울 버튼
    CODE_IMFT_W5("moveditimft.w5"),                             // 푸드 버튼
    CODE_IMFT_C1("moveditimft.c1"),                             // 시네마틱1 버튼
    CODE_IMFT_C2("moveditimft.c2"),                             // 시네마틱2 버튼
    CODE_IMFT_C3("moveditimft.c3"),                             // 시네마틱3 버튼
    CODE_IMFT_C4("moveditimft.c4"),                             // 시네마틱4 버튼
    CODE_IMFT_C5("moveditimft.c5"),                             // 시네마틱5 버튼
    CODE_IMFT_F1("moveditimft.f1"),                             // 파스텔 버튼
    CODE_IMFT_F2("moveditimft.f2"),                             // 하늘 버튼
    CODE_IMFT_F3("moveditimft.f3"),                             // 분홍 버튼
    CODE_IMFT_F4("moveditimft.f4"),                             // 우연 버튼
    CODE_IMFT_F5("moveditimft.f5"),                             // 동화 버튼
    CODE_IMFT_M1("moveditimft.m1"),                             // 모노크롬 버튼
    CODE_IMFT_M2("moveditimft.m2"),                             // 클래식 버튼
    CODE_IMFT_M3("moveditimft.m3"),                             // 스케치 버튼
    CODE_IMFT_M4("moveditimft.m4"),                             // 삼색 버튼
    CODE_IMFT_N1S("moveditimft.n1s"),                           // 컬러 스와이프
    CODE_IMFT_N2S("moveditimft.n2s"),                           // 비비드 스와이프
    CODE_IMFT_N3S("moveditimft.n3s"),                           // 크리에이티브 스와이프
    CODE_IMFT_N4S("moveditimft.n4s"),                           // 흑백 스와이프
    CODE_IMFT_V1S("moveditimft.v1s"),                           // 지중해 스와이프
    CODE_IMFT_V2S("moveditimft.v2s"),                           // 빈티지 스와이프
    CODE_IMFT_V3S("moveditimft.v3s"),                           // 아날로그 스와이프
    CODE_IMFT_V4S("moveditimft.v4s"),                           // 골든아워 스와이프
    CODE_IMFT_V5S("moveditimft.v5s"),                           // 복고 스와이프
    CODE_IMFT_W1S("moveditimft.w1s"),                           // 다채로움 스와이프
    CODE_IMFT_W2S("moveditimft.w2s"),                           // 쇼핑 스와이프
    CODE_IMFT_W3S("moveditimft.w3s"),                           // 여름 스와이프
    CODE_IMFT_W4S("moveditimft.w4s"),                           // 겨울 스와이프
    CODE_IMFT_W5S("moveditimft.w5s"),                           // 푸드 스와이프
    CODE_IMFT_C1S("moveditimft.c1s"),                           // 시네마틱1 스와이프
    CODE_IMFT_C2S("moveditimft.c2s"),                           // 시네마틱2 스와이프
    CODE_IMFT_C3S("moveditimft.c3s"),                           // 시네마틱3 스와이프
    CODE_IMFT_C4S("moveditimft.c4s"),                           // 시네마틱4 스와이프
    CODE_IMFT_C5S("moveditimft.c5s"),                           // 시네마틱5 스와이프
    CODE_IMFT_F1S("moveditimft.f1s"),                           // 파스텔 스와이프
    CODE_IMFT_F2S("moveditimft.f2s"),                           // 하늘 스와이프
    CODE_IMFT_F3S("moveditimft.f3s"),                           // 분홍 스와이프
    CODE_IMFT_F4S("moveditimft.f4s"),                           // 우연 스와이프
    CODE_IMFT_F5S("moveditimft.f5s"),                           // 동화 스와이프
    CODE_IMFT_M1S("moveditimft.m1s"),                           // 모노크롬 스와이프
    CODE_IMFT_M2S("moveditimft.m2s"),                           // 클래식 스와이프
    CODE_IMFT_M3S("moveditimft.m3s"),                           // 스케치 스와이프
    CODE_IMFT_M4S("moveditimft.m4s"),                           // 삼색 스와이프
    CODE_IMFT_CONFIRM("moveditimft.confirm"),                   // 확인 버튼
    CODE_IMFT_CANCEL("moveditimft.cancel"),                     // 취소 버튼
    //(imagemenuadjustment)
    CODE_IMADJ_BRIGHT("moveditimadj.bright"),                   // 밝기 버튼
    CODE_IMADJ_CONTRAST("moveditimadj.contrast"),               // 명도 버튼
    CODE_IMADJ_SATURATION("moveditimadj.saturation"),           // 채도 버튼
    CODE_IMADJ_SHARPNESS("moveditimadj.sharpness"),             // 선명도 버튼
    CODE_IMADJ_COLORTEMP("moveditimadj.colortemp"),             // 온도 버튼
    CODE_IMADJ_BRIGHTSL("moveditimadj.brightsl"),               // 밝기 슬라이드 변경
    CODE_IMADJ_CONTRASTSL("moveditimadj.contrastsl"),           // 명도 슬라이드 변경
    CODE_IMADJ_SATURATIONSL("moveditimadj.saturationsl"),       // 채도 슬라이드 변경
    CODE_IMADJ_SHARPNESSSL("moveditimadj.sharpnesssl"),         // 선명도 슬라이드 변경
    CODE_IMADJ_COLORTEMPSL("moveditimadj.colortempsl"),         // 온도 슬라이드 변경
    CODE_IMADJ_CONFIRM("moveditimadj.confirm"),                 // 확인 버튼
    CODE_IMADJ_CANCEL("moveditimadj.cancel"),                   // 취소 버튼
    //(imagemenutransform)
    CODE_IMTF_ROTATION("moveditimtf.rotation"),                 // 회전 버튼
    CODE_IMTF_LEFTRIGHT("moveditimtf.leftright"),               // 좌우반전 버튼
    CODE_IMTF_UPDOWN("moveditimtf.updown"),                     // 상하반전 버튼
    CODE_IMTF_FIT("moveditimtf.fit"),                           // 이미지 맞춤 버튼
    CODE_IMTF_CROP("moveditimtf.crop"),                         // 이미지 채움 버튼
    CODE_IMTF_CONFIRM("moveditimtf.confirm"),                   // 확인 버튼
    CODE_IMTF_CANCEL("moveditimtf.cancel"),                     // 취소 버튼
    //(titlemenu)
    CODE_TM("movedittm"),                                       // 타이틀 편집 바텀시트 영역
    CODE_TM_FONT("movedittm.font"),                             // 폰트 설정 버튼
    CODE_TM_COLOR("movedittm.color"),                           // 색상 설정 버튼
    CODE_TM_ALIGNCENTER("movedittm.aligncenter"),               // 정렬 중앙 버튼
    CODE_TM_ALIGNLEFT("movedittm.alignleft"),                   // 정렬 좌측 버튼
    CODE_TM_ALIGNRIGHT("movedittm.alignright"),                 // 정렬 우측 버튼
    CODE_TM_COPY("movedittm.copy"),                             // 복제 버튼
    CODE_TM_DELETE("movedittm.delete"),                         // 삭제 버튼
    //(titlemenufonttagfragment)
    CODE_TMFT_BASIC("movedittmft.basic"),                       // 기본 버튼
    CODE_TMFT_NANUMSQUARE("movedittmft.nanumsquare"),           // 나눔 스퀘어 버튼
    CODE_TMFT_NANUMGOTHIC("movedittmft.nanumgothic"),           // 나눔 고딕 버튼
    CODE_TMFT_BARUNGOTHIC("movedittmft.barungothic"),           // 바른 고딕 버튼
    CODE_TMFT_NANUMMYOENGJO("movedittmft.nanummyoengjo"),       // 나눔 명조 버튼
    CODE_TMFT_CONFIRM("movedittmft.confirm"),                   // 확인 버튼
    CODE_TMFT_CANCEL("movedittmft.cancel"),                     // 취소 버튼
    //(titlemenucolortagfragment)
    CODE_TMCL_CONFIRM("movedittmcl.confirm"),                   // 확인 버튼
    CODE_TMCL_CANCEL("movedittmcl.cancel"),                     // 취소 버튼
    //(titlemenucolortext)
    CODE_TMCLTXT("movedittmcltxt"),                             // 텍스트 영역
    CODE_TMCLTXT_CLEAR("movedittmcltxt.clear"),                 // 선택 취소 버튼
    /**
     * Colour codes are the lowercase hex of the swatch, prefixed with "x". If a palette colour
     * changes, the code must change with it, or events will name the old colour.
     */
    CODE_TMCLTXT_XFFFFFF("movedittmcltxt.xffffff"),             // ffffff 버튼
    CODE_TMCLTXT_X000000("movedittmcltxt.x000000"),             // 000000 버튼
    CODE_TMCLTXT_X1E71D8("movedittmcltxt.x1e71d8"),             // 1e71d8 버튼
    CODE_TMCLTXT_X6FD96F("movedittmcltxt.x6fd96f"),             // 6fd96f 버튼
    CODE_TMCLTXT_XFFF255("movedittmcltxt.xfff255"),             // fff255 버튼
    CODE_TMCLTXT_XFD8D31("movedittmcltxt.xfd8d31"),             // fd8d31 버튼
    CODE_TMCLTXT_XFF4D4D("movedittmcltxt.xff4d4d"),             // ff4d4d 버튼
    CODE_TMCLTXT_XD4416E("movedittmcltxt.xd4416e"),             // d4416e 버튼
    CODE_TMCLTXT_XAA00E0("movedittmcltxt.xaa00e0"),             // aa00e0 버튼
    CODE_TMCLTXT_XA1595D("movedittmcltxt.xa1595d"),             // a1595d 버튼
    CODE_TMCLTXT_XFFAFBB("movedittmcltxt.xffafbb"),             // ffafbb 버튼
    CODE_TMCLTXT_XFEC8A9("movedittmcltxt.xfec8a9"),             // fec8a9 버튼
    CODE_TMCLTXT_XD7D29E("movedittmcltxt.xd7d29e"),             // d7d29e 버튼
    CODE_TMCLTXT_XE0BE55("movedittmcltxt.xe0be55"),             // e0be55 버튼
    CODE_TMCLTXT_XB16C35("movedittmcltxt.xb16c35"),             // b16c35 버튼
    CODE_TMCLTXT_XAD442B("movedittmcltxt.xad442b"),             // ad442b 버튼
    CODE_TMCLTXT_X293F70("movedittmcltxt.x293f70"),             // 293f70 버튼
    CODE_TMCLTXT_X18572B("movedittmcltxt.x18572b"),             // 18572b 버튼
    CODE_TMCLTXT_X009991("movedittmcltxt.x009991"),             // 009991 버튼
    CODE_TMCLTXT_X71C5D6("movedittmcltxt.x71c5d6"),             // 71c5d6 버튼
    CODE_TMCLTXT_XC5C9F0("movedittmcltxt.xc5c9f0"),             // c5c9f0 버튼
    CODE_TMCLTXT_X6D8995("movedittmcltxt.x6d8995"),             // 6d8995 버튼
    CODE_TMCLTXT_X465056("movedittmcltxt.x465056"),             // 465056 버튼
    CODE_TMCLTXT_XC8C8C8("movedittmcltxt.xc8c8c8"),             // c8c8c8 버튼
    CODE_TMCLTXT_XEFEFEF("movedittmcltxt.xefefef"),             // efefef 버튼
    CODE_TMCLTXT_SLIDER("movedittmcltxt.slider"),               // 불투명도 슬라이더
    //(titlemenucolorbg)
    CODE_TMCLBG("movedittmclbg"),                               // 배경 영역
    CODE_TMCLBG_CLEAR("movedittmclbg.clear"),                   // 선택 취소 버튼
    CODE_TMCLBG_XFFFFFF("movedittmclbg.xffffff"),               // ffffff 버튼
    CODE_TMCLBG_X000000("movedittmclbg.x000000"),               // 000000 버튼
    CODE_TMCLBG_X1E71D8("movedittmclbg.x1e71d8"),               // 1e71d8 버튼
    CODE_TMCLBG_X6FD96F("movedittmclbg.x6fd96f"),               // 6fd96f 버튼
    CODE_TMCLBG_XFFF255("movedittmclbg.xfff255"),               // fff255 버튼
    CODE_TMCLBG_XFD8D31("movedittmclbg.xfd8d31"),               // fd8d31 버튼
    CODE_TMCLBG_XFF4D4D("movedittmclbg.xff4d4d"),               // ff4d4d 버튼
    CODE_TMCLBG_XD4416E("movedittmclbg.xd4416e"),               // d4416e 버튼
    CODE_TMCLBG_XAA00E0("movedittmclbg.xaa00e0"),               // aa00e0 버튼
    CODE_TMCLBG_XA1595D("movedittmclbg.xa1595d"),               // a1595d 버튼
    CODE_TMCLBG_XFFAFBB("movedittmclbg.xffafbb"),               // ffafbb 버튼
    CODE_TMCLBG_XFEC8A9("movedittmclbg.xfec8a9"),               // fec8a9 버튼
    CODE_TMCLBG_XD7D29E("movedittmclbg.xd7d29e"),               // d7d29e 버튼
    CODE_TMCLBG_XE0BE55("movedittmclbg.xe0be55"),               // e0be55 버튼
    CODE_TMCLBG_XB16C35("movedittmclbg.xb16c35"),               // b16c35 버튼
    CODE_TMCLBG_XAD442B("movedittmclbg.xad442b"),               // ad442b 버튼
    CODE_TMCLBG_X293F70("movedittmclbg.x293f70"),               // 293f70 버튼
    CODE_TMCLBG_X18572B("movedittmclbg.x18572b"),               // 18572b 버튼
    CODE_TMCLBG_X009991("movedittmclbg.x009991"),               // 009991 버튼
    CODE_TMCLBG_X71C5D6("movedittmclbg.x71c5d6"),               // 71c5d6 버튼
    CODE_TMCLBG_XC5C9F0("movedittmclbg.xc5c9f0"),               // c5c9f0 버튼
    CODE_TMCLBG_X6D8995("movedittmclbg.x6d8995"),               // 6d8995 버튼
    CODE_TMCLBG_X465056("movedittmclbg.x465056"),               // 465056 버튼
    CODE_TMCLBG_XC8C8C8("movedittmclbg.xc8c8c8"),               // c8c8c8 버튼
    CODE_TMCLBG_XEFEFEF("movedittmclbg.xefefef"),               // efefef 버튼
    CODE_TMCLBG_SLIDER("movedittmclbg.slider"),                 // 불투명도 슬라이더
    //(titlemenucolorstroke)
    CODE_TMCLSTRK("movedittmclstrk"),                           // 선 영역
    CODE_TMCLSTRK_CLEAR("movedittmclstrk.clear"),               // 선택 취소 버튼
    CODE_TMCLSTRK_XFFFFFF("movedittmclstrk.xffffff"),           // ffffff 버튼
    CODE_TMCLSTRK_X000000("movedittmclstrk.x000000"),           // 000000 버튼
    CODE_TMCLSTRK_X1E71D8("movedittmclstrk.x1e71d8"),           // 1e71d8 버튼
    CODE_TMCLSTRK_X6FD96F("movedittmclstrk.x6fd96f"),           // 6fd96f 버튼
    CODE_TMCLSTRK_XFFF255("movedittmclstrk.xfff255"),           // fff255 버튼
    CODE_TMCLSTRK_XFD8D31("movedittmclstrk.xfd8d31"),           // fd8d31 버튼
    CODE_TMCLSTRK_XFF4D4D("movedittmclstrk.xff4d4d"),           // ff4d4d 버튼
    CODE_TMCLSTRK_XD4416E("movedittmclstrk.xd4416e"),           // d4416e 버튼
    CODE_TMCLSTRK_XAA00E0("movedittmclstrk.xaa00e0"),           // aa00e0 버튼
    CODE_TMCLSTRK_XA1595D("movedittmclstrk.xa1595d"),           // a1595d 버튼
    CODE_TMCLSTRK_XFFAFBB("movedittmclstrk.xffafbb"),           // ffafbb 버튼
    CODE_TMCLSTRK_XFEC8A9("movedittmclstrk.xfec8a9"),           // fec8a9 버튼
    CODE_TMCLSTRK_XD7D29E("movedittmclstrk.xd7d29e"),           // d7d29e 버튼
    CODE_TMCLSTRK_XE0BE55("movedittmclstrk.xe0be55"),           // e0be55 버튼
    CODE_TMCLSTRK_XB16C35("movedittmclstrk.xb16c35"),           // b16c35 버튼
    CODE_TMCLSTRK_XAD442B("movedittmclstrk.xad442b"),           // ad442b 버튼
    CODE_TMCLSTRK_X293F70("movedittmclstrk.x293f70"),           // 293f70 버튼
    CODE_TMCLSTRK_X18572B("movedittmclstrk.x18572b"),           // 18572b 버튼
    CODE_TMCLSTRK_X009991("movedittmclstrk.x009991"),           // 009991 버튼
    CODE_TMCLSTRK_X71C5D6("movedittmclstrk.x71c5d6"),           // 71c5d6 버튼
    CODE_TMCLSTRK_XC5C9F0("movedittmclstrk.xc5c9f0"),           // c5c9f0 버튼
    CODE_TMCLSTRK_X6D8995("movedittmclstrk.x6d8995"),           // 6d8995 버튼
    CODE_TMCLSTRK_X465056("movedittmclstrk.x465056"),           // 465056 버튼
    CODE_TMCLSTRK_XC8C8C8("movedittmclstrk.xc8c8c8"),           // c8c8c8 버튼
    CODE_TMCLSTRK_XEFEFEF("movedittmclstrk.xefefef"),           // efefef 버튼
    CODE_TMCLSTRK_SLIDER("movedittmclstrk.slider"),             // 불투명도 슬라이더
    //(titlecovermenu)
    CODE_TCM("movedittl.cover"),                                // 엔딩 타이틀 편집 바텀시트 영역
    CODE_TCM_STYLE("movedittcm.style"),                         // 스타일 설정 버튼
    /**
     * The value has no dot. It equals the area code that the CODE_TCMTXT_* entries extend, so this
     * button and that area send the same string.
     */
    CODE_TCM_TEXT("movedittcmtxt"),                             // 텍스트 설정 버튼
    /**
     * The value has no dot. It matches the prefix of the CODE_TCMBGCL_* entries.
     */
    CODE_TCM_BGCOLOR("movedittcmbgcl"),                         // 배경 색상 설정 버튼
    CODE_TCM_BGCLIP("movedittcm.bgclip"),                       // 녹화 배경 선택 버튼
    CODE_TCM_BGCLIPSET("movedittcm.bgclipset"),                 // 녹화 배경 버튼
    CODE_TCM_DELETE("movedittcm.delete"),                       // 삭제 버튼
    //(titlecovermenustyletagfragment)
    CODE_TCMST_CONFIRM("movedittcmst.confirm"),                 // 확인 버튼
    CODE_TCMST_CANCEL("movedittcmst.cancel"),                   // 취소 버튼
    CODE_TCMST_NONE("movedittcmst.none"),                       // 스타일 없음(1) 버튼
    CODE_TCMST_TRAVEL("movedittcmst.travel"),                   // 트레블 버튼
    CODE_TCMST_NEON("movedittcmst.neon"),                       // 네온 버튼
    CODE_TCMST_DAILY("movedittcmst.daily"),                     // 데일리 버튼
    CODE_TCMST_LOVE("movedittcmst.love"),                       // 헤어화잉 버튼
    CODE_TCMST_MORNING("movedittcmst.morning"),                 // 모닝 버튼
    CODE_TCMST_GOLDEN("movedittcmst.golden"),                   // 골든 버튼
    //(titlecovermenutexttagfragment)
    CODE_TCMTXT_CONFIRM("movedittcmtxt.confirm"),               // 확인 버튼
    CODE_TCMTXT_CANCEL("movedittcmtxt.cancel"),                 // 취소 버튼
    CODE_TCMTXT_TITLE("movedittcmtxt.title"),                   // 타이틀 표시 버튼
    CODE_TCMTXT_DATE("movedittcmtxt.date"),                     // 날짜 표시 버튼
    //(titlecovermenutexttagtextcolorfragment)
    CODE_TCMTXTTCL("movedittcmtxttcl"),                         // 텍스트 영역
    CODE_TCMTXTTCL_XFFFFFF("movedittcmtxttcl.xffffff"),         // ffffff 버튼
    CODE_TCMTXTTCL_X000000("movedittcmtxttcl.x000000"),         // 000000 버튼
    CODE_TCMTXTTCL_X1E71D8("movedittcmtxttcl.x1e71d8"),         // 1e71d8 버튼
    CODE_TCMTXTTCL_X6FD96F("movedittcmtxttcl.x6fd96f"),         // 6fd96f 버튼
    CODE_TCMTXTTCL_XFFF255("movedittcmtxttcl.xfff255"),         // fff255 버튼
    CODE_TCMTXTTCL_XFD8D31("movedittcmtxttcl.xfd8d31"),         // fd8d31 버튼
    CODE_TCMTXTTCL_XFF4D4D("movedittcmtxttcl.xff4d4d"),         // ff4d4d 버튼
    CODE_TCMTXTTCL_XD4416E("movedittcmtxttcl.xd4416e"),         // d4416e 버튼
    CODE_TCMTXTTCL_XAA00E0("movedittcmtxttcl.xaa00e0"),         // aa00e0 버튼
    CODE_TCMTXTTCL_XA1595D("movedittcmtxttcl.xa1595d"),         // a1595d 버튼
    CODE_TCMTXTTCL_XFFAFBB("movedittcmtxttcl.xffafbb"),         // ffafbb 버튼
    CODE_TCMTXTTCL_XFEC8A9("movedittcmtxttcl.xfec8a9"),         // fec8a9 버튼
    CODE_TCMTXTTCL_XD7D29E("movedittcmtxttcl.xd7d29e"),         // d7d29e 버튼
    CODE_TCMTXTTCL_XE0BE55("movedittcmtxttcl.xe0be55"),         // e0be55 버튼
    CODE_TCMTXTTCL_XB16C35("movedittcmtxttcl.xb16c35"),         // b16c35 버튼
    CODE_TCMTXTTCL_XAD442B("movedittcmtxttcl.xad442b"),         // ad442b 버튼
    CODE_TCMTXTTCL_X293F70("movedittcmtxttcl.x293f70"),         // 293f70 버튼
    CODE_TCMTXTTCL_X18572B("movedittcmtxttcl.x18572b"),         // 18572b 버튼
    CODE_TCMTXTTCL_X009991("movedittcmtxttcl.x009991"),         // 009991 버튼
    CODE_TCMTXTTCL_X71C5D6("movedittcmtxttcl.x71c5d6"),         // 71c5d6 버튼
    CODE_TCMTXTTCL_XC5C9F0("movedittcmtxttcl.xc5c9f0"),         // c5c9f0 버튼
    CODE_TCMTXTTCL_X6D8995("movedittcmtxttcl.x6d8995"),         // 6d8995 버튼
    CODE_TCMTXTTCL_X465056("movedittcmtxttcl.x465056"),         // 465056 버튼
    CODE_TCMTXTTCL_XC8C8C8("movedittcmtxttcl.xc8c8c8"),         // c8c8c8 버튼
    CODE_TCMTXTTCL_XEFEFEF("movedittcmtxttcl.xefefef"),         // efefef 버튼
    CODE_TCMTXTDCL("movedittcmtxtdcl"),                         // 날짜 영역
    CODE_TCMTXTDCL_XFFFFFF("movedittcmtxtdcl.xffffff"),         // ffffff 버튼
    CODE_TCMTXTDCL_X000000("movedittcmtxtdcl.x000000"),         // 000000 버튼
    CODE_TCMTXTDCL_X1E71D8("movedittcmtxtdcl.x1e71d8"),         // 1e71d8 버튼
    CODE_TCMTXTDCL_X6FD96F("movedittcmtxtdcl.x6fd96f"),         // 6fd96f 버튼
    CODE_TCMTXTDCL_XFFF255("movedittcmtxtdcl.xfff255"),         // fff255 버튼
    CODE_TCMTXTDCL_XFD8D31("movedittcmtxtdcl.xfd8d31"),         // fd8d31 버튼
    CODE_TCMTXTDCL_XFF4D4D("movedittcmtxtdcl.xff4d4d"),         // ff4d4d 버튼
    CODE_TCMTXTDCL_XD4416E("movedittcmtxtdcl.xd4416e"),         // d4416e 버튼
    CODE_TCMTXTDCL_XAA00E0("movedittcmtxtdcl.xaa00e0"),         // aa00e0 버튼
    CODE_TCMTXTDCL_XA1595D("movedittcmtxtdcl.xa1595d"),         // a1595d 버튼
    CODE_TCMTXTDCL_XFFAFBB("movedittcmtxtdcl.xffafbb"),         // ffafbb 버튼
    CODE_TCMTXTDCL_XFEC8A9("movedittcmtxtdcl.xfec8a9"),         // fec8a9 버튼
    CODE_TCMTXTDCL_XD7D29E("movedittcmtxtdcl.xd7d29e"),         // d7d29e 버튼
    CODE_TCMTXTDCL_XE0BE55("movedittcmtxtdcl.xe0be55"),         // e0be55 버튼
    CODE_TCMTXTDCL_XB16C35("movedittcmtxtdcl.xb16c35"),         // b16c35 버튼
    CODE_TCMTXTDCL_XAD442B("movedittcmtxtdcl.xad442b"),         // ad442b 버튼
    CODE_TCMTXTDCL_X293F70("movedittcmtxtdcl.x293f70"),         // 293f70 버튼
    CODE_TCMTXTDCL_X18572B("movedittcmtxtdcl.x18572b"),         // 18572b 버튼
    CODE_TCMTXTDCL_X009991("movedittcmtxtdcl.x009991"),         // 009991 버튼
    CODE_TCMTXTDCL_X71C5D6("movedittcmtxtdcl.x71c5d6"),         // 71c5d6 버튼
    CODE_TCMTXTDCL_XC5C9F0("movedittcmtxtdcl.xc5c9f0"),         // c5c9f0 버튼
    CODE_TCMTXTDCL_X6D8995("movedittcmtxtdcl.x6d8995"),         // 6d8995 버튼
    CODE_TCMTXTDCL_X465056("movedittcmtxtdcl.x465056"),         // 465056 버튼
    CODE_TCMTXTDCL_XC8C8C8("movedittcmtxtdcl.xc8c8c8"),         // c8c8c8 버튼
    CODE_TCMTXTDCL_XEFEFEF("movedittcmtxtdcl.xefefef"),         // efefef 버튼
    //(titlecovermenubgcolortagfragment)
    CODE_TCMBGCL_CONFIRM("movedittcmbgcl.confirm"),             // 확인 버튼
    CODE_TCMBGCL_CANCEL("movedittcmbgcl.cancel"),               // 취소 버튼
    CODE_TCMBGCL_X000000("movedittcmbgcl.x000000"),             // 000000 버튼
    CODE_TCMBGCL_XFFFFFF("movedittcmbgcl.xffffff"),             // ffffff 버튼
    CODE_TCMBGCL_XB7B7B7("movedittcmbgcl.xb7b7b7"),             // b7b7b7 버튼
    CODE_TCMBGCL_XF5695E("movedittcmbgcl.xf5695e"),             // f5695e 버튼
    CODE_TCMBGCL_XFFB132("movedittcmbgcl.xffb132"),             // ffb132 버튼
    CODE_TCMBGCL_XF4D400("movedittcmbgcl.xf4d400"),             // f4d400 버튼
    CODE_TCMBGCL_X3F91F0("movedittcmbgcl.x3f91f0"),             // 3f91f0 버튼
    CODE_TCMBGCL_X00C73C("movedittcmbgcl.x00c73c"),             // 00c73c 버튼
    CODE_TCMBGCL_XBB1ADC("movedittcmbgcl.xbb1adc"),             // bb1adc 버튼
    CODE_TCMBGCL_X9013FE("movedittcmbgcl.x9013fe"),             // 9013fe 버튼
    CODE_TCMBGCL_XFFC7EB("movedittcmbgcl.xffc7eb"),             // ffc7eb 버튼
    CODE_TCMBGCL_XFFC6C6("movedittcmbgcl.xffc6c6"),             // ffc6c6 버튼
    CODE_TCMBGCL_XF7EBBA("movedittcmbgcl.xf7ebba"),             // f7ebba 버튼
    CODE_TCMBGCL_XBEF0B3("movedittcmbgcl.xbef0b3"),             // bef0b3 버튼
    CODE_TCMBGCL_X9CF7D4("movedittcmbgcl.x9cf7d4"),             // 9cf7d4 버튼
    CODE_TCMBGCL_XB4CDF0("movedittcmbgcl.xb4cdf0"),             // b4cdf0 버튼
    CODE_TCMBGCL_X232429("movedittcmbgcl.x232429"),             // 232429 버튼
    CODE_TCMBGCL_X3A305E("movedittcmbgcl.x3a305e"),             // 3a305e 버튼
    CODE_TCMBGCL_X3E0C2E("movedittcmbgcl.x3e0c2e"),             // 3e0c2e 버튼
    CODE_TCMBGCL_X0F1434("movedittcmbgcl.x0f1434"),             // 0f1434 버튼
    CODE_TCMBGCL_X3F0E0E("movedittcmbgcl.x3f0e0e"),             // 3f0e0e 버튼
    CODE_TCMBGCL_X0F2F11("movedittcmbgcl.x0f2f11"),             // 0f2f11 버튼
    CODE_TCMBGCL_X3A3B3A("movedittcmbgcl.x3a3b3a"),             // 3a3b3a 버튼
    CODE_TCMBGCL_X30302D("movedittcmbgcl.x30302d"),             // 30302d 버튼
    //(endingcovermenu)
    CODE_ECM("moveditecm"),                                     // 마지막장 편집 바텀시트 영역
    /**
     * As with CODE_TCM_TEXT, these two values have no dot and equal the area prefixes of the
     * "moveditecmst" and "moveditecmtxt" groups. CODE_ECM_BGCOLOR, by contrast, is dotted under
     * "moveditecm".
     */
    CODE_ECM_STYLE("moveditecmst"),                             // 스타일 설정 버튼
    CODE_ECM_TEXT("moveditecmtxt"),                             // 텍스트 설정 버튼
    CODE_ECM_BGCOLOR("moveditecm.bgcolor"),                     // 배경 색상 설정 버튼
    CODE_ECM_BGCLIP("moveditecm.bgclip"),                       // 녹화 배경 선택 버튼
    CODE_ECM_BGCLIPSET("moveditecm.bgclipset"),                 // 녹화 배경 버튼
    CODE_ECM_DELETE("moveditecm.delete"),                       // 삭제 버튼
    //(endingcovermenustyletagfragment)
    CODE_ECMST_CONFIRM("moveditecmst.confirm"),                 // 확인 버튼
    CODE_ECMST_CANCEL("moveditecmst.cancel"),                   // 취소 버튼
    CODE_ECMST_NONE("moveditecmst.none"),                       // 스타일 없음(2) 버튼
    CODE_ECMST_BY("moveditecmst.by"),                           // bye 버튼
    CODE_ECMST_END("moveditecmst.end"),                         // end 버튼
    CODE_ECMST_DIRECT("moveditecmst.direct"),                   // 직접 제작 버튼
    //(endingcovermenutexttagfragment)
    CODE_ECMTXT_CONFIRM("moveditecmtxt.confirm"),               // 확인 버튼
    CODE_ECMTXT_CANCEL("moveditecmtxt.cancel"),                 // 취소 버튼
    CODE_ECMTXT_TITLE("moveditecmtxt.title"),                   // 타이틀 버튼
    //(endingcovermenutexttagtextcolorfragment)
    CODE_ECMTXTTCL("moveditecmtxttcl"),                         // 텍스트 영역
    CODE_ECMTXTTCL_XFFFFFF("moveditecmtxttcl.xffffff"),         // ffffff 버튼
    CODE_ECMTXTTCL_X000000("moveditecmtxttcl.x000000"),         // 000000 버튼
    CODE_ECMTXTTCL_X1E71D8("moveditecmtxttcl.x1e71d8"),         // 1e71d8 버튼
    CODE_ECMTXTTCL_X6FD96F("moveditecmtxttcl.x6fd96f"),         // 6fd96f 버튼
    CODE_ECMTXTTCL_XFFF255("moveditecmtxttcl.xfff255"),         // fff255 버튼
    CODE_ECMTXTTCL_XFD8D31("moveditecmtxttcl.xfd8d31"),         // fd8d31 버튼
    CODE_ECMTXTTCL_XFF4D4D("moveditecmtxttcl.xff4d4d"),         // ff4d4d 버튼
    CODE_ECMTXTTCL_XD4416E("moveditecmtxttcl.xd4416e"),         // d4416e 버튼
    CODE_ECMTXTTCL_XAA00E0("moveditecmtxttcl.xaa00e0"),         // aa00e0 버튼
    CODE_ECMTXTTCL_XA1595D("moveditecmtxttcl.xa1595d"),         // a1595d 버튼
    CODE_ECMTXTTCL_XFFAFBB("moveditecmtxttcl.xffafbb"),         // ffafbb 버튼
    CODE_ECMTXTTCL_XFEC8A9("moveditecmtxttcl.xfec8a9"),         // fec8a9 버튼
    CODE_ECMTXTTCL_XD7D29E("moveditecmtxttcl.xd7d29e"),         // d7d29e 버튼
    CODE_ECMTXTTCL_XE0BE55("moveditecmtxttcl.xe0be55"),         // e0be55 버튼
    CODE_ECMTXTTCL_XB16C35("moveditecmtxttcl.xb16c35"),         // b16c35 버튼
    CODE_ECMTXTTCL_XAD442B("moveditecmtxttcl.xad442b"),         // ad442b 버튼
    CODE_ECMTXTTCL_X293F70("moveditecmtxttcl.x293f70"),         // 293f70 버튼
    CODE_ECMTXTTCL_X18572B("moveditecmtxttcl.x18572b"),         // 18572b 버튼
    CODE_ECMTXTTCL_X009991("moveditecmtxttcl.x009991"),         // 009991 버튼
    CODE_ECMTXTTCL_X71C5D6("moveditecmtxttcl.x71c5d6"),         // 71c5d6 버튼
    CODE_ECMTXTTCL_XC5C9F0("moveditecmtxttcl.xc5c9f0"),         // c5c9f0 버튼
    CODE_ECMTXTTCL_X6D8995("moveditecmtxttcl.x6d8995"),         // 6d8995 버튼
    CODE_ECMTXTTCL_X465056("moveditecmtxttcl.x465056"),         // 465056 버튼
    CODE_ECMTXTTCL_XC8C8C8("moveditecmtxttcl.xc8c8c8"),         // c8c8c8 버튼
    CODE_ECMTXTTCL_XEFEFEF("moveditecmtxttcl.xefefef"),         // efefef 버튼
    //(endingcovermenubgcolortagfragment)
    CODE_ECMBGCL_CONFIRM("moveditecmbgcl.confirm"),             // 확인 버튼
    CODE_ECMBGCL_CANCEL("moveditecmbgcl.cancel"),               // 취소 버튼
    CODE_ECMBGCL_X000000("moveditecmbgcl.x000000"),             // 000000 버튼
    CODE_ECMBGCL_XFFFFFF("moveditecmbgcl.xffffff"),             // ffffff 버튼
    CODE_ECMBGCL_XB7B7B7("moveditecmbgcl.xb7b7b7"),             // b7b7b7 버튼
    CODE_ECMBGCL_XF5695E("moveditecmbgcl.xf5695e"),             // f5695e 버튼
    CODE_ECMBGCL_XFFB132("moveditecmbgcl.xffb132"),             // ffb132 버튼
    CODE_ECMBGCL_XF4D400("moveditecmbgcl.xf4d400"),             // f4d400 버튼
    CODE_ECMBGCL_X3F91F0("moveditecmbgcl.x3f91f0"),             // 3f91f0 버튼
    CODE_ECMBGCL_X00C73C("moveditecmbgcl.x00c73c"),             // 00c73c 버튼
    CODE_ECMBGCL_XBB1ADC("moveditecmbgcl.xbb1adc"),             // bb1adc 버튼
    CODE_ECMBGCL_X9013FE("moveditecmbgcl.x9013fe"),             // 9013fe 버튼
    CODE_ECMBGCL_XFFC7EB("moveditecmbgcl.xffc7eb"),             // ffc7eb 버튼
    CODE_ECMBGCL_XFFC6C6("moveditecmbgcl.xffc6c6"),             // ffc6c6 버튼
    CODE_ECMBGCL_XF7EBBA("moveditecmbgcl.xf7ebba"),             // f7ebba 버튼
    CODE_ECMBGCL_XBEF0B3("moveditecmbgcl.xbef0b3"),             // bef0b3 버튼
    CODE_ECMBGCL_X9CF7D4("moveditecmbgcl.x9cf7d4"),             // 9cf7d4 버튼
    CODE_ECMBGCL_XB4CDF0("moveditecmbgcl.xb4cdf0"),             // b4cdf0 버튼
    CODE_ECMBGCL_X232429("moveditecmbgcl.x232429"),             // 232429 버튼
    CODE_ECMBGCL_X3A305E("moveditecmbgcl.x3a305e"),             // 3a305e 버튼
    CODE_ECMBGCL_X3E0C2E("moveditecmbgcl.x3e0c2e"),             // 3e0c2e 버튼
    CODE_ECMBGCL_X0F1434("moveditecmbgcl.x0f1434"),             // 0f1434 버튼
    CODE_ECMBGCL_X3F0E0E("moveditecmbgcl.x3f0e0e"),             // 3f0e0e 버튼
    CODE_ECMBGCL_X0F2F11("moveditecmbgcl.x0f2f11"),             // 0f2f11 버튼
    CODE_ECMBGCL_X3A3B3A("moveditecmbgcl.x3a3b3a"),             // 3a3b3a 버튼
    CODE_ECMBGCL_X30302D("moveditecmbgcl.x30302d"),             // 30302d 버튼
    //(transition)
    CODE_TRM("movedittrm"),                                     // 전환 효과 편집 바텀시트 영역
    CODE_TRM_CONFIRM("movedittrm.confirm"),                     // 확인 버튼
    CODE_TRM_CANCEL("movedittrm.cancel"),                       // 취소 버튼
    CODE_TRM_TRNONE("movedittrm.trnone"),                       // 전환효과 없음 버튼
    CODE_TRM_TRFADE("movedittrm.trfade"),                       // 전화효과 페이드 버튼
    CODE_TRM_TRDISSOLVE("movedittrm.trdissolve"),               // 전환효과 디졸브 버튼
    CODE_TRM_TRLEFT("movedittrm.trleft"),                       // 전환효과 좌 방향 버튼
    CODE_TRM_TRRIGHT("movedittrm.trright"),                     // 전환효과 우 방향 버튼
    CODE_TRM_TRUP("movedittrm.trup"),                           // 전환효과 상 방향 버튼
    CODE_TRM_TRDOWN("movedittrm.trdown"),                       // 전환효과 하 방향 버튼
    CODE_TRM_TR05("movedittrm.tr05"),                           // 전환효과 재생시간 0.5초 버튼
    CODE_TRM_TR10("movedittrm.tr10"),                           // 전환효과 재생시간 1초 버튼
    CODE_TRM_TR15("movedittrm.tr15"),                           // 전환효과 재생시간 1.5초 버튼
    CODE_TRM_TR20("movedittrm.tr20"),                           // 전환효과 재생시간 2초 버튼
    CODE_TRM_TR25("movedittrm.tr25"),                           // 전환효과 재생시간 2.5초 버튼
    /**
     * The semicolon ends the list of constants. New entries must go before it, and the entry now
     * last must then end with a comma.
     */
    CODE_TRM_TR30("movedittrm.tr30");                            // 전환효과 재생시간 3초 버튼

    /**
     * This state is shared by every constant. Setting it through any one of them affects them all.
     */
    companion object {
        const val ACTION_NCLICK = "com.navercorp.android.smarteditorextends.videoeditor"
        const val EXTRA_KEY_CODE = "code"
        /**
         * Stays null until init is called, and while it is null send does nothing. Only the
         * application context is stored here, so an Activity passed to init is not held past its
         * lifetime.
         */
        var applicationContext: Context? = null
    }
    /**
     * Although it is called on a single constant, this sets the shared companion field. It should
     * be called once, before the first send, with any constant.
     */
    fun init(context : Context) {
        applicationContext = context.applicationContext
    }

    /**
     * Sends this constant's code when init has already run. It returns the stored context, which
     * is null when nothing was sent because init was never called. If videoEditorConfigs is null,
     * the call is skipped without error but the context is still returned.
     */
    fun send() : Context? {
        applicationContext?.let {
            // The context is only a gate here and is not passed on. Only the string code reaches
            // sendNClicks.
            VfxVideoEditorInitializer.videoEditorConfigs?.sendNClicks(code)
        }
        return applicationContext
    }
}
