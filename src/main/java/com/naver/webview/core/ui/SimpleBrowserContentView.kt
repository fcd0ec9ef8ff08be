/*
 * Hosts a WebView inside a Compose screen, with an optional title bar, a top progress bar and a
 * bottom navigation toolbar. A remembered WebViewDelegate owns the WebView, and a LaunchedEffect
 * keyed on that delegate runs the caller's configure block. The same effect routes file-chooser
 * requests to a gallery picker and collects the delegate's two event flows into Compose state,
 * which drives the toolbar and the indicator. Two DisposableEffects attach back-press handling and
 * lifecycle forwarding to the host only when the context is a ComponentActivity, and release the
 * delegate on dispose. onClose receives 1000 from the close buttons, 1001 when back has no history
 * left and 1002 when the page asks to close its window.
 */
package com.naver.webview.core.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.naver.webview.core.delegate.WebViewDelegate
import com.naver.webview.core.event.WebViewEvent
import com.naver.webview.core.interceptor.UrlInterceptor
import com.naver.webview.core.toolbar.WebViewTopbar
import com.naver.webview.core.toolbar.WebViewBottomToolbar
import com.naver.webview.core.util.ThemeHelper
import com.naver.webview.core.util.setupNaverUserAgent
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 범용 웹뷰 브라우저 컨텐츠 (상단 타이틀/닫기, 하단 툴바, 로딩 인디케이터 포함)
 */
@Composable
fun SimpleBrowserContent(
    context: Context,
    url: String,
    title: String,
    userAgent: String?,
    interceptors: List<UrlInterceptor>,
    themeId: Int = 0, // 테마 ID (기본값: 0)
    configure: (WebViewDelegate.() -> Unit)? = null,
    onClose: (resultCode: Int) -> Unit,
) {
    // Holds the WebView's pending file-chooser callback from the moment the picker is launched
    // until its result arrives. It is kept in Compose state so the launcher's result lambda reads
    // the callback that is current at delivery time.
    var fileCallback by remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }

    // 갤러리 런처
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        fileCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
        // Cleared after one delivery so each chooser request is answered exactly once. A cancelled
        // pick gives a null uri, and that is passed on as null, which tells the WebView that no
        // file was chosen.
        fileCallback = null
    }

    // 하단 툴바에서 WebView를 컨트롤하기 위한 상태
    val delegate = remember(themeId) {
        // Keyed only on themeId, so a new themeId builds a new delegate with a new themed context
        // and WebView. Changes to context or interceptors after the first composition do not
        // rebuild the delegate.
        WebViewDelegate.Builder(ThemeHelper.createThemedContextForWebView(context, themeId))
            .activity(context as? Activity)
            .urlInterceptors(interceptors)
            .progressBar(false) // 로딩 인디케이터는 커스텀 UI 사용
            .build()
    }
    // Feeds the toolbar's refresh state. isProgressLoading is set by the same PageStarted and
    // PageFinished events, but it controls only the progress bar.
    var isLoading by remember { mutableStateOf(false) }
    var isProgressLoading by remember { mutableStateOf(false) }  // Progress 로딩 상태
    var canGoBack by remember { mutableStateOf(false) }
    var canGoForward by remember { mutableStateOf(false) }
    // Starts as the requested url and then follows PageStarted and PageFinished. Sharing falls
    // back to it when the delegate reports no current URL.
    var currentUrl by remember { mutableStateOf(url) }
    // Only ProgressChanged writes this value, and PageStarted does not reset it. A new load can
    // therefore show the previous page's value until its first progress event arrives.
    var loadingProgress by remember { mutableStateOf(0) }  // 0~100 진행률

    // 다크모드 감지
    val isDark = isSystemInDarkTheme()

    // 이벤트 수집
    LaunchedEffect(delegate) {
        // 사용자 콜백 실행
        configure?.invoke(delegate)

        // 파일 업로드 콜백을 Composable 레벨에서 처리
        delegate.setFileChooserCallback { callback ->
            fileCallback = callback
            galleryLauncher.launch("*/*")
        }

        // If the delegate throws here, both navigation buttons start out disabled.
        try {
            // 초기 상태 설정
            canGoBack = delegate.canGoBack()
            canGoForward = delegate.canGoForward()
        } catch (e: Exception) {
            Timber.d(e, "WebViewDelegate Error")
            canGoBack = false
            canGoForward = false
        }

        // Each flow is collected in its own child coroutine because collect suspends. Both
        // coroutines are cancelled when the delegate key changes or the composable leaves the
        // composition.
        launch {
            try {
                // 이벤트 수집
                delegate.events.collect { event ->
                    when (event) {
                        is WebViewEvent.PageStarted -> {
                            // Navigation state is read back from the delegate here.
                            // NavigationStateChanged below instead uses the values carried by the
                            // event itself.
                            isProgressLoading = true  // Progress 로딩 시작
                            isLoading = true
                            currentUrl = event.url
                            // 페이지 시작 시 네비게이션 상태 업데이트
                            canGoBack = delegate.canGoBack()
                            canGoForward = delegate.canGoForward()
                        }
                        is WebViewEvent.PageFinished -> {
                            isProgressLoading = false  // Progress 로딩 종료
                            isLoading = false
                            currentUrl = event.url
                            canGoBack = delegate.canGoBack()
                            canGoForward = delegate.canGoForward()
                        }
                        is WebViewEvent.ProgressChanged -> {
                            // Scaled for the indicator, so a progress of 45 draws as 0.45.
                            loadingProgress = event.progress
                        }
                        is WebViewEvent.NavigationStateChanged -> {
                            // These values come from the event and are not queried from the
                            // delegate.
                            canGoBack = event.canGoBack
                            canGoForward = event.canGoForward
                        }
                        else -> {
                            // 기타 이벤트는 현재 처리하지 않음
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception ends this collection, and the state stops updating for this
                // delegate. Cancellation when the effect restarts also lands here and is only
                // logged.
                Timber.d(e, "WebViewDelegate Error")
            }
        }
        launch {
            try {
                delegate.actionEvents.collect { event ->
                    if (event is WebViewEvent.WindowCloseRequested) {
                        // 1002 marks a close requested by the page. The back press and the close
                        // buttons report 1001 and 1000 instead.
                        onClose(1002)
                    }
                }
            } catch (e: Exception) {
                Timber.d(e, "WebViewDelegate Error")
            }
        }
    }

    // 뒤로 가기 처리
    DisposableEffect(delegate) {
        // Starts enabled so it intercepts back presses while this screen is composed.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (delegate.canGoBack()) {
                    delegate.goBack()
                } else {
                    // Disables itself before closing so a later back press goes to the next
                    // handler instead of calling onClose a second time.
                    isEnabled = false
                    onClose(1001)
                }
            }
        }
        
        val activity = context as? ComponentActivity
        // When the context is not a ComponentActivity, no callback is registered, and back presses
        // never reach the WebView history.
        activity?.onBackPressedDispatcher?.addCallback(backCallback)
        
        onDispose {
            // Removed on dispose so the dispatcher does not keep a callback bound to a replaced
            // delegate.
            backCallback.remove()
        }
    }

    // 생명주기 연동
    DisposableEffect(context, delegate) {
        val activity = context as? ComponentActivity
        // Forwards the host's resume, pause and destroy events to the delegate. All other
        // lifecycle events are ignored.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> delegate.onResume()
                Lifecycle.Event.ON_PAUSE -> delegate.onPause()
                Lifecycle.Event.ON_DESTROY -> delegate.onDestroy()
                else -> Unit
            }
        }

        // Registered only when the context is a ComponentActivity. Otherwise the delegate receives
        // no lifecycle calls until this effect is disposed.
        activity?.lifecycle?.addObserver(lifecycleObserver)

        onDispose {
            activity?.lifecycle?.removeObserver(lifecycleObserver)
            // A delegate replaced for a new themeId gets no ON_DESTROY any more, so it is
            // released here.
            delegate.onDestroy()
        }
    }

    // UI
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(
                WindowInsets.ime.exclude(WindowInsets.navigationBars)
            )
            .background(
                color = if (isDark) ComposeColor(0xFF000000) else ComposeColor.White
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // 상단 영역: 타이틀 바
        if (title.isNotEmpty()) {
            // Shown only for a non-empty title, so an empty title leaves just the WebView and the
            // bottom toolbar.
            WebViewTopbar(
                title = title,
                onClose = { onClose(1000) },
                isDark = isDark
            )
        }

        // The weight gives this box all the height left between the title bar and the bottom
        // toolbar.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(
                    color = if (isDark) ComposeColor(0xFF1C1C1E) else ComposeColor.White
                )
        ) {
            // Keying on the delegate forces AndroidView to rebuild when the delegate is replaced,
            // so the factory fetches the new WebView.
            key(delegate) {
            AndroidView(
                factory = { ctx ->
                    delegate.getWebView().apply {
                        // Applied once in the factory. A later change of isDark recolours the
                        // Compose backgrounds but not this WebView, because the factory does not
                        // run again.
                        setBackgroundColor(if (isDark) Color.parseColor("#1C1C1E") else Color.WHITE)
                        visibility = View.VISIBLE
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // User Agent 설정
                        setupNaverUserAgent(context, userAgent)

                        Timber.d("=== WebView in AndroidView  ===")
                        Timber.d("WebView instance: ${hashCode()}")
                        Timber.d("JavaScriptEnabled: ${settings.javaScriptEnabled}")
                        Timber.d("DomStorageEnabled: ${settings.domStorageEnabled}")
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView ->
                    // 최초 1회만 로드 (이미 로드된 경우 스킵)
                    if (webView.url.isNullOrEmpty()) {
                        // update runs on every recomposition, but the page loads only while the
                        // WebView has no URL. The first pass therefore loads the page, and a later
                        // change to the url parameter does not navigate.
                        Timber.d("URL: $url")
                        delegate.load(url)
                    }
                }
            )
            }

            // Visible only between PageStarted and PageFinished, drawn over the top edge of the
            // WebView.
            if (isProgressLoading) {
                LinearProgressIndicator(
                    progress = { loadingProgress / 100f },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                )
            }
        }

        // 하단 툴바
        WebViewBottomToolbar(
            isPreviousEnabled = canGoBack,
            isNextEnabled = canGoForward,
            isRefreshing = isLoading,
            onPreviousClick = { if (delegate.canGoBack()) delegate.goBack() },
            onNextClick = { if (delegate.canGoForward()) delegate.goForward() },
            onRefreshClick = { delegate.reload() },
            onSendClick = {
                try {
                    // 현재 페이지의 URL 가져오기
                    val currentUrl = delegate.getCurrentUrl() ?: currentUrl

                    // This local shadows the state of the same name. The delegate's URL is
                    // preferred, and the last URL from an event is used when the delegate returns
                    // null.
                    if (currentUrl.isNotEmpty()) {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, currentUrl)
                        }
                        
                        // Added as an initial intent so the chooser offers opening the page in a
                        // browser next to the share targets.
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl))
                        val chooserIntent = Intent.createChooser(shareIntent, "공유하기")
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(browserIntent))
                        
                        // Any exception from building or starting the chooser falls through to the
                        // direct browser attempt below.
                        context.startActivity(chooserIntent)
                    }
                } catch (e: Exception) {
                    Timber.d(e, "Share Error")
                    // 공유 실패 시 기본 브라우저로라도 열기 시도
                    try {
                        // The fallback reads the URL again and opens it directly with ACTION_VIEW.
                        // If that also fails, the error is only logged.
                        val currentUrl = delegate.getCurrentUrl() ?: currentUrl
                        if (currentUrl.isNotEmpty()) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)))
                        }
                    } catch (e2: Exception) {
                        Timber.d(e2, "Share Fallback Error")
                    }
                }
            },
            onCloseClick = { onClose(1000) },
            isDarkTheme = isDark
        )
    }
}

@Preview
@Composable
private fun SimpleBrowserContentPreview() {
    // Renders an empty themed surface, with no browser content inside it.
    MaterialTheme {
        // Preview 예시
    }
}
