package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.data.model.setting.AutoCategoryOptionRequest
import com.naver.android.ndrive.data.model.setting.AutoCategoryRequest
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionRemoteSource
import com.rennedex.mybox.base.network.ktx.jsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The storage stand-in, reached as the app reaches its server: https hosts of the code, through the JVM's proxy settings. */
class StorageStandInTest {

    companion object {
        /**
         * Resolved against the working directory and reused by every test in the class.
         */
        private val store = File("target/standin-test-store")
        /**
         * Set in start; a test that ran before it would throw on first use.
         */
        private lateinit var http: OkHttpClient

        @BeforeClass
        @JvmStatic
        fun start() {
            // Without the wipe, names from an earlier run would remain, and the first mkdir of
            // "taken" would already answer 1008.
            store.deleteRecursively()
            StorageStandIn(store).registerOn(LoopbackProxy()).start(0, File(store, "tls")).useForThisJvm()
            // The client sets no proxy of its own, so it follows the JVM-wide defaults applied
            // just above.
            http = OkHttpClient()
        }
    }

    /**
     * Each pair becomes one form field, in the given order; a body that is not a JSON object makes
     * the parse throw.
     */
    private fun post(url: String, vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return http.newCall(Request.Builder().url(url).post(form).build()).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** The upload protocol of MapiUploadApis: target in the query, the bytes in one multipart part. */
    private fun upload(parentKey: String, name: String, bytes: ByteArray): JsonObject {
        // The part is named "file" and carries the name as its filename.
        val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody("application/octet-stream".toMediaType()))
        // The fixed lastModified of 1700000000000 is what listsTheFolderAfterAnUpload later reads
        // back as updateDate.
        val url = "https://gmapi.drive.portal.example/file/upload.api?toParentKey=$parentKey&resourceName=$name" +
            "&writeMode=normal&resume=false&isRetResourceKey=true&useAutoCorrectFilename=false&lastModified=1700000000000"
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build()
        // use closes the response once the body has been read.
        return http.newCall(Request.Builder().url(url).post(body).build()).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /**
     * Answers with the new folder's key under result.resourceKey, or with code 1008 when the name
     * is taken.
     */
    private fun mkdir(parentKey: String, name: String) =
        post("https://fs.cloudstorage.example/file/mkdir.api", "resourceKey" to parentKey, "resourceName" to name)

    @Test
    fun listsTheFolderAfterAnUpload() = runBlocking {
        // The folder is new, so the upload below is its only entry.
        val folder = mkdir("root", "listed").getAsJsonObject("result").get("resourceKey").asString
        val key = upload(folder, "notes.txt", "twelve bytes".toByteArray()).getAsJsonObject("result").get("resourceKey").asString

        // the listing through the app's own Retrofit interface, with Gson as ApiRetrofitModule.retrofitUS joins it
        val files = Retrofit.Builder().baseUrl("https://api.cloudstorage.example")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiFileApis::class.java)
        val list = files.listFile(folder, sort = "name", order = "asc", startNum = 0, pagingRow = 50).execute().body()!!.result
        // One upload into a new folder gives a count of exactly one.
        assertEquals(1L, list.totalCount)
        assertEquals(key, list.list!![0].resourceKey)

        // file info through the app's own Retrofit interface, joined as ApiRetrofitModule joins it
        val api = Retrofit.Builder().baseUrl("https://api.cloudstorage.example")
            .addConverterFactory(jsonParser.asConverterFactory("application/json".toMediaType()))
            .build().create(FileVersionRemoteSource::class.java)
        val file = api.getFileGet(key).result
        assertEquals("/listed/notes.txt", file.resourcePath)
        // "twelve bytes" is 12 bytes in UTF-8, so the size reads 12.
        assertEquals(12L, file.resourceSize)
        assertEquals(folder, file.parentKey)
        assertEquals(1700000000000L, file.updateDate)
    }

    @Test
    fun downloadsWhatWasUploaded() {
        // The multiplier 7 shares no factor with 256, so every 256 consecutive bytes are all
        // different and a shifted range cannot compare equal.
        val bytes = ByteArray(40000) { (it * 7).toByte() }
        val key = upload("root", "photo.jpg", bytes).getAsJsonObject("result").get("resourceKey").asString

        val form = FormBody.Builder().add("resourceKey", key).add("resourceType", "resource").build()
        val request = Request.Builder().url("https://fs.cloudstorage.example/file/download.api").post(form)
        assertArrayEquals(bytes, http.newCall(request.build()).execute().use { it.body!!.bytes() })
        // The same builder, now with a Range header: "bytes=39990-" asks for offset 39990 to the
        // end, which is 40000 - 39990 = 10 bytes.
        val tail = http.newCall(request.header("Range", "bytes=39990-").build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(bytes.copyOfRange(39990, 40000), tail)
    }

    @Test
    fun refusesATakenName() {
        mkdir("root", "taken")
        // The second mkdir with the same name is refused with 1008.
        assertEquals(1008, mkdir("root", "taken").get("code").asInt)
        upload("root", "same.txt", byteArrayOf(1))
        // A second upload under a taken name is refused with 1009, not 1008.
        assertEquals(1009, upload("root", "same.txt", byteArrayOf(2)).get("code").asInt)
        // The pre-upload check refuses the taken name with the same 1009 before any bytes are
        // sent.
        val check = post("https://fs.cloudstorage.example/file/checkupload.api", "toParentKey" to "root",
            "resourceSize" to "1", "resourceName" to "same.txt", "writeMode" to "normal",
            "useAutoCorrectFilename" to "false", "lastModified" to "0")
        assertEquals(1009, check.get("code").asInt)
    }

    /** The auto upload's categorizing screen (Compose, which the app's tests can't tap) sets it through the app's own interface. */
    @Test
    fun keepsTheAutoCategorizingThatTheSettingsSet() = runBlocking {
        val config = Retrofit.Builder().baseUrl("https://api.cloudstorage.example")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiConfigApis::class.java)
        // The switch is turned on first; the answer echoes it back.
        assertEquals(true, config.setAutoCategorize(AutoCategoryRequest(true)).result!!.useAutoCategorize)
        config.setAutoCategorizeOption(AutoCategoryOptionRequest("month"))
        val stored = config.getAutoCategorize().result!!
        assertEquals(true, stored.useAutoCategorize)
        // The option "month" is read back under the "period" key of the stored option map.
        assertEquals("month", stored.option!!["period"])
    }
}
