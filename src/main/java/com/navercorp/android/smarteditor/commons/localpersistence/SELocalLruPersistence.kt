package com.navercorp.android.smarteditor.commons.localpersistence

import android.content.Context
import android.os.StatFs
import com.jakewharton.disklrucache.DiskLruCache
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8

/**
 * 디스크 LRU 캐시를 활용하여 데이터를 저장하고 불러오는 클래스입니다.
 * 캐시의 기본 키는 생성 시 주입되며, [DiskLruCache] 정책에 따라 오래된 항목이 자동 삭제됩니다.
 * @param context [context]. 애플리케이션 레벨의 Context가 저장됩니다.
 * @param key [key]. 파일을 구분하기 위한 key입니다.
 * @param dataToInputStream [dataToInputStream]. 데이터를 디스크에 저장하기위해 [InputStream]으로 변환하는 suspend 함수입니다.
 * @param inputStreamToData [inputStreamToData]. 디스크에서 꺼낸 [InputStream]을 데이터로 변환하는 suspend 함수입니다.
 */
class SELocalLruPersistence<T>(
  context: Context,
  key: String,
  private val dataToInputStream: suspend (data: T) -> InputStream,
  private val inputStreamToData: suspend (inputStream: InputStream) -> T
) {
  private val appContext = context.applicationContext

  // 프로세스 전체에서 공유되는 DiskLruCache를 처음 사용할 때 엽니다.
  private val lruCache: DiskLruCache by lazy { openDiskCache(appContext) }

  /**
   * Hashing gives a fixed 32-character lowercase hex key, which fits DiskLruCache's key rules
   * whatever characters the original key holds.
   */
  private val cacheKey = key.encodeUtf8().md5().hex()
  private var loadJob: Deferred<T?>? = null
  private var saveJob: Job? = null

  companion object {
    private const val MIN_CACHE_BYTES = 2L * 1024 * 1024
    private const val MAX_CACHE_BYTES = 10L * 1024 * 1024

    @Volatile
    private var diskLruCache: DiskLruCache? = null

    /**
     * 저장소 전체 크기에 따라 캐시 크기를 MIN_CACHE_BYTES ~ MAX_CACHE_BYTES 범위로 계산합니다.
     */
    private fun calculateCacheSize(cacheDir: File): Long {
      val availableBytes = runCatching {
        cacheDir.mkdirs()
        val stat = StatFs(cacheDir.absolutePath)
        stat.blockCountLong * stat.blockSizeLong
      }.getOrDefault(MIN_CACHE_BYTES.toLong())

      // Total volume size, not free space, is clamped; e.g. a 64 GB volume gives the 10 MB
      // maximum, and a StatFs failure falls back to 2 MB.
      return availableBytes.coerceIn(MIN_CACHE_BYTES..MAX_CACHE_BYTES)
    }

    /**
     * 프로세스 내에서 하나의 [DiskLruCache]만 열도록 보장하는 함수입니다.
     */
    private fun openDiskCache(context: Context): DiskLruCache {
      // Double-checked locking keeps a single DiskLruCache per directory for the whole process.
      return diskLruCache ?: synchronized(this) {
        diskLruCache ?: run {
          val cacheDir = File(context.cacheDir, "se_local_persistence")
          DiskLruCache.open(
            cacheDir,
            1,
            1,
            calculateCacheSize(cacheDir)
          ).also {
            diskLruCache = it
          }
        }
      }
    }

    private val scope = CoroutineScope(SEDispatchers.IO + SupervisorJob())

    // cacheKey 별로 진행 중인 삭제 작업
    private val deleteJobs: MutableMap<String, Job> = ConcurrentHashMap()
  }

  private suspend fun copyTo(
    inputStream: InputStream,
    outputStream: OutputStream
  ) {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var byteRead: Int
    while (inputStream.read(buffer).also { byteRead = it } >= 0) {
      // Checked per buffer so a cancelled save stops copying promptly instead of writing the whole
      // stream.
      currentCoroutineContext().ensureActive()
      outputStream.write(buffer, 0, byteRead)
    }
  }

  private suspend fun loadInternal(): T? = runCatching {
    lruCache.get(cacheKey)?.use { snapshot ->
      inputStreamToData(snapshot.getInputStream(0))
    }
  }.onFailure {
    // Rethrows if the failure came from cancellation, so only real read or decode errors are
    // logged and turned into null.
    currentCoroutineContext().ensureActive()
  }.onFailure { throwable ->
    SELog.e("SELocalLruPersistence.load", throwable, true)
  }.getOrNull()

  private suspend fun saveInternal(data: T) {
    runCatching {
      val editor = lruCache.edit(cacheKey)

      // The inner runCatching guarantees the editor is either committed or aborted, so the cache
      // entry is never left locked open for editing.
      runCatching {
        editor.newOutputStream(0).use { outputStream ->
          dataToInputStream(data).use { inputStream ->
            copyTo(inputStream, outputStream)
          }
        }
      }.onSuccess {
        editor.commit()
      }.onFailure { throwable ->
        editor.abort()
        // Cancellation is rethrown past abort so the outer handler's ensureActive stops the
        // coroutine instead of logging it as an error.
        if (throwable is CancellationException) {
          throw throwable
        }
      }
    }.onFailure {
      currentCoroutineContext().ensureActive()
    }.onFailure { throwable ->
      SELog.e("SELocalLruPersistence.save", throwable, true)
    }
  }

  /**
   * SELocalLruPersistence에서 해당 key를 가진 디스크 캐시 데이터를 백그라운드에서 삭제합니다.
   */
  suspend fun delete() {
    saveJob?.cancelAndJoin()
    loadJob?.cancel()

    // Only one delete per cacheKey runs at a time; a new one starts only after the previous job
    // finishes, since completion removes the map entry.
    if (deleteJobs[cacheKey]?.isActive != true) {
      deleteJobs[cacheKey] = scope.launch {
        runCatching {
          lruCache.remove(cacheKey)
        }.onFailure {
          currentCoroutineContext().ensureActive()
        }
      }.also {
        it.invokeOnCompletion {
          // 삭제 성공/실패/취소 모든 경우에 deleteJobs에서 제거하여 새 삭제 작업 생성을 허용한다
          deleteJobs.remove(cacheKey)
        }
      }
    }
  }

  /**
   * SELocalLruPersistence에서 저장되었던 디스크 캐시를 백그라운드 IO dispatcher에서
   * 불러옵니다.
   * @return 디스크에 저장되었던 데이터가 있으면 해당 데이터를 반환하고,
   * 없거나 불러오기 실패 시 null을 반환합니다.
   */
  suspend fun load(): T? {
    // Reads wait for earlier loads, the latest save and any pending delete of this key, so a load
    // never sees a half-written or about-to-be-removed entry.
    loadJob?.join()
    saveJob?.join()
    deleteJobs[cacheKey]?.join()

    return scope.async {
      loadInternal()
    }.also {
      loadJob = it
    }.await()
  }

  /**
   * 전달받은 [data]를 [cacheKey]를 키로 하여 백그라운드 IO dispatcher에서 디스크에 저장합니다.
   */
  suspend fun save(data: T) {
    // A newer save supersedes the running one: cancelling it makes saveInternal abort the editor
    // instead of committing stale data.
    saveJob?.cancelAndJoin()
    loadJob?.join()
    deleteJobs[cacheKey]?.join()

    scope.launch {
      saveInternal(data)
    }.also {
      saveJob = it
    }.join()
  }
}
